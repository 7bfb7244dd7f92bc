/*
 * One read-only step in a request's history: who handled it, the state it reached, the comment
 * left and its date as text.
 */
package digital.iph.colmena.model;

/**
 * One step in the history of a request.
 */
public class SolicitudHistorial {

    private String responsable;
    private String estado;
    private String comentario;
    /**
     * dd/MM/yyyy.
     */
    private String fecha;

    public String getResponsable() {
        return responsable;
    }

    public String getEstado() {
        return estado;
    }

    public String getComentario() {
        return comentario;
    }

    public String getFecha() {
        return fecha;
    }
}
