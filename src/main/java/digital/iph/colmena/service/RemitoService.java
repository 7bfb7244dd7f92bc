/*
 * Single endpoint that uploads a delivery-note photo as a caller-built raw RequestBody and returns
 * a TransactionResultPedidos.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.response.TransactionResultPedidos;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RemitoService {
    @POST("pedidos/saveRemitePhoto")
    Call<TransactionResultPedidos> saveRemitePhoto(@Body RequestBody body);
}
