/*
 * Holds a requester id and an optional base id, both primitive. The one-argument constructor
 * leaves baseId at 0.
 */
package digital.iph.colmena.service.request;

public class GetEmpleadosRequest {
    private long solicitanteId;
    private long baseId;

    public GetEmpleadosRequest(long solicitanteId) {
        this.solicitanteId = solicitanteId;
    }
    public GetEmpleadosRequest(long solicitanteId, long baseId) {
        this.solicitanteId = solicitanteId;
        this.baseId = baseId;
    }
    /**
     * Returns the same solicitanteId value as getSolicitanteId.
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

    public long getBaseId() {
        return baseId;
    }

    public void setBaseId(long baseId) {
        this.baseId = baseId;
    }
}
