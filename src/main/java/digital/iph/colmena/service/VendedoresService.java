/*
 * Posts a bare Long as the JSON body and reads the reply as TransactionResultTecnico, the type the
 * technicians list also uses.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.response.TransactionResultTecnico;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VendedoresService {

    @POST("vendedores/getAllVendedores")
    Call<TransactionResultTecnico> getVendedores(@Body Long request);

}
