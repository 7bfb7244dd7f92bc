/*
 * Response type whose data is a List of MetricType; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.MetricType;

import java.util.List;

public class TransactionResultMetricsTypes extends TransactionResult<List<MetricType>> {
}
