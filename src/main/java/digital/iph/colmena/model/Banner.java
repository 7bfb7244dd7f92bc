/*
 * Holds only the URL of a banner image.
 */
package digital.iph.colmena.model;

/**
 * A banner image.
 */
public class Banner {

    private String url;

    public String getUrl() {
        return url;
    }
}
