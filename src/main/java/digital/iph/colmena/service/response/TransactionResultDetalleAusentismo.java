/*
 * Response type whose data is a single SolicitudAusentismo; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.SolicitudAusentismo;

public class TransactionResultDetalleAusentismo extends TransactionResult<SolicitudAusentismo> {
}
