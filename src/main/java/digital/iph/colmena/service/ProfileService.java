/*
 * Retrofit endpoints for the user's profile, each a POST that returns a Call of
 * TransactionResultProfile. Three send a ProfileRequest body, while the image change sends a raw
 * body.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.ProfileRequest;
import digital.iph.colmena.service.response.TransactionResultProfile;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProfileService {

    @POST("perfil/getPerfilInfoForUser")
    Call<TransactionResultProfile> getProfile(@Body ProfileRequest request);

    @POST("perfil/changePassword")
    Call<TransactionResultProfile> changePassword(@Body ProfileRequest request);

    /**
     * Takes a prebuilt okhttp3 RequestBody instead of a request object, so Gson does not convert
     * it and the caller supplies both the bytes and the content type.
     */
    @POST("perfil/changeProfileImage")
    Call<TransactionResultProfile> changeProfileImage(@Body RequestBody body);

    @POST("perfil/changeProfileBirthday")
    Call<TransactionResultProfile> changeProfileBirthday(@Body ProfileRequest request);

}
