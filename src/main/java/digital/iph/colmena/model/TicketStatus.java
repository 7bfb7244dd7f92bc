package digital.iph.colmena.model;

/**
 * A status a ticket type can be in.
 */
public class TicketStatus {

    private Long id;
    private String name;
    /**
     * A TicketStatusType id, or null for a custom intermediate status.
     */
    private Long statusId;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getStatusId() {
        return statusId;
    }
}
