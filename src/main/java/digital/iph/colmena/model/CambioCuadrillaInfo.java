/*
 * Carries the read-only detail of one crew change request: its area, type, dates, people, vehicle
 * and reason, plus its history entries and attached files. It has getters only.
 */
package digital.iph.colmena.model;

import java.util.List;

/**
 * The detail of a crew change request.
 */
public class CambioCuadrillaInfo {

    private String area;
    private String tipo;
    private String fecha;
    private String solicitante;
    private String tecnicoUno;
    private String tecnicoDos;
    private String fechaDesde;
    private String vehiculo;
    private String motivo;
    private List<SolicitudHistorial> historial;
    private List<ArchivoSolicitud> archivos;
    /**
     * Boxed: besides true and false it can be null, and an if statement on getReadOnly() would
     * then unbox it and throw a NullPointerException.
     */
    private Boolean readOnly;

    public String getArea() {
        return area;
    }

    public String getTipo() {
        return tipo;
    }

    public String getFecha() {
        return fecha;
    }

    public String getSolicitante() {
        return solicitante;
    }

    public String getTecnicoUno() {
        return tecnicoUno;
    }

    public String getTecnicoDos() {
        return tecnicoDos;
    }

    public String getFechaDesde() {
        return fechaDesde;
    }

    public String getVehiculo() {
        return vehiculo;
    }

    public String getMotivo() {
        return motivo;
    }

    public List<SolicitudHistorial> getHistorial() {
        return historial;
    }

    public List<ArchivoSolicitud> getArchivos() {
        return archivos;
    }

    /**
     * Returns the raw Boolean, so null must be handled before it is used as a condition.
     */
    public Boolean getReadOnly() {
        return readOnly;
    }
}
