/*
 * Response type whose data is a List of FormularioCompleto, as opposed to the single one
 * elsewhere.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.FormularioCompleto;

import java.util.List;

public class TransactionResultGetQuestionariesCompleted extends TransactionResult<List<FormularioCompleto>> {
}
