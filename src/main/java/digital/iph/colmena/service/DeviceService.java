/*
 * Registers the device with the backend by POSTing a RegisterDeviceRequest, and answers with
 * TransactionResultDevice.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.RegisterDeviceRequest;
import digital.iph.colmena.service.response.TransactionResultDevice;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DeviceService {
    @POST("device/registerDevice")
    Call<TransactionResultDevice> registerDevice(@Body RegisterDeviceRequest registerDeviceRequest);
}
