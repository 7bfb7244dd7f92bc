/*
 * Holds a user id, a formulario id, a pregunta id and a fecha String. All are set by the
 * constructor and can be replaced through setters.
 */
package digital.iph.colmena.service.request;

public class SendQuestionariesPhotosRequest {

    private Long userId;
    private Long formularioId;
    private Long preguntaId;
    private String fecha;

    /**
     * The three ids are all Long in a fixed order, so swapping two of them still compiles. The
     * fecha String is stored as given, with no parsing or format check.
     */
    public SendQuestionariesPhotosRequest(Long userId, Long formularioId, Long preguntaId, String fecha) {
        this.userId = userId;
        this.formularioId = formularioId;
        this.preguntaId = preguntaId;
        this.fecha = fecha;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getFormularioId() {
        return formularioId;
    }

    public void setFormularioId(Long formularioId) {
        this.formularioId = formularioId;
    }

    public Long getPreguntaId() {
        return preguntaId;
    }

    public void setPreguntaId(Long preguntaId) {
        this.preguntaId = preguntaId;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }
}
