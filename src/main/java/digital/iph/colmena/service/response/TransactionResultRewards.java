/*
 * Response type whose data is a List of Reward; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.Reward;

import java.util.List;

public class TransactionResultRewards extends TransactionResult<List<Reward>> {
}
