package digital.iph.colmena.model.metrics;

/**
 * One value of a metric.
 */
public class MetricDataValue {

    /**
     * How it is drawn: "1", "2" or "3".
     */
    private String type;
    private String value;
    /**
     * "#RRGGBB".
     */
    private String color;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getColor() {
        return color;
    }
}
