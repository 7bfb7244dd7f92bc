/*
 * Records a link tracking event by POSTing a LinkTrackRequest, and parses the reply as
 * LinkTrackProfile.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.LinkTrackRequest;
import digital.iph.colmena.service.response.LinkTrackProfile;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LinkTrackService {
    @POST("linkTracker/track")
    Call<LinkTrackProfile> trackLink(@Body LinkTrackRequest linkTrackRequest);
}
