package digital.iph.colmena.model;

import java.io.Serializable;

/**
 * A file attached to a news item.
 */
public class Adjunto implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
