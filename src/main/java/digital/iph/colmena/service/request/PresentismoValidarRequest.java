package digital.iph.colmena.service.request;

/**
 * A supervisor's approval or rejection of an absence request, with the motivo the supervisor chose.
 */
public class PresentismoValidarRequest {
    private Long solicitanteId;
    private Long solicitudId;
    private String comentarios;
    private Long motivoSuperiorId;

    public PresentismoValidarRequest(Long solicitanteId, Long solicitudId, String comentarios, Long motivoSuperiorId) {
        this.solicitanteId = solicitanteId;
        this.solicitudId = solicitudId;
        this.comentarios = comentarios;
        this.motivoSuperiorId = motivoSuperiorId;
    }
}
