/*
 * Declares the leave-request calls. Save, approve and reject take a LicenciaRequest and answer
 * with TransactionResultAdelanto, the same type the advance service uses. Fetching one request
 * uses the shared detail request.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.GetSolicitudDetalleRequest;
import digital.iph.colmena.service.request.LicenciaRequest;
import digital.iph.colmena.service.response.TransactionResultAdelanto;
import digital.iph.colmena.service.response.TransactionResultDetalleLicencia;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LicenciaService {
    @POST("solicitudLicencia/save")
    Call<TransactionResultAdelanto> save(@Body LicenciaRequest licenciaRequest);

    @POST("solicitudLicencia/aprobar")
    Call<TransactionResultAdelanto> aprobar(@Body LicenciaRequest licenciaRequest);

    @POST("solicitudLicencia/rechazar")
    Call<TransactionResultAdelanto> rechazar(@Body LicenciaRequest licenciaRequest);

    /**
     * Unlike the other three methods, this one takes the shared GetSolicitudDetalleRequest and
     * returns a leave-specific detail type.
     */
    @POST("solicitudLicencia/getSolicitud")
    Call<TransactionResultDetalleLicencia> getSolicitud(@Body GetSolicitudDetalleRequest getSolicitudDetalleRequest);

}
