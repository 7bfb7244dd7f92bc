/*
 * Saves, approves and rejects a support request. All three post the same SolicitudRRHHRequest to
 * solicitudSoporteZenit paths and return TransactionResultAdelanto, so only the path tells the
 * actions apart.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.SolicitudRRHHRequest;
import digital.iph.colmena.service.response.TransactionResultAdelanto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SolicitudRRHHService {

    @POST("solicitudSoporteZenit/save")
    Call<TransactionResultAdelanto> save(@Body SolicitudRRHHRequest request);

    @POST("solicitudSoporteZenit/aprobar")
    Call<TransactionResultAdelanto> aprobar(@Body SolicitudRRHHRequest request);

    @POST("solicitudSoporteZenit/rechazar")
    Call<TransactionResultAdelanto> rechazar(@Body SolicitudRRHHRequest request);

}
