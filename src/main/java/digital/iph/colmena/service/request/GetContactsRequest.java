/*
 * Request body for one page of a user's contacts, with the page size set by pageSize.
 */
package digital.iph.colmena.service.request;

public class GetContactsRequest {
    private int pageSize;
    private int page;
    private Long userId;

    public GetContactsRequest(int pageSize, int page, Long userId) {
        this.pageSize = pageSize;
        this.page = page;
        this.userId = userId;
    }
}
