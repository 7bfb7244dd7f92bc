/*
 * Declares the event-agenda endpoints. They list activities, read and set activity ratings, and
 * list, register and like questionnaire queries. Each method POSTs its request object as the JSON
 * body. The two rating calls share TransactionResultCalificaciones, and the three consulta calls
 * share TransactionResultCuestionarioActividad, so each group's results are parsed with one
 * response type.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.GetActividadRequest;
import digital.iph.colmena.service.request.GetCalificacionActividadRequest;
import digital.iph.colmena.service.request.GetCalificarActividadRequest;
import digital.iph.colmena.service.request.GetCuestionarioAgendaRequest;
import digital.iph.colmena.service.request.SendConsultaRequest;
import digital.iph.colmena.service.request.SendCuestionarioConsultaVotoAgendaRequest;
import digital.iph.colmena.service.response.TransactionResultAgenda;
import digital.iph.colmena.service.response.TransactionResultCalificaciones;
import digital.iph.colmena.service.response.TransactionResultCuestionarioActividad;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AgendaEventoService {
    @POST("actividad/getList")
    Call<TransactionResultAgenda> getAgendaTask(@Body GetActividadRequest getActividadRequest);

	@POST("actividad/getCalificaciones")
	Call<TransactionResultCalificaciones> getCalificacionTask(@Body GetCalificacionActividadRequest body);

	/**
	 * Setting a rating returns the same response type as reading ratings, so one handler can
	 * process both replies.
	 */
	@POST("actividad/setCalificacion")
	Call<TransactionResultCalificaciones> setCalificacionTask(@Body GetCalificarActividadRequest body);

	@POST("consulta/getList")
	Call<TransactionResultCuestionarioActividad> getAgendaCuestionario(@Body GetCuestionarioAgendaRequest body);

	@POST("consulta/register")
	Call<TransactionResultCuestionarioActividad> setAgendaConsulta(@Body SendConsultaRequest body);

	/**
	 * Votes on a query through consulta/like, and the reply uses the same type as
	 * getAgendaCuestionario.
	 */
	@POST("consulta/like")
	Call<TransactionResultCuestionarioActividad> sendConsultaVote(@Body SendCuestionarioConsultaVotoAgendaRequest body);

}
