/*
 * Lists an event's speakers and submits a speaker rating. Both calls answer with
 * TransactionResultOrador.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.GetOradorRequest;
import digital.iph.colmena.service.request.SetOradorRatingRequest;
import digital.iph.colmena.service.response.TransactionResultOrador;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OradorEventoService {
    @POST("orador/getOradoresForEvent")
    Call<TransactionResultOrador> getOradorTask(@Body GetOradorRequest getOradorRequest);
    
	@POST("orador/setCalificacion")
	Call<TransactionResultOrador> setOradorRating(@Body SetOradorRatingRequest setOradorRatingRequest);
}
