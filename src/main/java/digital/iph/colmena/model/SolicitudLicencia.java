/*
 * Carries a leave or home office request both ways: the detail read back, with requester, dates,
 * history and files, and a save body, in which a caller sets solicitudId, both dates and
 * comentarios.
 */
package digital.iph.colmena.model;

import java.util.List;

/**
 * A leave (or home office) request: the detail read from the backend, and the body sent on save.
 */
public class SolicitudLicencia {

    private Long solicitudId;
    private String area;
    private String tipo;
    private String solicitante;
    private String solicitanteDni;
    /**
     * dd/MM/yyyy.
     */
    private String fechaDesde;
    /**
     * Plain text with no parsing here, so nothing in this class checks that it falls after
     * fechaDesde or uses the same date form.
     */
    private String fechaHasta;
    /**
     * Write-only: comentarios has a setter but no getter, so it travels only in the save body.
     */
    private String comentarios;
    private List<SolicitudHistorial> historial;
    private List<ArchivoSolicitud> archivos;
    private Boolean editable;
    private Boolean readOnly;

    public Long getSolicitudId() {
        return solicitudId;
    }

    public void setSolicitudId(Long solicitudId) {
        this.solicitudId = solicitudId;
    }

    public String getArea() {
        return area;
    }

    public String getTipo() {
        return tipo;
    }

    public String getSolicitante() {
        return solicitante;
    }

    public String getSolicitanteDni() {
        return solicitanteDni;
    }

    public String getFechaDesde() {
        return fechaDesde;
    }

    public void setFechaDesde(String fechaDesde) {
        this.fechaDesde = fechaDesde;
    }

    public String getFechaHasta() {
        return fechaHasta;
    }

    public void setFechaHasta(String fechaHasta) {
        this.fechaHasta = fechaHasta;
    }

    public void setComentarios(String comentarios) {
        this.comentarios = comentarios;
    }

    public List<SolicitudHistorial> getHistorial() {
        return historial;
    }

    public List<ArchivoSolicitud> getArchivos() {
        return archivos;
    }

    public Boolean getEditable() {
        return editable;
    }

    public Boolean getReadOnly() {
        return readOnly;
    }
}
