/*
 * Declares the sales-order calls under the pedidosVentas path: approve, save one, or save many.
 * Both save calls return TransactionResultSavePedidos.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.PedidoMultipleRequest;
import digital.iph.colmena.service.request.PedidoRequest;
import digital.iph.colmena.service.request.PedidoVentaRequest;
import digital.iph.colmena.service.response.TransactionResultPedido;
import digital.iph.colmena.service.response.TransactionResultSavePedidos;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PedidosVentaService {
	@POST("pedidosVentas/aprobarPedido")
	Call<TransactionResultPedido> aprobarPedido(@Body PedidoRequest getPedidoRequest);

	/**
	 * Takes a single PedidoVentaRequest, while savePedidos below takes the shared
	 * PedidoMultipleRequest.
	 */
	@POST("pedidosVentas/savePedido")
	Call<TransactionResultSavePedidos> savePedido(@Body PedidoVentaRequest body);

	@POST("pedidosVentas/savePedidos")
	Call<TransactionResultSavePedidos> savePedidos(@Body PedidoMultipleRequest body);
}
