/*
 * Registers a device for push messages: its id, platform, push token, country code, language,
 * dispositivo and OS version, linked to the user. The constructor takes all eight values in field
 * order, so its many String arguments must be passed in exactly that order.
 */
package digital.iph.colmena.service.request;

public class RegisterDeviceRequest {
    private String deviceId;
    private String platform;
    private String pushToken;
    private String codigoPais;
    private String idioma;
    private String dispositivo;
    private String versionOS;
    private Long userId;

    public RegisterDeviceRequest(String deviceId, String platform, String pushToken, String codigoPais,
                                 String idioma, String dispositivo, String versionOS, Long userId) {
        this.deviceId = deviceId;
        this.platform = platform;
        this.pushToken = pushToken;
        this.codigoPais = codigoPais;
        this.idioma = idioma;
        this.dispositivo = dispositivo;
        this.versionOS = versionOS;
        this.userId = userId;
    }
}
