/*
 * Sign-up endpoints: a GET for the region list and a PUT that sends the registration.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.RegisterRequest;
import digital.iph.colmena.service.response.LinkTrackProfile;
import digital.iph.colmena.service.response.TransactionResultCountries;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;

public interface RegisterService {

    /**
     * The country id is fixed in the query string, so this call takes no parameters and always
     * asks for idcountry 1.
     */
    @GET("region/getListRegionByIdCountry?idcountry=1")
    Call<TransactionResultCountries> getRegions();

    @PUT("register")
    Call<LinkTrackProfile> register(@Body RegisterRequest body);

}
