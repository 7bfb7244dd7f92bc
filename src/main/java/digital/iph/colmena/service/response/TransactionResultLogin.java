/*
 * Response type whose data is a single User; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.User;

public class TransactionResultLogin extends TransactionResult<User> {
}
