/*
 * Shows the detail of one absence request and lets the current user approve it, reject it,
 * partially reject it, resend it with a new reason, or assign it to themselves, optionally with a
 * picked file attached. onCreateView binds the views and starts two independent asynchronous
 * calls. One fetches the detailed reasons for the request's type and fills the spinner. The other
 * fetches the detail, fills the text fields and shows or hides sections by read-only flag,
 * assignment, state and user role. Spinner choices set motivoSuperiorId and cargarCampoVariable,
 * which the action methods read; when a file was picked, a successful action hands off to
 * sendAttachedFile.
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

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.ArchivoSolicitud;
import digital.iph.colmena.model.MotivoSolicitud;
import digital.iph.colmena.model.SolicitudAusentismo;
import digital.iph.colmena.model.SolicitudHistorial;
import digital.iph.colmena.model.SolicitudInfo;
import digital.iph.colmena.model.enums.RolUsuario;
import digital.iph.colmena.service.AdjuntoSolicitudService;
import digital.iph.colmena.service.MotivoSolicitudService;
import digital.iph.colmena.service.MultiFileFactory;
import digital.iph.colmena.service.PresentismoService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.SolicitudesService;
import digital.iph.colmena.service.request.GetSolicitudDetalleRequest;
import digital.iph.colmena.service.request.GetSolicitudesRequest;
import digital.iph.colmena.service.request.PresentismoRequest;
import digital.iph.colmena.service.request.PresentismoValidarRequest;
import digital.iph.colmena.service.response.TransactionResultDetalleAusentismo;
import digital.iph.colmena.service.response.TransactionResultMotivoSolicitud;
import digital.iph.colmena.service.response.TransactionResultPedidos;
import digital.iph.colmena.service.response.TransactionResultPresentismo;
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
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the listener of the detailed-reason spinner, so a selection lands in onItemSelected
 * and updates the shared fields the action buttons read.
 */
