package digital.iph.colmena.model;

/**
 * A name/value pair attached to a notification (e.g. name "idNoticia").
 */
public class NotificacionExtraData {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
