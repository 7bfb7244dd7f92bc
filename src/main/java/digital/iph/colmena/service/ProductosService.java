/*
 * Declares the Retrofit endpoints for product data. Each method returns an unexecuted Call that
 * posts a ProductosRequest, and the product and category queries take the same request type.
 */
package digital.iph.colmena.service;

import digital.iph.colmena.service.request.ProductosRequest;
import digital.iph.colmena.service.response.TransactionResultCategorias;
import digital.iph.colmena.service.response.TransactionResultProductos;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProductosService {

    @POST("productos/getProductos")
    Call<TransactionResultProductos> getProductos(@Body ProductosRequest request);

    @POST("productos/getCategorias")
    Call<TransactionResultCategorias> getCategorias(@Body ProductosRequest request);

}
