package digital.iph.colmena.service;

import digital.iph.colmena.service.request.GetVideosOnlineRequest;
import digital.iph.colmena.service.response.TransactionResultVideosOnline;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VideoOnlineService {
    /**
     * The videos the user can watch online; the response is deserialised into
     * TransactionResultVideosOnline.
     */
    @POST("videoOnline/getVideos")
    Call<TransactionResultVideosOnline> getVideos(@Body GetVideosOnlineRequest getVideosOnlineRequest);
}
