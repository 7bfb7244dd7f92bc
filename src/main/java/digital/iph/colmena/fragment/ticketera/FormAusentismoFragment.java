/*
 * Shows a form for filing an absence request. It loads the reasons for the chosen request type
 * into a spinner, then lets the user pick start and end dates, fill an optional extra field and
 * comment, attach a file, and post the request. The selected reason drives the rest of the form:
 * it enables the send button, decides whether the extra field must be filled, and supplies the
 * maximum duration given to the date dialog. With a file attached, sending takes two network
 * steps: the request is registered first, and the value the server returns prefixes the file name
 * in a multipart upload. Both steps share the sendingData flag and the loading overlay.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.dialog.SolicitudesDateFilterDialog;
import digital.iph.colmena.model.MotivoSolicitud;
import digital.iph.colmena.model.SolicitudAusentismo;
import digital.iph.colmena.service.AdjuntoSolicitudService;
import digital.iph.colmena.service.MotivoSolicitudService;
import digital.iph.colmena.service.MultiFileFactory;
import digital.iph.colmena.service.PresentismoService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.GetSolicitudesRequest;
import digital.iph.colmena.service.request.PresentismoRequest;
import digital.iph.colmena.service.response.TransactionResultMotivoSolicitud;
import digital.iph.colmena.service.response.TransactionResultPedidos;
import digital.iph.colmena.service.response.TransactionResultPresentismo;
import digital.iph.colmena.util.ImageFilePath;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as listener for both the date dialog, which reports a chosen date through
 * onDateFilterListener, and the reason spinner, which reports through onItemSelected.
 */
