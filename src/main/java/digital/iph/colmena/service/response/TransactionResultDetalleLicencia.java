/*
 * Response type whose data is a single SolicitudLicencia; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.SolicitudLicencia;

public class TransactionResultDetalleLicencia extends TransactionResult<SolicitudLicencia> {
}
