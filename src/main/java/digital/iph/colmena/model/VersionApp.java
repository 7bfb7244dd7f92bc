package digital.iph.colmena.model;

/**
 * The current Android app version the backend expects, with the text to show when an update is due.
 */
public class VersionApp {

    private Integer versionApp;
    /**
     * HTML.
     */
    private String updateText;

    public Integer getVersionApp() {
        return versionApp;
    }

    public String getUpdateText() {
        return updateText;
    }
}
