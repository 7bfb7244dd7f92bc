/*
 * Response type whose data is a List of MetricDataEntity; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.metrics.MetricDataEntity;

import java.util.List;

public class TransactionResultMetrics extends TransactionResult<List<MetricDataEntity>> {
}
