/*
 * Creates Retrofit implementations of four service interfaces, one per constant. They share one
 * static builder, configured once when the enum class loads. The builder uses Gson with a fixed
 * date pattern, 40-second read and connect timeouts, and a base URL from the colmena.backend.url
 * system property.
 */
package digital.iph.colmena.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Factory para facilitar la implementación de los distintos servicios
 */
public enum MultiFileFactory {

    QUESTIONARY_SERVICE(QuestionaryService.class),
    SOLICITUD_SERVICE(AdjuntoSolicitudService.class),
    REMITO_SERVICE(RemitoService.class),
    PROFILE_SERVICE(ProfileService.class);

    /**
     * Formato de fecha usado por Gson
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Shared by every constant; each create() call builds a new Retrofit from it.
     */
    private static final Retrofit.Builder retrofitBuilder;
    private final Class<?> clazz;

    static {
        Gson GSON = new GsonBuilder()
                .setDateFormat(DATE_FORMAT)
                .create();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .readTimeout(40, TimeUnit.SECONDS)
                .connectTimeout(40, TimeUnit.SECONDS);

        // Retrofit requires the base URL to end in a slash; relative paths such as
        // solicitudes/saveArchivo are appended after apicommunication/.
        retrofitBuilder = new Retrofit.Builder()
                .baseUrl(System.getProperty("colmena.backend.url", "https://backend.example") + "/admin/apicommunication/")
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .client(clientBuilder.build());
    }

    MultiFileFactory(Class<?> clazz) {
        this.clazz = clazz;
    }

    public <T> T create() {
        // The cast is unchecked, with T taken from the caller's target type, so assigning the
        // result to the wrong interface throws ClassCastException.
        return (T) retrofitBuilder.build().create(clazz);
    }
}
