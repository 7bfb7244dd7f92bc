/*
 * Response type whose data is one Pedido rather than a list.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.Pedido;

public class TransactionResultPedido extends TransactionResult<Pedido> {
}
