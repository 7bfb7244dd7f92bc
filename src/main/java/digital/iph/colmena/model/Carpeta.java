package digital.iph.colmena.model;

import java.util.List;

/**
 * A folder of the repository, with its subfolders and files.
 */
public class Carpeta {

    private String nombre;
    private List<Carpeta> subcarpetas;
    private List<Archivo> archivos;

    public String getNombre() {
        return nombre;
    }

    public List<Carpeta> getSubcarpetas() {
        return subcarpetas;
    }

    public List<Archivo> getArchivos() {
        return archivos;
    }
}
