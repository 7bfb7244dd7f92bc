/*
 * Saves reward points and reads the point total. Both calls take a PointsRequest and return
 * TransactionResultPoints.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.PointsRequest;
import digital.iph.colmena.service.response.TransactionResultPoints;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PointsService {
	@POST("rewards/savePoints")
	Call<TransactionResultPoints> savePoints(@Body PointsRequest pointsRequest);

	@POST("rewards/getTotalPoints")
	Call<TransactionResultPoints> getTotalPoints(@Body PointsRequest pointsRequest);
}
