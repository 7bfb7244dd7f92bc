/*
 * Request body asking for the vehicles of one base, by its id.
 */
package digital.iph.colmena.service.request;

public class VechiculosRequest {
    private Long baseId;

    public VechiculosRequest(Long baseId) {
        this.baseId = baseId;
    }
}
