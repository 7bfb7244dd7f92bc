package digital.iph.colmena.service.request;

import digital.iph.colmena.model.Pedido;

/**
 * One trade order saved on its own.
 */
public class PedidoVentaRequest {
    private Long solicitanteId;
    private Pedido pedido;

    public PedidoVentaRequest(Long solicitanteId, Pedido pedido) {
        this.solicitanteId = solicitanteId;
        this.pedido = pedido;
    }
}
