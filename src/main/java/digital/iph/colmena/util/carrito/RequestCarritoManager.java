/*
 * Sends cart orders to the backend through Retrofit and reports outcomes to a
 * CarritoRequestListener. CarritoUtil decides the route: trade-marketing orders go to
 * PEDIDOS_VENTA_SERVICE and others go to PEDIDOS_SERVICE, while edits always use PEDIDOS_SERVICE.
 * Each call is asynchronous, so results reach the listener later through the callbacks.
 */
package digital.iph.colmena.util.carrito;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.model.Pedido;
import digital.iph.colmena.model.PedidoData;
import digital.iph.colmena.model.Producto;
import digital.iph.colmena.service.PedidosService;
import digital.iph.colmena.service.PedidosVentaService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.PedidoMultipleRequest;
import digital.iph.colmena.service.request.PedidoRequest;
import digital.iph.colmena.service.response.TransactionResultPedidos;
import digital.iph.colmena.service.response.TransactionResultSavePedidos;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestCarritoManager {

    /**
     * Read when a callback fires, not when the request starts, so a setListener call during an
     * in-flight request redirects its result.
     */
    private CarritoRequestListener listener;

    public RequestCarritoManager(CarritoRequestListener listener) {
        this.listener = listener;
    }

    public void setListener(CarritoRequestListener listener) {
        this.listener = listener;
    }

    /**
     * Builds one PedidoMultipleRequest from the user id and every order, routed by the first
     * product of the first order. Any HTTP response, error codes included, goes unchanged to
     * doSavePedido, so the listener must check its status; only transport failures reach
     * errorSavePedido. If setup throws, nothing is sent and no callback runs.
     */
    public void savePedidosMultiples(final List<Pedido> pedidos){
        try {
            if(CarritoUtil.esPedidoTradeMaketing(pedidos)){
                PedidosVentaService savePedidoService = (PedidosVentaService) ServiceFactory.PEDIDOS_VENTA_SERVICE.create();
                PedidoMultipleRequest pedidoRequest = new PedidoMultipleRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), pedidos);
                savePedidoService.savePedidos(pedidoRequest).enqueue(new Callback<TransactionResultSavePedidos>() {
                    @Override
                    public void onResponse(Call<TransactionResultSavePedidos> call, Response<TransactionResultSavePedidos> response) {
                        listener.doSavePedido(response);
                    }

                    @Override
                    public void onFailure(Call<TransactionResultSavePedidos> call, Throwable t) {
                        listener.errorSavePedido();
                    }
                });
            }else{
                // Same request and callbacks as the trade branch; only the service differs.
                PedidosService savePedidoService = (PedidosService) ServiceFactory.PEDIDOS_SERVICE.create();
                PedidoMultipleRequest pedidoRequest = new PedidoMultipleRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), pedidos);
                savePedidoService.savePedidos(pedidoRequest).enqueue(new Callback<TransactionResultSavePedidos>() {
                    @Override
                    public void onResponse(Call<TransactionResultSavePedidos> call, Response<TransactionResultSavePedidos> response) {
                        listener.doSavePedido(response);
                    }

                    @Override
                    public void onFailure(Call<TransactionResultSavePedidos> call, Throwable t) {
                        listener.errorSavePedido();
                    }
                });
            }
        }catch (Exception e){

        }
    }

    /**
     * Edits the order whose number is held in the application's current PedidoData, sending
     * pedidoProductos as its products. If that data is missing or setup throws, the exception is
     * swallowed and no callback runs.
     */
    public void editPedido(final List<Producto> pedidoProductos){
        try {
            PedidoData pedidoData = ColmenaApplication.Companion.getAppContextAsApp().getPedidoData();
            PedidosService editPedidoService = (PedidosService) ServiceFactory.PEDIDOS_SERVICE.create();
            PedidoRequest pedidoRequest = new PedidoRequest(pedidoData.getNumeroPedido(),ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), pedidoProductos);
            editPedidoService.editarPedido(pedidoRequest).enqueue(new Callback<TransactionResultPedidos>() {
                @Override
                public void onResponse(Call<TransactionResultPedidos> call, Response<TransactionResultPedidos> response) {
                    // Only a successful HTTP response is reported as an edit. Error codes and
                    // network failures reach errorSavePedido.
                    if (response.isSuccessful()) {
                        listener.doEditPedido();
                    } else {
                        listener.errorSavePedido();
                    }
                }

                @Override
                public void onFailure(Call<TransactionResultPedidos> call, Throwable t) {
                    listener.errorSavePedido();
                }
            });
        }catch (Exception e){
        }
    }
}
