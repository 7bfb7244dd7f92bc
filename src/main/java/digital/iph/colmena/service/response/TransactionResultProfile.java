/*
 * Response type whose data is a single Profile; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.Profile;

public class TransactionResultProfile extends TransactionResult<Profile> {
}
