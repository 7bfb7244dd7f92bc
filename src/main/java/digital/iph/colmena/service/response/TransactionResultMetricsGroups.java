/*
 * Response type whose data is a List of MetricGroup; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.MetricGroup;

import java.util.List;

public class TransactionResultMetricsGroups extends TransactionResult<List<MetricGroup>> {
}
