/*
 * Sends beacon tracking data to the backend, either one reading per call or several together in
 * one list request. Both calls answer with TransactionResultBeacon.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.BeaconListRequest;
import digital.iph.colmena.service.request.BeaconRequest;
import digital.iph.colmena.service.response.TransactionResultBeacon;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BeaconService {
    @POST("beacon/trackData")
    Call<TransactionResultBeacon> trackBeacon(@Body BeaconRequest beaconRequest);

    /**
     * The batch counterpart of trackBeacon: a single BeaconListRequest carries several tracks to
     * trackListData.
     */
    @POST("beacon/trackListData")
    Call<TransactionResultBeacon> resendTracksBeacon(@Body BeaconListRequest request);
}
