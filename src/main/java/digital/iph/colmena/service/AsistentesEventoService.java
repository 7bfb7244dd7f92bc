/*
 * Fetches the list of attendees for an event by POSTing a GetAsistentesRequest and returning a
 * TransactionResultAsistentes call.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.GetAsistentesRequest;
import digital.iph.colmena.service.response.TransactionResultAsistentes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AsistentesEventoService {
    @POST("asistentes/getAttendEventsList")
    Call<TransactionResultAsistentes> getAsistentesTask(@Body GetAsistentesRequest getAsistentesRequest);
}
