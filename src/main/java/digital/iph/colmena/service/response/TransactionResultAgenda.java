/*
 * Response type whose data is a List of Actividad; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.Actividad;

import java.util.List;

public class TransactionResultAgenda extends TransactionResult<List<Actividad>> {
}
