package digital.iph.colmena.service.request;

/**
 * A new user's sign-up. It carries no user name: the server chooses the login name.
 */
public class RegisterRequest {
    private String nombre;
    private String apellido;
    private String email;
    private String dni;
    private String password;
    private String posicion;
    private String granja;
    private Long regionId;
    private String nacionalidad;
    /**
     * "yyyy-MM-dd", or null when not given.
     */
    private String fechaNacimiento;

    public RegisterRequest(String nombre, String apellido, String email, String dni, String password,
                           String posicion, String granja, Long regionId, String nacionalidad,
                           String fechaNacimiento) {
        this.nombre = nombre;
        this.apellido = apellido;
        this.email = email;
        this.dni = dni;
        this.password = password;
        this.posicion = posicion;
        this.granja = granja;
        this.regionId = regionId;
        this.nacionalidad = nacionalidad;
        this.fechaNacimiento = fechaNacimiento;
    }
}
