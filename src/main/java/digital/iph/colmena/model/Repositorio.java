/*
 * Collects lists of Carpeta and Archivo objects. The lists start null and are created on the first
 * add call, and the getters hand back an empty list while a field is still null.
 */
package digital.iph.colmena.model;

import java.util.ArrayList;
import java.util.List;

public class Repositorio {
    private List<Carpeta> carpetas;
    private List<Archivo> archivos;

    public List<Carpeta> getCarpetas() {
        // The empty list made here is not stored, so adding to it does not change the repository;
        // only addCarpeta creates and keeps the list.
        return carpetas == null ? new ArrayList<>() : carpetas;
    }

    public void addCarpeta(Carpeta carpeta) {
        if (this.carpetas == null) {
            this.carpetas = new ArrayList<>();
        }
        this.carpetas.add(carpeta);
    }

    public void setCarpetas(List<Carpeta> carpetas) {
        // Keeps the caller's list itself, so later changes to it show up here.
        this.carpetas = carpetas;
    }

    public List<Archivo> getArchivos() {
        return archivos == null ? new ArrayList<>() : archivos;
    }

    public void addArchivo(Archivo archivo) {
        if (this.archivos == null) {
            this.archivos = new ArrayList<>();
        }
        this.archivos.add(archivo);
    }

    public void setArchivos(List<Archivo> archivos) {
        this.archivos = archivos;
    }

    public void addAllArchivos(List<Archivo> list) {
        // A null argument makes addAll throw NullPointerException after the empty list has already
        // been created.
        if (this.archivos == null) {
            this.archivos = new ArrayList<>();
        }
        this.archivos.addAll(list);
    }
}
