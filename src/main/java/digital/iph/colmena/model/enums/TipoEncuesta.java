/*
 * Survey types, each with an id from 1 to 7 and a label, with linear lookups by id or label that
 * return null when nothing matches.
 */
package digital.iph.colmena.model.enums;

public enum TipoEncuesta {
	/**
	 * A label need not match its constant's name: COACHING's label is "OJT Comercial", so
	 * fromValue("Coaching") returns null.
	 */
	OJT(1L, "OJT"), COACHING(2L, "OJT Comercial"), TRIVIA(3L, "Trivia"), ENCUESTA(4L, "Encuesta"), INSTRUCTOR(5L,
			"Instructor"), MORTANDAD(6L, "MORTANDAD"), PESADA(7L, "PESADA");

	private String value;

	private Long id;

	public static TipoEncuesta fromId(final Long id) {
		for (final TipoEncuesta type : values()) {
			if (type.getId().equals(id)) {
				return type;
			}
		}
		return null;
	}

	/**
	 * Exact match on the label, so "OJT Comercial" gives COACHING and "Trivia" gives TRIVIA.
	 */
	public static TipoEncuesta fromValue(final String id) {
		for (final TipoEncuesta type : values()) {
			if (type.getValue().equals(id)) {
				return type;
			}
		}
		return null;
	}

	private TipoEncuesta(Long id, String value) {
		this.id = id;
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public final Long getId() {
		return this.id;
	}
}
