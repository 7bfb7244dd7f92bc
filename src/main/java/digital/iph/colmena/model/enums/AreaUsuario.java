/*
 * Fixed list of user areas, each pairing a numeric id with a display label; the ids run 5 to 21
 * with one per constant, and getFromDesc maps a label back to its constant.
 */
package digital.iph.colmena.model.enums;

public enum AreaUsuario {
	FIELD_SERVICE(5L, "Field Service"), VENTAS(6L, "Ventas"), RRHH(7L, "RRHH"), CROSS(8L,
			"Cross"), IT(9L, "IT"), AUDITORIA_INTERNA(10L, "Auditoría Interna"), RESE(11L,
					"RSE"), GERENCIA_GRAL(12L, "Gerencia Gral"), PROVEEDOR(13L, "Proveedor"), MARKETING(
							14L,
							"Marketing"), OPERACIONES_REGIONAL(15L, "Operaciones regional"), BAJA(16L, "Baja"), FINANZAS(
									17L,
									"Finanzas"), LOGISTICA(18L, "Logistica"), OPERACIONES(19L, "Operaciones"), TELEVENTAS(
											20L, "TeleCenter"), LEGALES(21L, "Legales");

	private AreaUsuario(Long id, String value) {
		this.id = id;
		this.value = value;
	}

	private String value;

	private Long id;

	public String getValue() {
		return value;
	}

	public Long getId() {
		return id;
	}

	/**
	 * Scans values() in declaration order with an exact, case-sensitive label match.
	 * getFromDesc("RSE") returns RESE, while "Rese", an unknown label or null returns null.
	 */
	public static AreaUsuario getFromDesc(String disc) {
		for (AreaUsuario area : AreaUsuario.values()) {
			if (area.getValue().equals(disc)) {
				return area;
			}
		}
		return null;
	}

}
