/*
 * Request body for VideoOnlineService.getVideos that carries only the user id.
 */
package digital.iph.colmena.service.request;

public class GetVideosOnlineRequest {
    private Long userId;

    public GetVideosOnlineRequest(Long userId) {
        this.userId = userId;
    }
}
