/*
 * Describes one catalog reward: its id, name, details, point cost and image URL, read through
 * getters only.
 */
package digital.iph.colmena.model;

/**
 * A reward of the catalog, redeemable for points.
 */
public class Reward {

    private Long id;
    private String name;
    private String details;
    /**
     * The cost in points as an Integer, so it can be null when absent.
     */
    private Integer points;
    private String url_image;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public Integer getPoints() {
        return points;
    }

    public String getUrl_image() {
        return url_image;
    }
}
