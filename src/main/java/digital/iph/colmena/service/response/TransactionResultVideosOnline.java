/*
 * Response type whose data is a List of VideoOnline; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.VideoOnline;

import java.util.List;

public class TransactionResultVideosOnline extends TransactionResult<List<VideoOnline>> {
}
