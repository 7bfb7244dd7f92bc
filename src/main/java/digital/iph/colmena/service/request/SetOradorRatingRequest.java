package digital.iph.colmena.service.request;

/**
 * Same order as GetCalificarActividadRequest: the rated item's id (a String) comes first.
 */
public class SetOradorRatingRequest {
    private String oradorId;
    private int rating;
    private Long userId;
    private String observacion;

    public SetOradorRatingRequest(String oradorId, int rating, Long userId, String observacion) {
        this.oradorId = oradorId;
        this.rating = rating;
        this.userId = userId;
        this.observacion = observacion;
    }
}
