package digital.iph.colmena.model;

import java.io.Serializable;

/**
 * An image of a news item, or a single picture opened in the gallery.
 */
public class Image implements Serializable {

    private Long id;
    private String url;

    public Image() {
    }

    public Image(Long id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
