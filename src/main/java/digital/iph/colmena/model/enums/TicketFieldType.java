/*
 * Kinds of ticket form field, each with an id from 1 to 6 and a Spanish label, with linear lookups
 * from either one back to the constant.
 */
package digital.iph.colmena.model.enums;

public enum TicketFieldType {
	TEXT_SHORT(1L, "Texto corto"),
	TEXT_LONG(2L,"Texto largo"),
	TEXT_NUMBER(3L,"Texto numerico"),
	DATE_SIMPLE(4L, "Fecha"),
	DATE_RANGE(5L, "Rango de fechas"),
	DROPDOWN(6L, "Lista desplegable");

	private String value;

	private Long id;

	/**
	 * Compares with Long.equals, so a null argument, or an Integer such as 3, never matches and
	 * the method returns null.
	 */
	public static TicketFieldType fromId(final Long id){
		for(final TicketFieldType type : values()){
			if(type.getId().equals(id)){
				return type;
			}
		}
		return null;
	}

	/**
	 * Despite the parameter name, this matches the label exactly, case included: "Fecha" gives
	 * DATE_SIMPLE and "fecha" gives null.
	 */
	public static TicketFieldType fromValue(final String id){
		for(final TicketFieldType type : values()){
			if(type.getValue().equals(id)){
				return type;
			}
		}
		return null;
	}

	private TicketFieldType(Long id, String value) {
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
