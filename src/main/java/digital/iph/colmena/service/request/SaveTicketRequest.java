/*
 * Carries a ticket to save: the requester, request type and estado ids, a list of
 * TicketFieldRequest entries, and free-text comments. All are set through setters after the
 * implicit no-argument constructor and are null until then. The setter keeps the caller's list
 * itself, so later changes to that list show in the request.
 */
package digital.iph.colmena.service.request;

import java.util.List;

public class SaveTicketRequest {
    private Long solicitanteId;
    private Long tipoSolicitudId;
    private List<TicketFieldRequest> fields;
    private Long estadoId;
    private String comentarios;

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

    public List<TicketFieldRequest> getFields() {
        return fields;
    }

    public void setFields(List<TicketFieldRequest> fields) {
        this.fields = fields;
    }

    public Long getEstadoId() {
        return estadoId;
    }

    public void setEstadoId(Long estadoId) {
        this.estadoId = estadoId;
    }

    public String getComentarios() {
        return comentarios;
    }

    public void setComentarios(String comentarios) {
        this.comentarios = comentarios;
    }
}
