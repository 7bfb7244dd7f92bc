/*
 * Declares the team-change request workflow: save, edit, review, fetch, approve and reject. Save
 * and edit take the full CambioCuadrillaRequest. The other calls identify the request through
 * GetSolicitudDetalleRequest, except rejection, which has its own request type. Saves, edits and
 * reviews answer with TransactionResultPresentismo, while fetch, approve and reject return
 * TransactionResultDetalleCambioCuadrilla.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.CambioCuadrillaRequest;
import digital.iph.colmena.service.request.GetSolicitudDetalleRequest;
import digital.iph.colmena.service.request.RechazarSolicitudCambioCuadrillaRequest;
import digital.iph.colmena.service.response.TransactionResultDetalleCambioCuadrilla;
import digital.iph.colmena.service.response.TransactionResultPresentismo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CambioCuadrillaService {
    @POST("solicitudCambioEquipo/save")
    Call<TransactionResultPresentismo> save(@Body CambioCuadrillaRequest cambioCuadrillaRequest);

    @POST("solicitudCambioEquipo/aprobar")
    Call<TransactionResultDetalleCambioCuadrilla> aprobar(@Body GetSolicitudDetalleRequest getSolicitudDetalleRequest);

    /**
     * Takes RechazarSolicitudCambioCuadrillaRequest rather than the plain detail request used by
     * aprobar.
     */
    @POST("solicitudCambioEquipo/rechazar")
    Call<TransactionResultDetalleCambioCuadrilla> rechazar(@Body RechazarSolicitudCambioCuadrillaRequest getSolicitudDetalleRequest);

    @POST("solicitudCambioEquipo/getSolicitud")
    Call<TransactionResultDetalleCambioCuadrilla> getSolicitud(@Body GetSolicitudDetalleRequest getSolicitudDetalleRequest);

    /**
     * Sends only the detail request, yet answers with the presentismo result type instead of the
     * detail type returned by getSolicitud.
     */
    @POST("solicitudCambioEquipo/revisarSolicitud")
    Call<TransactionResultPresentismo> revisarSolicitud(@Body GetSolicitudDetalleRequest getSolicitudDetalleRequest);

    @POST("solicitudCambioEquipo/editar")
    Call<TransactionResultPresentismo> editar(@Body CambioCuadrillaRequest cambioCuadrillaRequest);
}
