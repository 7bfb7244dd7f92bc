package digital.iph.colmena.model;

/**
 * A reason for a request, or a reason to reject one.
 */
public class MotivoSolicitud {

    private Long id;
    private String nombre;
    private String campoVariable;
    private String leyenda;
    private Integer duracionMaxima;
    /**
     * "Planeado" or "No Planeado".
     */
    private String tipo;

    public Long getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getCampoVariable() {
        return campoVariable;
    }

    public String getLeyenda() {
        return leyenda;
    }

    public Integer getDuracionMaxima() {
        return duracionMaxima;
    }

    public String getTipo() {
        return tipo;
    }
}
