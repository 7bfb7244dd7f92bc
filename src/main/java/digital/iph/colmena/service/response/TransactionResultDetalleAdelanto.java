/*
 * Response type whose data is a single SolicitudAdelanto; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.SolicitudAdelanto;

public class TransactionResultDetalleAdelanto extends TransactionResult<SolicitudAdelanto> {
}
