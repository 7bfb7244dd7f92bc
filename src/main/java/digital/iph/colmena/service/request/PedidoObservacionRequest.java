/*
 * Request body that attaches a user's observation text to an order, which it identifies by its
 * number as text rather than by a numeric id.
 */
package digital.iph.colmena.service.request;

public class PedidoObservacionRequest {
    private String numeroPedido;
    private Long usuarioId;
    private String observacion;

    public PedidoObservacionRequest(String numeroPedido, Long usuarioId, String observacion) {
        this.numeroPedido = numeroPedido;
        this.usuarioId = usuarioId;
        this.observacion = observacion;
    }
}
