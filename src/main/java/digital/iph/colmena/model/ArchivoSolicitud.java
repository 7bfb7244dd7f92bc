package digital.iph.colmena.model;

/**
 * A file attached to a request.
 */
public class ArchivoSolicitud {

    private String nombre;

    public String getNombre() {
        return nombre;
    }
}
