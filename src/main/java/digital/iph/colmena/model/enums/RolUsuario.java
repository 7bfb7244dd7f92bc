package digital.iph.colmena.model.enums;

public enum RolUsuario {
	/**
	 * The ids are the user's idRol as the backend sends it at login (stored under ROLID), so the
	 * backend must use the same numbers. 0 is no role.
	 */
	TECNICO(1L),
	SUPERVISOR(2L),
	SUPERVISOR_DEPOSITO(3L),
	JEFE(4L),
	LOGISTICA(5L),
	AYUDANTE_DEPOSITO(6L),
	AGENDADOR(7L),
	ANALISTA_DE_BASE(8L),
	FACILITY(9L),
	DISPATCHER(10L),
	INSTRUCTOR(11L),
	GERENTE_INSTRUCTORES(12L),
	EJECUTIVO(13L),
	EJECUTIVO_OPERACIONES(14L),
	EJECUTIVO_VENTAS(15L),
	TRADE_MARKETING(16L);

	private Long id;

	private RolUsuario(Long id) {
		this.id = id;
	}

	public final Long getId() {
		return this.id;
	}
}
