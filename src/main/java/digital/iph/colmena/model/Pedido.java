/*
 * Describes an order: three separate order numbers, order and estimated arrival dates as strings,
 * requester name and DNI, a state, an Integer hc, a logistic point id, a comment, a single
 * observation string and a list of PedidoObservaciones. It also keeps three product lists: all
 * products, cancelled ones and pending ones. Only addObservaciones has logic, creating the
 * observation list on first use. Every other member stores or returns a field as is, so every
 * field stays null until set.
 */
package digital.iph.colmena.model;

import java.util.ArrayList;
import java.util.List;

public class Pedido {
    /**
     * The three order numbers are independent strings; nothing here derives one from another or
     * checks that they agree.
     */
    private String numeroPedido;
    private String numeroPedidoOriginal;
    private String numeroPedidoSSI;
    /**
     * Dates are kept as plain strings; no parsing or format check happens in this class.
     */
    private String fechaPedido;
    private String fechaEstimadaLlegada;
    private String basePedido;
    private String solicitanteNombre;
    private String solicitanteDni;

    /**
     * productos, productosCancelados and productosPendientes are separate lists. Nothing here
     * keeps them in step, so a product can appear in more than one, or in a sub-list and not in
     * productos.
     */
    private List<Producto> productos;
    private String estado;

    private List<Producto> productosCancelados;
    private List<Producto> productosPendientes;

    private Long idPuntoLogistico;

    /**
     * comentario and observacion are single strings, separate from the observaciones list;
     * addObservaciones touches only the list.
     */
    private String comentario;
    private String observacion;

    private List<PedidoObservaciones> observaciones;

    /**
     * Boxed, so it reads null rather than 0 when never set.
     */
    private Integer hc;

    public Integer getHc() {
        return hc;
    }

    public void setHc(Integer hc) {
        this.hc = hc;
    }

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

    public List<Producto> getProductos() {
        return productos;
    }

    public void setProductos(List<Producto> productos) {
        this.productos = productos;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public List<Producto> getProductosCancelados() {
        return productosCancelados;
    }

    public void setProductosCancelados(List<Producto> productosCancelados) {
        this.productosCancelados = productosCancelados;
    }

    public List<Producto> getProductosPendientes() {
        return productosPendientes;
    }

    public void setProductosPendientes(List<Producto> productosPendientes) {
        this.productosPendientes = productosPendientes;
    }

    public String getNumeroPedidoOriginal() {
        return numeroPedidoOriginal;
    }

    public void setNumeroPedidoOriginal(String numeroPedidoOriginal) {
        this.numeroPedidoOriginal = numeroPedidoOriginal;
    }

    public Long getIdPuntoLogistico() {
        return idPuntoLogistico;
    }

    public void setIdPuntoLogistico(Long idPuntoLogistico) {
        this.idPuntoLogistico = idPuntoLogistico;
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

    public List<PedidoObservaciones> getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(List<PedidoObservaciones> observaciones) {
        this.observaciones = observaciones;
    }

    /**
     * Creates an ArrayList on the first call. If setObservaciones stored a caller's list, adds go
     * into that same list, and a list that rejects add throws here.
     */
    public void addObservaciones(PedidoObservaciones observaciones) {
        if (this.observaciones == null) this.observaciones = new ArrayList<>();
        this.observaciones.add(observaciones);
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }
}
