package digital.iph.colmena.model.metrics;

import java.util.List;

/**
 * One metric of an entity, with its values.
 */
public class MetricData {

    private String name;
    private List<MetricDataValue> values;

    public String getName() {
        return name;
    }

    public List<MetricDataValue> getValues() {
        return values;
    }
}
