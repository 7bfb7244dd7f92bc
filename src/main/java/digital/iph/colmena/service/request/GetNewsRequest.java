package digital.iph.colmena.service.request;

/**
 * One page of news (or of rewards, which use the same body). senderId stays null for the main
 * feed; search may be null or "".
 */
public class GetNewsRequest {
    private int pageSize;
    private int page;
    private Long userId;
    private Long senderId;
    private String search;

    public GetNewsRequest(int pageSize, int page, Long userId, String search) {
        this.pageSize = pageSize;
        this.page = page;
        this.userId = userId;
        this.search = search;
    }

    public GetNewsRequest(int pageSize, int page, Long userId, Long senderId, String search) {
        this.pageSize = pageSize;
        this.page = page;
        this.userId = userId;
        this.senderId = senderId;
        this.search = search;
    }
}
