/*
 * Declares the login calls: sign in, request a password-recovery token, and fetch institutional
 * data. Each takes its own request type and has its own response type.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.InstitucionalesRequest;
import digital.iph.colmena.service.request.LoginRequest;
import digital.iph.colmena.service.request.RecoverPassRequest;
import digital.iph.colmena.service.response.TransactionResultBase;
import digital.iph.colmena.service.response.TransactionResultInstitucionales;
import digital.iph.colmena.service.response.TransactionResultLogin;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginService {
	@POST("login/login")
	Call<TransactionResultLogin> login(@Body LoginRequest getLoginRequest);

	/**
	 * Posts to generatetoken with no login/ prefix, so the path resolves directly under the base
	 * URL; the reply is the generic TransactionResultBase.
	 */
	@POST("generatetoken")
	Call<TransactionResultBase> recoverPass(@Body RecoverPassRequest getRecoverRequest);

	@POST("login/getInstitucionales")
	Call<TransactionResultInstitucionales> getInstitucionales(@Body InstitucionalesRequest getInstitucionalesRequest);
}
