/*
 * Retrofit endpoints for points and rewards: reading the point total, listing redeemable products
 * and redeeming one.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.GetNewsRequest;
import digital.iph.colmena.service.request.PuntosLogisticosRequest;
import digital.iph.colmena.service.request.RedeemRewardRequest;
import digital.iph.colmena.service.response.TransactionResultAdelanto;
import digital.iph.colmena.service.response.TransactionResultRewards;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RewardsService {

    /**
     * The points total and the redemption both come back as TransactionResultAdelanto, while the
     * product list posts a GetNewsRequest body.
     */
    @POST("rewards/getTotalPoints")
    Call<TransactionResultAdelanto> getPoints(@Body  PuntosLogisticosRequest puntosLogisticosRequest);

    @POST("rewards/getProduct")
    Call<TransactionResultRewards> getProducts(@Body  GetNewsRequest puntosLogisticosRequest);

    @POST("rewards/redeemPoints")
    Call<TransactionResultAdelanto> redeemReward(@Body RedeemRewardRequest puntosLogisticosRequest);

}
