/*
 * Describes one repository file by name, kind, URL and optional video ids; with no constructor
 * arguments or setters, its private fields can be set only by reflection.
 */
package digital.iph.colmena.model;

/**
 * A file of the repository.
 */
public class Archivo {

    private String nombre;
    /**
     * archivo, pdf, imagen or video.
     */
    private String tipo;
    private String url;
    private String youtubeId;
    private String vimeoId;

    public String getNombre() {
        return nombre;
    }

    public String getTipo() {
        return tipo;
    }

    public String getUrl() {
        return url;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public String getVimeoId() {
        return vimeoId;
    }
}
