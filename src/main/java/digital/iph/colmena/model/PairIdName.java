package digital.iph.colmena.model;

/**
 * An id with a name. The backend names the text nombre in some lists and name in others,
 * so both are kept.
 */
public class PairIdName {

    private Long id;
    private String name;
    private String nombre;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
