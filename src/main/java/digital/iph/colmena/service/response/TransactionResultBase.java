/*
 * Response type whose data is a List of Base; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.Base;

import java.util.List;

public class TransactionResultBase extends TransactionResult<List<Base>> {
}
