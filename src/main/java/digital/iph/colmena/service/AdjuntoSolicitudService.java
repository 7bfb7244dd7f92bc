/*
 * Uploads a request attachment. The caller builds the okhttp3 RequestBody itself, and Retrofit
 * sends it as given instead of converting it, answering with TransactionResultPedidos.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.response.TransactionResultPedidos;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AdjuntoSolicitudService {
    /**
     * The path is relative, so Retrofit appends it to the base URL that MultiFileFactory sets for
     * SOLICITUD_SERVICE.
     */
    @POST("solicitudes/saveArchivo")
    Call<TransactionResultPedidos> saveArchivo(@Body RequestBody body);
}
