package digital.iph.colmena.service.request;

/**
 * Sent for both like and unlike; the server toggles the user's like.
 */
public class LikeNewsRequest {
    private Long newsId;
    private Long userId;
    /**
     * Epoch milliseconds as text.
     */
    private String fecha;

    public LikeNewsRequest(Long newsId, Long userId, String fecha) {
        this.newsId = newsId;
        this.userId = userId;
        this.fecha = fecha;
    }
}
