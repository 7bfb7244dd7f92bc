package digital.iph.colmena.service;

import digital.iph.colmena.service.request.GetFilesRequest;
import digital.iph.colmena.service.response.TransactionResultCapacitaciones;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CapacitacionesService {
    /**
     * The training material (files, like the repository's) for the user; the response is
     * deserialised into TransactionResultCapacitaciones.
     */
    @POST("capacitaciones/getCapacitaciones")
    Call<TransactionResultCapacitaciones> getCapacitaciones(@Body GetFilesRequest filesRequest);
}
