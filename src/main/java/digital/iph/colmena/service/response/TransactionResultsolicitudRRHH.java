/*
 * Response type whose data is a single SolicitudRRHH; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.SolicitudRRHH;

public class TransactionResultsolicitudRRHH extends TransactionResult<SolicitudRRHH> {
}