public class DetalleAusentismoFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    private TextView selectedArea;
    private TextView selectedTipo;
    private TextView fechaDesde;
    private TextView fechaHasta;
    private TextView solicitante;
    private TextView rol;
    private TextView estado;
    private TextView empleado;
    private TextView leyendaUno;
    private TextView leyendaDos;
    private View leyendaUnoSeparador;
    private View leyendaDosSeparador;
    private LinearLayout empleadoContent;
    private LinearLayout archivosContent;
    private TextView dni;
    private  TextView rolT;
    private  TextView legajo;
    private TextView motivoTecnico;
    private TextView motivoTecnicoTittle;
    private TextView adjunto;
    private TextView comentario;
    private TextView archivoName;
    private TextView campoVariableLeyenda;
    private TextView campoVariableTitulo;
    private EditText campoVariableValor;

    /**
     * Supplied through newInstance. It provides the request and type ids for the network calls,
     * the date that decides which reasons are offered, and the state shown on screen.
     */
    private SolicitudInfo solicitudInfo;
    private LinearLayout historialContent;
    private LinearLayout rolContent;
    private LinearLayout dniContent;
    private LinearLayout rotTContent;
    private View archivosSeparador;
    private LinearLayout btnsContent;
    private LinearLayout btnsEditContent;
    private LinearLayout btnsAsignarContent;
    private LinearLayout motivoDetalladoContent;
    private LinearLayout campoVariableContent;
    private View historialSeparador;
    private View rolSeperador;
    private View dniSeparador;
    private View empleadoSeperador;
    private Button aproveBtn;
    private Button rejectBtn;
    private Button partialRejectBtn;
    private Button resendBtn;

    /**
     * Copy of the picked file inside the app folder on external storage. It is null until a pick
     * and copy succeed. A non-null value makes approve, reject and resend go through
     * sendAttachedFile instead of navigating at once.
     */
    private File archivoAdjunto;
    /**
     * Overlay hidden by every network callback; among the actions, only recentSolicitud shows it
     * before sending.
     */
    private RelativeLayout loading;
    /**
     * Unboxed in showSolicitudData to choose between the edit buttons and the assign button.
     */
    private Boolean asignada;

    private Spinner spinnerMotivoDetallado;
    /**
     * Id of the reason currently chosen in the spinner. Approve, reject and resend refuse with a
     * toast while it is null. Choosing the placeholder later finds no match, so a previously set
     * id stays.
     */
    private Long motivoSuperiorId;
    /**
     * True while the chosen reason defines a variable field; recentSolicitud then requires its
     * value before sending.
     */
    private Boolean cargarCampoVariable;

    /**
     * Taken from the detail response and sent by approve and reject; recentSolicitud uses the id
     * from solicitudInfo instead.
     */
    private Long solicitudId;
    /**
     * Every reason returned by the server, unfiltered, even when the spinner lists only the
     * unplanned ones. It is null until doGetMotivosSolicitudes runs. onItemSelected and the
     * preselection loop read it.
     */
    private List<MotivoSolicitud> motivosDetallados;

    /**
     * The arguments are kept in plain fields, not in the fragment's arguments bundle. After
     * recreation through the empty constructor solicitudInfo is null, and onCreateView then leaves
     * the view empty.
     */
    public static DetalleAusentismoFragment newInstance(SolicitudInfo solicitudInfo, Boolean asignada) {
        DetalleAusentismoFragment fragment = new DetalleAusentismoFragment();
        fragment.solicitudInfo = solicitudInfo;
        fragment.asignada = asignada;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ausentismo_detalle, container, false);
        // Set before the null check so that the empty screen also carries the title.
        getActivity().setTitle(R.string.title_activity_solicitud);
        if (solicitudInfo == null) {
            view.findViewById(R.id.loading).setVisibility(View.GONE);
            return view;
        }

        ((TextView) view.findViewById(R.id.tittleArea)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.tittleTipo)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.fechaDesdeTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.fechaHastaTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.solicitanteTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.rolTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.empleadoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.dniTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.rolTTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.legajoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        motivoTecnicoTittle = (TextView) view.findViewById(R.id.motivoTecnicoTittle);
        motivoTecnicoTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.estadoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.adjuntoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.comentarioTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.archivoTittle)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        aproveBtn = (Button) view.findViewById(R.id.aproveBtn);
        aproveBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        aproveBtn.setOnClickListener(view1 -> aproveSolicitud());

        rejectBtn = (Button) view.findViewById(R.id.rejectBtn);
        rejectBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        rejectBtn.setOnClickListener(view1 -> rejectSolicitud());

        partialRejectBtn = (Button) view.findViewById(R.id.partialRejectBtn);
        partialRejectBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        partialRejectBtn.setOnClickListener(view1 -> partialRejectSolicitud());

        resendBtn = (Button) view.findViewById(R.id.resendBtn);
        resendBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        // The resend button edits the request through recentSolicitud with the chosen reason and
        // the variable field.
        resendBtn.setOnClickListener(view1 -> recentSolicitud());

        // The partial-reject button is visible only when the user's jefatura id equals 65. equals
        // on the boxed Long compares values, not references.
        if (!ColmenaApplication.Companion.getAppContextAsApp().getUserJefaturaId().equals(65L)) {
            partialRejectBtn.setVisibility(View.GONE);
        } else {
            partialRejectBtn.setVisibility(View.VISIBLE);
        }

        Button asignarmeBtn = (Button) view.findViewById(R.id.asignarmeBtn);
        asignarmeBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        asignarmeBtn.setOnClickListener(view1 -> asignarmeSolicitud());

        if (!ColmenaApplication.Companion.getAppContextAsApp().getUserJefaturaId().equals(65L)) {
            partialRejectBtn.setVisibility(View.GONE);
        } else {
            partialRejectBtn.setVisibility(View.VISIBLE);
        }

        btnsContent = (LinearLayout) view.findViewById(R.id.btnsContent);
        motivoDetalladoContent = (LinearLayout) view.findViewById(R.id.motivoDetalladoContent);

        // History rows and separator stay hidden until a detail with at least one history entry
        // arrives.
        historialSeparador = view.findViewById(R.id.historialSeparador);
        historialSeparador.setVisibility(View.GONE);
        historialContent = (LinearLayout) view.findViewById(R.id.historialContent);
        historialContent.setVisibility(View.GONE);

        rolContent = (LinearLayout) view.findViewById(R.id.rolContent);
        rolSeperador = view.findViewById(R.id.rolSeperador);
        dniContent = (LinearLayout) view.findViewById(R.id.dniContent);
        dniSeparador = view.findViewById(R.id.dniSeparador);

        leyendaUno = (TextView) view.findViewById(R.id.leyendaUno);
        leyendaUnoSeparador = view.findViewById(R.id.leyendaUnoSeparador);
        leyendaDos = (TextView) view.findViewById(R.id.leyendaDos);
        leyendaDosSeparador = view.findViewById(R.id.leyendaDosSeparador);

        archivosContent = (LinearLayout) view.findViewById(R.id.archivosContent);
        archivosSeparador = view.findViewById(R.id.archivosSeparador);

        empleadoSeperador = view.findViewById(R.id.empleadoSeperador);
        empleadoContent = (LinearLayout) view.findViewById(R.id.empleadoContent);
        rotTContent = (LinearLayout) view.findViewById(R.id.rotTContent);
        loading = (RelativeLayout) view.findViewById(R.id.loading);
        btnsEditContent = (LinearLayout) view.findViewById(R.id.btnsEditContent);
        btnsAsignarContent = (LinearLayout) view.findViewById(R.id.btnsAsignarContent);
        campoVariableContent = (LinearLayout) view.findViewById(R.id.campoVariableContent);
        // The variable field appears only after a reason that defines one is selected.
        campoVariableContent.setVisibility(View.GONE);
        campoVariableLeyenda = (TextView) view.findViewById(R.id.campoVariableLeyenda);
        campoVariableLeyenda.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        campoVariableTitulo = (TextView) view.findViewById(R.id.campoVariableTitulo);
        campoVariableTitulo.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        campoVariableValor = (EditText) view.findViewById(R.id.campoVariableValor);
        campoVariableValor.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        // Reset on every view creation, so a recreated view starts without the required-field
        // rule.
        cargarCampoVariable = false;

        selectedArea = (TextView) view.findViewById(R.id.selectedArea);
        selectedTipo = (TextView) view.findViewById(R.id.selectedTipo);
        fechaDesde = (TextView) view.findViewById(R.id.fechaDesde);
        fechaDesde.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        fechaHasta = (TextView) view.findViewById(R.id.fechaHasta);
        fechaHasta.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        solicitante = (TextView) view.findViewById(R.id.solicitante);
        solicitante.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        empleado = (TextView) view.findViewById(R.id.empleado);
        empleado.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        rol = (TextView) view.findViewById(R.id.rol);
        rol.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        dni = (TextView) view.findViewById(R.id.dni);
        dni.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        rolT = (TextView) view.findViewById(R.id.rolT);
        rolT.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        legajo = (TextView) view.findViewById(R.id.legajo);
        legajo.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        motivoTecnico = (TextView) view.findViewById(R.id.motivoTecnico);
        motivoTecnico.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        estado = (TextView) view.findViewById(R.id.estado);
        estado.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        adjunto = (TextView) view.findViewById(R.id.adjunto);
        adjunto.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        comentario = (TextView) view.findViewById(R.id.comentario);
        comentario.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        archivoName = (TextView) view.findViewById(R.id.archivoName);
        archivoName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        ImageView archivoUpload = (ImageView) view.findViewById(R.id.archivoUpload);
        // Any MIME type may be picked. Request code 5 is the one onActivityResult handles.
        archivoUpload.setOnClickListener(view1 -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            startActivityForResult(intent, 5);
        });

        spinnerMotivoDetallado = (Spinner) view.findViewById(R.id.spinnerMotivoDetallado);

        // Both calls run in parallel and complete in no fixed order. Retrofit delivers their
        // callbacks on the main thread, so they may touch the views directly.
        requestMotivosDetallados();
        requestSolicitudDetalle();

        return view;
    }

    /**
     * Asks for the detail of solicitudInfo's request on behalf of the current user. Any
     * non-success, a missing body or data, or an exception while showing only hides the overlay,
     * and the fields keep their layout defaults.
     */
    private void requestSolicitudDetalle() {
        ((SolicitudesService) ServiceFactory.SOLICITUDES_SERVICE.create()).getSolicitudAusentismo(new GetSolicitudDetalleRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(),solicitudInfo.getSolicitudId())).enqueue(new Callback<TransactionResultDetalleAusentismo>() {
            @Override
            public void onResponse(Call<TransactionResultDetalleAusentismo> call, Response<TransactionResultDetalleAusentismo> response) {
                try {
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
            public void onFailure(Call<TransactionResultDetalleAusentismo> call, Throwable t) {
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies the detail into the views and decides which sections and buttons appear. Most steps
     * sit inside a try with an empty catch, so an exception skips the rest of that block. The
     * role, employee and legend steps after the catch still run.
     */
    private void showSolicitudData(SolicitudAusentismo detalle) {
        // Spinner position 0 is the "Motivo Detallado" placeholder; it stays selected when no
        // stored reason matches.
        int selectedMotivo = 0;
        int actual = 0;
        try {
            if (detalle != null) {
                solicitudId = detalle.getSolicitudId();

                // A read-only detail hides the action buttons and the reason spinner together.
                if (detalle.getReadOnly()) {
                    btnsContent.setVisibility(View.GONE);
                    motivoDetalladoContent.setVisibility(View.GONE);
                } else {
                    btnsContent.setVisibility(View.VISIBLE);
                    motivoDetalladoContent.setVisibility(View.VISIBLE);
                }

                selectedArea.setText(detalle.getArea());
                selectedTipo.setText(detalle.getTipo());
                fechaDesde.setText(detalle.getFechaDesde());
                fechaHasta.setText(detalle.getFechaHasta());
                solicitante.setText(detalle.getSolicitante());

                rol.setText(detalle.getRolSolicitante());
                dni.setText(detalle.getEmpleadoDni());
                rolT.setText(detalle.getEmpleadoRol());
                legajo.setText(detalle.getEmpleadoLegajo());

                empleado.setText(detalle.getEmpleado());

                // Technicians, and any detail without a superior reason, see the technical reason.
                // Everyone else sees the superior reason text. The partial-reject branch below
                // overwrites this with the technical reason again.
                if (ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.TECNICO.getId()) || detalle.getMotivoSuperior() == null) {
                    motivoTecnico.setText(detalle.getMotivoTecnico());
                } else {
                    motivoTecnico.setText(detalle.getMotivoSuperior());
                }

                // The state comes from solicitudInfo, not from the detail response, and it also
                // drives the branch below.
                this.estado.setText(solicitudInfo.getEstado());

                List<SolicitudHistorial> historial = detalle.getHistorial();
                if (historial != null && historial.size() > 0) {
                    // Cleared first so that repeated calls rebuild the history instead of
                    // appending duplicate rows.
                    historialContent.removeAllViews();

                    for(SolicitudHistorial item : historial) {
                        HistorialSolicitudRow fila = new HistorialSolicitudRow(getActivity(), item);
                        historialContent.addView(fila);
                    }

                    historialSeparador.setVisibility(View.VISIBLE);
                    historialContent.setVisibility(View.VISIBLE);
                } else {
                    historialSeparador.setVisibility(View.GONE);
                    historialContent.setVisibility(View.GONE);
                }

                List<ArchivoSolicitud> arhchivos = detalle.getArchivos();
                if (arhchivos != null && arhchivos.size() > 0) {
                    // Only the first attached file's name is shown; a dash marks none.
                    this.adjunto.setText(arhchivos.get(0).getNombre());
                } else {
                    this.adjunto.setText("-");
                }
            }

            // An unassigned request shows only the assign group; an assigned one shows the edit
            // group.
            if (!asignada) {
                btnsEditContent.setVisibility(View.GONE);
                btnsAsignarContent.setVisibility(View.VISIBLE);
            } else {
                btnsEditContent.setVisibility(View.VISIBLE);
                btnsAsignarContent.setVisibility(View.GONE);
            }

            // Exact, case-sensitive match on the state text. In that state the title is
            // relabelled, the technical reason is shown, resend is the only action button left,
            // and the spinner is preselected. This branch iterates motivosDetallados, so it
            // depends on the reasons call having finished first. Otherwise iterating null throws,
            // the catch swallows it, and the spinner keeps its position.
            if (solicitudInfo.getEstado().equals("Rechazado parcialmente")) {

                motivoTecnicoTittle.setText("Motivo Técnico");
                motivoTecnico.setText(detalle.getMotivoTecnico());

                aproveBtn.setVisibility(View.GONE);
                rejectBtn.setVisibility(View.GONE);
                partialRejectBtn.setVisibility(View.GONE);
                resendBtn.setVisibility(View.VISIBLE);

                // actual is incremented before the comparison, so the first motivo maps to spinner
                // position 1, after the "Motivo Detallado" placeholder at 0. With no match,
                // position 0 stays selected; with several equal names the last one wins. The count
                // runs over the motivos the spinner lists, in their original order.
                for(MotivoSolicitud solicitud : motivosDetallados) {
                    if (!seMuestranMotivosPlaneados(solicitudInfo.getFecha()) && !solicitud.getTipo().equalsIgnoreCase("No Planeado")) continue;
                    actual++;
                    if (solicitud.getNombre().equals(detalle.getMotivoSuperior())) {
                        selectedMotivo = actual;
                    }
                }

                // Example: reasons A (No Planeado), B (Planeado) and C (No Planeado), a date one
                // day ahead, and a stored superior reason of C. The spinner lists the placeholder,
                // A and C. B is skipped, C counts as 2, and position 2 is selected. When the
                // position changes, onItemSelected sets motivoSuperiorId from that name.
                spinnerMotivoDetallado.setSelection(selectedMotivo);
            } else {
                loading.setVisibility(View.GONE);
            }
        } catch (Exception ex) {}

        // Technicians lose the role, ID-document and files sections, and the requester field shows
        // their own name. This runs even when the try above failed part way.
        if (ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.TECNICO.getId())) {
            rolContent.setVisibility(View.GONE);
            rolSeperador.setVisibility(View.GONE);
            dniContent.setVisibility(View.GONE);
            dniSeparador.setVisibility(View.GONE);
            archivosSeparador.setVisibility(View.GONE);
            archivosContent.setVisibility(View.GONE);
            solicitante.setText(ColmenaApplication.Companion.getAppContextAsApp().getUserNameAndLastName());
        }

        // Outside the try, detalle is dereferenced directly; requestSolicitudDetalle only passes
        // non-null data. Without an employee name, the employee block and the employee role row
        // are hidden.
        if (detalle.getEmpleado() == null || detalle.getEmpleado().equals("")) {
            empleadoSeperador.setVisibility(View.GONE);
            empleadoContent.setVisibility(View.GONE);
            empleadoContent.setVisibility(View.GONE);
            rotTContent.setVisibility(View.GONE);
        }

        //Las leyendas siempre se ocultan
        leyendaUnoSeparador.setVisibility(View.GONE);
        leyendaUno.setVisibility(View.GONE);
        leyendaDosSeparador.setVisibility(View.GONE);
        leyendaDos.setVisibility(View.GONE);

        // Hidden last, after all visibility changes, so the finished screen appears at once.
        loading.setVisibility(View.GONE);
    }

    /**
     * Fetches the reasons for solicitudInfo's request type. The overlay is hidden on every
     * outcome, including after a successful fill.
     */
    private void requestMotivosDetallados() {
        ((MotivoSolicitudService) ServiceFactory.MOTIVO_SOLICITUD_SERVICE.create()).getMotivosSolicitud(new GetSolicitudesRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), solicitudInfo.getTipoId())).enqueue(new Callback<TransactionResultMotivoSolicitud>() {
            @Override
            public void onResponse(Call<TransactionResultMotivoSolicitud> call, Response<TransactionResultMotivoSolicitud> response) {
                try {
                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        doGetMotivosSolicitudes(response.body().getData());
                    } else {
                        loading.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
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
     * Builds the spinner options with the placeholder at position 0, followed by reason names in
     * server order. A date at least two days ahead lists all reasons; otherwise only the "No
     * Planeado" ones are listed. Example: reasons X (Planeado) and Y (No Planeado) with a date
     * tomorrow give the options placeholder and Y, while motivosDetallados still holds X and Y. A
     * null list leaves just the placeholder and an empty motivosDetallados.
     */
    public void doGetMotivosSolicitudes(List<MotivoSolicitud> motivoSolicitudes) {
        List<String> opciones = new ArrayList<>();
        motivosDetallados = new ArrayList<>();
        opciones.add("Motivo Detallado");
        if (motivoSolicitudes != null) {
            motivosDetallados.addAll(motivoSolicitudes);
            if (seMuestranMotivosPlaneados(solicitudInfo.getFecha())) {
                for(MotivoSolicitud item : motivoSolicitudes) {
                    opciones.add(item.getNombre());
                }
            } else {
                opciones.addAll(filtrarMotivosPlaneados(motivoSolicitudes));
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(ColmenaApplication.Companion.getAppContextAsApp(), R.layout.spinner_row, opciones);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerMotivoDetallado.setAdapter(adapter);
        // Because the listener is attached, the initial selection of position 0 reaches
        // onItemSelected. The placeholder text matches no reason unless one carries that same
        // name.
        spinnerMotivoDetallado.setOnItemSelectedListener(this);
        adapter.notifyDataSetChanged();
    }

    /**
     * Looks up the selected text, not the position, in the full reason list, ignoring case. Every
     * match is applied, so with duplicate names the last one decides the id and the field. The
     * legend text is only set, never cleared, so a reason without a legend keeps the previous
     * legend text.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String opcion = this.spinnerMotivoDetallado.getSelectedItem().toString();
        if (motivosDetallados != null) {
            for(MotivoSolicitud item : motivosDetallados) {
                if (item.getNombre().toLowerCase().equals(opcion.toLowerCase())) {
                    motivoSuperiorId = item.getId();
                    if (item.getCampoVariable() != null) {
                        campoVariableContent.setVisibility(View.VISIBLE);
                        campoVariableTitulo.setText(item.getCampoVariable());
                        cargarCampoVariable = true;
                        if (item.getLeyenda() != null) {
                            campoVariableLeyenda.setText(item.getLeyenda());
                        }
                    } else {
                        cargarCampoVariable = false;
                        campoVariableContent.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The comment is sent only when it has more than one character; for example, "a" is sent as an
     * empty string. A reason must be chosen. The request carries the user id, the id from the
     * detail response, the comment and the reason id.
     */
    private void aproveSolicitud() {
        String comentarioTexto = "";
        if (comentario.getText() != null && comentario.getText().length() > 1) {
            comentarioTexto = comentario.getText().toString();
        }

        if (motivoSuperiorId != null) {
            ((PresentismoService) ServiceFactory.PRESENTISMO_SERVICE.create()).aprobar(new PresentismoValidarRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), solicitudId, comentarioTexto, motivoSuperiorId)).enqueue(new Callback<TransactionResultPresentismo>() {
                @Override
                public void onResponse(Call<TransactionResultPresentismo> call, Response<TransactionResultPresentismo> response) {
                    try {
                        // Only a successful reply with data counts as done. It then uploads the
                        // picked file, or else confirms and replaces this screen with the list
                        // while pushing a back-stack entry. Any other reply just hides the
                        // overlay.
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            if (archivoAdjunto != null) {
                                sendAttachedFile(response.body().getData());
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                                getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    loading.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<TransactionResultPresentismo> call, Throwable t) {
                    // The fragment may be detached by the time the failure arrives; without an
                    // activity there is nothing to toast into.
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                    loading.setVisibility(View.GONE);
                }
            });
        } else {
            Toast.makeText(getActivity(), "Debe seleccionar un motivo detallado valido.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as aproveSolicitud, same rules for the comment and the reason, but it calls
     * rechazar.
     */
    private void rejectSolicitud() {
        String comentarioTexto = "";
        if (comentario.getText() != null && comentario.getText().length() > 1) {
            comentarioTexto = comentario.getText().toString();
        }

        if (motivoSuperiorId != null) {
            ((PresentismoService) ServiceFactory.PRESENTISMO_SERVICE.create()).rechazar(new PresentismoValidarRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), solicitudId, comentarioTexto, motivoSuperiorId)).enqueue(new Callback<TransactionResultPresentismo>() {
                @Override
                public void onResponse(Call<TransactionResultPresentismo> call, Response<TransactionResultPresentismo> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            if (archivoAdjunto != null) {
                                sendAttachedFile(response.body().getData());
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                                getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    loading.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<TransactionResultPresentismo> call, Throwable t) {
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                    loading.setVisibility(View.GONE);
                }
            });
        } else {
            Toast.makeText(getActivity(), "Debe seleccionar un motivo detallado valido.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wraps the comment, the chosen reason id and the variable-field value in a
     * SolicitudAusentismo. That is nested in a PresentismoRequest with the user id and the
     * request, type and area ids from solicitudInfo. Like the comment, the variable value is kept
     * only when it is longer than one character.
     */
    private void recentSolicitud() {
        String comentarioTexto = "";
        if (comentario.getText() != null && comentario.getText().length() > 1) {
            comentarioTexto = comentario.getText().toString();
        }

        String contenidoSupervisor = "";
        if (campoVariableValor.getText() != null && campoVariableValor.getText().length() > 1) {
            contenidoSupervisor = campoVariableValor.getText().toString();
        }

        SolicitudAusentismo request = new SolicitudAusentismo();
        request.setComentarios(comentarioTexto);
        request.setMotivoSuperiorId(motivoSuperiorId);
        request.setContenidoSupervisor(contenidoSupervisor);

        PresentismoRequest ausentismo = new PresentismoRequest();
        ausentismo.setSolicitanteId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
        ausentismo.setSolicitudId(solicitudInfo.getSolicitudId());
        ausentismo.setTipoSolicitudId(solicitudInfo.getTipoId());
        ausentismo.setAreaSolicitudId(solicitudInfo.getAreaId());
        ausentismo.setSolicitud(request);

        if (motivoSuperiorId != null) {
            // contenidoSupervisor still holds the literal assigned above only when the typed value
            // was shorter than two characters, so this reference comparison is true in exactly
            // that case. For example, typing "7" for a reason with a variable field blocks the
            // send. The toast then names the field by its title.
            if (cargarCampoVariable && contenidoSupervisor == "") {
                String leyenda = "detalle del motivo";
                if (campoVariableTitulo != null && campoVariableTitulo.getText() != null) {
                    leyenda = campoVariableTitulo.getText().toString();
                }
                Toast.makeText(getActivity(), "El campo " + leyenda + " es requerido.", Toast.LENGTH_SHORT).show();
            } else {
                loading.setVisibility(View.VISIBLE);
                ((PresentismoService) ServiceFactory.PRESENTISMO_SERVICE.create()).editarSolicitud(ausentismo).enqueue(new Callback<TransactionResultPresentismo>() {
                    @Override
                    public void onResponse(Call<TransactionResultPresentismo> call, Response<TransactionResultPresentismo> response) {
                        try {
                            if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                                if (archivoAdjunto != null) {
                                    sendAttachedFile(response.body().getData());
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
                                    getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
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
        } else {
            Toast.makeText(getActivity(), "Debe seleccionar un motivo detallado valido.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Assigns the request to the current user. Any successful HTTP status counts, since the body
     * is not read. The list then replaces this screen without a back-stack entry.
     */
    private void asignarmeSolicitud() {
        ((SolicitudesService) ServiceFactory.SOLICITUDES_SERVICE.create()).asignarSolicitud(new GetSolicitudDetalleRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), solicitudInfo.getSolicitudId())).enqueue(new Callback<TransactionResultDetalleAusentismo>() {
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
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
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
     * Needs no reason, only the optional comment, which follows the same one-character rule.
     * Navigation and messages match asignarmeSolicitud.
     */
    private void partialRejectSolicitud() {
        String comentarioText = "";
        if (comentario.getText() != null && comentario.getText().length() > 1) {
            comentarioText = comentario.getText().toString();
        }

        ((PresentismoService) ServiceFactory.PRESENTISMO_SERVICE.create()).revisarSolicitud(new GetSolicitudDetalleRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), solicitudInfo.getSolicitudId(), comentarioText)).enqueue(new Callback<TransactionResultPresentismo>() {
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
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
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
     * resultCode is not checked, only that data is present. The path comes from the MediaStore
     * DATA column or, failing that, from ImageFilePath. The file is then copied. If the copy
     * returns null, new File(null) throws, the catch absorbs it, and archivoAdjunto and the shown
     * name keep their previous values.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {
            case 5:
                if (data != null) {
                    try {
                        String filePath = getRealPathFromUri(getActivity(), data.getData());

                        if (filePath == null) {
                            filePath = ImageFilePath.getPath(getActivity(), data.getData());
                        }

                        filePath = saveFile("solicitudes", filePath);
                        archivoAdjunto = new File(filePath);

                        archivoName.setText(archivoAdjunto.getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Reads the DATA column of the first row for the URI. Any exception returns null: a null
     * cursor, a missing column, or an empty cursor whose getString fails after the ignored
     * moveToFirst. The cursor is closed in finally after the value has been read.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = new String[]{MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();

            return cursor.getString(column_index);
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Copies the source into COLMENA/directory on external storage and returns the new path, or
     * null on any exception. The name is cut from the last slash inclusive, so
     * "/storage/x/foto.jpg" becomes "/foto.jpg" and is appended straight to the folder. A source
     * without a slash makes substring throw and returns null. An existing file with the same name
     * is overwritten.
     */
    private String saveFile(String directory, String sourceFilename) {
        try {
            String folder = Environment.getExternalStorageDirectory().toString() + "/COLMENA/" + directory;
            String finalDestination = sourceFilename.substring(sourceFilename.lastIndexOf("/"), sourceFilename.length());

            File cacheFile = new File(folder);

            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }

            // Try-with-resources closes both streams even when the copy throws.
            try (OutputStream out = new FileOutputStream(folder + finalDestination);
                 InputStream in = new FileInputStream(sourceFilename)) {

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            // Copies in 1024-byte chunks until read signals end of stream with -1.
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }

            //closing streams
            out.flush();
            }

            return folder + finalDestination;
        } catch(Exception ex){
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Runs only after approve, reject or resend succeeded with data; the solicitudId parameter is
     * that returned data and shadows the field. Navigation back to the list happens here instead
     * of in the caller, and only once the upload gets a successful HTTP reply; on an error status
     * or a network failure the user stays on this screen.
     */
    private void sendAttachedFile(String solicitudId) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // If the copied file is gone, no part is added, and OkHttp's build() throws for a
        // multipart body with no parts. The calling onResponse catches that, so the user stays on
        // this screen.
        if (archivoAdjunto.exists()) {
            builder.addFormDataPart("file", solicitudId + "_dEliMiTeR_" + archivoAdjunto.getName(), RequestBody.create(MediaType.parse("image/*"), archivoAdjunto));
        }

        MultipartBody requestBody = builder.build();

        ((AdjuntoSolicitudService) MultiFileFactory.SOLICITUD_SERVICE.create()).saveArchivo(requestBody).enqueue(new Callback<TransactionResultPedidos>() {
            @Override
            public void onResponse(Call<TransactionResultPedidos> call, Response<TransactionResultPedidos> response) {
                if (getActivity() == null) return;
                if (!response.isSuccessful()) {
                    Toast.makeText(getActivity(), "ERROR enviando el archivo, por favor, intente más tarde", Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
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
     * Parses the date as dd/MM/yyyy and counts whole days from now, truncating toward zero; two or
     * more days allow planned reasons. For example, at 10:00 a date three days away gives 2 days
     * 14 hours, so 2 and true. A date two days away gives 1 day 14 hours, so 1 and false. A null
     * or unparsable date also returns false.
     */
    private boolean seMuestranMotivosPlaneados(String fecha) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date date = dateFormat.parse(fecha);

            Date actual = new Date();
            Long diff = date.getTime() - actual.getTime();
            long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

            if (days >= 2) {
                return true;
            }
        } catch (Exception ex) {}

        return false;
    }

    /**
     * Keeps the names of reasons whose type equals "No Planeado", ignoring case, in their original
     * order.
     */
    private List<String> filtrarMotivosPlaneados(List<MotivoSolicitud> motivoSolicitudes) {
        List<String> lista = new ArrayList<>();

        for(MotivoSolicitud it : motivoSolicitudes) {
            if (it.getTipo().equalsIgnoreCase("No Planeado")) {
                lista.add(it.getNombre());
            }
        }

        return lista;
    }

    /**
     * Reports a screen view to the analytics tracker; any error there is ignored so resuming still
     * reaches super.onResume.
     */
    @Override
    public void onResume() {
        try {
            Tracker mTracker = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            mTracker.setScreenName("APP");
            mTracker.setPage("SOLICITUDES");
            mTracker.setTitle("Colmena APP");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ex) {
        }

        super.onResume();
    }
}
