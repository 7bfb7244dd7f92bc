/*
 * Response type whose data is a List of Orador; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.Orador;

import java.util.List;

public class TransactionResultOrador extends TransactionResult<List<Orador>> {
}
