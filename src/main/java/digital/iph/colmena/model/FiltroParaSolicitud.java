package digital.iph.colmena.model;

import java.util.List;

/**
 * A request area with the types that can be created in it.
 */
public class FiltroParaSolicitud {

    private Long id;
    private String para;
    private List<FiltroTipoSolicitud> tipos;

    public Long getId() {
        return id;
    }

    public String getPara() {
        return para;
    }

    public List<FiltroTipoSolicitud> getTipos() {
        return tipos;
    }
}
