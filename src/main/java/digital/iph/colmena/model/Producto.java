/*
 * Holds one product line with its quantities, flags and a nested ProductoDetalle reached through
 * getData. Most accessors are plain. getCantidadPedida turns null into 0, and getPendiente and
 * getCancelado turn null into false, so callers can unbox those three directly. The other Integer
 * and Boolean getters can still return null.
 */
package digital.iph.colmena.model;

public class Producto {
    /**
     * May be null; getData returns it as stored, so check it before reading detail fields.
     */
    private ProductoDetalle data;
    private String sku;
    private Integer cantidadPedida;
    private Integer cantidadRecibida;
    private Boolean pendiente;
    private Integer cantidadFinal;
    private Boolean cancelado;
    private Boolean sinStock;
    private Integer cantidadOriginal;

    public ProductoDetalle getData() {
        return data;
    }

    public void setData(ProductoDetalle data) {
        this.data = data;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public Integer getCantidadPedida() {
        // Stores 0 in the field the first time it finds null, so this getter has a side effect and
        // later reads return the same 0.
        if(this.cantidadPedida == null)
            this.cantidadPedida = 0;
        return cantidadPedida;
    }

    public void setCantidadPedida(Integer cantidadPedida) {
        this.cantidadPedida = cantidadPedida;
    }

    public Integer getCantidadRecibida() {
        return cantidadRecibida;
    }

    public void setCantidadRecibida(Integer cantidadRecibida) {
        this.cantidadRecibida = cantidadRecibida;
    }

    public Boolean getPendiente() {
        // Null counts as false here, but the field itself stays null.
        return pendiente != null && pendiente;
    }

    public void setPendiente(Boolean pendiente) {
        this.pendiente = pendiente;
    }

    public Integer getCantidadFinal() {
        return cantidadFinal;
    }

    public void setCantidadFinal(Integer cantidadFinal) {
        this.cantidadFinal = cantidadFinal;
    }

    public Boolean getCancelado() {
        return cancelado != null && cancelado;
    }

    public void setCancelado(Boolean cancelado) {
        this.cancelado = cancelado;
    }

    public Boolean getSinStock() {
        // Unlike getPendiente and getCancelado, this returns the raw field, which may be null.
        return sinStock;
    }

    public void setSinStock(Boolean sinStock) {
        this.sinStock = sinStock;
    }

    public Integer getCantidadOriginal() {
        return cantidadOriginal;
    }

    public void setCantidadOriginal(Integer cantidadOriginal) {
        this.cantidadOriginal = cantidadOriginal;
    }
}
