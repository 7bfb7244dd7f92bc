/*
 * Response type whose data is a single Solicitud; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.Solicitud;

public class TransactionResultDetalle extends TransactionResult<Solicitud> {
}
