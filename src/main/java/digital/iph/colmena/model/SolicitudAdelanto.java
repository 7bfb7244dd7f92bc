/*
 * Carries a salary advance request both ways: the detail read back, with requester, amount,
 * history and files, and a save body, in which a caller sets only solicitudId, monto, contenido
 * and comentarios. All other fields have getters only.
 */
package digital.iph.colmena.model;

import java.util.List;

/**
 * A salary advance request: the detail read from the backend, and the body sent on save.
 */
public class SolicitudAdelanto {

    /**
     * Null until it is read in or set through setSolicitudId.
     */
    private Long solicitudId;
    private String area;
    private String tipo;
    private String solicitante;
    private String solicitanteDni;
    /**
     * A boxed Float, so an amount never entered stays null rather than 0. The value carries float
     * precision.
     */
    private Float monto;
    private String contenido;
    /**
     * Write-only here: comentarios has a setter but no getter, so it goes out in the save body and
     * callers never read it.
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

    public Float getMonto() {
        return monto;
    }

    public void setMonto(Float monto) {
        this.monto = monto;
    }

    public String getContenido() {
        return contenido;
    }

    public void setContenido(String contenido) {
        this.contenido = contenido;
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
