package digital.iph.colmena.service.request;

/**
 * Each constructor fills the fields of one profile call; the rest stay null.
 */
public class ProfileRequest {
    private Long userId;
    private String birthday;
    private String oldPassword;
    private String newPassword;

    public ProfileRequest(Long userId) {
        this.userId = userId;
    }

    /**
     * birthday as "yyyy-M-d".
     */
    public ProfileRequest(Long userId, String birthday) {
        this.userId = userId;
        this.birthday = birthday;
    }

    public ProfileRequest(Long userId, String oldPassword, String newPassword) {
        this.userId = userId;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
