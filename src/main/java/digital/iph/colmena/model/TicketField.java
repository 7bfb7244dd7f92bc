package digital.iph.colmena.model;

import java.util.List;

/**
 * One field of a ticket type, and the value entered for it. The type is a TicketFieldType id.
 * Fields sort by id (Ticket.setFields), which is their display order.
 */
public class TicketField implements Comparable<TicketField> {

    private Long id;
    private String name;
    private Long type;
    /**
     * Primitive, so a field built on the screen (or sent without the flag) is not mandatory.
     */
    private boolean mandatory;
    private String value;
    private List<TicketFieldOptions> options;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getType() {
        return type;
    }

    public boolean getMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<TicketFieldOptions> getOptions() {
        return options;
    }

    /**
     * By id; a field without an id sorts first.
     */
    @Override
    public int compareTo(TicketField other) {
        if (id == null) return other.id == null ? 0 : -1;
        if (other.id == null) return 1;
        return id.compareTo(other.id);
    }
}
