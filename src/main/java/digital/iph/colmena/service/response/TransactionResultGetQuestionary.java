/*
 * Response type whose data is one FormularioCompleto rather than a list.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.FormularioCompleto;

public class TransactionResultGetQuestionary extends TransactionResult<FormularioCompleto> {
}
