/*
 * Declares the event questionnaire calls: load the questions, read the stored answers, and submit
 * an answer. Reading answers reuses GetEncuestasRequest, the request type used for loading
 * questions.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.GetEncuestasRequest;
import digital.iph.colmena.service.request.SetRespuestaRequest;
import digital.iph.colmena.service.response.TransactionResultEncuestas;
import digital.iph.colmena.service.response.TransactionResultEncuestasRespuestas;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EncuestasEventoService {

	@POST("cuestionario/getPreguntasList")
	Call<TransactionResultEncuestas> getEncuestasTask(@Body GetEncuestasRequest getEncuestasRequest);

	@POST("cuestionario/getRespuestas")
	Call<TransactionResultEncuestasRespuestas> getRespuestas(@Body GetEncuestasRequest getEncuestasRequest);

	/**
	 * Takes a SetRespuestaRequest but returns the same answers type as getRespuestas, so both
	 * replies parse alike.
	 */
	@POST("cuestionario/setRespuesta")
	Call<TransactionResultEncuestasRespuestas> setRespuestas(@Body SetRespuestaRequest getEncuestasRequest);
}
