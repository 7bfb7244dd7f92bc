package digital.iph.colmena.service.request;

public class PointsRequest {
    private Long userId;
    /**
     * What earned the points, e.g. "video_completo".
     */
    private String accion;
    /**
     * 0 when the action belongs to no news item.
     */
    private Long newsId;

    public PointsRequest(Long userId, String accion, Long newsId) {
        this.userId = userId;
        this.accion = accion;
        this.newsId = newsId;
    }
}
