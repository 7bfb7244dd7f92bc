/*
 * Response type whose data is a single Ticket, not a list.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.Ticket;

public class TransactionResultTipoSolicitud extends TransactionResult<Ticket> {
}
