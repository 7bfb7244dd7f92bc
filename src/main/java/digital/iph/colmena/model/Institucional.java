package digital.iph.colmena.model;

import java.io.Serializable;

/**
 * A sender community shown in the drawer, with the number of news it has.
 */
public class Institucional implements Serializable {

    private Long id;
    private String nombre;
    private Integer cantidadNoticias;

    public Long getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public Integer getCantidadNoticias() {
        return cantidadNoticias;
    }
}
