/*
 * Holds a single primitive activity id, fixed at construction with no setter, so it can never be
 * null.
 */
package digital.iph.colmena.service.request;

public class GetCalificacionActividadRequest {
    private long actividadId;

    public GetCalificacionActividadRequest(long actividadId) {
        this.actividadId = actividadId;
    }

    public long getActividadId() {
        return actividadId;
    }
}
