/*
 * Lists events by POSTing a GetEventsRequest and returning a Call of TransactionResultEvents.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.GetEventsRequest;
import digital.iph.colmena.service.response.TransactionResultEvents;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EventoService {
    @POST("evento/getList")
    Call<TransactionResultEvents> getEvents(@Body GetEventsRequest getProfileRequest);
}
