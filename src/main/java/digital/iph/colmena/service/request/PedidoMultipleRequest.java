package digital.iph.colmena.service.request;

import digital.iph.colmena.model.Pedido;

import java.util.List;

/**
 * Several orders saved at once, one per logistic point.
 */
public class PedidoMultipleRequest {
    private Long solicitanteId;
    private List<Pedido> pedidos;

    public PedidoMultipleRequest(Long solicitanteId, List<Pedido> pedidos) {
        this.solicitanteId = solicitanteId;
        this.pedidos = pedidos;
    }
}
