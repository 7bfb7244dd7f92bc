/*
 * States of a pedido, each with a numeric id and a Spanish display text. There is no lookup by id
 * or text here, so callers that need one must scan values() themselves.
 */
package digital.iph.colmena.model.enums;

public enum EstadoPedido {
	SOLICITADO(1L,"Solicitado"),
	PENDIENTE_APROBACION_SUPERVISOR_TECNICO(2L, "Espera aprobación Supervisor Técnico"),
	PENDIENTE_APROBACION_SUPERVISOR_DEPOSITO(3L,"Espera aprobación Supervisor Deposito"),
	PENDIENTE_APROBACION_SUPERVISOR_BASE(4L, "Espera aprobación Jefe de Sitio"),
	PENDIENTE_APROBACION_LOGISTICA(5L, "Espera  aprobación Logística"),
	PENDIENTE(6L, "Pendiente por falta de stock"),
	CANCELADO(7L, "Cancelado"),
	ENTREGADO(8L, "Entregado"),
	FINALIZADO(9L,"Finalizado"),
	RECIBIDO(10L,"Recibido"),
	RECIBIDO_PARCIAL(11L,"Recibido parcialmente"),
	PENDIENTE_ENTREGA_SSI(12L, "Espera entrega"),
	/**
	 * Ids 13 to 15 are not used, so an id cannot be derived from ordinal(). This constant has
	 * ordinal 12 but id 16, and the three that follow are likewise offset by 4.
	 */
	PENDIENTE_APROBACION_TEAM_LEADER(16L, "Espera aprobación Team Leader"),
	PENDIENTE_APROBACION_GTE_INSTRUCTORES (17L, "Espera aprobación Gte. de Instructores"),
	PENDIENTE_APROBACION_EJECUTIVO_OPERACIONES(18L, "Espera aprobación Ejecutivo de Operaciones"),
	PENDIENTE_APROBACION_STD_OPERATIVO(19L, "Espera aprobación Standart Operativo");

	private String value;

    private Long id;


	private EstadoPedido(Long id, String value) {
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
