/*
 * Carries an order's header fields as six strings: number, date, base, requester name and DNI, and
 * state. Their names and types match the same fields of Pedido, without products, observations or
 * ids. There is no validation, so any field may be null or empty.
 */
package digital.iph.colmena.model;

public class PedidoData {

    private String numeroPedido;
    private String fechaPedido;
    private String basePedido;
    private String solicitanteNombre;
    private String solicitanteDni;
    /**
     * Free text: no set of allowed states is enforced here.
     */
    private String estado;

    public String getNumeroPedido() {
        return numeroPedido;
    }

    public void setNumeroPedido(String numeroPedido) {
        this.numeroPedido = numeroPedido;
    }

    public String getFechaPedido() {
        return fechaPedido;
    }

    public void setFechaPedido(String fechaPedido) {
        this.fechaPedido = fechaPedido;
    }

    public String getBasePedido() {
        return basePedido;
    }

    public void setBasePedido(String basePedido) {
        this.basePedido = basePedido;
    }

    public String getSolicitanteNombre() {
        return solicitanteNombre;
    }

    public void setSolicitanteNombre(String solicitanteNombre) {
        this.solicitanteNombre = solicitanteNombre;
    }

    public String getSolicitanteDni() {
        return solicitanteDni;
    }

    public void setSolicitanteDni(String solicitanteDni) {
        this.solicitanteDni = solicitanteDni;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }
}
