package digital.iph.colmena.service.request;

import digital.iph.colmena.model.SolicitudRRHH;

/**
 * Mutable request body with no constructor, so every field starts null until its setter runs.
 * Same field set as AdelantoRequest; only the solicitud type differs.
 */
public class SolicitudRRHHRequest {
    private Long areaSolicitudId;
    private Long solicitanteId;
    private SolicitudRRHH solicitud;
    private Long tipoSolicitudId;
    private Long solicitudId;

    public void setAreaSolicitudId(Long areaSolicitudId) {
        this.areaSolicitudId = areaSolicitudId;
    }

    public void setSolicitanteId(Long solicitanteId) {
        this.solicitanteId = solicitanteId;
    }

    public void setSolicitud(SolicitudRRHH solicitud) {
        this.solicitud = solicitud;
    }

    public void setTipoSolicitudId(Long tipoSolicitudId) {
        this.tipoSolicitudId = tipoSolicitudId;
    }

    public void setSolicitudId(Long solicitudId) {
        this.solicitudId = solicitudId;
    }
}
