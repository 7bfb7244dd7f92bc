/*
 * Login body with the credentials plus the device id and the app's version name and code, all set
 * once in the constructor.
 */
package digital.iph.colmena.service.request;

public class LoginRequest {
    private String username;
    private String password;
    private String deviceId;
    private String versionName;
    /**
     * A primitive int, so a value is always sent and is never null.
     */
    private int versionCode;

    public LoginRequest(String username, String password, String deviceId, String versionName, int versionCode) {
        this.username = username;
        this.password = password;
        this.deviceId = deviceId;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }
}
