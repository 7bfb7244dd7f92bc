package digital.iph.colmena.model.metrics;

import java.util.List;

/**
 * One entity of a metrics report (e.g. a base), with its metrics.
 */
public class MetricDataEntity {

    private String name;
    private List<MetricData> metrics;

    public String getName() {
        return name;
    }

    public List<MetricData> getMetrics() {
        return metrics;
    }
}
