/*
 * Holds the profile data of a user for the profile screen. Name, role, national id number, image
 * and area can be replaced through setters, while surname, birthday, mail, country and points can
 * only be read.
 */
package digital.iph.colmena.model;

/**
 * The profile data of a user, as shown on the profile screen.
 */
public class Profile {

    private String nombre;
    private String apellido;
    private String rol;
    private String dni;
    private String cumpleanios;
    private String mail;
    private String pais;
    /**
     * The user's rewards balance.
     */
    private Integer puntos;
    private String perfilImage;
    private String area;

    public String getNombre() {
        return nombre;
    }

    /**
     * This setter and the other setters assign their value directly, with no checks.
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getApellido() {
        return apellido;
    }

    public String getRol() {
        return rol;
    }

    public void setRol(String rol) {
        this.rol = rol;
    }

    public String getDni() {
        return dni;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public String getCumpleanios() {
        return cumpleanios;
    }

    public String getMail() {
        return mail;
    }

    public String getPais() {
        return pais;
    }

    public Integer getPuntos() {
        return puntos;
    }

    public String getPerfilImage() {
        return perfilImage;
    }

    public void setPerfilImage(String perfilImage) {
        this.perfilImage = perfilImage;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
