package digital.iph.colmena.model;

import java.io.Serializable;

/**
 * A video of a news item: a YouTube id or a Vimeo id.
 */
public class Video implements Serializable {

    private String youtubeId;
    private String vimeoId;

    public String getYoutubeId() {
        return youtubeId;
    }

    public String getVimeoId() {
        return vimeoId;
    }
}
