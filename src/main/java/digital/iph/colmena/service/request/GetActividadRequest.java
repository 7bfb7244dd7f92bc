/*
 * Holds one event id, fixed at construction.
 */
package digital.iph.colmena.service.request;

public class GetActividadRequest {

    private Long eventoId;

    public GetActividadRequest(Long eventoId) {
        this.eventoId = eventoId;
    }

    /**
     * The stored Long is unboxed here, so a null id throws NullPointerException.
     */
    public long getEventoId() {
        return eventoId;
    }
}
