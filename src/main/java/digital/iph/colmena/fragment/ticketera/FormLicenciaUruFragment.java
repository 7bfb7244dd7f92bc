/*
 * Shows a form for a leave-style request, either blank for a new request or filled from the server
 * for an existing one, and lets the user pick start and end dates, attach one file, and save,
 * resend, approve or reject. When nueva is false, onCreateView calls requestSolicitudDetalle, and
 * showSolicitudData then fills the fields and picks which buttons appear from the editable and
 * readOnly flags and the requester's DNI. Dates come back from SolicitudesDateFilterDialog through
 * onDateFilterListener, which uses fechaDesdeClicked to choose the target field. A picked file is
 * first copied to external storage by onActivityResult and saveFile. Save, approve and reject send
 * a LicenciaRequest; if the response carries data and a file is attached, sendAttachedFile uploads
 * it before returning to SolicitudesFragment.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.dialog.SolicitudesDateFilterDialog;
import digital.iph.colmena.model.ArchivoSolicitud;
import digital.iph.colmena.model.SolicitudHistorial;
import digital.iph.colmena.model.SolicitudInfo;
import digital.iph.colmena.model.SolicitudLicencia;
import digital.iph.colmena.service.AdjuntoSolicitudService;
import digital.iph.colmena.service.LicenciaService;
import digital.iph.colmena.service.MultiFileFactory;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.GetSolicitudDetalleRequest;
import digital.iph.colmena.service.request.LicenciaRequest;
import digital.iph.colmena.service.response.TransactionResultAdelanto;
import digital.iph.colmena.service.response.TransactionResultDetalleLicencia;
import digital.iph.colmena.service.response.TransactionResultPedidos;
import digital.iph.colmena.util.ImageFilePath;
import digital.iph.colmena.views.HistorialSolicitudRow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the dialog's OnDateFilterListener so one SolicitudesDateFilterDialog can serve both
 * date fields. The result comes back to onDateFilterListener rather than to a per-field callback.
 */
public class FormLicenciaUruFragment extends Fragment implements SolicitudesDateFilterDialog.OnDateFilterListener {

    /**
     * Summary of an existing request. Its solicitudId drives the detail load, approve, reject and
     * resend, its estado is shown as is, and its tipoId and areaId are reused on resend. The
     * new-request path never reads it.
     */
    private SolicitudInfo solicitudInfo;
    /**
     * Three states: true builds a blank form, false loads an existing request, and null (after
     * recreation) leaves the inflated view unpopulated.
     */
    private Boolean nueva;
    /**
     * Read only when saving a new request, where recentSolicitud(false) sends them as the area and
     * type ids.
     */
    private Long areaSelectedId;
    private Long tipoSelectedId;
    private TextView selectedArea;
    private TextView selectedTipo;
    private TextView solicitante;
    private TextView estado;
    private TextView adjunto;
    private TextView comentario;
    private TextView fechaDesde;
    private TextView fechaHasta;
    /**
     * Set by the two date click listeners just before the dialog opens. onDateFilterListener
     * unboxes it, so the dialog must only be opened through those listeners.
     */
    private Boolean fechaDesdeClicked;
    /**
     * Set only when a start date is picked, never from loaded details. It gates the end-date
     * picker and is handed to the dialog. On an existing request the end field stays locked until
     * a start date is picked again.
     */
    private Date fechaDesdeSelected;
    private TextView archivoName;
    private Button aproveBtn;
    private Button rejectBtn;
    private Button resendBtn;
    private Button saveBtn;
    private RelativeLayout loading;
    private LinearLayout historialContent;
    private View historialSeparador;
    private LinearLayout archivosContent;
    private View archivosSeparador;
    private LinearLayout contentEstado;
    private View estadoSeparador;
    private LinearLayout contentSelectsForm;
    private LinearLayout btnsContent;
    /**
     * Copy of the picked file under external storage. When non-null, a successful save, approve or
     * reject goes on to sendAttachedFile instead of navigating straight back.
     */
    private File archivoAdjunto;

