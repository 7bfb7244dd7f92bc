/*
 * Response type whose data is a single NewsComment, not a list.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.NewsComment;

public class TransactionResultComments extends TransactionResult<NewsComment> {
}