public class FormAusentismoFragment extends Fragment  implements
SolicitudesDateFilterDialog.OnDateFilterListener,
AdapterView.OnItemSelectedListener {
    private Spinner spinner;
    private RelativeLayout loading;
    /**
     * Null while the spinner shows its placeholder or before reasons arrive; both date fields
     * check it before opening the dialog.
     */
    private Long motivoSelectedId;
    private Long tipoSelectedId;
    private Long areaSelectedId;
    private Button sendBtn;
    private List<MotivoSolicitud> motivos;
    private MotivoSolicitud motivoSelected;
    private TextView fechaDesde;
    private TextView fechaHasta;
    /**
     * Holds only the start date; the end date is kept as the text of fechaHasta and read back from
     * there when sending.
     */
    private Date fechaDesdeSelected;
    private LinearLayout campoVariableContent;
    private TextView campoVariableLeyenda;
    private TextView campoVariableTitulo;
    private EditText campoVariableValor;
    private EditText comentario;
    /**
     * Tells onDateFilterListener which field the dialog was opened for; it is set just before
     * every showDatePickerDialog call.
     */
    private Boolean fechaDesdeClicked;
    /**
     * Guards markGoing against starting a second submission while a registration or upload is
     * still in flight.
     */
    private boolean sendingData=false;
    /**
     * Points at the copy made by saveFile, not at the file the user picked.
     */
    private File archivoAdjunto;
    private TextView archivoName;

    /**
     * Both ids must be non-null, because Bundle.putLong takes a primitive and auto-unboxing a null
     * Long throws a NullPointerException.
     */
    public static FormAusentismoFragment newInstance(Long areaSeleccionadaId, Long tipoSeleccionadoId) {
        FormAusentismoFragment fragment = new FormAusentismoFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("areaSelectedId", areaSeleccionadaId);
        bundle.putLong("tipoSelectedId", tipoSeleccionadoId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ids are read here rather than in onCreate, so they are already set when
        // requestMotivo uses tipoSelectedId at the end of this method.
        areaSelectedId = getArguments().getLong("areaSelectedId");
        tipoSelectedId = getArguments().getLong("tipoSelectedId");

        View view = inflater.inflate(R.layout.fragment_formulario_ausentismo, container, false);

        getActivity().setTitle(R.string.title_activity_cargar_solicitudes);

        loading = (RelativeLayout) view.findViewById(R.id.loading);

        spinner = (Spinner) view.findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);

        TextView tittleFormularioAusentismo = (TextView) view.findViewById(R.id.tittleFormularioAusentismo);
        tittleFormularioAusentismo.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView fechaDesdeTittle = (TextView) view.findViewById(R.id.fechaDesdeTittle);
        fechaDesdeTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView fechaHastaTittle = (TextView) view.findViewById(R.id.fechaHastaTittle);
        fechaHastaTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView solicitanteTittle = (TextView) view.findViewById(R.id.solicitanteTittle);
        solicitanteTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView archivoTittle = (TextView) view.findViewById(R.id.archivoTittle);
        archivoTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView comentarioTittle = (TextView) view.findViewById(R.id.comentarioTittle);
        comentarioTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        sendBtn = (Button) view.findViewById(R.id.sendBtn);
        sendBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        // Sending stays off until onItemSelected matches a real reason; the spinner's placeholder
        // entry never enables it.
        sendBtn.setEnabled(false);
        sendBtn.setClickable(false);

        fechaDesde = (TextView) view.findViewById(R.id.fechaDesde);
        fechaDesde.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        fechaDesde.setOnClickListener(v -> {
            if (motivoSelectedId==null || motivoSelectedId==0){
                Toast.makeText(getActivity(), "Por favor, seleccione un motivo", Toast.LENGTH_SHORT).show();
                return;
            }

            // Set before the dialog is shown so the date it returns goes into the start field.
            fechaDesdeClicked = true;
            this.showDatePickerDialog();
        });

        fechaHasta = (TextView) view.findViewById(R.id.fechaHasta);
        fechaHasta.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        fechaHasta.setOnClickListener(v -> {
            if (motivoSelectedId==null || motivoSelectedId==0){
                Toast.makeText(getActivity(), "Por favor, seleccione un motivo", Toast.LENGTH_SHORT).show();
                return;
            }

            // The end date needs a start date because the dialog is opened with fechaDesdeSelected
            // as its reference point.
            if (fechaDesdeSelected==null){
                Toast.makeText(getActivity(), "Por favor, seleccione una Fecha Desde", Toast.LENGTH_SHORT).show();
                return;
            }

            fechaDesdeClicked = false;
            this.showDatePickerDialog();
        });

        TextView solicitante = (TextView) view.findViewById(R.id.solicitante);
        solicitante.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        solicitante.setText(ColmenaApplication.Companion.getAppContextAsApp().getUserNameAndLastName());

        comentario = (EditText) view.findViewById(R.id.comentario);

        campoVariableContent = (LinearLayout) view.findViewById(R.id.campoVariableContent);
        campoVariableContent.setVisibility(View.GONE);
        campoVariableLeyenda = (TextView) view.findViewById(R.id.campoVariableLeyenda);
        campoVariableTitulo = (TextView) view.findViewById(R.id.campoVariableTitulo);
        campoVariableValor = (EditText) view.findViewById(R.id.campoVariableValor);

        archivoName = (TextView) view.findViewById(R.id.archivoName);

        ImageView archivoUpload = (ImageView) view.findViewById(R.id.archivoUpload);
        // Request code 5 links this picker to the branch in onActivityResult that copies the
        // chosen file.
        archivoUpload.setOnClickListener(view13 -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            startActivityForResult(intent, 5);
        });

        // The loading overlay stays visible until this request ends, on success, error or failure.
        this.requestMotivo();
        return view;
    }

    /**
     * Finds the maximum duration of the selected reason by id; if several reasons share that id,
     * the last one wins. motivos is already loaded here, since motivoSelectedId is only non-null
     * after a match inside it.
     */
    private void showDatePickerDialog() {
        Integer durationFilter = null;
        for (MotivoSolicitud motivoSolicitud : motivos){
            if (motivoSolicitud.getId().equals(motivoSelectedId)){
                durationFilter=motivoSolicitud.getDuracionMaxima();
            }
        }

        FragmentManager fm = getFragmentManager();
        // The same start date and limit are passed whether the start or the end field was clicked;
        // only fechaDesdeClicked differs.
        SolicitudesDateFilterDialog dialog = SolicitudesDateFilterDialog.newInstance(fechaDesdeSelected, durationFilter);
        dialog.addListener(this);
        dialog.show(fm, "SolicitudesDateFilterDialog");
    }

    @Override
    public void onDateFilterListener(Date time) {
        // Picking a new start date clears the end text, so a stale end date outside the new range
        // cannot be sent without choosing it again.
        if (fechaDesdeClicked){
            fechaDesdeSelected = time;
            // The dd/MM/yyyy pattern always gives 10 characters, which is the length markGoing
            // checks before sending.
            fechaDesde.setText(new SimpleDateFormat("dd/MM/yyyy").format(time));
            fechaHasta.setText("");
        }else{
            fechaHasta.setText(new SimpleDateFormat("dd/MM/yyyy").format(time));
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // Matches by displayed name, not by position, because the adapter puts a placeholder at
        // index 0 and so shifts every reason by one.
        String motivoName = spinner.getSelectedItem().toString();
        motivoSelected = null;
        motivoSelectedId = null;
        for (MotivoSolicitud motivoSolicitud : motivos){
            if (motivoSolicitud.getNombre().equals(motivoName)){
                motivoSelected = motivoSolicitud;
                motivoSelectedId = motivoSolicitud.getId();
            }
        }

        if (motivoSelected!=null){

            // The extra field is shown only for reasons that define one. It is hidden first, so a
            // reason without one hides the field left by an earlier reason.
            campoVariableContent.setVisibility(View.GONE);
            if (motivoSelected.getCampoVariable()!=null){
                campoVariableContent.setVisibility(View.VISIBLE);
                campoVariableTitulo.setText(motivoSelected.getCampoVariable());
                if (motivoSelected.getLeyenda()!=null){
                    campoVariableLeyenda.setText(motivoSelected.getLeyenda());
                }
            }

            // A new listener is set on every selection, so the click handler always sees the
            // reason that is currently chosen.
            sendBtn.setEnabled(true);
            sendBtn.setClickable(true);
            sendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (motivoSelected.getCampoVariable()!=null){
                        // The extra value needs at least three characters: "ab" shows the prompt,
                        // while "abc" is sent as the domicilio value.
                        if (campoVariableValor.getText().toString().length()>2){
                            markGoing(campoVariableValor.getText().toString());
                        }else{
                            Toast.makeText(ColmenaApplication.Companion.getAppContextAsApp(), "Por favor, ingrese el "+campoVariableTitulo.getText().toString(), Toast.LENGTH_LONG).show();
                        }
                    }else{
                        // Reasons without an extra field send an empty string in its place.
                        markGoing("");
                    }
                }
            });
        }

        // Covers the placeholder and any name with no matching reason: the extra field is hidden
        // and the send button is switched off again.
        if (motivoSelectedId==null){
            campoVariableContent.setVisibility(View.GONE);
            sendBtn.setOnClickListener(null);
            sendBtn.setEnabled(false);
            sendBtn.setClickable(false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /******************* MOTIVO ************************/

    private void requestMotivo() {
        // Asks for the reasons that apply to the current user and the request type passed to
        // newInstance.
        MotivoSolicitudService motivoService = ServiceFactory.MOTIVO_SOLICITUD_SERVICE.create();

        GetSolicitudesRequest contactoRequest = new GetSolicitudesRequest(
                ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(),
                tipoSelectedId
        );

        Call<TransactionResultMotivoSolicitud> request = motivoService.getMotivosSolicitud(contactoRequest);

        request.enqueue(new Callback<TransactionResultMotivoSolicitud>() {
            @Override
            public void onResponse(Call<TransactionResultMotivoSolicitud> call, Response<TransactionResultMotivoSolicitud> response) {
                try {
                    // Only a successful response with a data list fills the spinner; otherwise the
                    // spinner keeps no adapter and the send button stays off.
                    if(response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        doGetMotivosSolicitudes(response.body().getData());
                    }else{
                        loading.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<TransactionResultMotivoSolicitud> call, Throwable t) {
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Index 0 of the spinner list is a placeholder that matches no reason, so the user must pick a
     * reason explicitly. A null list leaves motivos untouched and shows only the placeholder.
     */
    public void doGetMotivosSolicitudes(List<MotivoSolicitud> motivoSolicituds){
        List<String> motivoList = new ArrayList<>();
        motivoList.add("Seleccione Motivo de ausencia");

        if (motivoSolicituds!=null){
            if (this.motivos==null){
                this.motivos= new ArrayList<>();
            }
            // Results replace any earlier contents, so a second load does not repeat the names.
            this.motivos.clear();
            this.motivos.addAll(motivoSolicituds);

            for (MotivoSolicitud motivoSolicitud : this.motivos){
                motivoList.add(motivoSolicitud.getNombre());
            }
        }

        // Uses the application context, so building the adapter does not depend on the fragment
        // being attached.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ColmenaApplication.Companion.getAppContextAsApp(),
                R.layout.spinner_row, motivoList);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // Setting the adapter makes the spinner select the placeholder, which calls onItemSelected
        // and keeps sending disabled.
        spinner.setAdapter(dataAdapter);

        dataAdapter.notifyDataSetChanged();
        loading.setVisibility(View.GONE);
    }

    /*************** ENVIAR DATOS AL CLICK EN EL BOTON ENVIAR *******************/

    private void markGoing(String domicilio){

        try {

            // A second tap while a request is pending does nothing, not even a message.
            if (!sendingData) {
                loading.setVisibility(View.VISIBLE);
                sendingData=true;
                String comentarioString = "";
                if (comentario.getText()!=null){
                    comentarioString = comentario.getText().toString();
                }

                SolicitudAusentismo solicitud = new SolicitudAusentismo();
                solicitud.setComentarios(comentarioString);
                solicitud.setDomicilio(domicilio);
                // Dates go to the server as the text shown in each field, in dd/MM/yyyy form.
                solicitud.setFechaDesde(fechaDesde.getText().toString());
                solicitud.setFechaHasta(fechaHasta.getText().toString());
                solicitud.setMotivoTecnicoId(motivoSelectedId);

                PresentismoRequest request = new PresentismoRequest();
                request.setSolicitanteId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
                request.setTipoSolicitudId(tipoSelectedId);
                request.setSolicitud(solicitud);
                request.setAreaSolicitudId(areaSelectedId);

                // An empty or cleared field has length 0 and fails this check, so both dates must
                // have been chosen through the dialog.
                if ((fechaDesde.getText() != null && fechaDesde.getText().toString().length() == 10) && (fechaHasta.getText() != null && fechaHasta.getText().toString().length() == 10)) {

                    PresentismoService presentismoService = ServiceFactory.PRESENTISMO_SERVICE.create();

                    Call<TransactionResultPresentismo> presentismoServiceRequest = presentismoService.registrarPresentismo(request);

                    presentismoServiceRequest.enqueue(new Callback<TransactionResultPresentismo>() {
                        @Override
                        public void onResponse(Call<TransactionResultPresentismo> call, Response<TransactionResultPresentismo> response) {
                            try {
                                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                                    // The returned data is passed on to prefix the upload's file
                                    // name; the early return leaves sendingData set and the
                                    // overlay visible until the upload finishes.
                                    if (archivoAdjunto != null) {
                                        sendAttachedFile(response.body().getData());
                                        return;
                                    } else {
                                        sendingData = false;
                                        Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                                        // This path replaces the form without adding to the back
                                        // stack, whereas the upload path adds one.
                                        Fragment newFragment_solicitudes = SolicitudesFragment.newInstance();
                                        getFragmentManager().beginTransaction()
                                                .replace(R.id.content_main_include, newFragment_solicitudes, "SolicitudesFragment")
                                                .commit();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Also reached after an unsuccessful response or an exception, so the
                            // form becomes usable again, but no message is shown in that case.
                            sendingData = false;
                            loading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(Call<TransactionResultPresentismo> call, Throwable t) {
                            // Returns before touching views or resources when the fragment is no
                            // longer attached to an activity.
                            if (getActivity() == null) return;
                            Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                            sendingData = false;
                            loading.setVisibility(View.GONE);
                        }
                    });
                } else {
                    Toast.makeText(getActivity(), "Debe seleccionar ambas fechas para la solicitud.", Toast.LENGTH_SHORT).show();
                    sendingData = false;
                    loading.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            loading.setVisibility(View.GONE);
        }

    }

    private void sendAttachedFile(String response){
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        if (archivoAdjunto.exists()) {
            builder.addFormDataPart("file", response+"_dEliMiTeR_"+archivoAdjunto.getName(), RequestBody.create(MediaType.parse("image/*"), archivoAdjunto));
        }

        // If the copy no longer exists, no part is added, and OkHttp's build() throws for a
        // multipart body with no parts; the exception lands in the caller's catch, which clears
        // the busy state.
        MultipartBody requestBody = builder.build();

        AdjuntoSolicitudService adjuntoSolicitudService = MultiFileFactory.SOLICITUD_SERVICE.create();
        Call<TransactionResultPedidos> call = adjuntoSolicitudService.saveArchivo(requestBody);

        call.enqueue(new Callback<TransactionResultPedidos>() {
            @Override
            public void onResponse(Call<TransactionResultPedidos> call, Response<TransactionResultPedidos> response) {
                // An HTTP error status keeps the user on this form with the error message.
                sendingData=false;
                if (getActivity() == null) return;
                if (!response.isSuccessful()) {
                    loading.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "ERROR enviando el archivo, por favor, intente más tarde", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                Fragment newFragment_solicitudes = SolicitudesFragment.newInstance();
                // Unlike the path without a file, this replacement goes on the back stack, so Back
                // returns to this form.
                getFragmentManager().beginTransaction()
                        .replace(R.id.content_main_include, newFragment_solicitudes, "SolicitudesFragment")
                        .addToBackStack("SolicitudesFragment")
                        .commit();
            }

            @Override
            public void onFailure(Call<TransactionResultPedidos> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "ERROR enviando el archivo, por favor, intente más tarde", Toast.LENGTH_LONG).show();
                sendingData = false;
                loading.setVisibility(View.GONE);
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);



        // The result code is not checked; a cancelled picker usually returns no data and skips
        // this branch.
        if (requestCode == 5 && data!=null ) {

            try {
                // The MediaStore lookup is tried first; ImageFilePath is used only when it yields
                // null.
                String ParamSelected = getRealPathFromUri(getActivity(), data.getData());
                if (ParamSelected==null){
                    ParamSelected = ImageFilePath.getPath(getActivity(), data.getData());
                }
                // If saveFile returns null, new File(null) throws, the catch swallows it, and any
                // earlier attachment stays in place.
                archivoAdjunto = new File(saveFile("solicitudes", ParamSelected));
                archivoName.setText(archivoAdjunto.getName());
            }catch (Exception e){
                e.printStackTrace();
            }


        }
    }

    /**
     * Reads the MediaStore DATA column of the first row. Any exception gives null, including a
     * null cursor, a provider without that column, or an empty result where getString fails after
     * moveToFirst.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The cursor is closed on both the return path and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Copies the file at filePath into COLMENA/type under external storage and returns the copy's
     * path, or null on any error.
     */
    private String saveFile(String type, String filePath) {

        try {
            String fullPath =
                    Environment.getExternalStorageDirectory().toString() +
                            "/COLMENA/" + type;

            // The name keeps its leading slash, so /a/b/foto.jpg gives /foto.jpg and fullPath +
            // fileName is a valid path. A path with no slash makes substring(-1) throw, so null is
            // returned.
            String fileName = filePath.substring(filePath.lastIndexOf("/"), filePath.length());
            File dir = new File(fullPath);
            // The folder is created on first use; a file with the same name overwrites an earlier
            // copy.
            if (!dir.exists()){
                dir.mkdirs();
            }

            // Try-with-resources closes both streams even when a read or write fails; the copy
            // moves through a 1024-byte buffer.
            try (OutputStream output = new FileOutputStream(fullPath+fileName);
                 InputStream input = new FileInputStream(filePath)) {

            byte[] buffer = new byte[1024];
            int read;

            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }

            output.flush();
            }
            return fullPath+fileName;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResume() {

            // Sends a screen view to the analytics tracker each time the form resumes; any
            // tracking error is swallowed so it cannot stop the resume.
            try {
                Tracker tracker = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
                tracker.setScreenName("APP");
                tracker.setPage("SOLICITUDES");
                tracker.setTitle("Colmena APP");
                tracker.send(new HitBuilders.ScreenViewBuilder().build());

            } catch (Exception e) {

            }


        super.onResume();

    }
}
