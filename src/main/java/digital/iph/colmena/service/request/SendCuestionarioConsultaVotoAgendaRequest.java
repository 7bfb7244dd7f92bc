/*
 * Holds a user id and a consulta id, both nullable Long. They are passed to the constructor in
 * that order, and each can be replaced through its setter.
 */
package digital.iph.colmena.service.request;

public class SendCuestionarioConsultaVotoAgendaRequest {

    private Long userId;
    private Long consultaId;

    public SendCuestionarioConsultaVotoAgendaRequest(Long userId, Long consultaId) {
        this.userId = userId;
        this.consultaId = consultaId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getConsultaId() {
        return consultaId;
    }

    public void setConsultaId(Long consultaId) {
        this.consultaId = consultaId;
    }
}
