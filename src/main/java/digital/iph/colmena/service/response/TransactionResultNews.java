/*
 * Response type whose data is a List of News; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.News;

import java.util.List;

public class TransactionResultNews extends TransactionResult<List<News>> {
}
