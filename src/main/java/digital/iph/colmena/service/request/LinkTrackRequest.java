/*
 * Request body reporting that a user opened the given link.
 */
package digital.iph.colmena.service.request;

public class LinkTrackRequest {
    private Long userId;
    private String link;

    public LinkTrackRequest(Long userId, String link) {
        this.userId = userId;
        this.link = link;
    }
}
