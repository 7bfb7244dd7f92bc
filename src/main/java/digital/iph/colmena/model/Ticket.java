/*
 * Holds a ticket's id, name, area, feature flags, fields, possible statuses, current status,
 * history and approval settings. setFields is the only accessor with extra behavior: it sorts the
 * given list in place before storing it, so getFields returns fields in TicketField's natural
 * order. maxApprovalLevel is a primitive int and reads 0 when never set, while the Boolean flags
 * read null.
 */
package digital.iph.colmena.model;

import java.util.Collections;
import java.util.List;

public class Ticket {
    private Long id;
    private String name;
    private String area;
    private Boolean commentsEnabled;
    private Boolean attachmentEnabled;
    private List<TicketField> fields;
    private List<TicketStatus> statuses;
    private TicketStatus currentStatus;
    private List<SolicitudHistorial> history;
    private Boolean supervisorApprovalRequiered;
    private Boolean partialRejectionAllowed;
    /**
     * Primitive int, so it defaults to 0 and can never be null.
     */
    private int maxApprovalLevel;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Boolean getCommentsEnabled() {
        return commentsEnabled;
    }

    public void setCommentsEnabled(Boolean commentsEnabled) {
        this.commentsEnabled = commentsEnabled;
    }

    public Boolean getAttachmentEnabled() {
        return attachmentEnabled;
    }

    public void setAttachmentEnabled(Boolean attachmentEnabled) {
        this.attachmentEnabled = attachmentEnabled;
    }

    public List<TicketField> getFields() {
        return fields;
    }

    public void setFields(List<TicketField> fields) {
        // Sorts the caller's own list, so the caller sees the new order too. TicketField must be
        // Comparable, a null list throws NullPointerException, and an unmodifiable list throws
        // UnsupportedOperationException.
        Collections.sort(fields);
        this.fields = fields;
    }

    public List<TicketStatus> getStatuses() {
        return statuses;
    }

    public void setStatuses(List<TicketStatus> statuses) {
        // Unlike setFields, the statuses are stored in the order given.
        this.statuses = statuses;
    }

    public List<SolicitudHistorial> getHistory() {
        return history;
    }

    public void setHistory(List<SolicitudHistorial> history) {
        this.history = history;
    }

    public TicketStatus getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(TicketStatus currentStatus) {
        this.currentStatus = currentStatus;
    }

    public Boolean getSupervisorApprovalRequiered() {
        // Boolean wrapper, so this returns null when the value was never set.
        return supervisorApprovalRequiered;
    }

    public void setSupervisorApprovalRequiered(Boolean supervisorApprovalRequiered) {
        this.supervisorApprovalRequiered = supervisorApprovalRequiered;
    }

    public Boolean getPartialRejectionAllowed() {
        return partialRejectionAllowed;
    }

    public void setPartialRejectionAllowed(Boolean partialRejectionAllowed) {
        this.partialRejectionAllowed = partialRejectionAllowed;
    }

    public int getMaxApprovalLevel() {
        return maxApprovalLevel;
    }

    public void setMaxApprovalLevel(int maxApprovalLevel) {
        this.maxApprovalLevel = maxApprovalLevel;
    }
}
