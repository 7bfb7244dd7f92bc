/*
 * Shows one request form, either blank for a new request or filled from the server for an existing
 * one, and sends save, resend, approve or reject calls through Retrofit. onCreateView binds the
 * views and then, depending on nueva, either prepares the blank form or calls
 * requestSolicitudDetalle, whose result showSolicitudData uses to pick which buttons and fields
 * the current user gets. Each action builds a SolicitudRRHHRequest from the comment and form
 * fields. When the response carries data and a file was chosen, sendAttachedFile uploads that file
 * under the returned id before the screen is replaced by SolicitudesFragment. A picked file goes
 * through onActivityResult, which resolves its path and copies it with saveFile, leaving the copy
 * in archivoAdjunto, the state shared between the picker and the action callbacks.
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

public class FormServicioRRHHFragment extends Fragment {

    /**
     * Source of the id sent by the detail fetch and by approve, reject and resend, of the state
     * label shown on the form, and of the type and area ids that a resend reuses.
     */
    private SolicitudInfo solicitudInfo;
    /**
     * Three states: null leaves the view bare, true prepares a blank form, and false loads an
     * existing request from the server.
     */
    private Boolean nueva;
    /**
     * Area and type ids are used only by a first save, recentSolicitud(false); a resend takes them
     * from solicitudInfo instead.
     */
    private Long areaSelectedId;
    private Long tipoSelectedId;

    private Button aproveBtn;
    private Button rejectBtn;
    private Button resendBtn;
    private Button saveBtn;
    private LinearLayout btnsContent;
    private View historialSeparador;
    private LinearLayout historialContent;
    private LinearLayout archivosContent;
    private View archivosSeparador;
    private LinearLayout contentEstado;
    private View estadoSeparador;
    private LinearLayout contentSelectsForm;
    private RelativeLayout loading;

    private TextView selectedArea;
    private TextView selectedTipo;
    private TextView solicitante;
    private EditText asunto;
    private EditText contenido;
    private TextView estado;
    private TextView adjunto;

    private TextView comentario;
    private TextView archivoName;

    /**
     * Ties the picker launched from the upload icon to the matching branch in onActivityResult.
     */
    private static final int ARCHIVO_REQUEST_CODE = 5;
    /**
     * Copy of the chosen file on external storage. While it is non-null, every successful save,
     * resend, approve or reject uploads it before leaving the screen. It stays null until a pick
     * and copy succeed.
     */
    private File archivoAdjunto;

    public FormServicioRRHHFragment() {
    }

    /**
     * Values go straight into fields, not into an arguments Bundle. After recreation through the
     * empty constructor nueva is null, and onCreateView then leaves the view empty. solicitudInfo
     * is read whenever nueva is false, and by approve, reject and resend.
     */
    public static FormServicioRRHHFragment newInstance(SolicitudInfo solicitudInfo, Boolean nueva, Long areaSelectedId, Long tipoSelectedId) {
        FormServicioRRHHFragment fragment = new FormServicioRRHHFragment();
        fragment.solicitudInfo = solicitudInfo;
        fragment.nueva = nueva;
        fragment.areaSelectedId = areaSelectedId;
        fragment.tipoSelectedId = tipoSelectedId;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("ResourceType")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_servicio_rrhh_detalle, container, false);

        // The title is set before the nueva check, so even the bare view left after recreation
        // carries it.
        getActivity().setTitle(R.string.title_activity_solicitud);
        if (nueva == null) return view;

        ((TextView)view.findViewById(R.id.tittleArea)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)view.findViewById(R.id.tittleTipo)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)view.findViewById(R.id.solicitanteTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)view.findViewById(R.id.asuntoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)view.findViewById(R.id.contenidoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)view.findViewById(R.id.estadoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)view.findViewById(R.id.adjuntoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)view.findViewById(R.id.comentarioTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)view.findViewById(R.id.archivoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        // Each action button gets its handler here. Resend and save share recentSolicitud and
        // differ only in the flag that picks where the type and area ids come from.
        aproveBtn = (Button)view.findViewById(R.id.aproveBtn);
        aproveBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        aproveBtn.setOnClickListener(v -> aproveSolicitud());

        rejectBtn = (Button)view.findViewById(R.id.rejectBtn);
        rejectBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        rejectBtn.setOnClickListener(v -> rejectSolicitud());

        resendBtn = (Button)view.findViewById(R.id.resendBtn);
        resendBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        resendBtn.setOnClickListener(v -> recentSolicitud(true));

        saveBtn = (Button)view.findViewById(R.id.saveBtn);
        saveBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        saveBtn.setOnClickListener(v -> recentSolicitud(false));

        btnsContent = (LinearLayout)view.findViewById(R.id.btnsContent);
        // History stays hidden until showSolicitudData finds at least one entry.
        historialSeparador = (View)view.findViewById(R.id.historialSeparador);
        historialSeparador.setVisibility(View.GONE);
        historialContent = (LinearLayout)view.findViewById(R.id.historialContent);
        historialContent.setVisibility(View.GONE);
        archivosContent = (LinearLayout)view.findViewById(R.id.archivosContent);
        archivosSeparador = (View)view.findViewById(R.id.archivosSeparador);
        contentEstado = (LinearLayout)view.findViewById(R.id.contentEstado);
        estadoSeparador = (View)view.findViewById(R.id.estadoSeparador);
        contentSelectsForm = (LinearLayout)view.findViewById(R.id.contentSelectsForm);
        loading = (RelativeLayout)view.findViewById(R.id.loading);

        selectedArea = (TextView)view.findViewById(R.id.selectedArea);
        selectedTipo = (TextView)view.findViewById(R.id.selectedTipo);
        solicitante = (TextView)view.findViewById(R.id.solicitante);
        solicitante.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        asunto = (EditText)view.findViewById(R.id.asunto);
        asunto.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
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

        // Opens the system content picker for any MIME type; the result comes back through
        // onActivityResult under ARCHIVO_REQUEST_CODE.
        ImageView archivoUpload = (ImageView)view.findViewById(R.id.archivoUpload);
        archivoUpload.setOnClickListener(view1 -> {
            Intent intent;
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            startActivityForResult(intent, ARCHIVO_REQUEST_CODE);
        });

        // An existing request is fetched, and the layout is adjusted when the answer arrives. A
        // new one shows only the save button, with the current user's full name as applicant and
        // the area, type and state blocks hidden.
        if(!nueva) {
            requestSolicitudDetalle();
        } else {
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
     * Asks the server for the full request by the current user's id and the request id from
     * solicitudInfo. On a body with data, showSolicitudData fills the form and hides the loading
     * overlay itself. Every other outcome, a failed call, an empty body or an exception, only
     * hides the overlay, so the form keeps its layout defaults.
     */
    private void requestSolicitudDetalle() {
        SolicitudesService service = (SolicitudesService) ServiceFactory.SOLICITUDES_SERVICE.create();
        GetSolicitudDetalleRequest solicitudDetalleRequest = new GetSolicitudDetalleRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2().longValue(), solicitudInfo.getSolicitudId().longValue());
        Call<TransactionResultsolicitudRRHH> call = service.getPedidosRRHH(solicitudDetalleRequest);
        call.enqueue(new Callback<TransactionResultsolicitudRRHH>() {
            public void onResponse(Call<TransactionResultsolicitudRRHH> call, Response<TransactionResultsolicitudRRHH> response) {
                try {
                    if(response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        showSolicitudData(response.body().getData());
                    } else {
                        loading.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loading.setVisibility(View.GONE);
                }
            }

            public void onFailure(Call<TransactionResultsolicitudRRHH> call, Throwable error) {
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the form, then chooses the controls. Editable, with the applicant's DNI equal to the
     * user's: resend is shown and subject and content become editable. Editable, with another DNI:
     * approve and reject are shown. Not editable and readOnly: all buttons and their container are
     * hidden. Not editable and not readOnly: the fields are locked and the buttons keep their
     * earlier visibility.
     */
    private void showSolicitudData(SolicitudRRHH solicitudRRHH) {
        try {
            if(solicitudRRHH != null) {
                selectedArea.setText(solicitudRRHH.getArea());
                selectedTipo.setText(solicitudRRHH.getTipo());
                solicitante.setText(solicitudRRHH.getSolicitante());
                asunto.setText(solicitudRRHH.getAsunto().toString());
                contenido.setText(solicitudRRHH.getContenido());
                // The state label comes from the list entry passed to newInstance, not from this
                // response.
                estado.setText(solicitudInfo.getEstado());

                //Historial
                List<SolicitudHistorial> historialList = solicitudRRHH.getHistorial();
                if(historialList != null && historialList.size() > 0) {
                    // Clearing first keeps rows from stacking up if the data is shown again.
                    historialContent.removeAllViews();
                    for(SolicitudHistorial historial : historialList) {
                        historialContent.addView(new HistorialSolicitudRow(getActivity(), historial));
                    }
                    historialSeparador.setVisibility(View.VISIBLE);
                    historialContent.setVisibility(View.VISIBLE);
                } else {
                    historialSeparador.setVisibility(View.GONE);
                    historialContent.setVisibility(View.GONE);
                }

                List<ArchivoSolicitud> archivosList = solicitudRRHH.getArchivos();
                if(archivosList != null && archivosList.size() > 0){
                    // Only the first attachment's name is shown; with none the label reads "-".
                    adjunto.setText(archivosList.get(0).getNombre());
                } else {
                    adjunto.setText("-");
                }
            }

            //Estado de la solicitud
            if(solicitudRRHH.getEditable()) {
                // The button set depends on whether the applicant's DNI matches the logged-in
                // user's DNI.
                if(solicitudRRHH.getSolicitanteDni().equals(ColmenaApplication.Companion.getAppContextAsApp().getUserDni())) {
                    resendBtn.setVisibility(View.VISIBLE);
                    aproveBtn.setVisibility(View.GONE);
                    rejectBtn.setVisibility(View.GONE);

                    asunto.setEnabled(true);
                    contenido.setEnabled(true);
                } else {
                    resendBtn.setVisibility(View.GONE);
                    aproveBtn.setVisibility(View.VISIBLE);
                    rejectBtn.setVisibility(View.VISIBLE);
                }
            } else {
                asunto.setEnabled(false);
                contenido.setEnabled(false);
                if(solicitudRRHH.getReadOnly()) {
                    resendBtn.setVisibility(View.GONE);
                    aproveBtn.setVisibility(View.GONE);
                    rejectBtn.setVisibility(View.GONE);
                    saveBtn.setVisibility(View.GONE);
                    btnsContent.setVisibility(View.GONE);
                }
            }
            // The area and type block appears only when everything above ran without throwing; the
            // empty catch below skips this line otherwise.
            contentSelectsForm.setVisibility(View.VISIBLE);
        } catch (Exception e) {}

        // Reached on every path, so the overlay goes away even after an exception above.
        loading.setVisibility(View.GONE);
    }

    /**
     * Sends an approval that carries the comment, with the request id set both inside the
     * solicitud and on the request. The comment needs at least two characters: "a" is sent as an
     * empty string, "ok" as it is. On a response with data, that data string becomes the id for
     * the attachment upload; without a file the screen switches straight to SolicitudesFragment
     * with a success toast.
     */
    private void aproveSolicitud() {
        String comentario = (this.comentario.getText() != null && this.comentario.getText().length() > 1)?this.comentario.getText().toString():"";

        SolicitudRRHH solicitudRRHH = new SolicitudRRHH();
        solicitudRRHH.setComentarios(comentario);
        solicitudRRHH.setSolicitudId(solicitudInfo.getSolicitudId());

        SolicitudRRHHRequest request = new SolicitudRRHHRequest();
        request.setSolicitanteId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
        request.setSolicitud(solicitudRRHH);
        request.setSolicitudId(solicitudInfo.getSolicitudId());

        SolicitudRRHHService service = (SolicitudRRHHService) ServiceFactory.SOLICITUD_RRHH_SERVICE.create();
        Call<TransactionResultAdelanto> call = service.aprobar(request);
        call.enqueue(new Callback<TransactionResultAdelanto>() {
            public void onResponse(Call<TransactionResultAdelanto> call, Response<TransactionResultAdelanto> response) {
                try {
                    if(response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        if(archivoAdjunto != null) {
                            sendAttachedFile(response.body().getData());
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                            // The replacement is added to the back stack, so pressing back pops it
                            // and returns to this form.
                            getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached after any response. An unsuccessful one, or one without data, ends here
                // with no toast and the form left open.
                loading.setVisibility(View.GONE);
            }

            public void onFailure(Call<TransactionResultAdelanto> call, Throwable error) {
                // Returns when the fragment is no longer attached, because getString and the toast
                // need an activity; in that case the overlay is not touched either.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same request shape, comment rule and response handling as aproveSolicitud, sent to the
     * reject endpoint instead.
     */
    private void rejectSolicitud() {
        String comentario = (this.comentario.getText() != null && this.comentario.getText().length() > 1)?this.comentario.getText().toString():"";

        SolicitudRRHH solicitudRRHH = new SolicitudRRHH();
        solicitudRRHH.setComentarios(comentario);
        solicitudRRHH.setSolicitudId(solicitudInfo.getSolicitudId());

        SolicitudRRHHRequest request = new SolicitudRRHHRequest();
        request.setSolicitanteId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
        request.setSolicitud(solicitudRRHH);
        request.setSolicitudId(solicitudInfo.getSolicitudId());

        SolicitudRRHHService service = (SolicitudRRHHService) ServiceFactory.SOLICITUD_RRHH_SERVICE.create();
        Call<TransactionResultAdelanto> call = service.rechazar(request);
        call.enqueue(new Callback<TransactionResultAdelanto>() {
            public void onResponse(Call<TransactionResultAdelanto> call, Response<TransactionResultAdelanto> response) {
                try {
                    if(response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        if(archivoAdjunto != null) {
                            sendAttachedFile(response.body().getData());
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                            getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                loading.setVisibility(View.GONE);
            }

            public void onFailure(Call<TransactionResultAdelanto> call, Throwable error) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the save request for both the first save and a resend. With isResend true, type and
     * area come from solicitudInfo and the solicitud carries the existing id. With false they come
     * from newInstance and no request id is set. Subject and content are copied from the edit
     * fields, and the comment follows the same two-character rule as approve.
     */
    private void recentSolicitud(Boolean isResend) {
        String comentario = (this.comentario.getText() != null && this.comentario.getText().length() > 1)?this.comentario.getText().toString():"";

        SolicitudRRHH solicitudRRHH = new SolicitudRRHH();
        solicitudRRHH.setComentarios(comentario);
        if(this.asunto.getText() != null) {
            solicitudRRHH.setAsunto(this.asunto.getText().toString());
        }
        if(this.contenido.getText() != null) {
            solicitudRRHH.setContenido(this.contenido.getText().toString());
        }

        SolicitudRRHHRequest request = new SolicitudRRHHRequest();
        request.setSolicitanteId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
        request.setSolicitud(solicitudRRHH);

        if(isResend) {
            request.setTipoSolicitudId(solicitudInfo.getTipoId());
            request.setAreaSolicitudId(solicitudInfo.getAreaId());
            solicitudRRHH.setSolicitudId(solicitudInfo.getSolicitudId());
        } else {
            request.setTipoSolicitudId(tipoSelectedId);
            request.setAreaSolicitudId(areaSelectedId);
        }

        // Shown before the call is queued. Both callbacks hide it again while the screen is
        // still attached.
        loading.setVisibility(View.VISIBLE);
        SolicitudRRHHService service = (SolicitudRRHHService) ServiceFactory.SOLICITUD_RRHH_SERVICE.create();
        Call<TransactionResultAdelanto> call = service.save(request);
        call.enqueue(new Callback<TransactionResultAdelanto>() {
            public void onResponse(Call<TransactionResultAdelanto> call, Response<TransactionResultAdelanto> response) {
                try {
                    // Success handling matches approve and reject: upload the picked file under
                    // the returned id, or toast and move to the list.
                    if(response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        if(archivoAdjunto != null) {
                            sendAttachedFile(response.body().getData());
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                            getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                loading.setVisibility(View.GONE);
            }

            public void onFailure(Call<TransactionResultAdelanto> call, Throwable error) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code is ignored, and a null Intent means nothing was picked.
        if (requestCode == ARCHIVO_REQUEST_CODE) {
            if (data != null) {
                try {
                    // The MediaStore lookup is tried first, and ImageFilePath only when it yields
                    // null.
                    String path = getRealPathFromUri(getActivity(), data.getData());
                    if(path == null) {
                        path = ImageFilePath.getPath(getActivity(), data.getData());
                    }
                    // saveFile returns null on any failure, and new File(null) then throws, so the
                    // catch keeps the previous archivoAdjunto and file name label.
                    archivoAdjunto = new File(saveFile("solicitudes", path) );
                    archivoName.setText(archivoAdjunto.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the DATA column of the first row the content resolver returns for the URI. Any
     * failure, such as a provider without that column, is logged and yields null. The cursor is
     * closed in every case.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Copies source into a folder named by prefijo under COLMENA on external storage and returns
     * the new path, or null on any error. The kept name includes its leading slash, so
     * "/sdcard/Download/a.pdf" with prefix "solicitudes" becomes the external root plus
     * "/COLMENA/solicitudes/a.pdf". A null source, or one without a slash, throws inside the try
     * and also yields null.
     */
    private String saveFile(String prefijo, String source) {
        String fileNamePath = null;
        try {
            String destPath = Environment.getExternalStorageDirectory().toString() + "/COLMENA/" + prefijo;
            String fileName = source.substring(source.lastIndexOf("/"), source.length());

            File destDir = new File(destPath);
            // mkdirs also creates missing parent folders. Its result is not checked, so a failure
            // only shows up when the output stream opens and the catch returns null.
            if (!destDir.exists()) {
                destDir.mkdirs();
            }

            //copy file
            fileNamePath = destPath + fileName;
            File destFile = new File(fileNamePath);
            // Try-with-resources closes both streams even when the copy fails. An existing file
            // with the same name in the folder is overwritten.
            try (OutputStream outStream = new FileOutputStream(destFile);
                 InputStream inStream = new FileInputStream(source)) {

            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, length);
            }

            outStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            fileNamePath = null;
        }

        return fileNamePath;
    }

    /**
     * Uploads archivoAdjunto as a multipart form part named file, whose filename joins the id
     * returned by the earlier call, a fixed separator and the file's own name. The part is added
     * only while the copy still exists. This runs from inside the save, approve and reject
     * callbacks, so the screen changes only after this second call succeeds.
     */
    private void sendAttachedFile(String solicitudGeneradaId) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if(archivoAdjunto.exists()) {
            builder.addFormDataPart("file", solicitudGeneradaId + "_dEliMiTeR_" + archivoAdjunto.getName(), RequestBody.create(MediaType.parse("image/*"), archivoAdjunto));
        }
        MultipartBody requestBody = builder.build();

        AdjuntoSolicitudService service = (AdjuntoSolicitudService) MultiFileFactory.SOLICITUD_SERVICE.create();
        Call<TransactionResultPedidos> call = service.saveArchivo(requestBody);
        call.enqueue(new Callback<TransactionResultPedidos>() {
            @Override
            public void onResponse(Call<TransactionResultPedidos> call, Response<TransactionResultPedidos> response) {
                // Both callbacks return early once the fragment is detached, since the toast and
                // the fragment manager need an activity.
                if (getActivity() == null) return;
                // A successful HTTP response counts as done and leaves the screen.
                if (!response.isSuccessful()) {
                    // On an HTTP error the form stays open and archivoAdjunto keeps its value.
                    Toast.makeText(getActivity(), "ERROR enviando el archivo, por favor, intente m\u00e1s tarde", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
            }

            @Override
            public void onFailure(Call<TransactionResultPedidos> call, Throwable t) {
                if (getActivity() == null) return;
                // A network failure is reported the same way as an HTTP error, and the user stays
                // on the form.
                Toast.makeText(getActivity(), "ERROR enviando el archivo, por favor, intente m\u00e1s tarde", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends an analytics screen view to the default tracker before the superclass resume. Any
     * exception from the tracker is dropped, so resuming goes on.
     */
    @Override
    public void onResume() {
        try {
            Tracker t = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            t.setScreenName("APP");
            t.setPage("SOLICITUDES");
            t.setTitle("Colmena APP");
            t.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {}

        super.onResume();
    }

}
