/*
 * Reads metrics at three levels: groups, reports, and the detail of one report. All three take the
 * same IndicadoresRequest. The returned type depends only on which method is called.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.IndicadoresRequest;
import digital.iph.colmena.service.response.TransactionResultMetrics;
import digital.iph.colmena.service.response.TransactionResultMetricsGroups;
import digital.iph.colmena.service.response.TransactionResultMetricsTypes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IndicadoresService {
    @POST("metrics/getMetricGroups")
    Call<TransactionResultMetricsGroups> getMetricGroups(@Body IndicadoresRequest indicadoresRequest);

    @POST("metrics/getMetricReports")
    Call<TransactionResultMetricsTypes> getMetricReports(@Body IndicadoresRequest indicadoresRequest);

    @POST("metrics/getMetricReportDetail")
    Call<TransactionResultMetrics> getMetricReportDetail(@Body IndicadoresRequest indicadoresRequest);
}
