/*
 * Carries the descriptive, stock and price data of one product, read through Producto.getData.
 * Several getters fill in defaults on read: both prices and stockDeposito become zero, motivo
 * becomes "Cambio", and carritoTrade reads null as false. Every other getter returns its field as
 * stored, null included.
 */
package digital.iph.colmena.model;

public class ProductoDetalle {
    private String titulo;
    private String descripcion;
    private String categoria;
    private String alias;
    private String foto;
    private Integer stock;
    private Integer stockDeposito;
    private Integer qsugerido;
    /**
     * Prices are Float, so sums over many values can drift through rounding. A null price reads as
     * 0f through its getter.
     */
    private Float precio_unitario;
    private Float precio_dealer;
    private String estado;
    private String motivo;
    private Integer limite;
    private Integer cuotaRegion;
    private Boolean carritoTrade;
    private Integer cantidadYaSolicitada;

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public Float getPrecio_unitario() {
        // Writes 0f back into the field when it finds null, so later calls return the stored value
        // without entering this branch again.
        if(this.precio_unitario == null)
            this.precio_unitario = 0f;
        return precio_unitario;
    }

    public void setPrecio_unitario(Float precio_unitario) {
        this.precio_unitario = precio_unitario;
    }

    public Float getPrecio_dealer() {
        // Same lazy default as the unit price: null becomes a stored 0f.
        if(this.precio_dealer == null)
            this.precio_dealer = 0f;
        return precio_dealer;
    }

    public void setPrecio_dealer(Float precio_dealer) {
        this.precio_dealer = precio_dealer;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public Integer getStockDeposito() {
        // Null becomes a stored 0, while getStock above returns null unchanged, so the two stock
        // counts behave differently when absent.
        if(this.stockDeposito == null)
            this.stockDeposito = 0;
        return stockDeposito;
    }

    public void setStockDeposito(Integer stockDeposito) {
        this.stockDeposito = stockDeposito;
    }

    public Integer getQsugerido() {
        return qsugerido;
    }

    public void setQsugerido(Integer qsugerido) {
        this.qsugerido = qsugerido;
    }

    public String getMotivo() {
        // A missing motivo is replaced by "Cambio" and kept. After the first read the field stays
        // non-null unless setMotivo(null) is called again.
        if(motivo == null)

            motivo = "Cambio";
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public Integer getLimite() {
        return limite;
    }

    public void setLimite(Integer limite) {
        this.limite = limite;
    }

    public Integer getCuotaRegion() {
        return cuotaRegion;
    }

    public void setCuotaRegion(Integer cuotaRegion) {
        this.cuotaRegion = cuotaRegion;
    }

    public Boolean getCarritoTrade() {
        // Returns false for null without changing the field.
        return carritoTrade != null && carritoTrade;
    }

    public void setCarritoTrade(Boolean carritoTrade) {
        this.carritoTrade = carritoTrade;
    }

    public Integer getCantidadYaSolicitada() {
        // May be null; no default is applied, unlike the price and stockDeposito getters.
        return cantidadYaSolicitada;
    }

    public void setCantidadYaSolicitada(Integer cantidadYaSolicitada) {
        this.cantidadYaSolicitada = cantidadYaSolicitada;
    }
}
