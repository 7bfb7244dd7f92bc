package digital.iph.colmena.service.response;

/**
 * Answer of linkTracker/track and of register: only whether it worked and, if not, why.
 */
public class LinkTrackProfile {
    private Boolean success;
    private String errorMessage;

    public Boolean getSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
