package digital.iph.colmena.service.request;

/**
 * An answer to an event survey question: either a chosen option (opcionId) or free text
 * (textoresp); the other one is null.
 */
public class SetRespuestaRequest {
    private Long userId;
    private Long opcionId;
    private Long preguntaId;
    private String textoresp;

    public SetRespuestaRequest(Long userId, Long opcionId, Long preguntaId, String textoresp) {
        this.userId = userId;
        this.opcionId = opcionId;
        this.preguntaId = preguntaId;
        this.textoresp = textoresp;
    }
}
