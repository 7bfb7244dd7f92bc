/*
 * Maps each constant to a Retrofit interface and hands out live client proxies for it. A static
 * block runs once when the enum loads and fills one shared Retrofit.Builder. It sets Gson with a
 * fixed date pattern and an OkHttp client with 40-second timeouts. That client also has an
 * interceptor that Base64-encodes POST and PUT bodies. Through create(), every service in the
 * package gets the same encoding, timeouts and base URL.
 */
package digital.iph.colmena.service;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public enum ServiceFactory {
    NEWS_SERVICE(NewsService.class),
    NOTIFICATION_SERVICE(NotificationService.class),
    CONTACT_SERVICE(ContactsService.class),
    EVENTO_SERVICE(EventoService.class),
    AGENDA_EVENTO_SERVICE(AgendaEventoService.class),
    ORADOR_EVENTO_SERVICE(OradorEventoService.class),
    ASISTENTES_EVENTO_SERVICE(AsistentesEventoService.class),
    ENCUESTAS_EVENTO_SERVICE(EncuestasEventoService.class),
    DEVICE_SERVICE(DeviceService.class),
    PRESENTISMO_SERVICE(PresentismoService.class),
    PROFILE_SERVICE(ProfileService.class),
    INDICADORES_SERVICE(IndicadoresService.class),
    BEACON_SERVICE(BeaconService.class),
    POINTS_SERVICE(PointsService.class),
    LINKTRACK_SERVICE(LinkTrackService.class),
    REPOSITORIO_SERVICE(FilesService.class),
    QUESTIONARY_SERVICE(QuestionaryService.class),
    BASE_SERVICE(BaseService.class),
    TECNICO_SERVICE(TecnicosService.class),
    BANNER_SERVICE(BannerService.class),
    PRODUCTOS_SERVICE(ProductosService.class),
    PEDIDOS_SERVICE(PedidosService.class),
    PEDIDOS_VENTA_SERVICE(PedidosVentaService.class),
    PUNTO_LOGISTICO_SERVICE(PuntoLogisticoService.class),
    LOGIN_SERVICE(LoginService.class),
    SOLICITUDES_SERVICE(SolicitudesService.class),
    VEHICULO_SERVICE(VehiculosService.class),
    CAMBIO_CUADRILLA_SERVICE(CambioCuadrillaService.class),
    MOTIVO_SOLICITUD_SERVICE(MotivoSolicitudService.class),
    VENDEDOR_SERVICE(VendedoresService.class),
    ADELANTO_SERVICE(AdelantoService.class),
    SOLICITUD_RRHH_SERVICE(SolicitudRRHHService.class),
    LICENCIA_SERVICE(LicenciaService.class),
    REGISTER_SERVICE(RegisterService.class),
    REWARDS_SERVICE(RewardsService.class),
    VIDEO_ONLINE_SERVICE(VideoOnlineService.class),
    CAPACITACIONES_SERVICE(CapacitacionesService.class),
    VERSION_APP_SERVICE(VersionAppService.class);

    /**
     * Gson pattern for java.util.Date fields: local date and time to the second, with no zone and
     * no milliseconds.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private static final Retrofit.Builder retrofitBuilder;
    private final Class<?> clazz;

    static {
        // Create GSON with the application date format.
        Gson gson = new GsonBuilder()
                .setDateFormat(DATE_FORMAT)
                .create();

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(40, TimeUnit.SECONDS)
                .connectTimeout(40, TimeUnit.SECONDS);
        // Base64-encodes the body of every POST and PUT request
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder requestBuilder = request.newBuilder();
                // Only POST and PUT bodies are replaced, so a GET such as the region list in
                // RegisterService goes out unchanged.
                if (request.method().equalsIgnoreCase("POST") || request.method().equalsIgnoreCase("PUT")) {
                    requestBuilder = request.newBuilder()
                            .method(request.method(), encode(request.body()));
                }
                Request newRequest = requestBuilder.build();
                return chain.proceed(newRequest);
            }

            // Wraps instead of copying, so the original body is serialized only when OkHttp writes
            // the request. The wrapper keeps the original content type. Content length is not
            // overridden and stays unknown.
            private RequestBody encode(final RequestBody body) {
                return new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return body.contentType();
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        // The whole plain body is buffered in memory first because encoding needs
                        // all of its bytes, and image uploads are included.
                        Buffer buffer = new Buffer();
                        body.writeTo(buffer);
                        // Base64.DEFAULT turns each 3 input bytes into 4 characters and adds line
                        // breaks. A 30-byte JSON body therefore goes out as 40 characters plus a
                        // trailing newline.
                        sink.write(Base64.encode(buffer.readByteArray(), Base64.DEFAULT));
                        buffer.close();
                        sink.close();
                    }
                };
            }
        });

        // Endpoint paths have no leading slash, so they resolve beneath this prefix. The host
        // comes from the colmena.backend.url system property when it is set.
        retrofitBuilder = new Retrofit.Builder()
                .baseUrl(System.getProperty("colmena.backend.url", "https://api.service.example") + "/admin/apicommunication/") // baseUrl is always required before calling build()
                .addConverterFactory(GsonConverterFactory.create(gson))// gson for response serializer
                .client(builder.build());
    }

    ServiceFactory(Class<?> clazz) {
        this.clazz = clazz;
    }

    /**
     * Builds a fresh Retrofit on every call and proxies this constant's interface. The cast is
     * unchecked, so assigning PROFILE_SERVICE.create() to a QuestionaryService variable fails with
     * ClassCastException at the caller.
     */
    @SuppressWarnings({"unchecked", "TypeParameterHidesVisibleType"})
    public <T> T create() {
        return (T) retrofitBuilder.build()
                .create(clazz);
    }
}
