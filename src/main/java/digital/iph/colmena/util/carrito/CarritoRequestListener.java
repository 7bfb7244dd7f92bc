/*
 * RequestCarritoManager calls doSavePedido with the raw save response, errorSavePedido on save or
 * edit failures, and doEditPedido after a successful edit.
 */
package digital.iph.colmena.util.carrito;

import digital.iph.colmena.model.Pedido;
import digital.iph.colmena.model.Producto;
import digital.iph.colmena.service.response.TransactionResultSavePedidos;

import java.util.List;

import retrofit2.Response;

public interface CarritoRequestListener {

    void doProductosSinStock(List<Producto> sinStock);

    void doSavePedido(Response<TransactionResultSavePedidos> response);

    void errorSavePedido();

    void doEditPedido();

    void doGetPedidosPendientes(List<Pedido> pedidos);

}
