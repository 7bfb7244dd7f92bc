/*
 * A POST with no body parameter that fetches the Android app version as
 * TransactionResultVersionApp.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.response.TransactionResultVersionApp;

import retrofit2.Call;
import retrofit2.http.POST;

public interface VersionAppService {

    @POST("versionApp/getAndroidAppVersion")
    Call<TransactionResultVersionApp> getVersionApp();

}
