package digital.iph.colmena.model;

/**
 * A request type that can be created.
 */
public class FiltroTipoSolicitud {

    private Long id;
    private String tipo;
    private Boolean esMobile;

    public Long getId() {
        return id;
    }

    public String getTipo() {
        return tipo;
    }

    public Boolean getEsMobile() {
        return esMobile;
    }
}
