/*
 * Response type whose data is a List of NewsComment; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.NewsComment;

import java.util.List;

public class TransactionResultCommentsList extends TransactionResult<List<NewsComment>> {
}
