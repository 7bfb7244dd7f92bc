/*
 * Shows a form for one request with an amount, free text and an optional attached file, and either
 * creates a new request or loads an existing one for resubmission, approval or rejection.
 * newInstance stores the arguments, then onCreateView wires the views and either fills a blank
 * form or starts requestSolicitudDetalle, whose result showSolicitudData renders while choosing
 * which action buttons to show. Each button builds an AdelantoRequest and posts it through
 * AdelantoService. On success the id the server returns is handed to sendAttachedFile when
 * archivoAdjunto holds a file. That field is set in onActivityResult from a local copy made by
 * saveFile, and every path that finishes without error replaces this screen with
 * SolicitudesFragment.
 */
package digital.iph.colmena.fragment.ticketera;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.ArchivoSolicitud;
import digital.iph.colmena.model.SolicitudAdelanto;
import digital.iph.colmena.model.SolicitudHistorial;
import digital.iph.colmena.model.SolicitudInfo;
import digital.iph.colmena.service.AdelantoService;
import digital.iph.colmena.service.AdjuntoSolicitudService;
import digital.iph.colmena.service.MultiFileFactory;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.SolicitudesService;
import digital.iph.colmena.service.request.AdelantoRequest;
import digital.iph.colmena.service.request.GetSolicitudDetalleRequest;
import digital.iph.colmena.service.response.TransactionResultAdelanto;
import digital.iph.colmena.service.response.TransactionResultDetalleAdelanto;
import digital.iph.colmena.service.response.TransactionResultPedidos;
import digital.iph.colmena.util.ImageFilePath;
import digital.iph.colmena.views.HistorialSolicitudRow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A fragment whose state comes from fields set by newInstance rather than from an arguments
 * Bundle. The view references below are assigned in onCreateView and are read later by the network
 * callbacks.
 */
public class FormAdelantoFragment extends Fragment {
    private TextView selectedArea;
    private TextView selectedTipo;
    private TextView solicitante;
    private EditText monto;
    private EditText contenido;
    private TextView estado;
    private Button aproveBtn;
    private Button rejectBtn;
    private Button resendBtn;
    private Button saveBtn;
    private TextView comentario;
    private TextView adjunto;

    //historial
    private View historialSeparador;
    private LinearLayout historialContent;

    //archivo
    private LinearLayout archivosContent;
    private View archivosSeparador;
    private TextView archivoName;

    //estado
    private LinearLayout contentEstado;
    private View  estadoSeparador;

    private LinearLayout contentSelectsForm;

    private LinearLayout btnsContent;
    private RelativeLayout loading;

    private SolicitudInfo solicitudInfo;
    /**
     * Holds three states. TRUE builds an empty creation form, FALSE loads an existing request
     * through solicitudInfo, and null skips all setup.
     */
    private Boolean nueva;

    /**
     * Used only when a new request is saved (recentSolicitud with update false). Resubmissions
     * take the type and area from solicitudInfo instead.
     */
    private Long tipoSelectedId;
    private Long areaSelectedId;

    /**
     * A copy of the file the user picked, stored in the app folder by saveFile. It stays null
     * until a pick succeeds, and each submit callback checks it to decide between uploading and
     * navigating away.
     */
    private File archivoAdjunto;

    /**
     * The arguments are stored in fields on this instance. After recreation through the empty
     * constructor nueva is null, and onCreateView then leaves the view empty. solicitudInfo is
     * required whenever nueva is false.
     */
    public static FormAdelantoFragment newInstance(SolicitudInfo solicitudInfo, Boolean nueva, Long areaSelectedId, Long tipoSelectedId) {
        FormAdelantoFragment fragment = new FormAdelantoFragment();
        fragment.solicitudInfo = solicitudInfo;
        fragment.nueva = nueva;
        fragment.areaSelectedId = areaSelectedId;
        fragment.tipoSelectedId = tipoSelectedId;
        return fragment;
    }

