/*
 * Read-only holder of one generic ticket request's detail: its area, type, current status, form
 * fields with their values, permission flags, attached files and history. The class has getters
 * only, so nothing in it sets the fields; callers read them and never change them.
 */
package digital.iph.colmena.model;

import java.util.List;

/**
 * The detail of a generic ticket request.
 */
public class Solicitud {

    private String area;
    private String tipo;
    /**
     * The name of the current TicketStatus.
     */
    private String status;
    /**
     * The TicketStatusType id of the current status, or null for a custom one.
     */
    private Long statusId;
    /**
     * The ticket's form fields with their entered values, or null unless filled.
     */
    private List<TicketField> campos;
    /**
     * These flags are boxed Booleans, so each is null when it was not set. Callers testing them
     * must allow for null as well as true and false.
     */
    private Boolean readOnly;
    private Boolean editable;
    private Boolean partialRejectionAllowed;
    private Boolean requiereAprobSup;
    private List<ArchivoSolicitud> archivos;
    private List<SolicitudHistorial> historial;

    public String getArea() {
        return area;
    }

    public String getTipo() {
        return tipo;
    }

    public String getStatus() {
        return status;
    }

    public Long getStatusId() {
        return statusId;
    }

    public List<TicketField> getCampos() {
        return campos;
    }

    public Boolean getReadOnly() {
        return readOnly;
    }

    public Boolean getEditable() {
        return editable;
    }

    public Boolean getPartialRejectionAllowed() {
        return partialRejectionAllowed;
    }

    public Boolean getRequiereAprobSup() {
        return requiereAprobSup;
    }

    public List<ArchivoSolicitud> getArchivos() {
        return archivos;
    }

    public List<SolicitudHistorial> getHistorial() {
        return historial;
    }
}
