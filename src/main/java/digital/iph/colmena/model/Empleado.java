package digital.iph.colmena.model;

/**
 * An employee of a base.
 */
public class Empleado {

    private Long id;
    /**
     * The employee's name.
     */
    private String value;

    public Long getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
