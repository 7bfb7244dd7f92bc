/*
 * Request body that carries only the user id; CapacitacionesService also sends it to fetch
 * training material.
 */
package digital.iph.colmena.service.request;

public class GetFilesRequest {
    private Long userId;

    public GetFilesRequest(Long userId) {
        this.userId = userId;
    }
}
