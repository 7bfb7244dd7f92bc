/*
 * Single endpoint that posts a TecnicoRequest and returns an unexecuted Call yielding
 * TransactionResultTecnico.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.TecnicoRequest;
import digital.iph.colmena.service.response.TransactionResultTecnico;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TecnicosService {

    @POST("tecnicos/getAllTecnicos")
    Call<TransactionResultTecnico> getTecnicos(@Body TecnicoRequest request);

}
