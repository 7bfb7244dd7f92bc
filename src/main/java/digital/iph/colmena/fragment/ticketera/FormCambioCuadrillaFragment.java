/*
 * Android fragment with a form that files a crew change request: pick a reason, a site, a vehicle,
 * up to two technicians, a start date, an optional comment and an optional attachment. Loading
 * runs as a chain of Retrofit callbacks. The reasons load first, and only once they arrive do the
 * sites load. Picking a site loads its vehicles, and once those arrive the employees for the
 * technician fields load. Choosing a reason enables the send button, which calls markGoing to save
 * the request and then, if a file was picked and copied by onActivityResult and saveFile, calls
 * sendAttachedFile to upload it. Every spinner label is matched back to the fetched lists to
 * resolve the selected ids, and the sendingData flag blocks repeated submissions until a save path
 * finishes.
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
import digital.iph.colmena.adapter.TecnicoAutocompleteNombreAdapter;
import digital.iph.colmena.dialog.SolicitudesDateFilterDialog;
import digital.iph.colmena.model.Base;
import digital.iph.colmena.model.Empleado;
import digital.iph.colmena.model.MotivoSolicitud;
import digital.iph.colmena.model.SolicitudCambioCuadrilla;
import digital.iph.colmena.model.Tecnico;
import digital.iph.colmena.model.Vehiculo;
import digital.iph.colmena.service.AdjuntoSolicitudService;
import digital.iph.colmena.service.BaseService;
import digital.iph.colmena.service.CambioCuadrillaService;
import digital.iph.colmena.service.MotivoSolicitudService;
import digital.iph.colmena.service.MultiFileFactory;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.SolicitudesService;
import digital.iph.colmena.service.VehiculosService;
import digital.iph.colmena.service.request.CambioCuadrillaRequest;
import digital.iph.colmena.service.request.GetEmpleadosRequest;
import digital.iph.colmena.service.request.GetSolicitudesRequest;
import digital.iph.colmena.service.request.PuntosLogisticosRequest;
import digital.iph.colmena.service.request.VechiculosRequest;
import digital.iph.colmena.service.response.TransactionResultBase;
import digital.iph.colmena.service.response.TransactionResultEmpleados;
import digital.iph.colmena.service.response.TransactionResultMotivoSolicitud;
import digital.iph.colmena.service.response.TransactionResultPedidos;
import digital.iph.colmena.service.response.TransactionResultPresentismo;
import digital.iph.colmena.service.response.TransactionResultVehiculo;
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
 * Receives the chosen date from SolicitudesDateFilterDialog, and acts as the selection listener
 * for the reason spinner only; the site and vehicle spinners use their own anonymous listeners.
 */
public class FormCambioCuadrillaFragment extends Fragment implements SolicitudesDateFilterDialog.OnDateFilterListener, AdapterView.OnItemSelectedListener {
    /**
     * Area and type come from the fragment arguments; the base, reason and vehicle ids stay null
     * until a spinner selection matches an entry in the matching fetched list.
     */
    private Long areaSelectedId,tipoSelectedId,baseSelectedId,motivoSelectedId,vehiculoSelectedId;
    private Date fechaDesdeSelected;
    /**
     * Both lists receive the same Tecnico objects in the same order; the autocomplete adapters get
     * tecnicos, while markGoing resolves the typed names by walking tecnicosOriginales.
     */
    private List<Tecnico> tecnicos, tecnicosOriginales;
    private Spinner spinnerMotivo, spinnerBase, spinnerVehiculo;
    private List<Vehiculo> vehiculos;
    private RelativeLayout loading;
    private Button sendBtn;
    private TextView fechaDesde, archivoName, campoVariableLeyenda, campoVariableTitulo;
    private EditText comentario, campoVariableValor;
    private List<MotivoSolicitud> motivos;
    private MotivoSolicitud motivoSelected;
    private List<Base> bases;
    private AutoCompleteTextView tecnicoUno,tecnicoDos;
    private LinearLayout campoVariableContent;
    /**
     * Set true when markGoing starts a save and cleared on each completion path, so taps made
     * while a save or upload is still running do nothing.
     */
    private boolean sendingData = false;
    /**
     * Points at the local copy made by saveFile, not at the picked document; when it is non-null
     * after a successful save, the upload step runs.
     */
    private File archivoAdjunto;

