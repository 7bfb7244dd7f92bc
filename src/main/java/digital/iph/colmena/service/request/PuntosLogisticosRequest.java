package digital.iph.colmena.service.request;

/**
 * Just the user id; also the body of bases/getAllBases and rewards/getTotalPoints.
 */
public class PuntosLogisticosRequest {
    private Long userId;

    public PuntosLogisticosRequest(Long userId) {
        this.userId = userId;
    }
}
