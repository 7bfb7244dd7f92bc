/*
 * Holds one event id, fixed at construction; getUserId returns that event id.
 */
package digital.iph.colmena.service.request;

public class GetOradorRequest {

    private long eventoId;

    public GetOradorRequest(long eventoId) {
        this.eventoId = eventoId;
    }

    public long getUserId() {
        return this.eventoId;
    }
}
