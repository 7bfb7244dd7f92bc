/*
 * Declares the Retrofit calls for advance requests. Save, approve and reject each POST an
 * AdelantoRequest as the body. Each returns a Call of TransactionResultAdelanto, which sends
 * nothing until it is executed or enqueued.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.AdelantoRequest;
import digital.iph.colmena.service.response.TransactionResultAdelanto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AdelantoService {
    @POST("solicitudAdelanto/save")
    Call<TransactionResultAdelanto> save(@Body AdelantoRequest adelantoRequest);

    @POST("solicitudAdelanto/aprobar")
    Call<TransactionResultAdelanto> aprobar(@Body AdelantoRequest adelantoRequest);

    @POST("solicitudAdelanto/rechazar")
    Call<TransactionResultAdelanto> rechazar(@Body AdelantoRequest adelantoRequest);
}
