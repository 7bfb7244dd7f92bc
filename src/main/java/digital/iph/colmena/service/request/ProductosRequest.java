/*
 * Request body for the products of one category, on behalf of a user.
 */
package digital.iph.colmena.service.request;

public class ProductosRequest {
    private Long usuarioId;
    private Long categoriaId;

    public ProductosRequest(Long usuarioId, Long categoriaId) {
        this.usuarioId = usuarioId;
        this.categoriaId = categoriaId;
    }
}
