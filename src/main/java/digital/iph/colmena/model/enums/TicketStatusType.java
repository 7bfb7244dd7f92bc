/*
 * Ticket statuses, each pairing an id from 49 to 54 with a lower snake-case code, with lookups
 * from id or code back to the constant.
 */
package digital.iph.colmena.model.enums;

public enum TicketStatusType {
	/**
	 * Because the ids start at 49, ordinal() + 1 does not give the id; use getId and fromId.
	 */
	REQUESTED(49l, "requested"),
	SUPERVISOR_APPROVED(50l, "supervisor_approved"),
	SUPERVISOR_REJECTED(51l, "supervisor_rejected"),
	PARTIAL_REJECTED(52l, "partial_rejected"),
	APPROVED(53l, "approved"),
	REJECTED(54l, "rejected");
	
	private String value;

	private Long id;

	/**
	 * Linear scan using Long.equals. An id outside 49 to 54, or null, returns null.
	 */
	public static TicketStatusType fromId(final Long id){
		for(final TicketStatusType type : values()){
			if(type.getId().equals(id)){
				return type;
			}
		}
		return null;
	}

	/**
	 * Exact, case-sensitive match on the code: "approved" gives APPROVED and "APPROVED" gives
	 * null.
	 */
	public static TicketStatusType fromValue(final String id){
		for(final TicketStatusType type : values()){
			if(type.getValue().equals(id)){
				return type;
			}
		}
		return null;
	}

    private TicketStatusType(Long id, String value) {
		this.id = id;
		this.value = value;
	}

	public String getValue() {
		return value;
    }

    public final Long getId(){
        return this.id;
    }
}
