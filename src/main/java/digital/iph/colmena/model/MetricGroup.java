package digital.iph.colmena.model;

/**
 * A group of a metrics report type.
 */
public class MetricGroup {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
