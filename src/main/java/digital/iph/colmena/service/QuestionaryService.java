/*
 * Retrofit endpoints for questionnaires and their reports, all POSTs that return unexecuted Calls.
 * Three fetch form lists with the same GetQuestionariesRequest and differ only in path. Answered
 * questionnaires are listed, or fetched one at a time, with GetQuestionarieAnsweredRequest.
 * Answers are saved as a request object, while images go up as a raw body. The two report
 * endpoints share GetQuestionaryReportRequest.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.GetQuestionarieAnsweredRequest;
import digital.iph.colmena.service.request.GetQuestionariesRequest;
import digital.iph.colmena.service.request.GetQuestionaryReportRequest;
import digital.iph.colmena.service.request.SendQuestionariesRequest;
import digital.iph.colmena.service.response.TransactionResultGetQuestionariesCompleted;
import digital.iph.colmena.service.response.TransactionResultGetQuestionary;
import digital.iph.colmena.service.response.TransactionResultMortandadReport;
import digital.iph.colmena.service.response.TransactionResultPesadaReport;
import digital.iph.colmena.service.response.TransactionResultQuestionaries;
import digital.iph.colmena.service.response.TransactionResultSavePedidos;
import digital.iph.colmena.service.response.TransactionResultSaveQuestionary;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface QuestionaryService {

    /**
     * getTrivia, getCoaching and getFormularios all return TransactionResultQuestionaries, so
     * callers can handle their results with the same code.
     */
    @POST("encuesta/getFormulariosTrivia")
    Call<TransactionResultQuestionaries> getTrivia(@Body GetQuestionariesRequest request);

    @POST("encuesta/getFormulariosCoaching")
    Call<TransactionResultQuestionaries> getCoaching(@Body GetQuestionariesRequest request);

    @POST("encuesta/getFormularios")
    Call<TransactionResultQuestionaries> getFormularios(@Body GetQuestionariesRequest request);

    @POST("encuesta/getEncuestasCompletas")
    Call<TransactionResultGetQuestionariesCompleted> getEncuestasCompletas(@Body GetQuestionarieAnsweredRequest request);

    @POST("encuesta/getEncuestaCompleta")
    Call<TransactionResultGetQuestionary> getEncuestaCompleta(@Body GetQuestionarieAnsweredRequest request);

    @POST("encuesta/saveEncuestas")
    Call<TransactionResultSaveQuestionary> saveEncuestas(@Body SendQuestionariesRequest request);



    /**
     * Sends a caller-built okhttp3 RequestBody that bypasses the Gson converter, and its reply is
     * read as TransactionResultSavePedidos rather than the questionnaire save result.
     */
    @POST("encuesta/saveImagenEncuesta")
    Call<TransactionResultSavePedidos> saveImagenEncuesta(@Body RequestBody body);



    /**
     * The report endpoints sit under reports/ instead of encuesta/ but resolve against the same
     * base URL.
     */
    @POST("reports/getMortandades")
    Call<TransactionResultMortandadReport> getMortandades(@Body GetQuestionaryReportRequest request);

    @POST("reports/getPesadas")
    Call<TransactionResultPesadaReport> getPesadas(@Body GetQuestionaryReportRequest request);


}
