/*
 * Fetches banners with one POST of a GetBannersRequest, returning a Call that runs only when
 * executed or enqueued.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.GetBannersRequest;
import digital.iph.colmena.service.response.TransactionResultBanner;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BannerService {
    @POST("banner/getBanners")
    Call<TransactionResultBanner> getBanners(@Body GetBannersRequest getBannersRequest);
}
