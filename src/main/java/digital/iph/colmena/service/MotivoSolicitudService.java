/*
 * Loads reason lists for requests. One call lists reasons for creating a request and the other
 * lists reasons for rejecting one. Both take GetSolicitudesRequest and return
 * TransactionResultMotivoSolicitud.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.GetSolicitudesRequest;
import digital.iph.colmena.service.response.TransactionResultMotivoSolicitud;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MotivoSolicitudService {
    @POST("solicitudes/getMotivosSolicitud")
    Call<TransactionResultMotivoSolicitud> getMotivosSolicitud(@Body GetSolicitudesRequest getSolicitudesRequest);

    @POST("solicitudes/getMotivosRechazoSolicitud")
    Call<TransactionResultMotivoSolicitud> getMotivosRechazoSolicitud(@Body GetSolicitudesRequest getSolicitudesRequest);
}
