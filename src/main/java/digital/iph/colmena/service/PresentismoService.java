/*
 * Declares the attendance and absence-request calls. First the code checks whether attendance was
 * already registered. It can then save, approve, reject, review or edit an absence request. Every
 * call returns TransactionResultPresentismo.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.GetSolicitudDetalleRequest;
import digital.iph.colmena.service.request.PresentismoRequest;
import digital.iph.colmena.service.request.PresentismoValidarRequest;
import digital.iph.colmena.service.response.TransactionResultPresentismo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PresentismoService {
	@POST("presentismo/yaRegistroPresentismo")
	Call<TransactionResultPresentismo> yaRegistroPresentismo(@Body PresentismoRequest presentismoRequest);

	/**
	 * Despite its name, this posts to solicitudAusentismo/save; only yaRegistroPresentismo uses
	 * the presentismo path.
	 */
	@POST("solicitudAusentismo/save")
	Call<TransactionResultPresentismo> registrarPresentismo(@Body PresentismoRequest presentismoRequest);

	/**
	 * Approval and rejection take PresentismoValidarRequest, not the PresentismoRequest used to
	 * save and edit.
	 */
	@POST("solicitudAusentismo/aprobar")
	Call<TransactionResultPresentismo> aprobar(@Body PresentismoValidarRequest presentismoRequest);

	@POST("solicitudAusentismo/rechazar")
	Call<TransactionResultPresentismo> rechazar(@Body PresentismoValidarRequest presentismoRequest);

	/**
	 * Review identifies the request through the shared GetSolicitudDetalleRequest.
	 */
	@POST("solicitudAusentismo/revisarSolicitud")
	Call<TransactionResultPresentismo> revisarSolicitud(@Body GetSolicitudDetalleRequest getSolicitudDetalleRequest);

	@POST("solicitudAusentismo/editarSolicitud")
	Call<TransactionResultPresentismo> editarSolicitud(@Body PresentismoRequest presentismoRequest);
}
