/*
 * Carries a SolicitudCambioCuadrilla body with the requester, request type, area and request ids,
 * all set through setters after the implicit no-argument constructor. Each field starts as null,
 * and the boxed Long ids stay null wherever a caller leaves them unset. The field layout matches
 * AdelantoRequest, LicenciaRequest and PresentismoRequest; only the body type differs.
 */
package digital.iph.colmena.service.request;

import digital.iph.colmena.model.SolicitudCambioCuadrilla;

public class CambioCuadrillaRequest {
    private Long areaSolicitudId;
    private Long solicitanteId;
    private SolicitudCambioCuadrilla solicitud;
    private Long tipoSolicitudId;
    private Long solicitudId;

    public Long getSolicitanteId() {
        return solicitanteId;
    }

    public void setSolicitanteId(Long solicitanteId) {
        this.solicitanteId = solicitanteId;
    }

    public Long getTipoSolicitudId() {
        return tipoSolicitudId;
    }

    public void setTipoSolicitudId(Long tipoSolicitudId) {
        this.tipoSolicitudId = tipoSolicitudId;
    }

    public Long getAreaSolicitudId() {
        return areaSolicitudId;
    }

    public void setAreaSolicitudId(Long areaSolicitudId) {
        this.areaSolicitudId = areaSolicitudId;
    }

    public SolicitudCambioCuadrilla getSolicitud() {
        return solicitud;
    }

    public void setSolicitud(SolicitudCambioCuadrilla solicitud) {
        this.solicitud = solicitud;
    }

    public Long getSolicitudId() {
        return solicitudId;
    }

    public void setSolicitudId(Long solicitudId) {
        this.solicitudId = solicitudId;
    }

}
