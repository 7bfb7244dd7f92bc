/*
 * Holds one primitive user id, fixed at construction with no setter.
 */
package digital.iph.colmena.service.request;

public class GetEncuestasRequest {

    private long userId;

    public GetEncuestasRequest(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return this.userId;
    }
}
