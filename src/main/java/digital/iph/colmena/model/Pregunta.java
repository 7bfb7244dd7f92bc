/*
 * Holds one form question: its text, number, type, form id, links to a parent answer and parent
 * question by id, its answer list, a child question list, and four flags. getObligatoria,
 * getSeleccionMultiple and getNumerico turn a null flag into false and store it, while
 * getRequiereImagen returns the raw value. FormularioCompleto.deleteRespuestasCompletaDePregunta
 * reads getId and getRespuestas from it to remove answer entries. It implements Serializable, so
 * Java serialization of a question succeeds only if every object reachable through its lists is
 * serializable too.
 */
package digital.iph.colmena.model;

import java.io.Serializable;
import java.util.List;

public class Pregunta implements Serializable {
    private Long id;
    private Long idFormulario;
    private String tipo;
    private Integer numero;
    private String pregunta;
    private Long idRespuesta;
    /**
     * A null or empty list makes FormularioCompleto treat the question as having no options and
     * remove its entries by question id alone.
     */
    private List<Respuesta> respuestas;
    private Long idPreguntaPadre;
    private List<Pregunta> preguntas;
    private Boolean obligatoria;
    private Boolean seleccionMultiple;
    private Boolean numerico;
    private Boolean requiereImagen;

    public Pregunta() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public final Long getIdFormulario() {
        return this.idFormulario;
    }

    public final void setIdFormulario(Long idFormulario) {
        this.idFormulario = idFormulario;
    }

    public final String getTipo() {
        return this.tipo;
    }

    public final void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public final Integer getNumero() {
        return this.numero;
    }

    public final void setNumero(Integer numero) {
        this.numero = numero;
    }

    public final String getPregunta() {
        return this.pregunta;
    }

    public final void setPregunta(String pregunta) {
        this.pregunta = pregunta;
    }

    public final Long getIdRespuesta() {
        return this.idRespuesta;
    }

    public final void setIdRespuesta(Long idRespuesta) {
        this.idRespuesta = idRespuesta;
    }

    public final List<Respuesta> getRespuestas() {
        return this.respuestas;
    }

    public final void setRespuestas(List<Respuesta> respuestas) {
        this.respuestas = respuestas;
    }

    public final Long getIdPreguntaPadre() {
        return this.idPreguntaPadre;
    }

    public final void setIdPreguntaPadre(Long idPreguntaPadre) {
        this.idPreguntaPadre = idPreguntaPadre;
    }

    public final List<Pregunta> getPreguntas() {
        return this.preguntas;
    }

    public final void setPreguntas(List<Pregunta> preguntas) {
        this.preguntas = preguntas;
    }

    /**
     * The default is written back into the field, so after the first read the field is false, not
     * null.
     */
    public Boolean getObligatoria() {
        if (obligatoria == null) obligatoria = false;
        return obligatoria;
    }

    public void setObligatoria(Boolean obligatoria) {
        this.obligatoria = obligatoria;
    }

    public Boolean getSeleccionMultiple() {
        if (seleccionMultiple == null) seleccionMultiple = false;
        return seleccionMultiple;
    }

    public void setSeleccionMultiple(Boolean seleccionMultiple) {
        this.seleccionMultiple = seleccionMultiple;
    }

    public Boolean getNumerico() {
        if (numerico == null) numerico = false;
        return numerico;
    }

    public void setNumerico(Boolean numerico) {
        this.numerico = numerico;
    }

    /**
     * Unlike the three flag getters above, this can return null, so unboxing the result directly
     * can throw NullPointerException.
     */
    public Boolean getRequiereImagen() {
        return requiereImagen;
    }

    public void setRequiereImagen(Boolean requiereImagen) {
        this.requiereImagen = requiereImagen;
    }


}
