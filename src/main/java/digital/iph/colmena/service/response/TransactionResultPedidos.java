/*
 * Response type whose data is a List of Pedido; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.Pedido;

import java.util.List;

public class TransactionResultPedidos extends TransactionResult<List<Pedido>> {
}
