package digital.iph.colmena.service.request;

/**
 * One sighting of a beacon by the user's device: which beacon (uuid, major, minor) and when.
 */
public class BeaconRequest {
    private Long userId;
    private String uuid;
    private Integer major;
    private Integer minor;
    private String fecha;

    public BeaconRequest(Long userId, String uuid, Integer major, Integer minor, String fecha) {
        this.userId = userId;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.fecha = fecha;
    }
}
