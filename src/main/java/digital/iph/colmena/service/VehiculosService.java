/*
 * Single endpoint that posts a VechiculosRequest to vehiculo/getByBase and returns a Call yielding
 * TransactionResultVehiculo.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.VechiculosRequest;
import digital.iph.colmena.service.response.TransactionResultVehiculo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VehiculosService {

    @POST("vehiculo/getByBase")
    Call<TransactionResultVehiculo> getByBase(@Body VechiculosRequest request);

}
