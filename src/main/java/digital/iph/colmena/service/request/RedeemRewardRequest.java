/*
 * Request body for a user redeeming one reward, with a free-text comment.
 */
package digital.iph.colmena.service.request;

public class RedeemRewardRequest {
    private Long userId;
    private Long rewardId;
    private String comentario;

    public RedeemRewardRequest(Long userId, Long rewardId, String comentario) {
        this.userId = userId;
        this.rewardId = rewardId;
        this.comentario = comentario;
    }
}
