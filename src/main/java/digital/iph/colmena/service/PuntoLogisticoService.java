/*
 * Single endpoint that posts a PuntosLogisticosRequest and returns an unexecuted Call yielding a
 * TransactionResultBase.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.PuntosLogisticosRequest;
import digital.iph.colmena.service.response.TransactionResultBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PuntoLogisticoService {

    @POST("bases/getAllPuntosLogisticos")
    Call<TransactionResultBase> getAllPuntosLogisticos(@Body PuntosLogisticosRequest request);

}
