/*
 * Shows one request that pairs two technicians and a vehicle from a change date, and lets the user
 * approve, reject, partially reject, self-assign or resend it. Loading runs as a chain of Retrofit
 * calls, each started from the previous callback: rejection reasons, then the request detail, and
 * for a request in state "Rechazado parcialmente" also change reasons, vehicles and employees.
 * That last branch swaps the read-only technician, vehicle and reason texts for editable
 * autocomplete fields and spinners. Spinner listeners turn the selected text back into ids kept in
 * fields, and the action methods read those ids. A file picked through the system picker is copied
 * to external storage and uploaded after a successful resend.
 */
package digital.iph.colmena.fragment.ticketera;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.TecnicoAutocompleteNombreAdapter;
import digital.iph.colmena.model.ArchivoSolicitud;
import digital.iph.colmena.model.CambioCuadrillaInfo;
import digital.iph.colmena.model.Empleado;
import digital.iph.colmena.model.MotivoSolicitud;
import digital.iph.colmena.model.SolicitudCambioCuadrilla;
import digital.iph.colmena.model.SolicitudHistorial;
import digital.iph.colmena.model.SolicitudInfo;
import digital.iph.colmena.model.Tecnico;
import digital.iph.colmena.model.Vehiculo;
import digital.iph.colmena.service.AdjuntoSolicitudService;
import digital.iph.colmena.service.CambioCuadrillaService;
import digital.iph.colmena.service.MotivoSolicitudService;
import digital.iph.colmena.service.MultiFileFactory;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.SolicitudesService;
import digital.iph.colmena.service.VehiculosService;
import digital.iph.colmena.service.request.CambioCuadrillaRequest;
import digital.iph.colmena.service.request.GetEmpleadosRequest;
import digital.iph.colmena.service.request.GetSolicitudDetalleRequest;
import digital.iph.colmena.service.request.GetSolicitudesRequest;
import digital.iph.colmena.service.request.RechazarSolicitudCambioCuadrillaRequest;
import digital.iph.colmena.service.request.VechiculosRequest;
import digital.iph.colmena.service.response.TransactionResultDetalleAusentismo;
import digital.iph.colmena.service.response.TransactionResultDetalleCambioCuadrilla;
import digital.iph.colmena.service.response.TransactionResultEmpleados;
import digital.iph.colmena.service.response.TransactionResultMotivoSolicitud;
import digital.iph.colmena.service.response.TransactionResultPedidos;
import digital.iph.colmena.service.response.TransactionResultPresentismo;
import digital.iph.colmena.service.response.TransactionResultVehiculo;
import digital.iph.colmena.util.ImageFilePath;
import digital.iph.colmena.views.HistorialSolicitudRow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All state lives in instance fields filled by newInstance and the network callbacks; onCreate
 * does not restore anything from savedInstanceState.
 */
public class DetalleCambioCuadrillaFragment extends Fragment {
    /**
     * Change reasons for spinnerMotivo; requestMotivosSolicitud clears and refills this list, and
     * the spinner listener scans it to turn the shown name back into an id.
     */
    private List<MotivoSolicitud> motivos;
    /**
     * Rejection reasons for spinnerMotivoRechazo; loadMotivosRechazo appends to this list without
     * clearing it, and the name lookup keeps the last entry that matches.
     */
    private List<MotivoSolicitud> motivosRechazo;

    private TextView tecnicoUno;
    private TextView tecnicoDos;
    private TextView motivo;
    private TextView vehiculo;
    private LinearLayout btnsEditContent;
    private LinearLayout btnsAsignarContent;
    private LinearLayout btnsContent;
    private LinearLayout historialContent;
    private LinearLayout motivoRechazoContent;

    private View historialSeparador;

    private TextView selectedArea;
    private TextView selectedTipo;
    private TextView fechaSolicitud;
    private TextView solicitante;
    private TextView fechaCambio;
    private TextView adjunto;
    private TextView comentario;
    private TextView archivoName;
    private Button aproveBtn;
    private Button rejectBtn;
    private Button partialRejectBtn;
    private Button resendBtn;

    private AutoCompleteTextView tecnicoUnoEdit;
    private AutoCompleteTextView tecnicoDosEdit;
    private Spinner spinnerMotivo;
    private Spinner spinnerMotivoRechazo;
    /**
     * Null until a spinnerMotivo row whose text equals a loaded reason name is selected; the
     * placeholder row leaves it null, and recentSolicitud sends it as it stands.
     */
    private Long motivoSelectedId;
    /**
     * rejectSolicitud refuses to call the service while this is null, so a rejection needs a real
     * reason row to be picked first.
     */
    private Long motivoRechazoSelectedId;

    private RelativeLayout loading;

