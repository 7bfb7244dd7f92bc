/*
 * Holds one filled-in form: its answer entries (RespuestaCompleta, keyed by question id and
 * optionally answer id, each able to carry a comment) plus metadata such as date, state, name,
 * type, error text and an attached Farm. The entry list is created lazily by the add, remove and
 * check methods, so getRespuestasCompletas can still return null if none of those has run.
 * deleteRespuestasCompletaDePregunta walks a Pregunta tree through each Respuesta's child
 * questions to drop whole branches. addQuestionComment and getComment both act on the first entry
 * found for a question id.
 */
package digital.iph.colmena.model;

import java.util.ArrayList;
import java.util.List;

public class FormularioCompleto {

    private Long formularioId;
    private List<RespuestaCompleta> respuestaCompletas;
    private String fecha;
    private Farm extraData;
    private String estado;
    private String errorMessage;
    private String name;
    private String tipo;
    /**
     * setId also copies its value here, so the two ids match after setId, though
     * setFormulariosCompletoId can still change this one alone.
     */
    private Long formulariosCompletoId;
    private Long id;

    public final Long getFormularioId() {
        return this.formularioId;
    }

    public final void setFormularioId(Long formularioId) {
        this.formularioId = formularioId;
    }

    public final String getFecha() {
        return this.fecha;
    }

    public final void setFecha(String fecha) {
        this.fecha = fecha;
    }


    public FormularioCompleto() {
    }

    public void addRespuestaCompleta(RespuestaCompleta respuestaCompleta) {
        if (respuestaCompletas == null) respuestaCompletas = new ArrayList<RespuestaCompleta>();
        this.respuestaCompletas.add(respuestaCompleta);
    }

    /**
     * Builds a filtered copy and then refills the same list object in place, so a list already
     * handed out by getRespuestasCompletas sees the change. Every stored entry needs a non-null
     * question id, because equals is called on it.
     */
    private void removeRespuestaCompleta(Long idPregunta, Long idRespuesta) {
        if (respuestaCompletas == null) respuestaCompletas = new ArrayList<RespuestaCompleta>();
        ArrayList<RespuestaCompleta> respuestaCompletasClean = new ArrayList<RespuestaCompleta>();
        for (int r = 0; r < respuestaCompletas.size(); r++) {
            if (!respuestaCompletas.get(r).getPreguntaId().equals(idPregunta) && (respuestaCompletas.get(r).getRespuestaId() == null || !respuestaCompletas.get(r).getRespuestaId().equals(idRespuesta))) {
                respuestaCompletasClean.add(respuestaCompletas.get(r));
            }
        }
        respuestaCompletas.clear();
        respuestaCompletas.addAll(respuestaCompletasClean);
    }

    /**
     * Clears this question's entries, then recurses into each answer's child questions, removing
     * the whole branch. A question with no answer list (free text) has its own entries removed.
     */
    public void deleteRespuestasCompletaDePregunta(Pregunta pregunta) {

        if (pregunta.getRespuestas() != null && pregunta.getRespuestas().size() > 0) {
            for (Respuesta respuesta : pregunta.getRespuestas()) {
                removeRespuestaCompleta(pregunta.getId(), respuesta.getId());
                if (respuesta.getPreguntas() != null && respuesta.getPreguntas().size() > 0) {
                    for (Pregunta preguntaHija : respuesta.getPreguntas()) {
                        deleteRespuestasCompletaDePregunta(preguntaHija);
                    }
                }

            }
        } else {
            // With no answer list there is no answer id to match, so null is passed as the answer
            // id.
            removeRespuestaCompleta(pregunta.getId(), null);
        }
    }


    /**
     * Updates the comment on the first entry for this question, whatever answer it holds. If there
     * is none, it appends an entry with only the question id and the comment, leaving its answer
     * id null.
     */
    public void addQuestionComment(Long preguntaId, String comentario) {
        boolean exists = false;
        if (respuestaCompletas == null) respuestaCompletas = new ArrayList<RespuestaCompleta>();
        for (RespuestaCompleta respuestaCompleta : respuestaCompletas) {
            if (respuestaCompleta.getPreguntaId().equals(preguntaId)) {
                respuestaCompleta.setComentario(comentario);
                exists = true;
                break;
            }
        }
        if (!exists) {
            RespuestaCompleta respuestaCompleta = new RespuestaCompleta();
            respuestaCompleta.setPreguntaId(preguntaId);
            respuestaCompleta.setComentario(comentario);
            this.respuestaCompletas.add(respuestaCompleta);
        }
    }

    /**
     * Reads without creating the list: returns null if the list was never made or no entry has
     * this question id.
     */
    public String getComment(Long idPregunta) {
        String comment = null;
        if (respuestaCompletas != null) {
            for (RespuestaCompleta respuestaCompleta : respuestaCompletas) {
                if (respuestaCompleta.getPreguntaId().equals(idPregunta)) {
                    comment = respuestaCompleta.getComentario();
                    break;
                }
            }
        }
        return comment;
    }


    public List<RespuestaCompleta> getRespuestasCompletas() {
        return respuestaCompletas;
    }

    /**
     * True only when a single entry matches both the question id and the answer id. equals is
     * called on the Respuesta's ids, so both must be non-null. As a side effect, this creates an
     * empty list if none exists.
     */
    public boolean isRespuestaChecked(Respuesta respuesta) {
        if (respuestaCompletas == null) respuestaCompletas = new ArrayList<RespuestaCompleta>();
        boolean isChecked = false;
        for (RespuestaCompleta respuestaCompleta : respuestaCompletas) {
            if (respuesta.getIdPregunta().equals(respuestaCompleta.getPreguntaId()) && respuesta.getId().equals(respuestaCompleta.getRespuestaId())) {
                isChecked = true;
                break;
            }
        }
        return isChecked;
    }


    /**
     * Stores the caller's list itself, so later adds and removals change that same list.
     */
    public void setRespuestaCompletas(List<RespuestaCompleta> respuestaCompletas) {
        this.respuestaCompletas = respuestaCompletas;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null type is replaced by an empty string and stored, so this getter never returns null.
     */
    public String getTipo() {
        if (tipo == null) tipo = "";
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    // getter
    public Farm getExtraData() {
        return extraData;
    }

    // setter
    public void setExtraData(Farm extraData) {
        this.extraData = extraData;
    }

    public Long getFormulariosCompletoId() {
        return formulariosCompletoId;
    }

    public void setFormulariosCompletoId(Long formulariosCompletoId) {
        this.formulariosCompletoId = formulariosCompletoId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
        this.formulariosCompletoId = id;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

}
