/*
 * A technician with id, DNI, first name and last name. A caller can set only id and apellido,
 * while dni and nombre are read-only.
 */
package digital.iph.colmena.model;

/**
 * A technician.
 */
public class Tecnico {

    private Long id;
    private String dni;
    private String nombre;
    private String apellido;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDni() {
        return dni;
    }

    public String getNombre() {
        return nombre;
    }

    public String getApellido() {
        return apellido;
    }

    public void setApellido(String apellido) {
        this.apellido = apellido;
    }
}