    /**
     * Fragment recreation calls this constructor, and no field is restored afterwards.
     */
    public FormAdelantoFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container.
        View view = inflater.inflate(R.layout.fragment_adelanto_detalle, container, false);
        getActivity().setTitle(R.string.title_activity_solicitud);
        if (nueva == null) return view;

        ((TextView)view.findViewById(R.id.tittleArea)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)view.findViewById(R.id.tittleTipo)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)view.findViewById(R.id.solicitanteTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)view.findViewById(R.id.montoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)view.findViewById(R.id.contenidoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)view.findViewById(R.id.estadoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)view.findViewById(R.id.adjuntoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)view.findViewById(R.id.comentarioTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)view.findViewById(R.id.archivoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        aproveBtn = (Button)view.findViewById(R.id.aproveBtn);
        aproveBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        // Approve and reject act on an existing request by its id. They send only the comment, not
        // the amount or the text.
        aproveBtn.setOnClickListener(v -> aproveSolicitud());

        rejectBtn = (Button)view.findViewById(R.id.rejectBtn);
        rejectBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        rejectBtn.setOnClickListener(v -> rejectSolicitud());

        resendBtn = (Button)view.findViewById(R.id.resendBtn);
        resendBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        // Both buttons share recentSolicitud. true resubmits the loaded request with its stored
        // type, area and id, and false creates a new one with the ids given to newInstance.
        resendBtn.setOnClickListener(v -> recentSolicitud(true));

        saveBtn = (Button)view.findViewById(R.id.saveBtn);
        saveBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        saveBtn.setOnClickListener(v -> recentSolicitud(false));


        btnsContent = (LinearLayout)view.findViewById(R.id.btnsContent);

        historialSeparador = (View)view.findViewById(R.id.historialSeparador);
        // History stays hidden until showSolicitudData finds at least one entry.
        historialSeparador.setVisibility(View.GONE);
        historialContent = (LinearLayout)view.findViewById(R.id.historialContent);
        historialContent.setVisibility(View.GONE);

        archivosContent = (LinearLayout)view.findViewById(R.id.archivosContent);
        archivosSeparador = (View)view.findViewById(R.id.archivosSeparador);

        contentEstado = (LinearLayout)view.findViewById(R.id.contentEstado);
        estadoSeparador = (View)view.findViewById(R.id.estadoSeparador);

        contentSelectsForm = (LinearLayout) view.findViewById(R.id.contentSelectsForm);

        // The loading overlay is hidden when a request ends. For the detail load this happens in
        // showSolicitudData or in the callback's failure branches.
        loading= (RelativeLayout)view.findViewById(R.id.loading);

        selectedArea= (TextView)view.findViewById(R.id.selectedArea);
        selectedTipo = (TextView)view.findViewById(R.id.selectedTipo);
        solicitante = (TextView)view.findViewById(R.id.solicitante);
        solicitante.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        monto = (EditText)view.findViewById(R.id.monto);
        monto.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        contenido = (EditText)view.findViewById(R.id.contenido);
        contenido.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        estado = (TextView)view.findViewById(R.id.estado);
        estado.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        adjunto = (TextView)view.findViewById(R.id.adjunto);
        adjunto.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        comentario = (TextView)view.findViewById(R.id.comentario);
        comentario.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        archivoName = (TextView)view.findViewById(R.id.archivoName);
        archivoName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ImageView archivoUpload = (ImageView)view.findViewById(R.id.archivoUpload);
        // Opens a picker that accepts any MIME type. Request code 5 is the value onActivityResult
        // checks for.
        archivoUpload.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            startActivityForResult(intent,5);
        });

        // For an existing request the form stays as inflated until the detail arrives. A new
        // request hides the selector, status and separator sections, shows the logged-in user as
        // requester and leaves only the save button.
        if(!nueva) {
            requestSolicitudDetalle();
        }else {
            contentSelectsForm.setVisibility(View.GONE);
            contentEstado.setVisibility(View.GONE);
            estadoSeparador.setVisibility(View.GONE);
            solicitante.setText(ColmenaApplication.Companion.getAppContextAsApp().getUserNameAndLastName());
            resendBtn.setVisibility(View.GONE);
            aproveBtn.setVisibility(View.GONE);
            rejectBtn.setVisibility(View.GONE);
            saveBtn.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Fetches the full request for solicitudInfo on behalf of the current user. Retrofit delivers
     * the callback on the main thread, so it can touch views directly. On a successful response
     * with data, showSolicitudData clears the overlay. An unsuccessful response, an empty body, a
     * thrown exception or a transport failure each hide the overlay here and leave the form as it
     * was.
     */
    private void requestSolicitudDetalle() {
        SolicitudesService solicitudesService =  ServiceFactory.SOLICITUDES_SERVICE.create();
        GetSolicitudDetalleRequest request = new GetSolicitudDetalleRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), solicitudInfo.getSolicitudId());
        Call<TransactionResultDetalleAdelanto> call = solicitudesService.getSolicitudAdelanto(request);
        call.enqueue(new Callback<TransactionResultDetalleAdelanto>() {
            @Override
            public void onResponse(Call<TransactionResultDetalleAdelanto> call, Response<TransactionResultDetalleAdelanto> response) {
                try {
                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        showSolicitudData(response.body().getData());
                    }else {
                        loading.setVisibility(View.GONE);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<TransactionResultDetalleAdelanto> call, Throwable t) {
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies the response into the views and then picks one of three modes from getEditable and
     * the requester's DNI. Any exception is swallowed, and the overlay is hidden after the try
     * block so it is cleared in every case.
     */
    private void showSolicitudData(SolicitudAdelanto solicitudAdelanto) {
        try {
            if(solicitudAdelanto != null){
                selectedArea.setText(solicitudAdelanto.getArea());
                selectedTipo.setText(solicitudAdelanto.getTipo());
                solicitante.setText(solicitudAdelanto.getSolicitante());
                monto.setText(solicitudAdelanto.getMonto().toString());
                contenido.setText(solicitudAdelanto.getContenido());

                // The status text comes from the list item passed to newInstance, not from the
                // detail response.
                estado.setText(solicitudInfo.getEstado());

                List<SolicitudHistorial> historial = solicitudAdelanto.getHistorial();
                if(historial != null && historial.size() > 0) {
                    // Clearing old rows first keeps a second call from duplicating the history
                    // entries.
                    historialContent.removeAllViews();
                    for(SolicitudHistorial redistro : historial) {
                        historialContent.addView(new HistorialSolicitudRow(getActivity(), redistro));
                    }
                    historialSeparador.setVisibility(View.VISIBLE);
                    historialContent.setVisibility(View.VISIBLE);
                }else {
                    historialSeparador.setVisibility(View.GONE);
                    historialContent.setVisibility(View.GONE);
                }

                List<ArchivoSolicitud> archivos = solicitudAdelanto.getArchivos();
                if(archivos != null && archivos.size() > 0) {
                    // Only the first attachment's name is shown, and "-" is shown when there are
                    // none.
                    adjunto.setText(archivos.get(0).getNombre());
                }else {
                    adjunto.setText("-");
                }
            }

            // Editable with the requester's DNI equal to the current user's: the request goes back
            // to its author, who can change the amount and text and resubmit. Editable by someone
            // else: approve or reject. Not editable: both fields are disabled.
            if(solicitudAdelanto.getEditable()) {
                if(solicitudAdelanto.getSolicitanteDni().equals(ColmenaApplication.Companion.getAppContextAsApp().getUserDni())) { //CUANDO VUELVO A REENVIAR
                    resendBtn.setVisibility(View.VISIBLE);
                    aproveBtn.setVisibility(View.GONE);
                    rejectBtn.setVisibility(View.GONE);
                    monto.setEnabled(true);
                    contenido.setEnabled(true);
                }else { //CUANDO APRUEBO/RECHAZO
                    resendBtn.setVisibility(View.GONE);
                    aproveBtn.setVisibility(View.VISIBLE);
                    rejectBtn.setVisibility(View.VISIBLE);
                }
            }else { //CUANDO SOLO VEO (FINALIZADA)
                monto.setEnabled(false);
                contenido.setEnabled(false);
                // When the request is not editable but also not readOnly, the buttons keep
                // whatever visibility they already had, and only the inputs are locked.
                if(solicitudAdelanto.getReadOnly()) {
                    resendBtn.setVisibility(View.GONE);
                    aproveBtn.setVisibility(View.GONE);
                    rejectBtn.setVisibility(View.GONE);
                    saveBtn.setVisibility(View.GONE);
                    btnsContent.setVisibility(View.GONE);
                }
            }

            // The area and type section is revealed only once the data has been applied. An
            // exception earlier in the try block skips this line.
            contentSelectsForm.setVisibility(View.VISIBLE);

        }catch (Exception e) {

        }

        loading.setVisibility(View.GONE);
    }

    /**
     * A comment is sent only when it has more than one character. For example "a" becomes "" while
     * "ok" is kept. The request id is set both on the nested solicitud and on the outer request.
     */
    private void aproveSolicitud() {
        String com = (comentario.getText() != null && comentario.getText().length() > 1) ? comentario.getText().toString() : "";

        SolicitudAdelanto solicitudAdelanto = new SolicitudAdelanto();
        solicitudAdelanto.setComentarios(com);
        solicitudAdelanto.setSolicitudId(solicitudInfo.getSolicitudId());
        AdelantoRequest adelantoRequest = new AdelantoRequest();
        adelantoRequest.setSolicitanteId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
        adelantoRequest.setSolicitud(solicitudAdelanto);
        adelantoRequest.setSolicitudId(solicitudInfo.getSolicitudId());

        AdelantoService adelantoService = ServiceFactory.ADELANTO_SERVICE.create();
        Call<TransactionResultAdelanto> call = adelantoService.aprobar(adelantoRequest);
        call.enqueue(new Callback<TransactionResultAdelanto>() {
            @Override
            public void onResponse(Call<TransactionResultAdelanto> call, Response<TransactionResultAdelanto> response) {
                try {
                    // An unsuccessful response or one without data shows no message and only hides
                    // the overlay. The returned data is the id string that sendAttachedFile puts
                    // into the upload file name.
                    if(response.isSuccessful() && response.body()!= null && response.body().getData() != null) {

                        if(archivoAdjunto != null) { //ENVIO EL ARCHIVO ADJUNTO
                            sendAttachedFile(response.body().getData());
                        }else {
                            Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                            // Navigation adds a back-stack entry, so Back returns to this form.
                            getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

                loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<TransactionResultAdelanto> call, Throwable t) {
                // A detached fragment has no activity for the toast, so the callback stops before
                // touching anything.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Does the same as aproveSolicitud, including the one-character comment rule and attachment
     * handling, but calls the rechazar endpoint.
     */
    private void rejectSolicitud() {
        String com = (comentario.getText() != null && comentario.getText().length() > 1) ? comentario.getText().toString() : "";

        SolicitudAdelanto solicitudAdelanto = new SolicitudAdelanto();
        solicitudAdelanto.setComentarios(com);
        solicitudAdelanto.setSolicitudId(solicitudInfo.getSolicitudId());
        AdelantoRequest adelantoRequest = new AdelantoRequest();
        adelantoRequest.setSolicitanteId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
        adelantoRequest.setSolicitud(solicitudAdelanto);
        adelantoRequest.setSolicitudId(solicitudInfo.getSolicitudId());

        AdelantoService adelantoService = ServiceFactory.ADELANTO_SERVICE.create();
        Call<TransactionResultAdelanto> call = adelantoService.rechazar(adelantoRequest);
        call.enqueue(new Callback<TransactionResultAdelanto>() {
            @Override
            public void onResponse(Call<TransactionResultAdelanto> call, Response<TransactionResultAdelanto> response) {
                try {
                    // Only a successful response with data continues. Any other response just
                    // hides the overlay below.
                    if(response.isSuccessful() && response.body()!= null && response.body().getData() != null) {

                        if(archivoAdjunto != null) { //ENVIO EL ARCHIVO ADJUNTO
                            sendAttachedFile(response.body().getData());
                        }else {
                            Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                            getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

                loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<TransactionResultAdelanto> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Saves the form through a single save endpoint. With update true it includes the existing
     * solicitudId along with the type and area from solicitudInfo. With update false no id is set
     * and the type and area ids passed to newInstance are used.
     */
    private void recentSolicitud(Boolean update) {
        String com = (comentario.getText() != null && comentario.getText().length() > 1) ? comentario.getText().toString() : "";

        SolicitudAdelanto solicitudAdelanto = new SolicitudAdelanto();
        solicitudAdelanto.setComentarios(com);
        // An empty amount leaves monto unset. Text Float.valueOf cannot parse, such as "12,5",
        // shows a toast and returns before the overlay is shown or any request is built.
        if (monto.getText() != null && monto.getText().length() > 0) {
            try {
                solicitudAdelanto.setMonto(Float.valueOf(monto.getText().toString()));
            } catch (NumberFormatException e) {
                Toast.makeText(getActivity(), "Debe ingresar un monto válido.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The text is sent even when empty, while an empty amount is left unset.
        if (contenido.getText() != null) {
            solicitudAdelanto.setContenido(contenido.getText().toString());
        }
        AdelantoRequest adelantoRequest = new AdelantoRequest();
        adelantoRequest.setSolicitanteId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
        adelantoRequest.setSolicitud(solicitudAdelanto);

        if(update) {
            adelantoRequest.setTipoSolicitudId(solicitudInfo.getTipoId());
            adelantoRequest.setAreaSolicitudId(solicitudInfo.getAreaId());
            solicitudAdelanto.setSolicitudId(solicitudInfo.getSolicitudId());
        }else {
            adelantoRequest.setTipoSolicitudId(tipoSelectedId);
            adelantoRequest.setAreaSolicitudId(areaSelectedId);
        }

        // The overlay appears only after input validation has passed, so an early return never
        // leaves it showing.
        loading.setVisibility(View.VISIBLE);
        AdelantoService adelantoService = ServiceFactory.ADELANTO_SERVICE.create();
        Call<TransactionResultAdelanto> call = adelantoService.save(adelantoRequest);
        call.enqueue(new Callback<TransactionResultAdelanto>() {
            @Override
            public void onResponse(Call<TransactionResultAdelanto> call, Response<TransactionResultAdelanto> response) {
                try {
                    if(response.isSuccessful() && response.body()!= null && response.body().getData() != null) {

                        // The attachment is uploaded only after the save reports success, because
                        // the upload file name needs the id the save returns.
                        if(archivoAdjunto != null) { //ENVIO EL ARCHIVO ADJUNTO
                            sendAttachedFile(response.body().getData());
                        }else {
                            Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                            getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

                loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<TransactionResultAdelanto> call, Throwable t) {
                // The guard runs before the toast and the overlay change, so a detached fragment
                // returns without touching the UI.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the picker result started with code 5. The result code is not checked, and
        // an absent intent is ignored.
        if (requestCode == 5) {
            if(data != null) {
                try {
                    // Resolution tries the MediaStore DATA column first and falls back to
                    // ImageFilePath when that yields null.
                    String filePath = getRealPathFromUri(getActivity(), data.getData());
                    if(filePath == null) {
                        filePath = ImageFilePath.getPath(getActivity(), data.getData());
                    }
                    // The picked file is copied into the app folder, and archivoAdjunto points at
                    // the copy. If copying fails, saveFile returns null, the File constructor
                    // throws, and the catch leaves the earlier attachment and label unchanged.
                    String attachedNewFilePath = saveFile("solicitudes", filePath);
                    archivoAdjunto = new File(attachedNewFilePath);
                    archivoName.setText(archivoAdjunto.getName());
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Queries the content URI for the single DATA column and returns that value from the first
     * row. Any exception, such as a provider that lacks the column, is caught and gives null, and
     * the cursor is closed in every case.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Copies sourceFile into the external storage directory under COLMENA/<folder> and returns the
     * new absolute path, or null on any exception. For example "/storage/x/doc.pdf" gives fileName
     * "/doc.pdf", including the slash, so the result ends in "/COLMENA/solicitudes/doc.pdf".
     */
    private String saveFile(String folder, String sourceFile){
        try {
            File path = Environment.getExternalStorageDirectory();
            String folderPath = path.toString() + "/COLMENA/"+ folder;
            String fileName = sourceFile.substring(sourceFile.lastIndexOf("/"),sourceFile.length());
            File dir = new File(folderPath);
            if (!dir.exists()) {
                // The result of mkdirs is not checked. A missing directory surfaces as an
                // exception when the output stream opens, which makes the method return null.
                dir.mkdirs();
            }

            // FileOutputStream truncates any earlier file with the same name in that folder, and
            // try-with-resources closes both streams even when the copy throws.
            try (OutputStream output = new FileOutputStream(folderPath + fileName);
                 InputStream input = new FileInputStream(sourceFile)) {


            // Copies in 1024-byte chunks until read returns -1, writing only the len bytes each
            // read actually filled.
            byte[] buf = new byte[1024];
            int len;
            while ((len = input.read(buf)) != -1) {
                output.write(buf, 0, len);
            }

            output.flush();
            }
            return folderPath + fileName;
        }catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private void sendAttachedFile(String solicitudID) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The part is added only while the copied file still exists on disk.
        if(archivoAdjunto.exists()) {
            builder.addFormDataPart("file",solicitudID + "_dEliMiTeR_"+archivoAdjunto.getName(), RequestBody.create(MediaType.parse("image/*"), archivoAdjunto));
        }
        MultipartBody body = builder.build();

        AdjuntoSolicitudService adjuntoPedidoService = MultiFileFactory.SOLICITUD_SERVICE.create();
        Call<TransactionResultPedidos> call = adjuntoPedidoService.saveArchivo(body);
        call.enqueue(new Callback<TransactionResultPedidos>() {
            @Override
            public void onResponse(Call<TransactionResultPedidos> call, Response<TransactionResultPedidos> response) {
                if (getActivity() == null) return;
                // An HTTP error status or a transport failure shows the error toast and leaves the
                // user on this screen.
                if (!response.isSuccessful()) {
                    Toast.makeText(getActivity(),"ERROR enviando el archivo, por favor, intente más tarde", Toast.LENGTH_LONG).show();
                    return;
                }
                // Success shows the same confirmation as a submit without an attachment and then
                // opens the request list.
                Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
            }

            @Override
            public void onFailure(Call<TransactionResultPedidos> call, Throwable t) {
                if (getActivity() == null) return;
                // The request itself was already saved at this point, so only the upload is
                // reported as failed.
                Toast.makeText(getActivity(),"ERROR enviando el archivo, por favor, intente más tarde", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends a screen-view hit to the application's default analytics tracker on each resume.
     * Tracker errors are swallowed so they cannot stop super.onResume from running.
     */
    @Override
    public void onResume() {
        try {
            Tracker tracker  = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            tracker.setScreenName("APP");
            tracker.setPage("SOLICITUDES");
            tracker.setTitle("Colmena APP");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }catch (Exception e) {

        }

        super.onResume();
    }
}
