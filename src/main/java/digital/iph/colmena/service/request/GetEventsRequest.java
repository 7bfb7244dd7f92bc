/*
 * Request body that carries only the user id, for fetching events.
 */
package digital.iph.colmena.service.request;

public class GetEventsRequest {
    private Long userId;

    public GetEventsRequest(Long userId) {
        this.userId = userId;
    }
}
