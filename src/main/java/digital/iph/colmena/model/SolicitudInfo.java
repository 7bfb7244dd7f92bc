/*
 * One row of a request list, read through getters. The only writable field is misolicitud, which
 * the caller fills in after the row arrives.
 */
package digital.iph.colmena.model;

/**
 * One request in the request lists.
 */
public class SolicitudInfo {

    /**
     * tipoId can be matched against TipoSolicitud ids to pick the types that have their own
     * screens; for example, 1 is AUSENTISMO.
     */
    private Long solicitudId;
    private Long tipoId;
    private Long areaId;
    private String tipo;
    private String estado;
    /**
     * dd/MM/yyyy.
     */
    private String fecha;
    private String motivo;
    private String motivoSuperior;
    /**
     * Kept as text, so no arithmetic is done on it here.
     */
    private String aging;
    private String personaAsignada;
    /**
     * Set by the client: true when the user created the request.
     */
    private Boolean misolicitud;

    public Long getSolicitudId() {
        return solicitudId;
    }

    public Long getTipoId() {
        return tipoId;
    }

    public Long getAreaId() {
        return areaId;
    }

    public String getTipo() {
        return tipo;
    }

    public String getEstado() {
        return estado;
    }

    public String getFecha() {
        return fecha;
    }

    public String getMotivo() {
        return motivo;
    }

    public String getMotivoSuperior() {
        return motivoSuperior;
    }

    public String getAging() {
        return aging;
    }

    public String getPersonaAsignada() {
        return personaAsignada;
    }

    public Boolean getMisolicitud() {
        return misolicitud;
    }

    /**
     * The field is boxed, so a row the client has not marked yet reads null rather than false.
     */
    public void setMisolicitud(Boolean misolicitud) {
        this.misolicitud = misolicitud;
    }
}
