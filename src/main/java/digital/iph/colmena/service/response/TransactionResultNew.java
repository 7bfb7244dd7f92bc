/*
 * Response type whose data is one News item rather than a list.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.News;

public class TransactionResultNew extends TransactionResult<News> {
}
