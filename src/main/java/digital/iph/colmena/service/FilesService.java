/*
 * Fetches the file repository listing by POSTing a GetFilesRequest, and the Call yields
 * TransactionResultFiles.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.GetFilesRequest;
import digital.iph.colmena.service.response.TransactionResultFiles;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FilesService {
    @POST("repositorio/getRepositorio")
    Call<TransactionResultFiles> getRepositorio(@Body GetFilesRequest filesRequest);
}