    /**
     * Both technician lists get the same Tecnico objects in doLoadEmpleados; the autocomplete
     * adapters receive this list, while recentSolicitud resolves ids by scanning
     * tecnicosOriginales.
     */
    private List<Tecnico> tecnicos;
    private List<Tecnico> tecnicosOriginales;
    private List<Vehiculo> vehiculos;
    /**
     * Set by the vehicle spinner listener from the selected plate text; the placeholder row or a
     * plate with no match leaves it null.
     */
    private Long vehiculoSelectedId;
    private Spinner spinnerVehiculo;
    private RelativeLayout spinnerContentVehiculo, spinnerContentMotivo;
    /**
     * Copy of the picked file under external storage, set by onActivityResult; recentSolicitud
     * uploads it through sendAttachedFile when it is not null after a successful edit.
     */
    private File archivoAdjunto;

    private SolicitudInfo solicitudInfo;
    /**
     * Unboxed in showSolicitudData to choose between the self-assign buttons and the edit buttons
     * with the rejection reason spinner.
     */
    private Boolean asignada;


    /**
     * The fields are set directly rather than through arguments. Every request and
     * showSolicitudData read them; after recreation through the empty constructor they are null,
     * and onCreateView then leaves the view empty.
     */
    public static DetalleCambioCuadrillaFragment newInstance(SolicitudInfo solicitudInfo, Boolean asignada){
        DetalleCambioCuadrillaFragment f = new DetalleCambioCuadrillaFragment();
        f.solicitudInfo = solicitudInfo;
        f.asignada = asignada;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, binds every view field and wires the buttons before starting the
     * request chain at the end; the callbacks write to these fields, so the chain must not start
     * earlier.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cambio_cuadrilla_detalle, container, false);
        getActivity().setTitle(R.string.title_activity_solicitud);
        // With no request data, the overlay is hidden and the view is returned with no fields
        // bound and no request started.
        if (solicitudInfo == null) {
            view.findViewById(R.id.loading).setVisibility(View.GONE);
            return view;
        }

        ((TextView) view.findViewById(R.id.tittleArea)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.tittleTipo)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.fechaSolicitudTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.solicitanteTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.vehiculoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.tecnicoUnoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.tecnicoDosTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.fechaCambioTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.adjuntoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.comentarioTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.archivoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.motivoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.motivoRechazoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        aproveBtn = (Button) view.findViewById(R.id.aproveBtn);
        aproveBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        aproveBtn.setOnClickListener( (View view2) -> {
            aproveSolicitud();
        });


        rejectBtn = (Button) view.findViewById(R.id.rejectBtn);
        rejectBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        rejectBtn.setOnClickListener( (View view2) -> {
            rejectSolicitud();
        });

        partialRejectBtn = (Button) view.findViewById(R.id.partialRejectBtn);
        partialRejectBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        partialRejectBtn.setOnClickListener( (View view2) -> {
            partialRejectSolicitud();
        });

        resendBtn = (Button) view.findViewById(R.id.resendBtn);
        resendBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        resendBtn.setOnClickListener( (View view2) -> {
            recentSolicitud();
        });

        // The partial reject button is shown when the user's jefatura id equals 65L;
        // showSolicitudData can still hide it for a partially rejected request.
        if(!ColmenaApplication.Companion.getAppContextAsApp().getUserJefaturaId().equals(65L)){
            partialRejectBtn.setVisibility(View.GONE);
        }else{
            partialRejectBtn.setVisibility(View.VISIBLE);
        }

        Button asignarmeBtn = (Button) view.findViewById(R.id.asignarmeBtn);
        asignarmeBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        asignarmeBtn.setOnClickListener( (View view2) -> {
            asignarmeSolicitud();
        });

        btnsContent = (LinearLayout) view.findViewById(R.id.btnsContent);

        historialSeparador = (View) view.findViewById(R.id.historialSeparador);
        // History stays hidden until a detail response with at least one entry arrives.
        historialSeparador.setVisibility(View.GONE);

        historialContent = (LinearLayout) view.findViewById(R.id.historialContent);
        historialContent.setVisibility(View.GONE);

        btnsEditContent = (LinearLayout) view.findViewById(R.id.btnsEditContent);
        btnsAsignarContent = (LinearLayout) view.findViewById(R.id.btnsAsignarContent);

        loading = (RelativeLayout) view.findViewById(R.id.loading);
        motivoRechazoContent = (LinearLayout) view.findViewById(R.id.motivoRechazoContent);

