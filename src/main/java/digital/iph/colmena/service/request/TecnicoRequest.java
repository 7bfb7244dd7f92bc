/*
 * Request body that carries only the user id, for fetching technicians.
 */
package digital.iph.colmena.service.request;

public class TecnicoRequest {
    private Long userId;

    public TecnicoRequest(Long userId) {
        this.userId = userId;
    }
}
