/*
 * Groups three lists of SolicitudInfo, named for assignable, to-review and created requests. Each
 * list is returned exactly as set, so any of them may be null, and changes made through a getter
 * reach the stored list.
 */
package digital.iph.colmena.model;

import java.util.List;

public class SolicitudesInfo {

    private List<SolicitudInfo> solicitudesAsignables;
    private List<SolicitudInfo> solicitudesRevisar;
    private List<SolicitudInfo> solicitudesCreadas;

    public List<SolicitudInfo> getSolicitudesAsignables() {
        return solicitudesAsignables;
    }

    public void setSolicitudesAsignables(List<SolicitudInfo> solicitudesAsignables) {
        this.solicitudesAsignables = solicitudesAsignables;
    }

    public List<SolicitudInfo> getSolicitudesRevisar() {
        return solicitudesRevisar;
    }

    public void setSolicitudesRevisar(List<SolicitudInfo> solicitudesRevisar) {
        this.solicitudesRevisar = solicitudesRevisar;
    }

    public List<SolicitudInfo> getSolicitudesCreadas() {
        return solicitudesCreadas;
    }

    public void setSolicitudesCreadas(List<SolicitudInfo> solicitudesCreadas) {
        this.solicitudesCreadas = solicitudesCreadas;
    }
}
