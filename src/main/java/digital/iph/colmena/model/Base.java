package digital.iph.colmena.model;

import java.util.List;

/**
 * A base (logistic point, or a farm for the surveys) with its warehouses and breedings.
 */
public class Base {

    private Long id;
    private String nombre;
    private String codigoInstalador;
    private List<PairIdName> warehouses;
    private List<Breeding> breedings;

    public Long getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getCodigoInstalador() {
        return codigoInstalador;
    }

    public List<PairIdName> getWarehouses() {
        return warehouses;
    }

    public List<Breeding> getBreedings() {
        return breedings;
    }
}