    /**
     * Bundle.putLong takes a primitive long, so passing a null Long here fails on unboxing with a
     * NullPointerException.
     */
    public static FormCambioCuadrillaFragment newInstance(Long areaSelectedId, Long tipoSelectedId) {
        FormCambioCuadrillaFragment fragment = new FormCambioCuadrillaFragment();
        Bundle args = new Bundle();
        args.putLong("areaSelectedId", areaSelectedId);
        args.putLong("tipoSelectedId", tipoSelectedId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must have been set through newInstance; if a key is missing, getLong
        // returns 0.
        areaSelectedId = this.getArguments().getLong("areaSelectedId");
        tipoSelectedId = this.getArguments().getLong("tipoSelectedId");

        View rootView = inflater.inflate(R.layout.fragment_formulario_cambio_cuadrilla, container, false);
        getActivity().setTitle(R.string.title_activity_cargar_solicitudes);

        loading = (RelativeLayout)rootView.findViewById(R.id.loading);

        TextView tittleFormulario = (TextView) rootView.findViewById(R.id.tittleFormulario);
        tittleFormulario.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView baseTittle = (TextView) rootView.findViewById(R.id.baseTittle);
        baseTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView vehiculoTittle = (TextView) rootView.findViewById(R.id.vehiculoTittle);
        vehiculoTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView tecnicoUnoTittle = (TextView) rootView.findViewById(R.id.tecnicoUnoTittle);
        tecnicoUnoTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView tecnicoDosTittle = (TextView) rootView.findViewById(R.id.tecnicoDosTittle);
        tecnicoDosTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView fechaDesdeTittle = (TextView) rootView.findViewById(R.id.fechaDesdeTittle);
        fechaDesdeTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView aclaracionTittle = (TextView) rootView.findViewById(R.id.aclaracionTittle);
        aclaracionTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView archivoTitle = (TextView) rootView.findViewById(R.id.archivoTittle);
        archivoTitle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView comentarioTitle = (TextView) rootView.findViewById(R.id.comentarioTittle);
        comentarioTitle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        sendBtn = (Button)rootView.findViewById(R.id.sendBtn);
        sendBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        // The button stays inert until onItemSelected resolves a real reason.
        sendBtn.setEnabled(false);
        sendBtn.setClickable(false);

        spinnerMotivo = (Spinner) rootView.findViewById(R.id.spinnerMotivo);
        spinnerMotivo.setOnItemSelectedListener(this);

        spinnerBase = (Spinner) rootView.findViewById(R.id.spinnerBase);
        // Resolves the site id by rebuilding each label as nombre + " - " + codigoInstalador, the
        // same format requestBases uses to fill the spinner. The placeholder matches no entry
        // unless one carries that same text, so choosing it leaves baseSelectedId null.
        spinnerBase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                String valor = spinnerBase.getSelectedItem().toString();
                baseSelectedId = null;
                // There is no break, so if two sites share a label the last one wins.
                for (Base iterator : bases) {
                    if((iterator.getNombre()+" - "+iterator.getCodigoInstalador()).equals(valor)) {
                        baseSelectedId = iterator.getId();
                    }
                }
                // Runs on every selection, placeholder included; with a null id, requestVehiculos
                // clears the vehicle list instead of fetching.
                requestVehiculos();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                baseSelectedId = null;
                requestVehiculos();
            }
        });

        spinnerVehiculo = (Spinner) rootView.findViewById(R.id.spinnerVehiculo);
        spinnerVehiculo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                String valor = spinnerVehiculo.getSelectedItem().toString();
                vehiculoSelectedId = null;
                // Matches on the plate text shown in the spinner; as with sites, the last
                // duplicate wins and the placeholder leaves the id null.
                for (Vehiculo iterator : vehiculos) {
                    if(iterator.getChapa().equals(valor)) {
                        vehiculoSelectedId = iterator.getId();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                vehiculoSelectedId = null;
            }
        });

        tecnicoUno = (AutoCompleteTextView) rootView.findViewById(R.id.tecnicoUno);
        tecnicoUno.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());

        tecnicoDos = (AutoCompleteTextView) rootView.findViewById(R.id.tecnicoDos);
        tecnicoDos.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());

        fechaDesde = (TextView) rootView.findViewById(R.id.fechaDesde);
        fechaDesde.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());;
        // The dialog needs the chosen reason's maximum duration, so a date can only be picked
        // after a reason has been resolved to a non-zero id.
        fechaDesde.setOnClickListener(v -> {
            if(motivoSelectedId != null && motivoSelectedId != 0) {
                showDatePickerDialog();
            }else{
                Toast.makeText(getActivity(),"Por favor, seleccione un motivo",Toast.LENGTH_SHORT).show();
            }
        });

        archivoName = (TextView) rootView.findViewById(R.id.archivoName);
        ImageView archivoUpload = (ImageView) rootView.findViewById(R.id.archivoUpload);
        // Request code 5 is the one onActivityResult checks for, so the two must stay equal.
        archivoUpload.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            startActivityForResult(intent, 5);
        });

        comentario = (EditText) rootView.findViewById(R.id.comentario);
        campoVariableContent = (LinearLayout) rootView.findViewById(R.id.campoVariableContent);
        // Hidden until a reason with a non-empty campoVariable is chosen.
        campoVariableContent.setVisibility(View.GONE);
        campoVariableLeyenda = (TextView) rootView.findViewById(R.id.campoVariableLeyenda);
        campoVariableTitulo = (TextView) rootView.findViewById(R.id.campoVariableTitulo);
        campoVariableValor = (EditText) rootView.findViewById(R.id.campoVariableValor);

        // Starts the loading chain; sites are requested only from doGetMotivosSolicitudes, once
        // the reasons have arrived.
        requestMotivo();

        return rootView;
    }

    /**
     * Looks up the maximum duration of the selected reason (null if no id matches) and opens the
     * dialog seeded with the last chosen date, which is null before the first pick; the chosen
     * date comes back through onDateFilterListener.
     */
    private void showDatePickerDialog() {
        Integer duracion = null;
        for (MotivoSolicitud item : motivos) {
            if(item.getId().equals(motivoSelectedId)){
                duracion = item.getDuracionMaxima();
            }
        }
        FragmentManager fm = getFragmentManager();
        SolicitudesDateFilterDialog dialog = SolicitudesDateFilterDialog.newInstance(fechaDesdeSelected, duracion);
        dialog.addListener(this);
        dialog.show(fm, "SolicitudesDateFilterDialog");
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Spinner items are plain strings, so the selection is resolved by comparing reason names;
        // the placeholder at position 0 leaves both motivoSelected and motivoSelectedId null.
        String valor = spinnerMotivo.getSelectedItem().toString();
        motivoSelected = null;
        motivoSelectedId = null;
        for (MotivoSolicitud iterator : motivos) {
            if(iterator.getNombre().equals(valor)) {
                motivoSelected = iterator;
                motivoSelectedId = iterator.getId();
            }
        }
        if(motivoSelected != null) {
            if (motivoSelected.getCampoVariable() != null && !motivoSelected.getCampoVariable().equals("")) {
                campoVariableContent.setVisibility(View.VISIBLE);
                campoVariableTitulo.setText(motivoSelected.getCampoVariable());
                if (motivoSelected.getLeyenda() != null) {
                    campoVariableLeyenda.setText(motivoSelected.getLeyenda());
                }
            } else {
                campoVariableContent.setVisibility(View.GONE);
            }
            sendBtn.setEnabled(true);
            sendBtn.setClickable(true);
            // Each selection installs a new listener that replaces the old one, and it reads
            // motivoSelected when clicked, so it always acts on the current reason.
            sendBtn.setOnClickListener(v -> {
                if (motivoSelected.getCampoVariable() != null && !motivoSelected.getCampoVariable().equals("")) {
                    // The variable field needs at least three characters: "AB" gives the warning
                    // toast, while "ABC" is sent. Reasons without a variable field send an empty
                    // string.
                    if (campoVariableValor.getText().toString().length() > 2) {
                        markGoing(campoVariableValor.getText().toString());
                    } else {
                        Toast.makeText(ColmenaApplication.Companion.getAppContextAsApp(), "Por favor, ingrese el " + campoVariableTitulo.getText().toString(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    markGoing("");
                }
            });
        }
        // Covers the placeholder and any name that matched nothing: the variable field is hidden
        // and the button is disabled and detached.
        if(motivoSelectedId == null) {
            campoVariableContent.setVisibility(View.GONE);
            sendBtn.setOnClickListener(null);
            sendBtn.setEnabled(false);
            sendBtn.setClickable(false);
        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
    /**
     * Fetches the reasons for the current user and request type. Only a successful response with
     * data reaches doGetMotivosSolicitudes and, through it, the site request; every outcome hides
     * the loading overlay.
     */
    private void requestMotivo(){
        MotivoSolicitudService service = ServiceFactory.MOTIVO_SOLICITUD_SERVICE.create();
        Call<TransactionResultMotivoSolicitud> call = service.getMotivosSolicitud(
                new GetSolicitudesRequest(
                        ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(),
                        tipoSelectedId
                )
        );

        call.enqueue(new Callback<TransactionResultMotivoSolicitud>() {
            @Override
            public void onResponse(Call<TransactionResultMotivoSolicitud> call, Response<TransactionResultMotivoSolicitud> response) {
                try {
                    if(response.isSuccessful()) {
                        if(response.body() != null && response.body().getData() != null) {
                            doGetMotivosSolicitudes(response.body().getData());
                        }else{
                            loading.setVisibility(View.GONE);
                        }
                    }
                } catch(Exception e){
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
     * The placeholder is always at position 0, so list positions are one ahead of the motivos.
     * Incoming entries replace any already held.
     */
    public void doGetMotivosSolicitudes(List<MotivoSolicitud> solicitudes){
        // Holds plain strings even though the adapter is declared for MotivoSolicitud, which is
        // why selections are read back as text and matched by name.
        List typeList = new ArrayList();
        typeList.add("Seleccione Motivo de cambio");
        // With a null argument only the placeholder is shown and any reasons already held stay in
        // motivos.
        if(solicitudes != null){
            if(motivos == null){
                motivos = new ArrayList<>();
            }
            motivos.clear();
            motivos.addAll(solicitudes);
            for(MotivoSolicitud iterator : motivos){
                typeList.add(iterator.getNombre());
            }
        }
        ArrayAdapter<MotivoSolicitud> positionAdapter = new ArrayAdapter(ColmenaApplication.Companion.getAppContextAsApp(),R.layout.spinner_row, typeList);
        positionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerMotivo.setAdapter(positionAdapter);
        positionAdapter.notifyDataSetChanged();
        // Chained here so that sites load only after the reason spinner has been filled.
        requestBases();
    }

    /**
     * Fetches the sites for the current user and rebuilds the site spinner. The bases list is
     * replaced on each success, so the labels and the list stay aligned for the lookup in the site
     * listener.
     */
    private void requestBases() {
        BaseService presentismoService = ServiceFactory.BASE_SERVICE.create();
        Call<TransactionResultBase> transactionResult = presentismoService.getBases(new PuntosLogisticosRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2()));
        transactionResult.enqueue(new Callback<TransactionResultBase>() {
            @Override
            public void onResponse(Call<TransactionResultBase> call, Response<TransactionResultBase> response) {
                if (getActivity() == null) return;
                // A missing body or missing data shows the same toast as a network failure.
                if(response.body() != null && response.body().getData() != null){
                    List typeList = new ArrayList();
                    typeList.add("Seleccione un Sitio");
                    bases = new ArrayList<>();
                    bases.addAll(response.body().getData());
                    for(Base iterator : bases){
                        typeList.add(iterator.getNombre()+" - "+iterator.getCodigoInstalador());
                    }
                    ArrayAdapter<Base> positionAdapter = new ArrayAdapter(ColmenaApplication.Companion.getAppContextAsApp(),R.layout.spinner_row, typeList);
                    positionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    spinnerBase.setAdapter(positionAdapter);
                    positionAdapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(getActivity(),"Imposible encontrar los sitios. Intentelo más tarde.",Toast.LENGTH_SHORT).show();
                }
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<TransactionResultBase> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),"Imposible encontrar los sitios. Intentelo más tarde.",Toast.LENGTH_SHORT).show();
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the vehicle spinner for the selected site. With no site selected it empties an
     * existing list and removes the spinner's adapter instead of calling the server.
     */
    private void requestVehiculos() {
        if(baseSelectedId == null){
            if(vehiculos != null) {
                vehiculos.clear();
                spinnerVehiculo.setAdapter(null);
            }
        }else {
            // Shown for the vehicle request; the success path hides it again before the employee
            // request it starts has finished.
            loading.setVisibility(View.VISIBLE);
            VehiculosService presentismoService = ServiceFactory.VEHICULO_SERVICE.create();
            Call<TransactionResultVehiculo> transactionResult = presentismoService.getByBase(new VechiculosRequest(baseSelectedId));
            transactionResult.enqueue(new Callback<TransactionResultVehiculo>() {
                @Override
                public void onResponse(Call<TransactionResultVehiculo> call, Response<TransactionResultVehiculo> response) {
                    if (getActivity() == null) return;
                    if (response.body() != null && response.body().getData() != null) {
                        List typeList = new ArrayList();
                        typeList.add("Seleccione un Vehiculo");
                        vehiculos = new ArrayList<>();
                        vehiculos.addAll(response.body().getData());
                        for (Vehiculo iterator : vehiculos) {
                            typeList.add(iterator.getChapa());
                        }
                        ArrayAdapter<Vehiculo> positionAdapter = new ArrayAdapter(ColmenaApplication.Companion.getAppContextAsApp(), R.layout.spinner_row, typeList);
                        positionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                        spinnerVehiculo.setAdapter(positionAdapter);
                        positionAdapter.notifyDataSetChanged();
                        // Employees are requested only after vehicles load, and they use the
                        // baseSelectedId in effect when that request is built.
                        requestEmpleados();
                    } else {
                        Toast.makeText(getActivity(), "Imposible encontrar los vehiculos. Intentelo más tarde.", Toast.LENGTH_SHORT).show();
                    }
                    // Hidden here even though requestEmpleados may still be running;
                    // doLoadEmpleados shows and hides the overlay again when employees arrive.
                    loading.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<TransactionResultVehiculo> call, Throwable t) {
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(), "Imposible encontrar los vehiculos. Intentelo más tarde.", Toast.LENGTH_SHORT).show();
                    loading.setVisibility(View.GONE);
                }

            });
        }
    }

    /**
     * Fetches the employees of the selected site for the current user; only a successful response
     * with data reaches doLoadEmpleados, and all other outcomes, exceptions included, just hide
     * the overlay.
     */
    private void requestEmpleados() {
        SolicitudesService service = ServiceFactory.SOLICITUDES_SERVICE.create();
        Call<TransactionResultEmpleados> call = service.getEmpleados(
                new GetEmpleadosRequest(
                    ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(),
                        baseSelectedId
                )
        );

        call.enqueue(new Callback<TransactionResultEmpleados>() {
            @Override
            public void onResponse(Call<TransactionResultEmpleados> call, Response<TransactionResultEmpleados> response) {
                try {
                    // A non-successful status, an empty body or null data are handled alike.
                    if(response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        doLoadEmpleados(response.body().getData());
                    }else{
                        loading.setVisibility(View.GONE);
                    }
                } catch(Exception e){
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
     * Turns each Empleado into a Tecnico whose apellido holds the employee's value text and whose
     * id is the employee id, then gives each technician field its own adapter over that list.
     */
    private void doLoadEmpleados(List<Empleado> empleados){
        loading.setVisibility(View.VISIBLE);
        try {
            tecnicos = new ArrayList<>();
            tecnicosOriginales = new ArrayList<>();
            // A null or empty list still resets both lists and installs empty adapters, so names
            // from a previously chosen site no longer resolve.
            if (empleados != null && empleados.size() > 0) {
                for (Empleado emp : empleados) {
                    Tecnico tecnico = new Tecnico();
                    tecnico.setApellido(emp.getValue());
                    tecnico.setId(emp.getId());
                    tecnicos.add(tecnico);
                    tecnicosOriginales.add(tecnico);
                }
            }
            // A separate adapter instance for each field keeps the two autocompletes from sharing
            // one adapter's state.
            tecnicoUno.setAdapter(new TecnicoAutocompleteNombreAdapter(getActivity(), tecnicos));
            tecnicoDos.setAdapter(new TecnicoAutocompleteNombreAdapter(getActivity(), tecnicos));
        }catch (Exception e){
            e.printStackTrace();
        }
        loading.setVisibility(View.GONE);
    }

    /**
     * Builds and saves the request. valor is the variable field text, or empty when the reason has
     * none; the request is filed only if a date has been chosen.
     */
    private void markGoing(String valor){
        try{
            if(!sendingData){
                loading.setVisibility(View.VISIBLE);
                sendingData = true;
                Long tecnicoUnoId = null, tecnicoDosId = null;
                String coment = "";
                // The comment is sent as typed; an empty field sends an empty string.
                if(comentario.getText() != null){
                    coment = comentario.getText().toString();
                }

                String tecUno = tecnicoUno.getText().toString();
                // A technician id is set only when the typed text exactly equals an apellido in
                // the list; text shorter than two characters or text that matches nothing leaves
                // the id null, and the request goes out without that technician.
                if(tecUno != null && tecUno.length() > 1 && tecnicos != null && tecnicos.size() > 0){
                    for(Tecnico tec : tecnicosOriginales){
                        if(tec.getApellido().equals(tecUno)){
                            tecnicoUnoId = tec.getId();
                        }
                    }
                }

                String tecDos = tecnicoDos.getText().toString();
                if(tecDos != null && tecDos.length() > 1 && tecnicos != null && tecnicos.size() > 0){
                    for(Tecnico tec : tecnicosOriginales){
                        if(tec.getApellido().equals(tecDos)){
                            tecnicoDosId = tec.getId();
                        }
                    }
                }

                SolicitudCambioCuadrilla request = new SolicitudCambioCuadrilla();
                request.setComentarios(coment);
                request.setCampoVariable(valor);
                request.setFechaCambio(fechaDesde.getText().toString());
                request.setMotivo(motivoSelectedId);
                request.setTecnicoUno(tecnicoUnoId);
                request.setTecnicoDos(tecnicoDosId);
                request.setVehiculo(vehiculoSelectedId);

                CambioCuadrillaRequest solicitud = new CambioCuadrillaRequest();
                solicitud.setSolicitanteId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
                solicitud.setTipoSolicitudId(tipoSelectedId);
                solicitud.setSolicitud(request);
                solicitud.setAreaSolicitudId(areaSelectedId);

                // onDateFilterListener writes the date as dd/MM/yyyy, which is 2+1+2+1+4 = 10
                // characters, so this length test is how the code tells a chosen date from the
                // field's initial content.
                if(fechaDesde.getText() != null && fechaDesde.getText().toString().length() == 10) {
                    CambioCuadrillaService service = ServiceFactory.CAMBIO_CUADRILLA_SERVICE.create();
                    Call<TransactionResultPresentismo> call = service.save(solicitud);
                    call.enqueue(new Callback<TransactionResultPresentismo>() {
                        @Override
                        public void onResponse(Call<TransactionResultPresentismo> call, Response<TransactionResultPresentismo> response) {
                            try {
                                if (response.isSuccessful()) {
                                    // The returned data is passed on as the saved request's
                                    // identifier. Returning here skips the reset below, so
                                    // sendingData stays set until the upload finishes.
                                    if (response.body() != null && response.body().getData() != null) {
                                        if (archivoAdjunto != null) {
                                            sendAttachedFile(response.body().getData());
                                            return;
                                        } else {
                                            // With nothing to upload, a successful save ends the
                                            // flow by replacing this form with the request list.
                                            sendingData = false;
                                            Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                                            getFragmentManager().beginTransaction()
                                                    .replace(R.id.content_main_include,
                                                            SolicitudesFragment.newInstance(), "SolicitudesFragment")
                                                    .commit();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reached on a non-successful status, on a missing body or data, after
                            // an exception, and after the no-attachment success.
                            sendingData = false;
                            loading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(Call<TransactionResultPresentismo> call, Throwable t) {
                            // Returns without touching views or state once the fragment is
                            // detached.
                            if (getActivity() == null) return;
                            Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                            sendingData = false;
                            loading.setVisibility(View.GONE);
                        }
                    });
                }else{
                    Toast.makeText(getActivity(), "Debe seleccionar la fecha desde para la solicitud.", Toast.LENGTH_SHORT).show();
                    sendingData = false;
                    loading.setVisibility(View.GONE);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            loading.setVisibility(View.GONE);
        }
    }
    private void sendAttachedFile(String body) {
        MultipartBody.Builder builder;
        builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The part is added only if the copied file still exists at upload time.
        if (archivoAdjunto.exists()) {
            // The part name carries the saved request id ahead of the file name
            builder.addFormDataPart("file", body + "_dEliMiTeR_" + archivoAdjunto.getName(), RequestBody.create(MediaType.parse("image/*"), archivoAdjunto));
        }

        MultipartBody requestBody = builder.build();

        // This service comes from MultiFileFactory rather than ServiceFactory, the factory used
        // for the form's other calls.
        AdjuntoSolicitudService fileService = MultiFileFactory.SOLICITUD_SERVICE.create();
        Call<TransactionResultPedidos> call = fileService.saveArchivo(requestBody);
        call.enqueue(new Callback<TransactionResultPedidos>() {
            @Override
            public void onResponse(Call<TransactionResultPedidos> call, Response<TransactionResultPedidos> response) {
                // A successful response ends the flow and moves to the request list.
                sendingData = false;
                if (getActivity() == null) return;
                // On a failed upload the request itself is already saved, so the user stays on the
                // form with only an error toast.
                if (!response.isSuccessful()) {
                    loading.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "ERROR enviando el archivo, por favor, intente más tarde", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                // Unlike the no-attachment path, this transaction is added to the back stack.
                getFragmentManager().beginTransaction().replace(R.id.content_main_include,
                        SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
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

    /**
     * Handles the picker result for request code 5. It first tries the MediaStore path column,
     * then falls back to ImageFilePath, and then copies the file into the app folder; only the
     * copy is kept in archivoAdjunto.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a null Intent is the only case skipped.
        if (requestCode == 5 && data != null) {
            try {
                String realPath = getRealPathFromUri(getActivity(), data.getData());
                if (realPath == null) {
                    realPath = ImageFilePath.getPath(getActivity(), data.getData());
                }

                // If the copy fails, saveFile returns null, new File(null) throws a
                // NullPointerException, and the catch leaves any earlier attachment and its label
                // as they were.
                String finalPath = saveFile("solicitudes", realPath);
                archivoAdjunto = new File(finalPath);
                archivoName.setText(archivoAdjunto.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the legacy "_data" column for a content Uri. Any failure, such as a provider without
     * that column, returns null; the cursor is closed on every path.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {"_data"};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // Throws IllegalArgumentException when the column is absent, which the catch turns
            // into a null result.
            int column_index = cursor.getColumnIndexOrThrow("_data");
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
     * Copies input into external storage under COLMENA/<dir> and returns the new path, or null on
     * any exception. For example, "/sdcard/Download/foto.jpg" gives a localName of "/foto.jpg" and
     * a result ending in "/COLMENA/solicitudes/foto.jpg".
     */
    private String saveFile(String dir, String input) {
        String path = null;
        try {

            String destFolder = Environment.getExternalStorageDirectory().toString() + "/COLMENA/" + dir;
            // lastIndexOf keeps the leading slash, which is why destFolder + localName needs no
            // separator; an input with no slash makes substring(-1) throw, which leads to a null
            // result.
            String localName = input.substring(input.lastIndexOf("/"), input.length());

            File fileDir = new File(destFolder);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            String outputFilePath = destFolder + localName;
            // FileOutputStream truncates, so an earlier copy with the same name is overwritten.
            OutputStream outputStream = new FileOutputStream(outputFilePath);
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(input);

                // The copy runs in 1 KB chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.flush();
            } finally {
                outputStream.close();
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            path = outputFilePath;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return path;

    }
    /**
     * Keeps the Date so the dialog can reopen on it, and shows it as text, which is the form
     * markGoing reads back and checks for length.
     */
    @Override
    public void onDateFilterListener(Date fechaDesde) {
        this.fechaDesdeSelected = fechaDesde;
        // This pattern gives the 10-character text that markGoing requires before it sends.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        this.fechaDesde.setText(formatter.format(fechaDesde));
    }
    /**
     * Sends an Analytics screen view each time the fragment resumes; any exception from tracking
     * is swallowed, and super.onResume runs either way.
     */
    @Override
    public void onResume() {
        try{
            // The screen name, page and title are set on the application's shared default tracker
            // before the hit is sent.
            Tracker t = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            t.setScreenName("APP");
            t.setPage("SOLICITUDES");
            t.setTitle("Colmena APP");
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }catch(Exception e){
        }
        super.onResume();
    }
}
