/*
 * Holds the requester id, the request id and a motivoRechazo id, all nullable Long and set
 * together by the constructor.
 */
package digital.iph.colmena.service.request;

public class RechazarSolicitudCambioCuadrillaRequest {
    private Long solicitanteId;
    private Long solicitudId;
    private Long motivoRechazo;

    public RechazarSolicitudCambioCuadrillaRequest(Long solicitanteId,Long solicitudId,Long motivoRechazo) {
        this.solicitanteId = solicitanteId;
        this.solicitudId = solicitudId;
        this.motivoRechazo = motivoRechazo;
    }

    /**
     * getUserId and getSolicitanteId both unbox solicitanteId, so a null requester makes either
     * one throw NullPointerException.
     */
    public long getUserId(){return solicitanteId;}

    public long getSolicitanteId() {
        return solicitanteId;
    }

    /**
     * There are two setSolicitanteId overloads. A long argument picks this one and a Long argument
     * picks the next, and only the boxed one accepts null.
     */
    public void setSolicitanteId(long solicitanteId) {
        this.solicitanteId = solicitanteId;
    }

    public void setSolicitanteId(Long solicitanteId) {
        this.solicitanteId = solicitanteId;
    }

    public Long getSolicitudId() {
        return solicitudId;
    }

    public void setSolicitudId(Long solicitudId) {
        this.solicitudId = solicitudId;
    }

    public Long getMotivoRechazo() {
        return motivoRechazo;
    }

    public void setMotivoRechazo(Long motivoRechazo) {
        this.motivoRechazo = motivoRechazo;
    }
}
