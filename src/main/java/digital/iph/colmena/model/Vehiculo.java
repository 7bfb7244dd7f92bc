package digital.iph.colmena.model;

/**
 * A vehicle of a base.
 */
public class Vehiculo {

    private Long id;
    /**
     * The licence plate.
     */
    private String chapa;

    public Long getId() {
        return id;
    }

    public String getChapa() {
        return chapa;
    }
}
