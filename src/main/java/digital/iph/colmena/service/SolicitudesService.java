/*
 * Retrofit endpoints for the ticket workflow. Filter options, types and the ticket list take
 * GetSolicitudesRequest. Single-ticket lookups and assignment take GetSolicitudDetalleRequest.
 * Saving and state updates take SaveTicketRequest. Detail lookups are split by kind, each under
 * its own path prefix with its own result type.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.GetEmpleadosRequest;
import digital.iph.colmena.service.request.GetSolicitudDetalleRequest;
import digital.iph.colmena.service.request.GetSolicitudesRequest;
import digital.iph.colmena.service.request.SaveTicketRequest;
import digital.iph.colmena.service.response.TransactionResultDetalle;
import digital.iph.colmena.service.response.TransactionResultDetalleAdelanto;
import digital.iph.colmena.service.response.TransactionResultDetalleAusentismo;
import digital.iph.colmena.service.response.TransactionResultDetalleLicencia;
import digital.iph.colmena.service.response.TransactionResultEmpleados;
import digital.iph.colmena.service.response.TransactionResultFiltrosSolicitudes;
import digital.iph.colmena.service.response.TransactionResultSaveTicket;
import digital.iph.colmena.service.response.TransactionResultSolicitudes;
import digital.iph.colmena.service.response.TransactionResultTipoSolicitud;
import digital.iph.colmena.service.response.TransactionResultUpdateTicket;
import digital.iph.colmena.service.response.TransactionResultsolicitudRRHH;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SolicitudesService {

    @POST("solicitudes/getFiltrosSolicitud")
    Call<TransactionResultFiltrosSolicitudes> getFiltrosSolicitud(@Body GetSolicitudesRequest request);

    @POST("solicitudes/getTipoSolicitud")
    Call<TransactionResultTipoSolicitud> getTipoSolicitud(@Body GetSolicitudesRequest request);

    @POST("solicitudes/getSolicitudes")
    Call<TransactionResultSolicitudes> getSolicitudes(@Body GetSolicitudesRequest request);

    /**
     * Assignment posts under solicitudes/ but returns TransactionResultDetalleAusentismo, the same
     * type as the absence detail lookup.
     */
    @POST("solicitudes/asignarSolicitud")
    Call<TransactionResultDetalleAusentismo> asignarSolicitud(@Body GetSolicitudDetalleRequest request);

    /**
     * Takes the same SaveTicketRequest as saveSolicitud, so the path, not the body type, decides
     * between changing the state and saving.
     */
    @POST("solicitudes/updateState")
    Call<TransactionResultUpdateTicket> updateSolicitud(@Body SaveTicketRequest request);

    @POST("solicitudes/getEmpleados")
    Call<TransactionResultEmpleados> getEmpleados(@Body GetEmpleadosRequest request);

    /**
     * This is the generic detail lookup under solicitudes/. The absence, advance and support
     * variants below use their own path prefixes and result types.
     */
    @POST("solicitudes/getSolicitud")
    Call<TransactionResultDetalle> getSolicitud(@Body GetSolicitudDetalleRequest request);

    @POST("solicitudAusentismo/getSolicitud")
    Call<TransactionResultDetalleAusentismo> getSolicitudAusentismo(@Body GetSolicitudDetalleRequest request);

    @POST("solicitudAdelanto/getSolicitud")
    Call<TransactionResultDetalleAdelanto> getSolicitudAdelanto(@Body GetSolicitudDetalleRequest request);

    /**
     * getSolicitudLicencia and getPedidosRRHH post to the same path with the same body. Only the
     * result type differs, so Gson maps the one response into two different shapes.
     */
    @POST("solicitudSoporteZenit/getSolicitud")
    Call<TransactionResultDetalleLicencia> getSolicitudLicencia(@Body GetSolicitudDetalleRequest request);

    @POST("solicitudSoporteZenit/getSolicitud")
    Call<TransactionResultsolicitudRRHH> getPedidosRRHH(@Body GetSolicitudDetalleRequest request);

    /**
     * Creating a ticket returns TransactionResultSaveTicket, while a state change through
     * updateSolicitud returns TransactionResultUpdateTicket.
     */
    @POST("solicitudes/save")
    Call<TransactionResultSaveTicket> saveSolicitud(@Body SaveTicketRequest saveTicketRequest);

}
