/*
 * Response type whose data is a single Repositorio, not a list.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.Repositorio;

public class TransactionResultFiles extends TransactionResult<Repositorio> {
}
