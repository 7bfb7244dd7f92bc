/*
 * Holds one primitive activity id, set at construction and read-only afterwards.
 */
package digital.iph.colmena.service.request;

public class  GetCuestionarioAgendaRequest {

    private long actividadId;

    public GetCuestionarioAgendaRequest(long actividadId) {
        this.actividadId = actividadId;
    }

    public long getActividadId() {
        return actividadId;
    }
}
