package digital.iph.colmena.model;

/**
 * One option of a dropdown ticket field.
 */
public class TicketFieldOptions {

    private String label;

    public String getLabel() {
        return label;
    }
}
