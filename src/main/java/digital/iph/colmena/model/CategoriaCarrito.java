package digital.iph.colmena.model;

/**
 * A product category of the cart.
 */
public class CategoriaCarrito {

    private Long id;
    private String nombre;

    public Long getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }
}
