/*
 * Holds a requester id and an optional request type id. Both are stored boxed but are read and
 * written as primitive long.
 */
package digital.iph.colmena.service.request;

public class GetSolicitudesRequest {
    private Long solicitanteId;
    private Long tipoSolicitudId;

    /**
     * Leaves tipoSolicitudId null, so getTipoSolicitudId throws NullPointerException until
     * setTipoSolicitudId is called.
     */
    public GetSolicitudesRequest(long solicitanteId) {
        this.solicitanteId = solicitanteId;
    }

    public GetSolicitudesRequest(long solicitanteId, long tipoSolicitudId) {
        this.solicitanteId = solicitanteId;
        this.tipoSolicitudId = tipoSolicitudId;
    }

    /**
     * Returns the same value as getSolicitanteId.
     */
    public long getUserId() {
        return this.solicitanteId;
    }

    public long getSolicitanteId() {
        return solicitanteId;
    }

    public void setSolicitanteId(long solicitanteId) {
        this.solicitanteId = solicitanteId;
    }

    public long getTipoSolicitudId() {
        return tipoSolicitudId;
    }

    public void setTipoSolicitudId(long tipoSolicitudId) {
        this.tipoSolicitudId = tipoSolicitudId;
    }
}
