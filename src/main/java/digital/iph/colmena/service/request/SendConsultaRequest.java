/*
 * Holds a user id, an activity id as a String, and the consulta text.
 */
package digital.iph.colmena.service.request;

public class SendConsultaRequest {

    private Long userId;
    private String consulta;
    private String actividadId;

    /**
     * The parameter order is userId, actividadId, consulta, which differs from the field order.
     * The last two are both Strings, so swapping them still compiles.
     */
    public SendConsultaRequest(
            Long userId,
            String actividadId,
            String consulta) {

        this.userId = userId;
        this.consulta = consulta;
        this.actividadId = actividadId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getConsulta() {
        return consulta;
    }

    public void setConsulta(String consulta) {
        this.consulta = consulta;
    }

    public String getActividadId() {
        return actividadId;
    }

    public void setActividadId(String actividadId) {
        this.actividadId = actividadId;
    }
}
