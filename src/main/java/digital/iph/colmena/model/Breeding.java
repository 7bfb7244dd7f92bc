package digital.iph.colmena.model;

import java.util.List;

/**
 * A breeding of a farm, with its weeks.
 */
public class Breeding {

    private Long id;
    private String name;
    private boolean active;
    /**
     * The weeks of the breeding.
     */
    private List<PairIdName> weekends;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public List<PairIdName> getWeekends() {
        return weekends;
    }
}
