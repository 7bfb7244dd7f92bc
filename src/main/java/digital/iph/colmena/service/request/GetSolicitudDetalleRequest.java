package digital.iph.colmena.service.request;

/**
 * A user acting on one solicitud. comentarios is set only by the partial-reject calls.
 */
public class GetSolicitudDetalleRequest {
    private Long solicitanteId;
    private Long solicitudId;
    private String comentarios;

    public GetSolicitudDetalleRequest(Long solicitanteId, Long solicitudId) {
        this.solicitanteId = solicitanteId;
        this.solicitudId = solicitudId;
    }

    public GetSolicitudDetalleRequest(Long solicitanteId, Long solicitudId, String comentarios) {
        this.solicitanteId = solicitanteId;
        this.solicitudId = solicitudId;
        this.comentarios = comentarios;
    }
}