    /**
     * Values are stored only in fields, not in an arguments Bundle. After recreation through the
     * empty constructor nueva is null, and onCreateView then leaves the view empty.
     */
    public static FormLicenciaUruFragment newInstance(SolicitudInfo solicitudInfo, Boolean nueva, Long areaSelectedId, Long tipoSelectedId) {
        FormLicenciaUruFragment fragment = new FormLicenciaUruFragment();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated before the nueva check, so a recreated fragment still returns a real view with
        // the title set.
        View view = inflater.inflate(R.layout.fragment_licencia_uru_detalle, container, false);

        getActivity().setTitle(R.string.title_activity_solicitud);
        // Early return skips every findViewById below, so all view fields stay null and no button
        // is wired.
        if (nueva == null) return view;

        ((TextView)view.findViewById(R.id.tittleArea)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)view.findViewById(R.id.tittleTipo)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)view.findViewById(R.id.solicitanteTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)view.findViewById(R.id.contenidoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)view.findViewById(R.id.estadoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)view.findViewById(R.id.adjuntoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)view.findViewById(R.id.comentarioTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView)view.findViewById(R.id.archivoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        ((TextView)view.findViewById(R.id.fechaDesdeTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        ((TextView)view.findViewById(R.id.fechaHastaTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());


        aproveBtn = view.findViewById(R.id.aproveBtn);
        aproveBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        // The three action buttons each start a network call. Resend and save share
        // recentSolicitud; the flag picks whether the existing request's ids or the ids from
        // newInstance are sent.
        aproveBtn.setOnClickListener(view1 -> aproveSolicitud());

        rejectBtn = view.findViewById(R.id.rejectBtn);
        rejectBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        rejectBtn.setOnClickListener(view1 -> rejectSolicitud());

        resendBtn = view.findViewById(R.id.resendBtn);
        resendBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        resendBtn.setOnClickListener(view1 -> recentSolicitud(true));

        saveBtn = view.findViewById(R.id.saveBtn);
        saveBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        saveBtn.setOnClickListener(view1 -> recentSolicitud(false));

        btnsContent = view.findViewById(R.id.btnsContent);

        // History is hidden until showSolicitudData finds at least one entry.
        historialSeparador = view.findViewById(R.id.historialSeparador);
        historialSeparador.setVisibility(View.GONE);
        historialContent = view.findViewById(R.id.historialContent);
        historialContent.setVisibility(View.GONE);

        archivosContent = view.findViewById(R.id.archivosContent);
        archivosSeparador = view.findViewById(R.id.archivosSeparador);

        contentEstado = view.findViewById(R.id.contentEstado);
        estadoSeparador = view.findViewById(R.id.estadoSeparador);

        contentSelectsForm = view.findViewById(R.id.contentSelectsForm);
        // Overlay that the response callbacks hide. recentSolicitud shows it before its call.
        loading = view.findViewById(R.id.loading);

        selectedArea = view.findViewById(R.id.selectedArea);
        selectedTipo = view.findViewById(R.id.selectedTipo);
        solicitante = view.findViewById(R.id.solicitante);
        solicitante.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        estado = view.findViewById(R.id.estado);
        estado.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        adjunto = view.findViewById(R.id.adjunto);
        adjunto.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        comentario = view.findViewById(R.id.comentario);
        comentario.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        fechaDesde = view.findViewById(R.id.fechaDesde);
        fechaDesde.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        // Flags the start field as the target so the dialog's result lands in fechaDesde.
        fechaDesde.setOnClickListener(view1 -> {
            fechaDesdeClicked = true;
            showDatePickerDialog();
        });

        fechaHasta = view.findViewById(R.id.fechaHasta);
        fechaHasta.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        fechaHasta.setOnClickListener(view1 -> {
            // An end date can only be chosen after a start date exists in this session. Otherwise
            // a toast asks for the start date first.
            if (fechaDesdeSelected != null) {
                fechaDesdeClicked = false;
                showDatePickerDialog();
            } else {
                Toast.makeText(getActivity(), "Por favor, seleccione una Fecha Desde", Toast.LENGTH_SHORT).show();
            }
        });

        archivoName = view.findViewById(R.id.archivoName);
        archivoName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        // Opens any content type. Request code 5 is the value onActivityResult checks to recognise
        // this result.
        view.findViewById(R.id.archivoUpload).setOnClickListener(view1 -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            startActivityForResult(intent, 5);
        });

        // A new request hides the area/type block and the status row, fills the requester with the
        // logged-in user's name, and leaves only the save button. An existing request keeps the
        // layout's defaults until its details arrive.
        if (nueva) {
            contentSelectsForm.setVisibility(View.GONE);
            contentEstado.setVisibility(View.GONE);
            estadoSeparador.setVisibility(View.GONE);

            solicitante.setText(ColmenaApplication.Companion.getAppContextAsApp().getUserNameAndLastName());
            resendBtn.setVisibility(View.GONE);
            aproveBtn.setVisibility(View.GONE);
            rejectBtn.setVisibility(View.GONE);
            saveBtn.setVisibility(View.VISIBLE);
        } else
            requestSolicitudDetalle();

        return view;
    }

    /**
     * Uses the same dialog for both fields and passes the current start date. Which field receives
     * the result is decided later by fechaDesdeClicked.
     */
    private void showDatePickerDialog() {
        FragmentManager fm = getFragmentManager();
        SolicitudesDateFilterDialog filterDialog = SolicitudesDateFilterDialog.newInstance(fechaDesdeSelected, 99);
        filterDialog.addListener(this);
        filterDialog.show(fm, "SolicitudesDateFilterDialog");
    }

    @Override
    public void onDateFilterListener(Date date) {
        // Both fields are written as dd/MM/yyyy, which is 2+1+2+1+4 = 10 characters, the exact
        // length recentSolicitud requires. Picking a new start date clears the end field so a
        // stale end date is never sent with it.
        if (fechaDesdeClicked) {
            fechaDesdeSelected = date;
            fechaDesde.setText(new SimpleDateFormat("dd/MM/yyyy").format(date));
            fechaHasta.setText("");
        } else
            fechaHasta.setText(new SimpleDateFormat("dd/MM/yyyy").format(date));
    }

    /**
     * Loads the existing request by the user's id and solicitudId. A usable body goes to
     * showSolicitudData, which hides the overlay itself. An empty or failed response, or an
     * exception, hides it here and leaves the fields blank.
     */
    private void requestSolicitudDetalle() {
        ((LicenciaService) ServiceFactory.LICENCIA_SERVICE.create()).getSolicitud(
                new GetSolicitudDetalleRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), solicitudInfo.getSolicitudId()))
                .enqueue(new Callback<TransactionResultDetalleLicencia>() {
                    @Override
                    public void onResponse(Call<TransactionResultDetalleLicencia> call, Response<TransactionResultDetalleLicencia> response) {
                        try {
                            if (response.isSuccessful() && response.body() != null && response.body().getData() != null)
                                showSolicitudData(response.body().getData());
                            else
                                loading.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            loading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<TransactionResultDetalleLicencia> call, Throwable t) {
                        loading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fills the form from the loaded request, then sets button visibility. The catch swallows any
     * failure, and the overlay is hidden after it in every case.
     */
    private void showSolicitudData(SolicitudLicencia data) {
        try {
            if (data != null) {
                selectedArea.setText(data.getArea());
                selectedTipo.setText(data.getTipo());
                solicitante.setText(data.getSolicitante());
                // Status comes from the summary passed in, not from the detail response.
                estado.setText(solicitudInfo.getEstado());
                fechaDesde.setText(data.getFechaDesde());
                fechaHasta.setText(data.getFechaHasta());

                List<SolicitudHistorial> historial = data.getHistorial();
                if (historial != null && historial.size() > 0) {
                    // Clearing first keeps rows from piling up if details are shown more than
                    // once.
                    historialContent.removeAllViews();

                    for (SolicitudHistorial historialComprobante : historial)
                        historialContent.addView(new HistorialSolicitudRow(getActivity(), historialComprobante));

                    historialSeparador.setVisibility(View.VISIBLE);
                    historialContent.setVisibility(View.VISIBLE);
                } else {
                    historialSeparador.setVisibility(View.GONE);
                    historialContent.setVisibility(View.GONE);
                }

                List<ArchivoSolicitud> archivos = data.getArchivos();
                // Only the first attachment's name is shown; none shows "-".
                if (archivos != null && archivos.size() > 0)
                    adjunto.setText(archivos.get(0).getNombre());
                else
                    adjunto.setText("-");
            }

            // On an editable request, the requester (matched by DNI against the logged-in user)
            // sees only resend, and anyone else sees approve and reject.
            if (data.getEditable()) {
                if (data.getSolicitanteDni().equals(ColmenaApplication.Companion.getAppContextAsApp().getUserDni())) {
                    resendBtn.setVisibility(View.VISIBLE);

                    aproveBtn.setVisibility(View.GONE);
                    rejectBtn.setVisibility(View.GONE);
                } else {
                    resendBtn.setVisibility(View.GONE);

                    aproveBtn.setVisibility(View.VISIBLE);
                    rejectBtn.setVisibility(View.VISIBLE);
                }
            } else if (data.getReadOnly()) {
                resendBtn.setVisibility(View.GONE);
                aproveBtn.setVisibility(View.GONE);
                rejectBtn.setVisibility(View.GONE);
                saveBtn.setVisibility(View.GONE);

                btnsContent.setVisibility(View.GONE);
            }

            // Reached only if nothing above threw, so a failed fill leaves the area/type block in
            // its layout state.
            contentSelectsForm.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
        // Outside the try so the overlay is hidden whether or not filling succeeded.
        loading.setVisibility(View.GONE);
    }

    private void aproveSolicitud() {
        String comment = "";
        // Text of one character or less is sent as an empty comment, so "a" becomes "".
        if (comentario.getText() != null && comentario.getText().length() > 1)
            comment = comentario.getText().toString();

        SolicitudLicencia licenciaSolicitud = new SolicitudLicencia();
        licenciaSolicitud.setComentarios(comment);

        // The id is placed both on the nested solicitud and on the outer request.
        licenciaSolicitud.setSolicitudId(solicitudInfo.getSolicitudId());

        LicenciaRequest licenciaRequest = new LicenciaRequest();
        licenciaRequest.setSolicitanteId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
        licenciaRequest.setSolicitud(licenciaSolicitud);
        licenciaRequest.setSolicitudId(solicitudInfo.getSolicitudId());

        ((LicenciaService) ServiceFactory.LICENCIA_SERVICE.create()).aprobar(licenciaRequest)
                .enqueue(new Callback<TransactionResultAdelanto>() {
                    @Override
                    public void onResponse(Call<TransactionResultAdelanto> call, Response<TransactionResultAdelanto> response) {
                        try {
                            // A successful response with data either chains into the file upload
                            // using that data as the request id, or shows the success toast and
                            // navigates back. A response without data only hides the overlay.
                            if (response.isSuccessful() && response.body() != null && response.body().getData() != null)
                                if (archivoAdjunto != null)
                                    sendAttachedFile(response.body().getData());
                                else {
                                    Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                                    // Replaces this screen with the request list and records it on
                                    // the back stack.
                                    getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
                                }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs even after the upload has started. The upload's callbacks do not
                        // touch the overlay.
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<TransactionResultAdelanto> call, Throwable t) {
                        // getString and the Toast need an attached activity, so a detached
                        // fragment skips both.
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                        loading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Same request building and response handling as aproveSolicitud; only the service call
     * differs.
     */
    private void rejectSolicitud() {
        String comment = "";
        if (comentario.getText() != null && comentario.getText().length() > 1)
            comment = comentario.getText().toString();

        SolicitudLicencia licenciaSolicitud = new SolicitudLicencia();
        licenciaSolicitud.setComentarios(comment);

        licenciaSolicitud.setSolicitudId(solicitudInfo.getSolicitudId());

        LicenciaRequest licenciaRequest = new LicenciaRequest();
        licenciaRequest.setSolicitanteId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
        licenciaRequest.setSolicitud(licenciaSolicitud);
        licenciaRequest.setSolicitudId(solicitudInfo.getSolicitudId());

        ((LicenciaService) ServiceFactory.LICENCIA_SERVICE.create()).rechazar(licenciaRequest)
                .enqueue(new Callback<TransactionResultAdelanto>() {
                    @Override
                    public void onResponse(Call<TransactionResultAdelanto> call, Response<TransactionResultAdelanto> response) {
                        try {
                            if (response.isSuccessful() && response.body() != null && response.body().getData() != null)
                                if (archivoAdjunto != null)
                                    sendAttachedFile(response.body().getData());
                                else {
                                    Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                                    getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
                                }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<TransactionResultAdelanto> call, Throwable t) {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                        loading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Shared by save (new request) and resend (existing request). Both go through the same save
     * endpoint, and both dates must be filled or a toast is shown and nothing is sent.
     */
    private void recentSolicitud(Boolean resend) {
        String comment = "";
        if (comentario.getText() != null && comentario.getText().length() > 1)
            comment = comentario.getText().toString();

        SolicitudLicencia licenciaSolicitud = new SolicitudLicencia();
        licenciaSolicitud.setComentarios(comment);

        // The length check of 10 matches the dd/MM/yyyy text that onDateFilterListener writes.
        // Text loaded from the server passes only if it has that same length.
        if (fechaDesde.getText() != null && fechaDesde.getText().toString().length() == 10 &&
                fechaHasta.getText() != null && fechaHasta.getText().toString().length() == 10) {
            licenciaSolicitud.setFechaDesde(fechaDesde.getText().toString());
            licenciaSolicitud.setFechaHasta(fechaHasta.getText().toString());

            LicenciaRequest licenciaRequest = new LicenciaRequest();
            licenciaRequest.setSolicitanteId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
            licenciaRequest.setSolicitud(licenciaSolicitud);

            // Resend ties the save to the existing request by its tipo, area and solicitudId. A
            // new save uses the ids given to newInstance and no solicitudId.
            if (resend) {
                licenciaRequest.setTipoSolicitudId(solicitudInfo.getTipoId());
                licenciaRequest.setAreaSolicitudId(solicitudInfo.getAreaId());

                licenciaSolicitud.setSolicitudId(solicitudInfo.getSolicitudId());
            } else {
                licenciaRequest.setTipoSolicitudId(tipoSelectedId);
                licenciaRequest.setAreaSolicitudId(areaSelectedId);
            }

            loading.setVisibility(View.VISIBLE);

            ((LicenciaService) ServiceFactory.LICENCIA_SERVICE.create()).save(licenciaRequest)
                    .enqueue(new Callback<TransactionResultAdelanto>() {
                        @Override
                        public void onResponse(Call<TransactionResultAdelanto> call, Response<TransactionResultAdelanto> response) {
                            try {
                                // Same success chain as approve: upload the attachment when
                                // present, otherwise toast and return to the list.
                                if (response.isSuccessful() && response.body() != null && response.body().getData() != null)
                                    if (archivoAdjunto != null)
                                        sendAttachedFile(response.body().getData());
                                    else {
                                        Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                                        getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
                                    }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            loading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(Call<TransactionResultAdelanto> call, Throwable t) {
                            if (getActivity() == null) return;
                            Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                            loading.setVisibility(View.GONE);
                        }
                    });
        } else {
            Toast.makeText(getActivity(), "Debe seleccionar ambas fechas para la solicitud.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is null when the picker is cancelled, and the attachment is then left unchanged.
        if (requestCode == 5 && data != null) {
            try {
                // First tries the MediaStore DATA column. If that yields nothing, it falls back to
                // ImageFilePath.
                String filePath = getRealPathFromUri(getActivity(), data.getData());
                if (filePath == null)
                    filePath = ImageFilePath.getPath(getActivity(), data.getData());

                // Copies the file into the COLMENA/solicitudes folder. If the copy returns null,
                // new File throws, the catch runs, and archivoAdjunto keeps its previous value.
                filePath = saveFile("solicitudes", filePath);
                archivoAdjunto = new File(filePath);
                archivoName.setText(archivoAdjunto.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves a content Uri to a file path through the DATA column. A null cursor or a missing
     * column throws inside the try, so the method returns null.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Reads only the first row of the query result.
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on both the success and the failure path.
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Copies oldPath into a folder under external storage and returns the new path, or null on any
     * failure.
     */
    private String saveFile(String carpeta, String oldPath) {
        try {
            String dir_path = Environment.getExternalStorageDirectory().toString() + "/COLMENA/" + carpeta;
            // The name keeps its leading slash: "/x/y/doc.pdf" gives "/doc.pdf", so dir_path +
            // name forms ".../COLMENA/solicitudes/doc.pdf". A path without "/" makes substring(-1)
            // throw, and the method returns null.
            String name = oldPath.substring(oldPath.lastIndexOf("/"), oldPath.length());

            File file = new File(dir_path);
            // mkdirs creates any missing parent folders as well.
            if (!file.exists())
                file.mkdirs();

            // try-with-resources closes both streams even when the copy throws.
            try (OutputStream out = new FileOutputStream(dir_path + name);
                 InputStream inStream = new FileInputStream(oldPath)) {

            int length;
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1 at end of stream. Only the length
            // actually read is written.
            while ((length = inStream.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }

            out.flush();
            }

            return dir_path + name;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uploads the copied attachment as multipart form data, linked to the request by the id
     * returned from the save, approve or reject call.
     */
    private void sendAttachedFile(String solicitudId) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // The file part is added only if the copy still exists on disk.
        if (archivoAdjunto.exists()) {
            MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");
            // The part's filename joins the request id, a literal marker and the local name. For
            // example, id "42" and "doc.pdf" give "42_dEliMiTeR_doc.pdf".
            builder.addFormDataPart("file", solicitudId + "_dEliMiTeR_" + archivoAdjunto.getName(),
                    RequestBody.create(MEDIA_TYPE_PNG, archivoAdjunto));
        }

        MultipartBody requestBody = builder.build();

        ((AdjuntoSolicitudService) MultiFileFactory.SOLICITUD_SERVICE.create()).saveArchivo(requestBody)
                .enqueue(new Callback<TransactionResultPedidos>() {
                    @Override
                    public void onResponse(Call<TransactionResultPedidos> call, Response<TransactionResultPedidos> response) {
                        // Skips the toast and navigation if the fragment has been detached
                        // meanwhile.
                        if (getActivity() == null) return;
                        // A successful HTTP response returns to the list. An error status or a
                        // transport failure keeps the user on this screen.
                        if (!response.isSuccessful()) {
                            Toast.makeText(getActivity(), "ERROR enviando el archivo, por favor, intente m\u00e1s tarde", Toast.LENGTH_LONG).show();
                            return;
                        }
                        Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                        getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
                    }

                    @Override
                    public void onFailure(Call<TransactionResultPedidos> call, Throwable t) {
                        if (getActivity() == null) return;
                        Toast.makeText(getActivity(), "ERROR enviando el archivo, por favor, intente m\u00e1s tarde", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onResume() {

        try {
            // Any failure while building or sending the screen-view hit is ignored, so tracking
            // never blocks the resume.
            Tracker t = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            t.setScreenName("APP");
            t.setPage("SOLICITUDES");
            t.setTitle("Colmena APP");
            t.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
        }

        // Called after tracking, so the hit is sent before the base class resumes.
        super.onResume();
    }
}
