/*
 * Request body for one news item, selected by newsId, for the given user.
 */
package digital.iph.colmena.service.request;

public class GetNewRequest {
    private Long userId;
    private Long newsId;

    public GetNewRequest(Long userId, Long newsId) {
        this.userId = userId;
        this.newsId = newsId;
    }
}
