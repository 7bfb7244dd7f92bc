/*
 * Declares the order calls: four lists by state (pending, requested, cancelled, finished) and
 * actions on one order. The actions are edit, cancel, mark received, approve, stock check and save
 * observations, plus a batch save. Most calls take PedidoRequest. The response type follows the
 * action: lists and edit return TransactionResultPedidos, single-order actions return
 * TransactionResultPedido, and the stock check returns TransactionResultProductos.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.PedidoMultipleRequest;
import digital.iph.colmena.service.request.PedidoObservacionRequest;
import digital.iph.colmena.service.request.PedidoRequest;
import digital.iph.colmena.service.response.TransactionResultPedido;
import digital.iph.colmena.service.response.TransactionResultPedidos;
import digital.iph.colmena.service.response.TransactionResultProductos;
import digital.iph.colmena.service.response.TransactionResultSavePedidos;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PedidosService {
	@POST("pedidos/getPedidosPendientes")
	Call<TransactionResultPedidos> getPedidosPendientes(@Body PedidoRequest getPedidoRequest);

	@POST("pedidos/getPedidosSolicitados")
	Call<TransactionResultPedidos> getPedidosSolicitados(@Body PedidoRequest getPedidoRequest);

	@POST("pedidos/getPedidosCancelados")
	Call<TransactionResultPedidos> getPedidosCancelados(@Body PedidoRequest getPedidoRequest);

	@POST("pedidos/getPedidosFinalizados")
	Call<TransactionResultPedidos> getPedidosFinalizados(@Body PedidoRequest getPedidoRequest);

	/**
	 * Editing returns the list type, TransactionResultPedidos, not the single-order type used by
	 * cancel and approve.
	 */
	@POST("pedidos/editarPedido")
	Call<TransactionResultPedidos> editarPedido(@Body PedidoRequest getPedidoRequest);

	@POST("pedidos/cancelarPedido")
	Call<TransactionResultPedido> cancelarPedido(@Body PedidoRequest getPedidoRequest);

	@POST("pedidos/recibiPedido")
	Call<TransactionResultPedido> recibiPedido(@Body PedidoRequest getPedidoRequest);

	/**
	 * Uses the same path and types as aprobarPedido below, so any difference between the two
	 * approvals can only come from the PedidoRequest contents.
	 */
	@POST("pedidos/aprobarPedido")
	Call<TransactionResultPedido> aprobarPedidoLogistica(@Body PedidoRequest getPedidoRequest);

	@POST("pedidos/aprobarPedido")
	Call<TransactionResultPedido> aprobarPedido(@Body PedidoRequest getPedidoRequest);

	/**
	 * Answers with a product result type rather than an order result.
	 */
	@POST("pedidos/controlStockPedido")
	Call<TransactionResultProductos> controlStockPedido(@Body PedidoRequest body);

	/**
	 * Saves several orders at once through PedidoMultipleRequest, and gets back
	 * TransactionResultSavePedidos.
	 */
	@POST("pedidos/savePedidos")
	Call<TransactionResultSavePedidos> savePedidos(@Body PedidoMultipleRequest body);

	/**
	 * Observations use their own request type, PedidoObservacionRequest, but the reply has the
	 * single-order type.
	 */
	@POST("pedidos/saveObservaciones")
	Call<TransactionResultPedido> saveObservaciones(@Body PedidoObservacionRequest body);
}
