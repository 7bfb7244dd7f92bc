/*
 * Holds one absence request: its type, area, dates, employee and requester, technical and
 * supervisor reasons, a read-only flag, history entries and attached files. Every accessor is a
 * plain get or set with no defaults, so any field, the two lists included, may be null until set.
 * Each reason is kept twice, as text and as a Long id, and nothing here keeps each pair in step.
 */
package digital.iph.colmena.model;

import java.util.List;

public class SolicitudAusentismo {
    private String tipo;
    private String area;
    private String comentarios;
    private String domicilio;
    /**
     * Both dates are plain strings; this class does no parsing and no check that fechaDesde comes
     * before fechaHasta.
     */
    private String fechaDesde;
    private String fechaHasta;
    /**
     * The employee appears both as this numeric id and as the strings below (empleado, rol,
     * legajo, dni), and each is set on its own.
     */
    private Long empleadoID;
    private Long solicitudId;
    private String fecha;
    private String empleado;
    private String solicitante;
    private String rolSolicitante;
    private String empleadoRol;
    private String empleadoLegajo;
    private String empleadoDni;
    private String motivoTecnico;
    private String motivoSuperior;
    /**
     * These ids and the motivoTecnico and motivoSuperior strings are set by separate setters, so
     * changing one does not update the other.
     */
    private Long motivoTecnicoId;
    private Long motivoSuperiorId;
    /**
     * A Boolean object, so getReadOnly can return null, and unboxing that result directly in a
     * condition throws NullPointerException.
     */
    private Boolean readOnly;
    /**
     * Both lists are stored and returned by reference, so edits made through a getter change this
     * request.
     */
    private List<SolicitudHistorial> historial;
    private List<ArchivoSolicitud> archivos;
    /**
     * Kept apart from comentarios; the two texts are set by separate setters.
     */
    private String contenidoSupervisor;

    public Long getMotivoTecnicoId() {
        return motivoTecnicoId;
    }

    public void setMotivoTecnicoId(Long motivoTecnicoId) {
        this.motivoTecnicoId = motivoTecnicoId;
    }

    public Long getMotivoSuperiorId() {
        return motivoSuperiorId;
    }

    public void setMotivoSuperiorId(Long motivoSuperiorId) {
        this.motivoSuperiorId = motivoSuperiorId;
    }

    public String getComentarios() {
        return comentarios;
    }

    public void setComentarios(String comentarios) {
        this.comentarios = comentarios;
    }

    public String getDomicilio() {
        return domicilio;
    }

    public void setDomicilio(String domicilio) {
        this.domicilio = domicilio;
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

    public Long getEmpleadoID() {
        return empleadoID;
    }

    public void setEmpleadoID(Long empleadoID) {
        this.empleadoID = empleadoID;
    }

    public Long getSolicitudId() {
        return solicitudId;
    }

    public void setSolicitudId(Long solicitudId) {
        this.solicitudId = solicitudId;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getSolicitante() {
        return solicitante;
    }

    public void setSolicitante(String solicitante) {
        this.solicitante = solicitante;
    }

    public String getRolSolicitante() {
        return rolSolicitante;
    }

    public void setRolSolicitante(String rolSolicitante) {
        this.rolSolicitante = rolSolicitante;
    }

    public String getEmpleado() {
        return empleado;
    }

    public void setEmpleado(String empleado) {
        this.empleado = empleado;
    }

    public String getEmpleadoDni() {
        return empleadoDni;
    }

    public void setEmpleadoDni(String empleadoDni) {
        this.empleadoDni = empleadoDni;
    }

    public String getEmpleadoRol() {
        return empleadoRol;
    }

    public void setEmpleadoRol(String empleadoRol) {
        this.empleadoRol = empleadoRol;
    }

    public String getEmpleadoLegajo() {
        return empleadoLegajo;
    }

    public void setEmpleadoLegajo(String empleadoLegajo) {
        this.empleadoLegajo = empleadoLegajo;
    }

    public String getMotivoTecnico() {
        return motivoTecnico;
    }

    public void setMotivoTecnico(String motivoTecnico) {
        this.motivoTecnico = motivoTecnico;
    }

    public String getMotivoSuperior() {
        return motivoSuperior;
    }

    public void setMotivoSuperior(String motivoSuperior) {
        this.motivoSuperior = motivoSuperior;
    }

    public Boolean getReadOnly() {
        // No null-to-false conversion happens here, unlike the Boolean getters in the product
        // classes.
        return readOnly;
    }

    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public List<SolicitudHistorial> getHistorial() {
        // May be null when no history was set, so check before iterating.
        return historial;
    }

    public void setHistorial(List<SolicitudHistorial> historial) {
        this.historial = historial;
    }

    public List<ArchivoSolicitud> getArchivos() {
        return archivos;
    }

    public void setArchivos(List<ArchivoSolicitud> archivos) {
        this.archivos = archivos;
    }

    public String getContenidoSupervisor() {
        return contenidoSupervisor;
    }

    public void setContenidoSupervisor(String contenidoSupervisor) {
        this.contenidoSupervisor = contenidoSupervisor;
    }
}
