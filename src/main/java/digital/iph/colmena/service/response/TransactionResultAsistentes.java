/*
 * Response type whose data is a List of Asistente; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.Asistente;

import java.util.List;

public class TransactionResultAsistentes extends TransactionResult<List<Asistente>> {
}
