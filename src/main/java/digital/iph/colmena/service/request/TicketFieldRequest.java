package digital.iph.colmena.service.request;

/**
 * The value typed into one field of a ticket form.
 */
public class TicketFieldRequest {
    private Long fieldId;
    private String value;

    public void setFieldId(Long fieldId) {
        this.fieldId = fieldId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
