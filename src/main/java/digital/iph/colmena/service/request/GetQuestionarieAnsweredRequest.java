/*
 * Holds six nullable Long values: userId, granjaId, crianzaId, semana, formulariosCompletoId and
 * formularioId. They are set either all at once through the six-argument constructor or one by one
 * through setters after the empty constructor.
 */
package digital.iph.colmena.service.request;

public class GetQuestionarieAnsweredRequest {
    private Long userId;
    private Long granjaId;
    private Long crianzaId;
    private Long semana;
    private Long formulariosCompletoId;
    private Long formularioId;

    /**
     * Leaves every field null, so callers set only the ones they need.
     */
    public GetQuestionarieAnsweredRequest() {
    }

    /**
     * All six parameters are Long and follow the field order. Swapping two of them still compiles,
     * so match arguments by position.
     */
    public GetQuestionarieAnsweredRequest(Long userId, Long granjaId, Long crianzaId, Long semana, Long formulariosCompletoId, Long formularioId) {
        this.userId = userId;
        this.granjaId = granjaId;
        this.crianzaId = crianzaId;
        this.semana = semana;
        this.formulariosCompletoId = formulariosCompletoId;
        this.formularioId = formularioId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getGranjaId() {
        return granjaId;
    }

    public void setGranjaId(Long granjaId) {
        this.granjaId = granjaId;
    }

    public Long getCrianzaId() {
        return crianzaId;
    }

    public void setCrianzaId(Long crianzaId) {
        this.crianzaId = crianzaId;
    }

    public Long getSemana() {
        return semana;
    }

    public void setSemana(Long semana) {
        this.semana = semana;
    }

    public Long getFormulariosCompletoId() {
        return formulariosCompletoId;
    }

    public void setFormulariosCompletoId(Long formulariosCompletoId) {
        this.formulariosCompletoId = formulariosCompletoId;
    }

    public Long getFormularioId() {
        return formularioId;
    }

    public void setFormularioId(Long formularioId) {
        this.formularioId = formularioId;
    }

}
