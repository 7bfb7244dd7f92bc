/*
 * Fetches order lists and changes order status on the backend through Retrofit, reporting to a
 * PedidosRequestListener. The list queries (requested, cancelled, finished) send only the user id
 * and answer through doGetPedidos or errorGetPedidos. The status changes (approve, logistics
 * approve, cancel) send an order number plus the user id and answer through doEstadoPedido or
 * errorEstadoPedido. Each method builds a fresh service from ServiceFactory, enqueues one call and
 * returns at once.
 */
package digital.iph.colmena.util.carrito;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.model.Pedido;
import digital.iph.colmena.service.PedidosService;
import digital.iph.colmena.service.PedidosVentaService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.PedidoRequest;
import digital.iph.colmena.service.response.TransactionResultPedido;
import digital.iph.colmena.service.response.TransactionResultPedidos;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestPedidosManager {

    /**
     * Looked up when a callback fires, so replacing it with setListener also affects requests that
     * are already enqueued.
     */
    private PedidosRequestListener listener;

    public RequestPedidosManager(PedidosRequestListener listener) {
        this.listener = listener;
    }

    public void setListener(PedidosRequestListener listener) {
        this.listener = listener;
    }

    /**
     * If building the service or the request throws, the outer catch swallows it and no listener
     * method is called.
     */
    public void getPedidosSolicitados() {
        try {
            PedidosService pedidoService = (PedidosService) ServiceFactory.PEDIDOS_SERVICE.create();
            // This constructor form carries only the user id.
            PedidoRequest pedidoRequest = new PedidoRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
            pedidoService.getPedidosSolicitados(pedidoRequest).enqueue(new Callback<TransactionResultPedidos>() {
                @Override
                public void onResponse(Call<TransactionResultPedidos> call, Response<TransactionResultPedidos> response) {
                    // This try prints any exception from the body getters or the listener instead
                    // of letting it escape the callback.
                    try {
                        // Success needs a 2xx status, a body and non-null data; an empty data list
                        // still counts as success.
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            listener.doGetPedidos(response.body().getData());
                        } else {
                            // The error text is the server's errorTrace, or a fixed message when
                            // there is no body.
                            listener.errorGetPedidos(response.body() != null ? response.body().getErrorTrace() : "Error al solicitar los pedidos. Intenteló más tarde.");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    listener.doGetPedidos(null);
                }

                @Override
                public void onFailure(Call<TransactionResultPedidos> call, Throwable t) {
                    listener.errorGetPedidos("Error al solicitar los pedidos. Intenteló más tarde.");
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Approves an order on the logistics side, and a null pedidoAprobar throws before sending,
     * which the outer catch drops silently.
     */
    public void aprobarPedidoLogistica(Pedido pedidoAprobar) {
        try {
            PedidosService pedidoService = (PedidosService) ServiceFactory.PEDIDOS_SERVICE.create();
            // Besides the user id, the request carries numeroPedido, numeroPedidoSSI and
            // fechaEstimadaLlegada taken from the order.
            PedidoRequest pedidoRequest = new PedidoRequest(pedidoAprobar.getNumeroPedido(), pedidoAprobar.getNumeroPedidoSSI(), pedidoAprobar.getFechaEstimadaLlegada(), ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
            pedidoService.aprobarPedidoLogistica(pedidoRequest).enqueue(new Callback<TransactionResultPedido>() {
                @Override
                public void onResponse(Call<TransactionResultPedido> call, Response<TransactionResultPedido> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            listener.doEstadoPedido();
                        } else {
                            // With a null body, this getErrorTrace call throws and the catch below
                            // reports the fixed approval message instead.
                            listener.errorEstadoPedido(response.body().getErrorTrace());
                            return;
                        }
                    }catch (Exception e){
                        listener.errorEstadoPedido(response.body() != null ? response.body().getErrorTrace() : "Error al aprobar el pedido. Intenteló más tarde.");
                    }
                }

                @Override
                public void onFailure(Call<TransactionResultPedido> call, Throwable t) {
                    listener.errorGetPedidos("Error al aprobar el pedido. Intenteló más tarde.");
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Follows the same flow as getPedidosSolicitados against the cancelled-orders endpoint, except
     * that the error branch always sends the fixed message instead of the server's errorTrace.
     */
    public void getPedidosCancelados(){
        try {
            PedidosService pedidoService = (PedidosService) ServiceFactory.PEDIDOS_SERVICE.create();
            PedidoRequest pedidoRequest = new PedidoRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
            pedidoService.getPedidosCancelados(pedidoRequest).enqueue(new Callback<TransactionResultPedidos>() {
                @Override
                public void onResponse(Call<TransactionResultPedidos> call, Response<TransactionResultPedidos> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            listener.doGetPedidos(response.body().getData());
                        } else {
                            listener.errorGetPedidos("Error al solicitar los pedidos. Intenteló más tarde.");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    listener.doGetPedidos(null);
                }

                @Override
                public void onFailure(Call<TransactionResultPedidos> call, Throwable t) {
                    listener.errorGetPedidos("Error al solicitar los pedidos. Intenteló más tarde.");
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Finished-orders query; its success and error handling match getPedidosCancelados.
     */
    public void getPedidosFinalizados() {
        try {
            PedidosService pedidoService = (PedidosService) ServiceFactory.PEDIDOS_SERVICE.create();
            PedidoRequest pedidoRequest = new PedidoRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
            pedidoService.getPedidosFinalizados(pedidoRequest).enqueue(new Callback<TransactionResultPedidos>() {
                @Override
                public void onResponse(Call<TransactionResultPedidos> call, Response<TransactionResultPedidos> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {

                            listener.doGetPedidos(response.body().getData());
                        } else {
                            listener.errorGetPedidos("Error al solicitar los pedidos. Intenteló más tarde.");
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                        listener.doGetPedidos(null);
                    }

                @Override
                public void onFailure(Call<TransactionResultPedidos> call, Throwable t) {
                    listener.errorGetPedidos("Error al solicitar los pedidos. Intenteló más tarde.");
                }
            });
        } catch (Exception ex) {

        }
    }

    /**
     * pedidoTrade selects PEDIDOS_VENTA_SERVICE when true and PEDIDOS_SERVICE when false. A null
     * value fails on unboxing, which the outer catch swallows, so nothing is sent. Both branches
     * send the same PedidoRequest of order number and user id and handle the reply identically.
     */
    public void aprobarPedido(String numeroPedido, Boolean pedidoTrade){
        try {
            if(pedidoTrade){
                PedidosVentaService pedidoService = (PedidosVentaService) ServiceFactory.PEDIDOS_VENTA_SERVICE.create();
                PedidoRequest pedidoRequest = new PedidoRequest(numeroPedido, ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
                pedidoService.aprobarPedido(pedidoRequest).enqueue(new Callback<TransactionResultPedido>() {
                    @Override
                    public void onResponse(Call<TransactionResultPedido> call, Response<TransactionResultPedido> response) {
                        try {
                            if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                                listener.doEstadoPedido();
                            } else {
                                // Reached for non-2xx codes or null data; a null body makes this
                                // call throw, and the catch then reports the fixed approval
                                // message.
                                listener.errorEstadoPedido(response.body().getErrorTrace());
                                return;
                            }
                        }catch (Exception ex){
                            listener.errorEstadoPedido(response.body() != null ? response.body().getErrorTrace() : "Error al aprobar el pedido. Intenteló más tarde.");
                        }
                    }
                    @Override
                    public void onFailure(Call<TransactionResultPedido> call, Throwable t) {
                        listener.errorGetPedidos("Error al aprobar el pedido. Intenteló más tarde.");
                    }
                });
            }else {
                // Non-trade path, with the same request and response handling but a different
                // service.
                PedidosService pedidoService = (PedidosService) ServiceFactory.PEDIDOS_SERVICE.create();
                PedidoRequest pedidoRequest = new PedidoRequest(numeroPedido, ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
                pedidoService.aprobarPedido(pedidoRequest).enqueue(new Callback<TransactionResultPedido>() {
                    @Override
                    public void onResponse(Call<TransactionResultPedido> call, Response<TransactionResultPedido> response) {
                        try {
                            if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                                listener.doEstadoPedido();
                            } else {
                                listener.errorEstadoPedido(response.body().getErrorTrace());
                                return;
                            }
                        }catch (Exception ex){
                            listener.errorEstadoPedido(response.body() != null ? response.body().getErrorTrace() : "Error al aprobar el pedido. Intenteló más tarde.");
                        }
                    }
                    @Override
                    public void onFailure(Call<TransactionResultPedido> call, Throwable t) {
                        listener.errorGetPedidos("Error al aprobar el pedido. Intenteló más tarde.");
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Cancels by order number for the current user, always through PEDIDOS_SERVICE with no trade
     * routing; its outcome handling mirrors the approval methods.
     */
    public void cancelarPedido(String numeroPedido) {
        try {
            PedidosService pedidoService = (PedidosService) ServiceFactory.PEDIDOS_SERVICE.create();
            PedidoRequest pedidoRequest = new PedidoRequest(numeroPedido, ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
            pedidoService.cancelarPedido(pedidoRequest).enqueue(new Callback<TransactionResultPedido>() {
                @Override
                public void onResponse(Call<TransactionResultPedido> call, Response<TransactionResultPedido> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            listener.doEstadoPedido();
                        } else {
                            // A null body throws here, and the catch substitutes the fixed
                            // cancellation message.
                            listener.errorEstadoPedido(response.body().getErrorTrace());
                            return;
                        }
                    }catch (Exception e){
                        listener.errorEstadoPedido(response.body() != null ? response.body().getErrorTrace() : "Error al cancelar el pedido. Intenteló más tarde.");
                    }
                }
                @Override
                public void onFailure(Call<TransactionResultPedido> call, Throwable t) {
                    listener.errorGetPedidos("Error al cancelar el pedido. Intenteló más tarde.");
                }
            });
        } catch (Exception ex) {
        }
    }
}
