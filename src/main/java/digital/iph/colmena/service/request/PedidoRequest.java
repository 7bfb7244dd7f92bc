/*
 * Carries order data: requester, product list, comment, observations, order number, reviewer id,
 * numeroPedidoSSI and an estimated arrival date kept as a String. Eight constructors each fill a
 * different subset and leave the other fields null, so the constructor a caller picks decides
 * which fields are sent. Every field also has a getter and a setter. The product list is stored as
 * the caller's own list, not a copy.
 */
package digital.iph.colmena.service.request;

import digital.iph.colmena.model.Producto;

import java.util.List;

public class PedidoRequest {
    private Long solicitanteId;
    private List<Producto> productos;
    private String comentario;
    private String observaciones;
    private String numeroPedido;
    private Long revisorId;
    private String numeroPedidoSSI;
    private String fechaEstimadaLlegada;

    /**
     * Sets the requester only; products and every other field stay null.
     */
    public PedidoRequest(Long solicitanteId) {
        this.solicitanteId = solicitanteId;
    }
    /**
     * Sets the order number, numeroPedidoSSI, arrival date and reviewer. The date is kept as the
     * caller's String with no parsing or format check.
     */
    public PedidoRequest(String  numeroPedido, String numeroPedidoSSI, String fechaEstimadaLlegada, Long revisorId) {
        this.numeroPedido = numeroPedido;
        this.numeroPedidoSSI = numeroPedidoSSI;
        this.fechaEstimadaLlegada = fechaEstimadaLlegada;
        this.revisorId = revisorId;
    }
    /**
     * Sets the requester and products, with no comment or observations.
     */
    public PedidoRequest(Long solicitanteId, List<Producto> productos) {
        this.solicitanteId = solicitanteId;
        this.productos = productos;
    }
    /**
     * Sets the order number and reviewer without products. A call like new PedidoRequest("A1",
     * null) matches both this constructor and the (String, List) one and does not compile, so cast
     * the null.
     */
    public PedidoRequest(String  numeroPedido, Long revisorId){
        this.numeroPedido = numeroPedido;
        this.revisorId = revisorId;
    }

    /**
     * Sets the order number, reviewer and products, with no requester.
     */
    public PedidoRequest(String numeroPedido, Long revisorId, List<Producto> productos) {
        this.numeroPedido = numeroPedido;
        this.revisorId = revisorId;
        this.productos = productos;
    }

    /**
     * Sets the order number and products, leaving the reviewer null.
     */
    public PedidoRequest(String numeroPedido, List<Producto> productos) {
        this.numeroPedido = numeroPedido;
        this.productos = productos;
    }
    /**
     * Sets the order number, products and a comment.
     */
    public PedidoRequest(String numeroPedido, List<Producto> productos, String comentario) {
        this.numeroPedido = numeroPedido;
        this.productos = productos;
        this.comentario = comentario;
    }

    /**
     * Sets the requester, products, comment and observations. The comment and observations are
     * both Strings, comentario before observaciones, so swapping them still compiles.
     */
    public PedidoRequest(Long solicitanteId, List<Producto> productos, String comentario, String observaciones) {
        this.solicitanteId = solicitanteId;
        this.productos = productos;
        this.comentario = comentario;
        this.observaciones = observaciones;
    }

    public Long getSolicitanteId() {
        return solicitanteId;
    }

    public void setSolicitanteId(Long solicitanteId) {
        this.solicitanteId = solicitanteId;
    }

    public List<Producto> getProductos() {
        return productos;
    }

    public void setProductos(List<Producto> productos) {
        this.productos = productos;
    }

    public Long getRevisorId() {
        return revisorId;
    }

    public void setRevisorId(Long revisorId) {
        this.revisorId = revisorId;
    }

    public String getNumeroPedido() {
        return numeroPedido;
    }

    public void setNumeroPedido(String numeroPedido) {
        this.numeroPedido = numeroPedido;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public String getNumeroPedidoSSI() {
        return numeroPedidoSSI;
    }

    public void setNumeroPedidoSSI(String numeroPedidoSSI) {
        this.numeroPedidoSSI = numeroPedidoSSI;
    }

    public String getFechaEstimadaLlegada() {
        return fechaEstimadaLlegada;
    }

    public void setFechaEstimadaLlegada(String fechaEstimadaLlegada) {
        this.fechaEstimadaLlegada = fechaEstimadaLlegada;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }
}
