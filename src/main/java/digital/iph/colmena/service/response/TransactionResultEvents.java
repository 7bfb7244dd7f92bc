/*
 * Response type whose data is a List of Evento; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.Evento;

import java.util.List;

public class TransactionResultEvents extends TransactionResult<List<Evento>> {
}
