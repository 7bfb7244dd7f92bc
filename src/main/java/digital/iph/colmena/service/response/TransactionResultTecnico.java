/*
 * Response type whose data is a List of Tecnico; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.Tecnico;

import java.util.List;

public class TransactionResultTecnico extends TransactionResult<List<Tecnico>> {
}
