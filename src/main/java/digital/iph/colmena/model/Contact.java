/*
 * Holds one agenda contact: id, name, photo, area name and role, read only through getters.
 */
package digital.iph.colmena.model;

/**
 * An agenda contact.
 */
public class Contact {

    private Long id;
    /**
     * A text value taken as it arrives, with no formatting applied here.
     */
    private String nombre;
    private String foto;
    /**
     * The contact's area name.
     */
    private String central;
    private String rol;

    public Long getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getFoto() {
        return foto;
    }

    public String getCentral() {
        return central;
    }

    public String getRol() {
        return rol;
    }
}
