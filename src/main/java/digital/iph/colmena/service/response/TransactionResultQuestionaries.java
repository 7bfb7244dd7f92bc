/*
 * Response type whose data is a List of Formulario; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.Formulario;

import java.util.List;

public class TransactionResultQuestionaries extends TransactionResult<List<Formulario>> {
}
