/*
 * Carries a rating for an activity: the activity id as a String, an int rating, the user id and a
 * free-text observation. Only the observation can change after construction, and nothing checks
 * the range of rating.
 */
package digital.iph.colmena.service.request;

public class GetCalificarActividadRequest {
    private int rating;
    private String actividadId;
    private long userId;
    private String observacion;

    /**
     * The parameter order is actividadId then rating, unlike the field order, so callers pass the
     * id first.
     */
    public GetCalificarActividadRequest(String actividadId, int rating, long userId, String observacion) {
        this.rating = rating;
        this.actividadId = actividadId;
        this.userId = userId;
        this.observacion = observacion;
    }

    public String getActividadId() {
        return actividadId;
    }

    public int getRating() {
        return rating;
    }

    public long getUserId() {
        return userId;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }
}
