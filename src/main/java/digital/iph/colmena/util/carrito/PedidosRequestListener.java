/*
 * Callbacks through which RequestPedidosManager delivers order lists, status-change results and
 * their error messages.
 */
package digital.iph.colmena.util.carrito;

import digital.iph.colmena.model.Pedido;

import java.util.List;

public interface PedidosRequestListener {

    void doGetPedidos(List<Pedido> pedidos);

    void errorGetPedidos(String message);

    void doEstadoPedido();

    void errorEstadoPedido(String message);

}
