/*
 * Response type whose data is a List of PairIdName; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.PairIdName;

import java.util.List;

public class TransactionResultCountries extends TransactionResult<List<PairIdName>> {
}