        selectedArea = (TextView) view.findViewById(R.id.selectedArea);
        selectedTipo = (TextView) view.findViewById(R.id.selectedTipo);
        fechaSolicitud = (TextView) view.findViewById(R.id.fechaSolicitud);
        fechaSolicitud.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        solicitante = (TextView) view.findViewById(R.id.solicitante);
        solicitante.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        spinnerContentVehiculo = (RelativeLayout) view.findViewById(R.id.spinnerContentVehiculo);
        spinnerVehiculo = (Spinner) view.findViewById(R.id.spinnerVehiculo);
        // The spinner has no adapter until requestVehiculos assigns vehiculos and then calls
        // setAdapter, so this listener runs against a filled list.
        spinnerVehiculo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected plate is matched against every vehicle and the last match wins; the
                // placeholder text matches none and leaves the id null.
                String valor = spinnerVehiculo.getSelectedItem().toString();
                vehiculoSelectedId = null;
                for (Vehiculo v : vehiculos) {
                    if(v.getChapa().equals(valor)){
                        vehiculoSelectedId = v.getId();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                vehiculoSelectedId = null;
            }
        });
        vehiculo = (TextView) view.findViewById(R.id.vehiculo);
        vehiculo.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        spinnerContentMotivo = (RelativeLayout) view.findViewById(R.id.spinnerContentMotivo);
        motivo = (TextView) view.findViewById(R.id.motivo);
        motivo.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        spinnerMotivo = (Spinner) view.findViewById(R.id.spinnerMotivo);
        spinnerMotivo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same name-to-id lookup as the vehicle spinner: the placeholder row gives null,
                // and with duplicate names the later reason's id is kept.
                String nombreSeleccionado = spinnerMotivo.getSelectedItem().toString();
                motivoSelectedId = null;
                for (MotivoSolicitud m : motivos){
                    if(m.getNombre().equals(nombreSeleccionado)){
                        motivoSelectedId = m.getId();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                motivoSelectedId = null;
            }
        });

        tecnicoUno = (TextView) view.findViewById(R.id.tecnicoUno);
        tecnicoUno.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        tecnicoDos = (TextView) view.findViewById(R.id.tecnicoDos);
        tecnicoDos.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        tecnicoUnoEdit = (AutoCompleteTextView) view.findViewById(R.id.tecnicoUnoEdit);
        tecnicoUnoEdit.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        // The editable technician fields stay hidden until doLoadEmpleados has employees to offer.
        tecnicoUnoEdit.setVisibility(View.GONE);
        tecnicoDosEdit = (AutoCompleteTextView) view.findViewById(R.id.tecnicoDosEdit);
        tecnicoDosEdit.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        tecnicoDosEdit.setVisibility(View.GONE);

        fechaCambio = (TextView) view.findViewById(R.id.fechaCambio);
        fechaCambio.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        adjunto = (TextView) view.findViewById(R.id.adjunto);
        adjunto.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        comentario = (TextView) view.findViewById(R.id.comentario);
        comentario.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        archivoName = (TextView) view.findViewById(R.id.archivoName);
        archivoName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        spinnerMotivoRechazo = (Spinner) view.findViewById(R.id.spinnerMotivoRechazo);

        ((ImageView) view.findViewById(R.id.archivoUpload)).setOnClickListener(
                (View view2) -> {
                    // Accepts any MIME type; request code 5 is what onActivityResult checks to
                    // recognise this picker's result.
                    Intent photoIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    photoIntent.setType("*/*");
                    startActivityForResult(photoIntent, 5);
                }
        );

        // First link of the chain: rejection reasons, then detail, then, for a partially rejected
        // request, change reasons, vehicles and employees.
        requestMotivosRechazo();

        return view;
    }

    /**
     * Loads rejection reasons for the current user and the request's type id; any unsuccessful,
     * empty or failed call still goes to loadMotivosRechazo(null), so the detail is requested
     * either way.
     */
    private void requestMotivosRechazo() {
        MotivoSolicitudService service = ServiceFactory.MOTIVO_SOLICITUD_SERVICE.create();
        GetSolicitudesRequest req = new GetSolicitudesRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), solicitudInfo.getTipoId());
        service.getMotivosRechazoSolicitud(req).enqueue(new Callback<TransactionResultMotivoSolicitud>() {
            @Override
            public void onResponse(Call<TransactionResultMotivoSolicitud> call, Response<TransactionResultMotivoSolicitud> response) {
                try {
                    if(response.isSuccessful() && response.body() != null && response.body().getData() != null){
                        loadMotivosRechazo(response.body().getData());
                    }else{
                        loadMotivosRechazo(null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TransactionResultMotivoSolicitud> call, Throwable t) {
                loadMotivosRechazo(null);
            }
        });
    }

    /**
     * With data, builds the spinner items with a placeholder first and attaches the selection
     * listener; with null the spinner keeps no adapter. requestSolicitudDetalle runs in both
     * cases, but an exception earlier in the block skips it and is ignored, leaving the overlay as
     * it was.
     */
    private void loadMotivosRechazo(List<MotivoSolicitud> data) {
        try {
            if(data != null) {
                List<String> items = new ArrayList<String>();
                // The placeholder at index 0 shifts the reasons by one: position 3 shows
                // data.get(2). Its text matches no reason, so picking it sets the id to null.
                items.add("Seleccione Motivo de Rechazo");
                if (motivosRechazo == null) {
                    motivosRechazo = new ArrayList<MotivoSolicitud>();
                }
                motivosRechazo.addAll(data);
                for (MotivoSolicitud ms : data) {
                    items.add(ms.getNombre());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(ColmenaApplication.Companion.getAppContextAsApp(), R.layout.spinner_row, items);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerMotivoRechazo.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                spinnerMotivoRechazo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String nombreSeleccionado = spinnerMotivoRechazo.getSelectedItem().toString();
                        motivoRechazoSelectedId = null;
                        for (MotivoSolicitud m : motivosRechazo) {
                            if (m.getNombre().equals(nombreSeleccionado)) {
                                motivoRechazoSelectedId = m.getId();
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        motivoRechazoSelectedId = null;
                    }
                });
            }
            requestSolicitudDetalle();
        }catch (Exception e){}
    }

    /**
     * Shows the overlay and loads the vehicles of the user's base, preselecting the one whose
     * plate equals the vehiculo text set by showSolicitudData. A failed call shows a toast, hides
     * the overlay and ends the chain there.
     */
    private void requestVehiculos(){
        loading.setVisibility(View.VISIBLE);
        VehiculosService service = ServiceFactory.VEHICULO_SERVICE.create();
        VechiculosRequest vReq = new VechiculosRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserBaseId());
        service.getByBase(vReq).enqueue(new Callback<TransactionResultVehiculo>() {
            @Override
            public void onResponse(Call<TransactionResultVehiculo> call, Response<TransactionResultVehiculo> response) {
                // A detached fragment returns before touching views, so neither the spinner nor
                // the employee request runs.
                if (getActivity() == null) return;
                if(response.body() != null && response.body().getData() != null) {
                    int seleccionado = 0;
                    int counter = 0;
                    List<String> items = new ArrayList<String>();
                    items.add("Seleccione un Vehiculo");
                    vehiculos = new ArrayList<Vehiculo>();
                    vehiculos.addAll(response.body().getData());
                    for (Vehiculo v : vehiculos) {
                        items.add(v.getChapa());
                        counter++;
                        // The preselection counter includes the placeholder offset: for plates [A,
                        // B, C] and shown text "B", counter is 2 at B, and items[2] is "B". With
                        // no match the selection stays 0, the placeholder.
                        if(v.getChapa().equals(vehiculo.getText().toString())){
                            seleccionado = counter;
                        }
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(ColmenaApplication.Companion.getAppContextAsApp(), R.layout.spinner_row, items);
                    adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    spinnerVehiculo.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    spinnerVehiculo.setSelection(seleccionado);
                }else{
                    Toast.makeText(getActivity(), "Imposible encontrar los vehiculos. Intentelo más tarde.", Toast.LENGTH_SHORT).show();
                }

                // Employees are requested after a body with data and also after an empty body, so
                // the technician fields can still become editable without vehicles.
                requestEmpleados();
            }

            @Override
            public void onFailure(Call<TransactionResultVehiculo> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Imposible encontrar los vehiculos. Intentelo más tarde.", Toast.LENGTH_SHORT).show();
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the employees of the user's base; anything other than a successful body with data
     * hides the overlay and leaves the technicians as read-only text.
     */
    private void requestEmpleados(){
        SolicitudesService service = ServiceFactory.SOLICITUDES_SERVICE.create();
        service.getEmpleados(new GetEmpleadosRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), ColmenaApplication.Companion.getAppContextAsApp().getUserBaseId())).enqueue(new Callback<TransactionResultEmpleados>() {
            @Override
            public void onResponse(Call<TransactionResultEmpleados> call, Response<TransactionResultEmpleados> response) {
                try{
                    if(response.isSuccessful() && response.body() != null && response.body().getData() != null){
                        doLoadEmpleados(response.body().getData());
                    }else{
                        loading.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<TransactionResultEmpleados> call, Throwable t) {
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Turns each Empleado into a Tecnico, using getValue as apellido and getId as id, then swaps
     * the technician texts and vehicle text for the autocomplete fields and vehicle spinner. An
     * empty or null list still switches to edit mode, with nothing to suggest.
     */
    private void doLoadEmpleados(List<Empleado> data) {
        loading.setVisibility(View.VISIBLE);
        try{
            //preparar el adapter para el autocomplete
            tecnicos = new ArrayList<Tecnico>();
            tecnicosOriginales = new ArrayList<Tecnico>();
            if(data != null && data.size()>0){
                for(Empleado emp : data){
                    Tecnico t = new Tecnico();
                    t.setApellido(emp.getValue());
                    t.setId(emp.getId());
                    tecnicos.add(t);
                    tecnicosOriginales.add(t);
                }
            }

            tecnicoUnoEdit.setAdapter(new TecnicoAutocompleteNombreAdapter(getActivity(), tecnicos));
            tecnicoDosEdit.setAdapter(new TecnicoAutocompleteNombreAdapter(getActivity(), tecnicos));

            tecnicoUno.setVisibility(View.GONE);
            tecnicoUnoEdit.setVisibility(View.VISIBLE);
            tecnicoDos.setVisibility(View.GONE);
            tecnicoDosEdit.setVisibility(View.VISIBLE);
            spinnerContentVehiculo.setVisibility(View.VISIBLE);
            vehiculo.setVisibility(View.GONE);

            // The current names are copied into the editable fields, so resending without edits
            // still resolves ids, as long as the text equals an employee's value exactly.
            tecnicoUnoEdit.setText(tecnicoUno.getText().toString());
            tecnicoDosEdit.setText(tecnicoDos.getText().toString());

        }catch (Exception e){
            e.printStackTrace();
        }
        loading.setVisibility(View.GONE);
    }

    /**
     * Fetches the detail for the request id and passes it to showSolicitudData; an unsuccessful or
     * empty response, or a failure, ends the chain by hiding the overlay.
     */
    private void requestSolicitudDetalle(){
        CambioCuadrillaService service = ServiceFactory.CAMBIO_CUADRILLA_SERVICE.create();
        GetSolicitudDetalleRequest req = new GetSolicitudDetalleRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), solicitudInfo.getSolicitudId());
        service.getSolicitud(req).enqueue(new Callback<TransactionResultDetalleCambioCuadrilla>() {
            @Override
            public void onResponse(Call<TransactionResultDetalleCambioCuadrilla> call, Response<TransactionResultDetalleCambioCuadrilla> response) {
                try{
                    if(response.isSuccessful() && response.body() != null && response.body().getData() != null){
                        showSolicitudData(response.body().getData());
                    }else {
                        loading.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<TransactionResultDetalleCambioCuadrilla> call, Throwable t) {
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the read-only texts first and then picks buttons from asignada and the request state.
     * The vehiculo and motivo texts set here are what requestVehiculos and requestMotivosSolicitud
     * later compare against to preselect spinner rows, so this must run before them.
     */
    private void showSolicitudData(CambioCuadrillaInfo data) {
        try{
            if(data != null){
                // getReadOnly is unboxed, so a null value throws and lands in the catch below,
                // which hides the overlay and skips the rest.
                if(data.getReadOnly()) {
                    btnsContent.setVisibility(View.GONE);
                }else {
                    btnsContent.setVisibility(View.VISIBLE);
                }
                selectedArea.setText(data.getArea());
                selectedTipo.setText(data.getTipo());
                fechaSolicitud.setText(data.getFecha());
                solicitante.setText(data.getSolicitante());
                tecnicoUno.setText(data.getTecnicoUno());
                tecnicoDos.setText(data.getTecnicoDos());
                fechaCambio.setText(data.getFechaDesde());
                vehiculo.setText(data.getVehiculo());
                vehiculo.setVisibility(View.VISIBLE);
                spinnerContentVehiculo.setVisibility(View.GONE);
                motivo.setText(data.getMotivo());
                motivo.setVisibility(View.VISIBLE);
                spinnerContentMotivo.setVisibility(View.GONE);

                List<SolicitudHistorial> historial = data.getHistorial();
                if(historial != null && historial.size()>0){
                    // Old rows are removed before adding new ones, so a repeated load does not
                    // stack a second copy of the history.
                    historialContent.removeAllViews();
                    for (SolicitudHistorial h : historial) {
                        historialContent.addView(new HistorialSolicitudRow(getActivity(), h));
                    }
                    historialSeparador.setVisibility(View.VISIBLE);
                    historialContent.setVisibility(View.VISIBLE);
                }else{
                    historialSeparador.setVisibility(View.GONE);
                    historialContent.setVisibility(View.GONE);
                }

                List<ArchivoSolicitud> archivos = data.getArchivos();
                if(archivos != null && archivos.size()>0){
                    // Only the first attachment's name is shown; with none the field shows "-".
                    adjunto.setText(archivos.get(0).getNombre());
                }else{
                    adjunto.setText("-");
                }
            }

            // A null asignada throws while unboxing; the catch below hides the overlay and the
            // state check never runs.
            if (!asignada) {
                btnsEditContent.setVisibility(View.GONE);
                btnsAsignarContent.setVisibility(View.VISIBLE);
                motivoRechazoContent.setVisibility(View.GONE);
            } else {
                btnsEditContent.setVisibility(View.VISIBLE);
                btnsAsignarContent.setVisibility(View.GONE);
                motivoRechazoContent.setVisibility(View.VISIBLE);
            }
            // The state must equal "Rechazado parcialmente" exactly. In that case the approve and
            // reject buttons give way to resend, and the chain goes on, so the overlay stays up
            // until the last step. For any other state the chain ends and the overlay is hidden
            // here.
            if(solicitudInfo.getEstado().equals("Rechazado parcialmente")){
                aproveBtn.setVisibility(View.GONE);
                rejectBtn.setVisibility(View.GONE);
                partialRejectBtn.setVisibility(View.GONE);
                resendBtn.setVisibility(View.VISIBLE);
                motivo.setVisibility(View.GONE);
                spinnerContentMotivo.setVisibility(View.VISIBLE);
                motivoRechazoContent.setVisibility(View.GONE);
                requestMotivosSolicitud();
            }else{
                loading.setVisibility(View.GONE);
            }
        }catch (Exception e){
            loading.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the overlay and builds the edit request from what is on screen: the comment text, the
     * change date exactly as displayed, and the reason and vehicle ids set by the spinner
     * listeners.
     */
    private void recentSolicitud() {
        loading.setVisibility(View.VISIBLE);
        String comments = comentario.getText()!=null?comentario.getText().toString():"";

        // For example, with an original technician whose apellido is "Perez" and id is 12, the
        // text "Perez" gives 12, but "Perez " with a trailing space gives null and is sent as
        // null.
        String tecnicoA = tecnicoUnoEdit.getText().toString();
        Long idTecnico1 = null;
        if (tecnicoA != null && tecnicoA.length() > 1) {
            if (tecnicos != null && tecnicos.size() > 0) {
                for (Tecnico t : tecnicosOriginales) {
                    // The id is taken from the original technician whose apellido equals the
                    // shown text. Text of one character or less, or an empty list, leaves the id
                    // null.
                    if (tecnicoA!=null && tecnicoA.equals(t.getApellido())) {
                        idTecnico1 = t.getId();
                    }
                }
            }
        }
        // The second technician follows the same exact-text rule as the first, so both fields can
        // resolve to the same id if they hold the same name.
        String tecnicoB = tecnicoDosEdit.getText().toString();
        Long idTecnico2 = null;
        if (tecnicoB != null && tecnicoB.length() > 1) {
            if (tecnicos != null && tecnicos.size() > 0) {
                for (Tecnico t : tecnicosOriginales) {
                    if (tecnicoB!=null && tecnicoB.equals(t.getApellido())) {
                        idTecnico2 = t.getId();
                    }
                }
            }
        }

        SolicitudCambioCuadrilla solicitud = new SolicitudCambioCuadrilla();
        solicitud.setComentarios(comments);
        solicitud.setFechaCambio(fechaCambio.getText().toString());
        solicitud.setMotivo(motivoSelectedId);
        solicitud.setTecnicoUno(idTecnico1);
        solicitud.setTecnicoDos(idTecnico2);
        solicitud.setVehiculo(vehiculoSelectedId);

        CambioCuadrillaRequest request = new CambioCuadrillaRequest();
        // The current user is sent as solicitante, along with the type, area and request ids taken
        // from solicitudInfo.
        request.setSolicitanteId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
        request.setTipoSolicitudId(solicitudInfo.getTipoId());
        request.setSolicitud(solicitud);
        request.setAreaSolicitudId(solicitudInfo.getAreaId());
        request.setSolicitudId(solicitudInfo.getSolicitudId());

        CambioCuadrillaService service = ServiceFactory.CAMBIO_CUADRILLA_SERVICE.create();
        service.editar(request).enqueue(new Callback<TransactionResultPresentismo>() {
            @Override
            public void onResponse(Call<TransactionResultPresentismo> call, Response<TransactionResultPresentismo> response) {
                try {
                    // The response data is a string id that prefixes the uploaded file's name. An
                    // empty body or data shows no toast and stays on screen, but the overlay is
                    // still hidden below.
                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        String solicitudId = response.body().getData();
                        if (archivoAdjunto != null) {
                            sendAttachedFile(solicitudId);
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                            // This navigation replaces the current screen without a back stack
                            // entry, while the upload path in sendAttachedFile adds one.
                            getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(),"SolicitudesFragment").commit();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The overlay is hidden here even when an upload has just started, because
                // sendAttachedFile shows no overlay of its own.
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<TransactionResultPresentismo> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Success is judged only by the HTTP status; the response body is not read. Any 2xx shows the
     * ok toast and replaces this screen with the request list.
     */
    private void aproveSolicitud(){
        CambioCuadrillaService service = ServiceFactory.CAMBIO_CUADRILLA_SERVICE.create();
        GetSolicitudDetalleRequest req = new GetSolicitudDetalleRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), solicitudInfo.getSolicitudId());
        service.aprobar(req).enqueue(new Callback<TransactionResultDetalleCambioCuadrilla>() {
            @Override
            public void onResponse(Call<TransactionResultDetalleCambioCuadrilla> call, Response<TransactionResultDetalleCambioCuadrilla> response) {
                if (getActivity() == null) return;
                loading.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                    getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(),"SolicitudesFragment").commit();
                }catch (Exception e){
                    Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TransactionResultDetalleCambioCuadrilla> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Without a selected rejection reason no call is made and only a toast is shown. With one, the
     * user, request id and reason id go to the reject endpoint, and its outcome is handled like
     * approval.
     */
    private void rejectSolicitud(){
        if(motivoRechazoSelectedId != null) {
            CambioCuadrillaService service = ServiceFactory.CAMBIO_CUADRILLA_SERVICE.create();
            RechazarSolicitudCambioCuadrillaRequest req = new RechazarSolicitudCambioCuadrillaRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), solicitudInfo.getSolicitudId(), motivoRechazoSelectedId);
            service.rechazar(req).enqueue(new Callback<TransactionResultDetalleCambioCuadrilla>() {
                @Override
                public void onResponse(Call<TransactionResultDetalleCambioCuadrilla> call, Response<TransactionResultDetalleCambioCuadrilla> response) {
                    if (getActivity() == null) return;
                    loading.setVisibility(View.GONE);
                    if (!response.isSuccessful()) {
                        Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                        getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").commit();
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<TransactionResultDetalleCambioCuadrilla> call, Throwable t) {
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                    loading.setVisibility(View.GONE);
                }
            });
        }else{
            Toast.makeText(getActivity(), "Debe cargar un motivo de rechazo valido.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the comment with the request id to the review endpoint. A comment of one character or
     * less is sent as an empty string, so "x" becomes "" while "ok" is kept.
     */
    private void partialRejectSolicitud() {
        String comments = "";
        if(comentario.getText()!=null && comentario.getText().length()>1){
            comments = comentario.getText().toString();
        }
        CambioCuadrillaService service = ServiceFactory.CAMBIO_CUADRILLA_SERVICE.create();
        GetSolicitudDetalleRequest req = new GetSolicitudDetalleRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), solicitudInfo.getSolicitudId(), comments);
        service.revisarSolicitud(req).enqueue(new Callback<TransactionResultPresentismo>() {
            @Override
            public void onResponse(Call<TransactionResultPresentismo> call, Response<TransactionResultPresentismo> response) {
                if (getActivity() == null) return;
                loading.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                    getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").commit();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TransactionResultPresentismo> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Assigns the request to the current user through the requests service and returns to the list
     * on any 2xx response; the body is not read.
     */
    private void asignarmeSolicitud(){
        SolicitudesService service = ServiceFactory.SOLICITUDES_SERVICE.create();
        GetSolicitudDetalleRequest req = new GetSolicitudDetalleRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), solicitudInfo.getSolicitudId());
        service.asignarSolicitud(req).enqueue(new Callback<TransactionResultDetalleAusentismo>() {
            @Override
            public void onResponse(Call<TransactionResultDetalleAusentismo> call, Response<TransactionResultDetalleAusentismo> response) {
                if (getActivity() == null) return;
                loading.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                    getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").commit();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TransactionResultDetalleAusentismo> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads change reasons for the request type and preselects the one matching the shown motivo
     * text. Vehicles are requested next whatever happens here.
     */
    private void requestMotivosSolicitud() {
        MotivoSolicitudService service = ServiceFactory.MOTIVO_SOLICITUD_SERVICE.create();
        GetSolicitudesRequest req = new GetSolicitudesRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), solicitudInfo.getTipoId());
        service.getMotivosSolicitud(req).enqueue(new Callback<TransactionResultMotivoSolicitud>() {
            @Override
            public void onResponse(Call<TransactionResultMotivoSolicitud> call, Response<TransactionResultMotivoSolicitud> response) {
                try{
                    if(response.isSuccessful() && response.body() != null && response.body().getData() != null){
                        int seleccionado = 0;
                        int counter = 0;
                        List<String> items = new ArrayList<String>();
                        items.add("Seleccione Motivo de cambio");
                        if(motivos == null){
                            motivos = new ArrayList<MotivoSolicitud>();
                        }
                        // Clearing first keeps one copy of each reason, so the spinner listener's
                        // name lookup never sees stale entries.
                        motivos.clear();
                        motivos.addAll(response.body().getData());
                        for (MotivoSolicitud ms : motivos){
                            items.add(ms.getNombre());
                            counter++;
                            // Same placeholder offset as the vehicle spinner: reasons [R1, R2]
                            // with shown text "R2" select position 2. With no match the
                            // placeholder stays selected and motivoSelectedId becomes null.
                            if(ms.getNombre().equals(motivo.getText().toString())){
                                seleccionado = counter;
                            }
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ColmenaApplication.Companion.getAppContextAsApp(), R.layout.spinner_row, items);
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                        spinnerMotivo.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        spinnerMotivo.setSelection(seleccionado);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // The vehicle and employee steps still run when the reason response has no data,
                // throws, or the call itself fails.
                requestVehiculos();
            }

            @Override
            public void onFailure(Call<TransactionResultMotivoSolicitud> call, Throwable t) {
                requestVehiculos();
            }
        });
    }

    /**
     * Handles the picker started with code 5; resultCode is not checked, but a null Intent is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 5 && data != null) {
            try {
                // The content provider's path column is tried first, then ImageFilePath; a path
                // that still cannot be copied makes saveFile return null, new File(null) throws,
                // and the catch leaves archivoAdjunto as it was.
                String pathArchivo = getRealPathFromUri(getActivity(), data.getData());
                if(pathArchivo == null){
                    pathArchivo = ImageFilePath.getPath(getActivity(),data.getData());
                }
                archivoAdjunto = new File(saveFile("solicitudes", pathArchivo));
                archivoName.setText(archivoAdjunto.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the provider for the "_data" column of the Uri and returns its first row. A provider
     * without that column, or an empty cursor, throws inside the try and gives null; the cursor is
     * closed in every case.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { "_data" };
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow("_data");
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
     * Copies the source file into the COLMENA/<msg> folder on external storage and returns the new
     * path, or null on any exception. The copy overwrites an existing file with the same name.
     */
    private String saveFile(String msg, String sourceImageFile) {
        try {

            String dir = Environment.getExternalStorageDirectory().toString()
                    + "/COLMENA/" + msg;

            // The name keeps its leading slash: "/storage/x/foto.jpg" yields "/foto.jpg", which is
            // appended straight to dir. A path without a slash gives index -1, substring throws,
            // and null is returned.
            int lastIndex = sourceImageFile.lastIndexOf("/");
            String filename = sourceImageFile.substring(lastIndex, sourceImageFile.length());
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // try-with-resources closes both streams even when a read or write fails; the outer
            // catch then turns the failure into a null result.
            try (OutputStream fOutputStream = new FileOutputStream(dir + filename);
                 InputStream fInputStream = new FileInputStream(sourceImageFile)) {
                byte[] buffer = new byte[1024];
                int length;

                // read returns -1 at end of file, and only length bytes are written each round, so
                // a final chunk shorter than 1024 bytes is copied without padding.
                while ((length = fInputStream.read(buffer)) != -1) {
                    fOutputStream.write(buffer, 0, length);
                }

                fOutputStream.flush();
            }

            return dir + filename;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private void sendAttachedFile(String solicitudMovilId) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // With no file on disk no part is added, and OkHttp's builder throws when built without
        // parts; that exception reaches the catch in recentSolicitud's callback.
        if (archivoAdjunto.exists()) {
            builder.addFormDataPart("file", solicitudMovilId + "_dEliMiTeR_" + archivoAdjunto.getName(), RequestBody.create(MediaType.parse("image/*"), archivoAdjunto));
        }

        MultipartBody requestBody = builder.build();

        AdjuntoSolicitudService adjuntoService = MultiFileFactory.SOLICITUD_SERVICE.create();
        adjuntoService.saveArchivo(requestBody).enqueue(new Callback<TransactionResultPedidos>() {
            @Override
            public void onResponse(Call<TransactionResultPedidos> call, Response<TransactionResultPedidos> response) {
                if (getActivity() == null) return;
                // A failed upload shows a long error toast and stays on this screen; the edit
                // itself was already accepted by the previous call.
                if (!response.isSuccessful()) {
                    Toast.makeText(getActivity(), "ERROR enviando el archivo, por favor, intente más tarde", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                // Unlike the other exits, this replace is added to the back stack under
                // "SolicitudesFragment".
                getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
            }

            @Override
            public void onFailure(Call<TransactionResultPedidos> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "ERROR enviando el archivo, por favor, intente más tarde", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns true when a dd/MM/yyyy date is at least two whole days ahead. The parsed date is
     * local midnight and the day count is truncated: at 10:00 on day D, D+2 is 38 hours away,
     * giving 1 and false, while D+3 gives 62 hours, 2 and true. A date that fails to parse, or
     * null, gives false.
     */
    private boolean seMuestranMotivosPlaneados(String fechaSolicitud) {
        try {
            //que la diferencia sea de 2 dias.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            Date fechaAusencia = format.parse(fechaSolicitud);
            Date fechaHoy = new Date();
            Long inMili = fechaAusencia.getTime() - fechaHoy.getTime();
            if (TimeUnit.DAYS.convert(inMili, TimeUnit.MILLISECONDS) >= 2){
                return true;
            }
        } catch (Exception e) {}
        return false;
    }

    /**
     * Keeps the names of reasons whose tipo equals "No Planeado" ignoring case, so "no planeado"
     * also passes. A reason with a null tipo throws here, since nothing catches it.
     */
    private List<String> filtrarMotivosPlaneados(List<MotivoSolicitud> data) {
        ArrayList<String> items = new ArrayList<String>();
        for (MotivoSolicitud ms : data) {
            if (ms.getTipo().equalsIgnoreCase("No Planeado")) {
                items.add(ms.getNombre());
            }
        }
        return items;
    }


    /**
     * Sends a screen view hit to the default analytics tracker; any exception from the tracker is
     * ignored, and super.onResume runs either way.
     */
    @Override
    public void onResume() {
        try {
            ColmenaApplication app = ColmenaApplication.Companion.getAppContextAsApp();
            Tracker tracker = app.getDefaultTracker();
            tracker.setScreenName("APP");
            tracker.setPage("SOLICITUDES");
            tracker.setTitle("Colmena APP");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {}
        super.onResume();
    }
}
