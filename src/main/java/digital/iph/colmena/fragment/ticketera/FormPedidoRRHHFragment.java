/*
 * Shows one HR request form in one of two modes, chosen by nueva: a blank form for a new request,
 * or an existing request loaded from the server. onCreateView binds the views and either sets up
 * the new form or calls requestSolicitudDetalle, whose callback hands the data to
 * showSolicitudData to fill the fields and choose which buttons appear. Each of the save, resend,
 * approve and reject buttons posts a request. On a successful answer with data, the returned id is
 * used to upload the picked file through sendAttachedFile if one was chosen, and then the request
 * list replaces this form. The file picker result is copied into a local folder and kept in
 * archivoAdjunto, which those submit callbacks read later.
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

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.ArchivoSolicitud;
import digital.iph.colmena.model.SolicitudHistorial;
import digital.iph.colmena.model.SolicitudInfo;
import digital.iph.colmena.model.SolicitudRRHH;
import digital.iph.colmena.service.AdjuntoSolicitudService;
import digital.iph.colmena.service.MultiFileFactory;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.SolicitudRRHHService;
import digital.iph.colmena.service.SolicitudesService;
import digital.iph.colmena.service.request.GetSolicitudDetalleRequest;
import digital.iph.colmena.service.request.SolicitudRRHHRequest;
import digital.iph.colmena.service.response.TransactionResultAdelanto;
import digital.iph.colmena.service.response.TransactionResultPedidos;
import digital.iph.colmena.service.response.TransactionResultsolicitudRRHH;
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

public class FormPedidoRRHHFragment extends Fragment{
    /**
     * Supplies the id, state, type id and area id of an existing request; detail loading, approve,
     * reject and resend read it, while a plain save does not.
     */
    private SolicitudInfo solicitudInfo;
    /**
     * True builds an empty form for a new request; false loads the request described by
     * solicitudInfo.
     */
    private Boolean nueva;
    /**
     * Sent only by a new save (recentSolicitud(false)); a resend takes area and type from
     * solicitudInfo instead, and the same holds for tipoSelectedId.
     */
    private Long areaSelectedId;
    private Long tipoSelectedId;

    private TextView selectedArea;
    private TextView selectedTipo;
    private TextView solicitante;
    private EditText asunto;
    private EditText contenido;
    private TextView estado;
    /**
     * Shows the first attached file's name, or a dash when the request has none.
     */
    private TextView adjunto;
    /**
     * Its text is read as the comment by approve, reject and both submit flows.
     */
    private TextView comentario;
    private LinearLayout contentSelectsForm;
    private RelativeLayout loading;
    private LinearLayout historialContent;
    private LinearLayout contentEstado;
    private LinearLayout btnsContent;
    private View historialSeparador;

    private View estadoSeparador;

    private Button saveBtn;
    private Button aproveBtn;
    private Button rejectBtn;
    private Button resendBtn;

    private View archivosSeparador;
    private LinearLayout archivosContent;
    private TextView archivoName;
    /**
     * Copy of the picked file; it stays null until a pick succeeds, and every submit callback
     * uploads it only when it is non-null.
     */
    private File archivoAdjunto;

    /**
     * The fields are set only here, not through fragment arguments. An instance made by the public
     * constructor has nueva null, and onCreateView then leaves the view empty.
     */
    public static FormPedidoRRHHFragment newInstance(SolicitudInfo solicitudInfo, Boolean nueva, Long areaSelectedId,Long tipoSelectedId) {
        FormPedidoRRHHFragment fragment = new FormPedidoRRHHFragment();
        fragment.solicitudInfo = solicitudInfo;
        fragment.nueva = nueva;
        fragment.areaSelectedId = areaSelectedId;
        fragment.tipoSelectedId = tipoSelectedId;
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate a fragment.
     */
    public FormPedidoRRHHFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pedido_rrhh_detalle, container, false);

        // The title is set before the null check so even an unbound view gets it; after an early
        // return no listener is attached and every view field stays null.
        getActivity().setTitle(R.string.title_activity_solicitud);
        if (nueva == null) return rootView;

        ((TextView)rootView.findViewById(R.id.tittleArea)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)rootView.findViewById(R.id.tittleTipo)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)rootView.findViewById(R.id.solicitanteTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)rootView.findViewById(R.id.asuntoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)rootView.findViewById(R.id.contenidoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)rootView.findViewById(R.id.estadoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)rootView.findViewById(R.id.adjuntoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)rootView.findViewById(R.id.comentarioTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)rootView.findViewById(R.id.archivoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        aproveBtn = (Button) rootView.findViewById(R.id.aproveBtn);
        aproveBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        aproveBtn.setOnClickListener(v -> aproveSolicitud());

        rejectBtn = (Button) rootView.findViewById(R.id.rejectBtn);
        rejectBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        rejectBtn.setOnClickListener(v -> rejectSolicitud());

        resendBtn = (Button) rootView.findViewById(R.id.resendBtn);
        resendBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        // Resend and save share recentSolicitud; the flag decides whether type, area and request
        // id come from the loaded request or from the ids given to newInstance.
        resendBtn.setOnClickListener(v -> recentSolicitud(true));

        saveBtn = (Button) rootView.findViewById(R.id.saveBtn);
        saveBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        saveBtn.setOnClickListener(v -> recentSolicitud(false));

        btnsContent = (LinearLayout) rootView.findViewById(R.id.btnsContent);

        historialSeparador = rootView.findViewById(R.id.historialSeparador);
        // History stays hidden until showSolicitudData finds at least one entry.
        historialSeparador.setVisibility(View.GONE);
        historialContent = (LinearLayout) rootView.findViewById(R.id.historialContent);
        historialContent.setVisibility(View.GONE);


        archivosContent = (LinearLayout) rootView.findViewById(R.id.archivosContent);
        archivosSeparador = rootView.findViewById(R.id.archivosSeparador);

        contentEstado = (LinearLayout) rootView.findViewById(R.id.contentEstado);
        estadoSeparador = rootView.findViewById(R.id.estadoSeparador);



        contentSelectsForm = (LinearLayout) rootView.findViewById(R.id.contentSelectsForm);
        loading = (RelativeLayout) rootView.findViewById(R.id.loading);


        selectedArea = (TextView) rootView.findViewById(R.id.selectedArea);
        selectedTipo = (TextView) rootView.findViewById(R.id.selectedTipo);
        solicitante = (TextView) rootView.findViewById(R.id.solicitante);
        solicitante.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        asunto = (EditText) rootView.findViewById(R.id.asunto);
        asunto.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        contenido = (EditText) rootView.findViewById(R.id.contenido);
        contenido.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        estado = (TextView) rootView.findViewById(R.id.estado);
        estado.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        adjunto = (TextView) rootView.findViewById(R.id.adjunto);
        adjunto.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        comentario = (TextView) rootView.findViewById(R.id.comentario);
        comentario.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        archivoName = (TextView) rootView.findViewById(R.id.archivoName);
        archivoName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        ImageView archivoUpload = (ImageView) rootView.findViewById(R.id.archivoUpload);
        archivoUpload.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            startActivityForResult(intent, 5);
        });

        // For an existing request the loading overlay is left as laid out, because every outcome
        // of the detail download hides it.
        if (!nueva) {
            requestSolicitudDetalle();
        } else {
            // A new request has no area/type section or state yet, so those rows are hidden and
            // the requester is the current user.
            contentSelectsForm.setVisibility(View.GONE);
            contentEstado.setVisibility(View.GONE);
            estadoSeparador.setVisibility(View.GONE);

            solicitante.setText(ColmenaApplication.Companion.getAppContextAsApp().getUserNameAndLastName());
            resendBtn.setVisibility(View.GONE);
            aproveBtn.setVisibility(View.GONE);
            rejectBtn.setVisibility(View.GONE);
            // Save is the only action for a new request; approve, reject and resend need a loaded
            // one.
            saveBtn.setVisibility(View.VISIBLE);

        }

        return rootView;
    }

    /**
     * Asks the solicitudes service for the HR detail, keyed by the current user's id and the
     * request id.
     */
    private void requestSolicitudDetalle(){
        SolicitudesService solicitudesService =  ServiceFactory.SOLICITUDES_SERVICE.create();
        GetSolicitudDetalleRequest solicitudDetalleRequest = new GetSolicitudDetalleRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(),solicitudInfo.getSolicitudId());
        solicitudesService.getPedidosRRHH(solicitudDetalleRequest).enqueue(new Callback<TransactionResultsolicitudRRHH>() {
            @Override
            public void onResponse(Call<TransactionResultsolicitudRRHH> call, Response<TransactionResultsolicitudRRHH> response) {
                try {
                    // Only a successful answer with a body and non-null data is shown, and
                    // showSolicitudData then hides the overlay itself; any other answer, an
                    // exception or a network failure just hides the overlay and leaves the form as
                    // laid out.
                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        showSolicitudData(response.body().getData());
                    } else {
                        loading.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    loading.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Call<TransactionResultsolicitudRRHH> call,Throwable t) {
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the fields from the response and then picks the buttons from its editable and
     * read-only flags and from the requester's DNI.
     */
    private void showSolicitudData(SolicitudRRHH solicitudRRHH){
        try{
            if (solicitudRRHH != null) {
                selectedArea.setText(solicitudRRHH.getArea());
                selectedTipo.setText(solicitudRRHH.getTipo());
                solicitante.setText(solicitudRRHH.getSolicitante());
                asunto.setText(solicitudRRHH.getAsunto().toString());
                contenido.setText(solicitudRRHH.getContenido());
                // The state comes from solicitudInfo, the list entry that opened this form, not
                // from the detail response.
                estado.setText(solicitudInfo.getEstado());
                List<SolicitudHistorial> historial = solicitudRRHH.getHistorial();
                if (historial != null && historial.size() > 0) {
                    // Old rows are cleared first, so a repeated load does not duplicate the
                    // history.
                    historialContent.removeAllViews();
                    for (SolicitudHistorial row: historial) {
                        historialContent.addView(new HistorialSolicitudRow(getActivity(),row));
                    }
                    historialSeparador.setVisibility(View.VISIBLE);
                    historialContent.setVisibility(View.VISIBLE);
                } else {
                    historialSeparador.setVisibility(View.GONE);
                    historialContent.setVisibility(View.GONE);
                }
                List<ArchivoSolicitud> archivos = solicitudRRHH.getArchivos();
                if(archivos != null && archivos.size() > 0){
                    adjunto.setText(archivos.get(0).getNombre());
                }else{
                    adjunto.setText("-");
                }
            }

            // Editable and written by the current user (matched by DNI) allows resend plus editing
            // of subject and body; editable by someone else shows approve and reject; not editable
            // locks both fields, and a read-only request also hides the whole button row. Buttons
            // not set here keep the visibility they had before.
            if(solicitudRRHH.getEditable()){
                if(solicitudRRHH.getSolicitanteDni().equals(ColmenaApplication.Companion.getAppContextAsApp().getUserDni())){
                    resendBtn.setVisibility(View.VISIBLE);
                    aproveBtn.setVisibility(View.GONE);
                    rejectBtn.setVisibility(View.GONE);
                    asunto.setEnabled(true);
                    contenido.setEnabled(true);
                }else{
                    resendBtn.setVisibility(View.GONE);
                    aproveBtn.setVisibility(View.VISIBLE);
                    rejectBtn.setVisibility(View.VISIBLE);
                }

            }else{
                asunto.setEnabled(false);
                contenido.setEnabled(false);
                if(solicitudRRHH.getReadOnly()){
                    resendBtn.setVisibility(View.GONE);
                    aproveBtn.setVisibility(View.GONE);
                    rejectBtn.setVisibility(View.GONE);
                    saveBtn.setVisibility(View.GONE);
                    btnsContent.setVisibility(View.GONE);
                }
            }

            // The area/type section, hidden for a new request, is shown once a loaded request is
            // filled in.
            contentSelectsForm.setVisibility(View.VISIBLE);


        }catch (Exception ex){
        }
        // Sits after the try so the overlay is hidden even when a step above throws; such a throw
        // skips the remaining steps, including showing the area/type section.
        loading.setVisibility(View.GONE);
    }

    /**
     * Sends an approval carrying the typed comment and the request id, which is set on both the
     * inner SolicitudRRHH and the request wrapper; the current user's id goes in as
     * setSolicitanteId.
     */
    private void aproveSolicitud(){
        String _comentario = "";
        // Only text longer than one character is sent: a comment of "A" goes out as an empty
        // string, while "OK" is sent as typed.
        if(comentario.getText() != null && comentario.getText().length() > 1){
            _comentario = comentario.getText().toString();
        }
        SolicitudRRHH solicitudRRHH = new SolicitudRRHH();
        solicitudRRHH.setComentarios(_comentario);
        solicitudRRHH.setSolicitudId(solicitudInfo.getSolicitudId());

        SolicitudRRHHRequest solicitudRRHHRequest = new SolicitudRRHHRequest();
        solicitudRRHHRequest.setSolicitanteId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
        solicitudRRHHRequest.setSolicitud(solicitudRRHH);
        solicitudRRHHRequest.setSolicitudId(solicitudInfo.getSolicitudId());

        SolicitudRRHHService serviceSolicitudesRRHH =  ServiceFactory.SOLICITUD_RRHH_SERVICE.create();
        serviceSolicitudesRRHH.aprobar(solicitudRRHHRequest).enqueue(new Callback<TransactionResultAdelanto>() {
            @Override
            public void onResponse(Call<TransactionResultAdelanto> call, Response<TransactionResultAdelanto> response) {
                try {
                    // An unsuccessful answer or empty data shows no message and only hides the
                    // overlay; with data, the returned id either links the file upload or leads
                    // straight to the success toast and the list.
                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        if(archivoAdjunto != null){
                            sendAttachedFile(response.body().getData());
                        }else{
                            Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                            // Replaces this form in content_main_include and puts the transaction
                            // on the back stack, so Back returns to this form.
                            getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
                        }
                    }
                } catch (Exception ex) { ex.printStackTrace(); }
                // Runs right after the upload is queued as well, since sendAttachedFile does not
                // manage the overlay.
                loading.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Call<TransactionResultAdelanto> call,Throwable t) {
                // Skips the toast when the fragment is detached, because getString needs an
                // attached context.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Follows aproveSolicitud step for step and differs only in calling rechazar instead of
     * aprobar.
     */
    private void rejectSolicitud(){
        String _comentario = "";
        if(comentario.getText() != null && comentario.getText().length() > 1){
            _comentario = comentario.getText().toString();
        }
        SolicitudRRHH solicitudRRHH = new SolicitudRRHH();
        solicitudRRHH.setComentarios(_comentario);
        solicitudRRHH.setSolicitudId(solicitudInfo.getSolicitudId());

        SolicitudRRHHRequest solicitudRRHHRequest = new SolicitudRRHHRequest();
        solicitudRRHHRequest.setSolicitanteId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
        solicitudRRHHRequest.setSolicitud(solicitudRRHH);
        solicitudRRHHRequest.setSolicitudId(solicitudInfo.getSolicitudId());

        SolicitudRRHHService serviceSolicitudesRRHH =  ServiceFactory.SOLICITUD_RRHH_SERVICE.create();
        serviceSolicitudesRRHH.rechazar(solicitudRRHHRequest).enqueue(new Callback<TransactionResultAdelanto>() {
            @Override
            public void onResponse(Call<TransactionResultAdelanto> call, Response<TransactionResultAdelanto> response) {
                try {
                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        if(archivoAdjunto != null){
                            sendAttachedFile(response.body().getData());
                        }else{
                            Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                            getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
                        }
                    }
                } catch (Exception ex) { ex.printStackTrace(); }
                loading.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Call<TransactionResultAdelanto> call,Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the save request from subject, body and comment and shows the overlay before the
     * call, for the callbacks to hide.
     */
    private void recentSolicitud(Boolean isResend){
        String _comentario = "";
        // Same comment rule as approve: one character or less is sent as an empty string.
        if(comentario.getText() != null && comentario.getText().length() > 1){
            _comentario = comentario.getText().toString();
        }
        SolicitudRRHH solicitudRRHH = new SolicitudRRHH();
        solicitudRRHH.setComentarios(_comentario);

        if(asunto.getText()!= null){
            solicitudRRHH.setAsunto(asunto.getText().toString());
        }
        if(contenido.getText()!= null){
            solicitudRRHH.setContenido(contenido.getText().toString());
        }

        SolicitudRRHHRequest solicitudRRHHRequest = new SolicitudRRHHRequest();
        solicitudRRHHRequest.setSolicitanteId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
        solicitudRRHHRequest.setSolicitud(solicitudRRHH);
        // true (resendBtn) adds the loaded request's id and takes type and area from
        // solicitudInfo; false (saveBtn) sends no request id and uses the ids given to
        // newInstance.
        if(isResend){
            solicitudRRHHRequest.setTipoSolicitudId(solicitudInfo.getTipoId());
            solicitudRRHHRequest.setAreaSolicitudId(solicitudInfo.getAreaId());
            solicitudRRHH.setSolicitudId(solicitudInfo.getSolicitudId());
        }else{
            solicitudRRHHRequest.setTipoSolicitudId(tipoSelectedId);
            solicitudRRHHRequest.setAreaSolicitudId(areaSelectedId);
        }

        loading.setVisibility(View.VISIBLE);

        SolicitudRRHHService serviceSolicitudesRRHH =  ServiceFactory.SOLICITUD_RRHH_SERVICE.create();
        serviceSolicitudesRRHH.save(solicitudRRHHRequest).enqueue(new Callback<TransactionResultAdelanto>() {
            @Override
            public void onResponse(Call<TransactionResultAdelanto> call, Response<TransactionResultAdelanto> response) {
               try {
                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {

                        // A picked file is uploaded under the id returned by save; with no file
                        // the flow ends here with the success toast and the request list.
                        if(archivoAdjunto != null){
                            sendAttachedFile(response.body().getData());
                        }else{
                            Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                            getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
                        }
                    }
                } catch (Exception ex) { ex.printStackTrace(); }
                loading.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Call<TransactionResultAdelanto> call,Throwable t) {
                // A detached fragment skips both the toast and hiding the overlay, since neither
                // has a screen to act on.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts on request code 5 whenever data is present. The MediaStore path is tried first,
        // then ImageFilePath, and the file is copied before archivoAdjunto is set. If any step
        // throws, including new File on the null path returned when copying fails, the earlier
        // file and label are kept.
        if (requestCode == 5 && data != null) {
            try {
                Uri selectedImageUri = data.getData();
                String pathFile = getRealPathFromUri(getActivity(), data.getData());
                if (pathFile == null) {
                    pathFile = ImageFilePath.getPath(this.getActivity(), selectedImageUri);
                }
                String ruta = saveFile("solicitudes",pathFile);
                archivoAdjunto = new File(ruta);
                archivoName.setText(archivoAdjunto.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queries the content resolver for the MediaStore DATA column of the uri and returns the first
     * row's value. A provider without that column, a null cursor or an empty result makes a call
     * throw inside the try, so the method returns null and the caller falls back to
     * ImageFilePath.getPath. The cursor is closed in finally on every path.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Copies the file at path into a folder named by carpeta under the external storage root and
     * returns the new path, or null on any failure.
     */
    private String saveFile(String carpeta,String path) {
        try {
            String folder = Environment.getExternalStorageDirectory().toString() + "/COLMENA/" + carpeta;
            // The substring keeps the leading slash, so "/sdcard/x/doc.pdf" gives "/doc.pdf" and
            // the copy lands at folder + "/doc.pdf"; a path with no slash makes substring(-1)
            // throw, and a null path throws too, so both return null.
            String nombreArchivo = path.substring(path.lastIndexOf("/"),path.length());
            File newFolder = new File(folder);
            if (!newFolder.exists()) {
                newFolder.mkdirs();
            }
            // FileOutputStream truncates an existing file, so picking two files with the same name
            // overwrites the earlier copy; try-with-resources closes both streams even when the
            // copy fails.
            try (OutputStream output = new FileOutputStream(folder + nombreArchivo);
                 InputStream input = new FileInputStream(path)) {
            byte[] buffer = new byte[1024];
            int nRead;
            // Copies in 1024-byte chunks until read returns -1 at end of stream, writing only the
            // nRead bytes each read filled.
            while ((nRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, nRead);
            }
            output.flush();
            }
            return folder + nombreArchivo;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Callers reach this only when archivoAdjunto is non-null, and the id is the data returned by
     * the save, approve or reject call.
     */
    private void sendAttachedFile(String id) {
        MultipartBody.Builder builder = new MultipartBody.Builder();

        builder.setType(MultipartBody.FORM);
        // If the copy has vanished no part is added; OkHttp's build() rejects a multipart body
        // with no parts by throwing, which the calling onResponse catches and prints.
        if (archivoAdjunto.exists()) {
            builder.addFormDataPart("file",id + "_dEliMiTeR_" + archivoAdjunto.getName(), RequestBody.create(MediaType.parse("image/*"), archivoAdjunto));
        }

        MultipartBody requestBody = builder.build();

        AdjuntoSolicitudService adjuntoSolicitudService =  MultiFileFactory.SOLICITUD_SERVICE.create();
        adjuntoSolicitudService.saveArchivo(requestBody).enqueue(new Callback<TransactionResultPedidos>() {
            @Override
            public void onResponse(Call<TransactionResultPedidos> call, Response<TransactionResultPedidos> response) {
                // A detached fragment has no context for toasts or navigation, so both callbacks
                // return early.
                if (getActivity() == null) return;
                // A successful answer is reported as sent, and the user is sent back to the list.
                if (!response.isSuccessful()) {
                    Toast.makeText(getActivity(), "ERROR enviando el archivo, por favor, intente más tarde", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
            }
            @Override
            public void onFailure(Call<TransactionResultPedidos> call,Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "ERROR enviando el archivo, por favor, intente más tarde", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onResume() {
        // Reports a screen view with a fixed screen name, page and title before the base class
        // resumes; any exception from the tracker is swallowed, so analytics cannot stop the
        // resume.
        try {
            Tracker t = (ColmenaApplication.Companion.getAppContextAsApp()).getDefaultTracker();
            t.setScreenName("APP");
            t.setPage("SOLICITUDES");
            t.setTitle("COLMENA APP");
            t.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e){}
        super.onResume();
    }
}
