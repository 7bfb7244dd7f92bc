/*
 * Holds one note left on an order: the writer's name and role, the text and its date.
 */
package digital.iph.colmena.model;

/**
 * An observation written on an order.
 */
public class PedidoObservaciones {

    private String usuario;
    /**
     * The writer's role name.
     */
    private String rolUsuario;
    private String observaciones;
    /**
     * Kept as the text received; no date parsing happens here.
     */
    private String fecha;

    public String getUsuario() {
        return usuario;
    }

    public String getRolUsuario() {
        return rolUsuario;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public String getFecha() {
        return fecha;
    }
}
