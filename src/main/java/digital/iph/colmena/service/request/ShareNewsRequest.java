package digital.iph.colmena.service.request;

import java.util.List;

public class ShareNewsRequest {
    private Long userId;
    private String newsId;
    /**
     * Ids of the contacts to share with, as text.
     */
    private List<String> contactos;

    public ShareNewsRequest(Long userId, String newsId, List<String> contactos) {
        this.userId = userId;
        this.newsId = newsId;
        this.contactos = contactos;
    }
}
