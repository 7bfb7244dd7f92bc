/*
 * Response type whose data is a List of Producto; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.Producto;

import java.util.List;

public class TransactionResultProductos extends TransactionResult<List<Producto>> {
}
