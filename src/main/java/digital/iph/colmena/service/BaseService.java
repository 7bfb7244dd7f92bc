/*
 * Retrieves all bases by POSTing a PuntosLogisticosRequest, answering with the generic
 * TransactionResultBase type.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.PuntosLogisticosRequest;
import digital.iph.colmena.service.response.TransactionResultBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BaseService {

	@POST("bases/getAllBases")
	Call<TransactionResultBase> getBases(@Body PuntosLogisticosRequest request);
}
