/*
 * Holds one event id, fixed at construction; getUserId returns that event id.
 */
package digital.iph.colmena.service.request;

public class GetAsistentesRequest {

    private long eventoId;

    public GetAsistentesRequest(long eventoId) {
        this.eventoId = eventoId;
    }

    public long getUserId() {
        return this.eventoId;
    }
}
