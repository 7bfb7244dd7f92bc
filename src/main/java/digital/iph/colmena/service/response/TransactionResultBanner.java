/*
 * Response type whose data is a List of Banner; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.Banner;

import java.util.List;

public class TransactionResultBanner extends TransactionResult<List<Banner>> {
}
