package digital.iph.colmena.model.enums;

public enum TipoSolicitud {
	/**
	 * Request types with their own screens. The ids are the tipoId the backend sends for these
	 * types (SolicitudInfo.tipoId), so the backend must use the same numbers.
	 */
	AUSENTISMO(1L),
	CAMBIO_CUADRILLA(2L);

	private Long id;

	private TipoSolicitud(Long id) {
		this.id = id;
	}

	public final Long getId() {
		return this.id;
	}
}
