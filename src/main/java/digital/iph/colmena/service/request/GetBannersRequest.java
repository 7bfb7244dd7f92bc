/*
 * Request body that carries only the user id, for fetching banners.
 */
package digital.iph.colmena.service.request;

public class GetBannersRequest {
    private Long userId;

    public GetBannersRequest(Long userId) {
        this.userId = userId;
    }
}
