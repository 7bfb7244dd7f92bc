/*
 * Response type whose data is a List of CategoriaCarrito, with nothing added.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.CategoriaCarrito;

import java.util.List;

public class TransactionResultCategorias extends TransactionResult<List<CategoriaCarrito>> {
}
