/*
 * Describes one metrics report type by id, name, description and whether it has groups.
 */
package digital.iph.colmena.model;

/**
 * A metrics report type.
 */
public class MetricType {

    private Long id;
    private String name;
    private String descripcion;
    /**
     * Boxed, so it may be null; unboxing it in a condition would then throw.
     */
    private Boolean hasGroups;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public Boolean getHasGroups() {
        return hasGroups;
    }
}
