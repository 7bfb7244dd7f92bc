/*
 * Plain data holder for a crew change request. The motivo, both tecnico values and the vehiculo
 * are kept as Long values, while the change date, a variable field and the comments are text. No
 * getter supplies a default, so any of them may be null.
 */
package digital.iph.colmena.model;

public class SolicitudCambioCuadrilla {
    /**
     * A Long here, while ProductoDetalle keeps its motivo as a String with a "Cambio" default, so
     * the two values are not interchangeable.
     */
    private Long motivo;
    private String fechaCambio;
    private Long tecnicoUno;
    private Long tecnicoDos;
    private Long vehiculo;
    private String campoVariable;
    private String comentarios;

    public Long getMotivo() {
        return motivo;
    }

    public void setMotivo(Long motivo) {
        this.motivo = motivo;
    }

    public String getFechaCambio() {
        return fechaCambio;
    }

    public void setFechaCambio(String fechaCambio) {
        this.fechaCambio = fechaCambio;
    }

    public Long getTecnicoUno() {
        return tecnicoUno;
    }

    public void setTecnicoUno(Long tecnicoUno) {
        this.tecnicoUno = tecnicoUno;
    }

    public Long getTecnicoDos() {
        return tecnicoDos;
    }

    public void setTecnicoDos(Long tecnicoDos) {
        this.tecnicoDos = tecnicoDos;
    }

    public Long getVehiculo() {
        return vehiculo;
    }

    public void setVehiculo(Long vehiculo) {
        this.vehiculo = vehiculo;
    }

    public String getCampoVariable() {
        return campoVariable;
    }

    public void setCampoVariable(String campoVariable) {
        this.campoVariable = campoVariable;
    }

    public String getComentarios() {
        return comentarios;
    }

    public void setComentarios(String comentarios) {
        this.comentarios = comentarios;
    }
}
