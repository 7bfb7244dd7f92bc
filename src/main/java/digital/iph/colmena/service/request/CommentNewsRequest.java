/*
 * Request body for posting a comment on a news item. The fields are set once in the constructor
 * and have no getters, so nothing here reads them back.
 */
package digital.iph.colmena.service.request;

public class CommentNewsRequest {
    private Long newsId;
    private Long userId;
    /**
     * Epoch milliseconds as text.
     */
    private String fecha;
    private String comentario;

    public CommentNewsRequest(Long newsId, Long userId, String fecha, String comentario) {
        this.newsId = newsId;
        this.userId = userId;
        this.fecha = fecha;
        this.comentario = comentario;
    }
}
