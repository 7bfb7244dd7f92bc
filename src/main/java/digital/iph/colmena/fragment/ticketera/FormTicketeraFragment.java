/*
 * Shows one request form, either blank so a new request can be created or filled with an existing
 * request's detail, and builds its field views at run time from a ticket type fetched from the
 * server. onCreateView calls loadTicket, which stores the type in the shared ticket field and then
 * calls loadData; in create mode loadData draws editable fields and a submit button per REQUESTED
 * status, and in detail mode it calls requestSolicitudDetalle, whose result goes to
 * showSolicitudData and loadButtonStatus. Every action button calls updateStatus, which saves a
 * new request (then uploads archivoAdjunto with sendAttachedFile if one was picked) or changes an
 * existing request's status. On success it replaces this fragment with SolicitudesFragment, and
 * onActivityResult copies a picked file into external storage so it can be uploaded later.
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
import digital.iph.colmena.model.Solicitud;
import digital.iph.colmena.model.SolicitudHistorial;
import digital.iph.colmena.model.SolicitudInfo;
import digital.iph.colmena.model.Ticket;
import digital.iph.colmena.model.TicketField;
import digital.iph.colmena.model.TicketStatus;
import digital.iph.colmena.model.enums.TicketFieldType;
import digital.iph.colmena.model.enums.TicketStatusType;
import digital.iph.colmena.service.AdjuntoSolicitudService;
import digital.iph.colmena.service.MultiFileFactory;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.SolicitudesService;
import digital.iph.colmena.service.request.GetSolicitudDetalleRequest;
import digital.iph.colmena.service.request.GetSolicitudesRequest;
import digital.iph.colmena.service.request.SaveTicketRequest;
import digital.iph.colmena.service.request.TicketFieldRequest;
import digital.iph.colmena.service.response.TransactionResultDetalle;
import digital.iph.colmena.service.response.TransactionResultPedidos;
import digital.iph.colmena.service.response.TransactionResultSaveTicket;
import digital.iph.colmena.service.response.TransactionResultTipoSolicitud;
import digital.iph.colmena.service.response.TransactionResultUpdateTicket;
import digital.iph.colmena.util.ImageFilePath;
import digital.iph.colmena.views.HistorialSolicitudRow;
import digital.iph.colmena.views.ticketera.AttachmentsField;
import digital.iph.colmena.views.ticketera.ButtonField;
import digital.iph.colmena.views.ticketera.ContentField;
import digital.iph.colmena.views.ticketera.DateField;
import digital.iph.colmena.views.ticketera.DateRangeField;
import digital.iph.colmena.views.ticketera.DropdownField;
import digital.iph.colmena.views.ticketera.NumericField;
import digital.iph.colmena.views.ticketera.StatusesField;
import digital.iph.colmena.views.ticketera.TextField;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * StatusesField receives this fragment as its listener in loadButtonStatus, so picks made in that
 * view come back here.
 */
public class FormTicketeraFragment extends Fragment implements StatusesField.StatusesFieldListener  {

    /**
     * Holds the existing request in detail mode and stays null when the first newInstance overload
     * is used; requestSolicitudDetalle, loadButtonStatus and the detail branch of updateStatus all
     * dereference it, so it must be set whenever nueva is false.
     */
    private SolicitudInfo solicitudInfo;
    /**
     * Has three states: null makes onCreateView stop after hiding the overlay, with no request
     * sent; true selects create mode; false selects detail mode. loadData and updateStatus unbox
     * it, and they are only reached once it is known to be non-null.
     */
    private Boolean nueva;
    /**
     * Holds the ticket type id sent to getTipoSolicitud; newInstance replaces it with
     * solicitudInfo's type id whenever an existing request is given.
     */
    private Long tipoSelectedId;

    private RelativeLayout loading;
    private TextView titleArea;
    private TextView titleTipo;
    private TextView contentTitle;
    private TextView status;

    private TextView selectedArea;
    private TextView selectedTipo;

    private LinearLayout historialContent;
    private LinearLayout dynamicContent;
    private LinearLayout contentEstado;
    private LinearLayout contentSelectsForm;

    private View historialSearator;
    private View statusSearator;

    /**
     * Holds the ticket type definition (fields, statuses, comment and attachment flags) from
     * loadTicket's response. loadData, showSolicitudData, loadButtonStatus,
     * filterIntermediateStatuses and findTicketStatus all read it, so none of them may run before
     * that response arrives.
     */
    private Ticket ticket;

    /**
     * Model behind the comments box. In create mode updateStatus sends its value as comentarios.
     * showSolicitudData and loadButtonStatus each replace it, so it holds the last box created.
     */
    private TicketField commentsField;
    /**
     * In create mode this is the editable attachments view that onActivityResult hands the copied
     * file to; in detail mode it is reassigned once for each listed file, so it ends up holding
     * the last one.
     */
    private AttachmentsField attachmentsField;
    /**
     * Comments box created by loadButtonStatus; when it is non-null, the detail branch of
     * updateStatus sends its text as comentarios with the status change.
     */
    private ContentField contentFieldMotive;

    //variable para adjuntar archivo a la solicitud

    private File archivoAdjunto;

    /**
     * Delegates with a null SolicitudInfo, so the given tipoSelectedId is the type that gets
     * loaded, which is how a blank form is opened.
     */
    public static FormTicketeraFragment newInstance(Boolean nueva,Long testId,Long tipoSelectedId) {
        return newInstance(null , nueva,testId,tipoSelectedId);
    }

    /**
     * Sets fields on the new instance directly. When solicitudInfo is present its type id wins:
     * tipoSelectedId 3 with an info of type 7 loads type 7. testId is not read here.
     */
    public static FormTicketeraFragment newInstance(SolicitudInfo solicitudInfo, Boolean nueva, Long testId, Long tipoSelectedId) {

        FormTicketeraFragment f = new FormTicketeraFragment();
        f.nueva = nueva;
        f.tipoSelectedId = tipoSelectedId;

        f.solicitudInfo = solicitudInfo;

        if(solicitudInfo != null) {
            f.tipoSelectedId = solicitudInfo.getTipoId();
        }

        return f;
    }

    public FormTicketeraFragment() {
        // Required empty public constructor
        super();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_ticketera_detalle, container, false);
        // Changes the host activity's title each time the view is created.
        getActivity().setTitle(R.string.title_activity_solicitud);

        titleArea = (TextView) v.findViewById(R.id.titleArea);
        titleArea.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        titleTipo = (TextView) v.findViewById(R.id.titleTipo);
        titleTipo.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        contentTitle = (TextView) v.findViewById(R.id.contentTitle);
        contentTitle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        TextView statusTitle = (TextView) v.findViewById(R.id.statusTitle);
        statusTitle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        statusSearator = v.findViewById(R.id.statusSearator);
        historialSearator = v.findViewById(R.id.historialSearator);
        dynamicContent = (LinearLayout) v.findViewById(R.id.dynamicContent);

        historialContent = (LinearLayout) v.findViewById(R.id.historialContent);
        // History stays hidden until showSolicitudData finds at least one entry.
        historialContent.setVisibility(View.GONE);

        contentEstado = (LinearLayout) v.findViewById(R.id.contentEstado);
        contentSelectsForm = (LinearLayout) v.findViewById(R.id.contentSelectsForm);

        loading = (RelativeLayout) v.findViewById(R.id.loading);
        selectedArea = (TextView) v.findViewById(R.id.selectedArea);
        selectedTipo = (TextView) v.findViewById(R.id.selectedTipo);

        status = (TextView) v.findViewById(R.id.status);
        status.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        // A null nueva leaves only the static layout: the overlay is hidden and no request is
        // made.
        if (nueva == null) {
            loading.setVisibility(View.GONE);
            return v;
        }

        // Create mode hides the area/type selectors, the status block and both separators; in
        // detail mode showSolicitudData makes the selectors visible again.
        if(nueva) {
            contentSelectsForm.setVisibility(View.GONE);
            contentEstado.setVisibility(View.GONE);
            statusSearator.setVisibility(View.GONE);
            historialSearator.setVisibility(View.GONE);
        }

        // Both modes need ticket before anything else can be drawn, so loading the type always
        // comes first.
        loadTicket();

        return v;
    }

    /**
     * Shows the overlay and asks for the ticket type of tipoSelectedId for the current user. A
     * successful response with data stores ticket and calls loadData, which leaves the overlay up
     * in detail mode until the detail request finishes. A failed call, empty data or an exception
     * only hides the overlay, leaving an empty form with no message.
     */
    private void loadTicket() {
        loading.setVisibility(View.VISIBLE);
        SolicitudesService solicitudesService = ServiceFactory.SOLICITUDES_SERVICE.create();

        solicitudesService.getTipoSolicitud(new GetSolicitudesRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), tipoSelectedId)).enqueue(new Callback<TransactionResultTipoSolicitud>() {
            @Override
            public void onResponse(Call<TransactionResultTipoSolicitud> call, Response<TransactionResultTipoSolicitud> response) {
                try {
                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        // ticket must be assigned before loadData runs, because every drawing
                        // method reads it.
                        ticket = response.body().getData();
                        loadData();
                    } else {
                        loading.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<TransactionResultTipoSolicitud> call, Throwable t) {
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sets the heading from the type name. In create mode each field is matched by type id to one
     * view class and made editable; a field whose type matches none of the six gets no view but
     * still gets a separator. After the fields come the optional comments box, the optional
     * attachments view, and one button per status whose status id equals REQUESTED. Detail mode
     * hands off to requestSolicitudDetalle and leaves the overlay visible.
     */
    private void loadData() {
        contentTitle.setText(ticket.getName());

        if (nueva) {
            for (TicketField f : ticket.getFields()) {
                if(f.getType().equals(TicketFieldType.TEXT_SHORT.getId())) {
                    TextField fieldTextShort = new TextField(getActivity(),f,true);
                    dynamicContent.addView(fieldTextShort);
                } else if(f.getType().equals(TicketFieldType.TEXT_LONG.getId())) {
                    ContentField fieldTextLong = new ContentField(getActivity(),f,true);
                    dynamicContent.addView(fieldTextLong);
                } else if(f.getType().equals(TicketFieldType.TEXT_NUMBER.getId())) {
                    NumericField fieldNumeric = new NumericField(getActivity(),f,true);
                    dynamicContent.addView(fieldNumeric);
                } else if(f.getType().equals(TicketFieldType.DATE_SIMPLE.getId())) {
                    DateField fieldDate = new DateField(getActivity(),f,true);
                    dynamicContent.addView(fieldDate);
                } else if(f.getType().equals(TicketFieldType.DATE_RANGE.getId())) {
                    DateRangeField fieldDateRange = new DateRangeField(getActivity(),f,true);
                    dynamicContent.addView(fieldDateRange);
                } else if(f.getType().equals(TicketFieldType.DROPDOWN.getId())) {
                    DropdownField fieldDropdown = new DropdownField(getActivity(),f,true);
                    dynamicContent.addView(fieldDropdown);
                }

                // Adds a separator after every field, including fields whose type produced no
                // view.
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.ticketera_separator, null);
                dynamicContent.addView(v);
            }

            // The comments model is built here rather than taken from ticket.getFields, so
            // updateStatus sends it as comentarios instead of as a field request; because it is
            // not mandatory, validation never blocks on it.
            if(ticket.getCommentsEnabled()) {
                commentsField = new TicketField();
                commentsField.setName("Comentarios");
                commentsField.setMandatory(false);
                ContentField fieldComment = new ContentField(getActivity(),commentsField,true);
                dynamicContent.addView(fieldComment);
            }

            if(ticket.getAttachmentEnabled()) {
                attachmentsField = new AttachmentsField(this,true);
                dynamicContent.addView(attachmentsField);
            }

            // Only statuses of type REQUESTED become buttons in create mode; if the type has none,
            // the form has no way to be submitted.
            for (TicketStatus s : ticket.getStatuses()) {
                if(TicketStatusType.REQUESTED.getId().equals(s.getStatusId())) {
                    ButtonField fieldButton = new ButtonField(getActivity());
                    fieldButton.setTitle(s.getName());
                    // The lambda captures s, so each button submits its own status.
                    fieldButton.setOnClickListener(view -> updateStatus(s));
                    dynamicContent.addView(fieldButton);
                }
            }

            loading.setVisibility(View.GONE);
        } else {
            requestSolicitudDetalle();
        }
    }

    /**
     * In create mode, checks mandatory fields in ticket order and stops at the first empty one
     * with a toast, sending nothing. Otherwise it collects the fields, saves the request, and in
     * the response either uploads the attachment or navigates. In detail mode it sends a status
     * change for the existing request, with that request's id placed in the tipoSolicitudId slot
     * of the same request class.
     */
    public void updateStatus(TicketStatus status) {

        if(nueva) {
            SaveTicketRequest saveTicketRequest = new SaveTicketRequest();

            saveTicketRequest.setSolicitanteId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
            saveTicketRequest.setTipoSolicitudId(ticket.getId());

            List<TicketFieldRequest> fieldsRequest = new ArrayList<>();
            for (TicketField f : ticket.getFields()) {
                if(f.getMandatory()) {
                    // Only null and "" count as missing; a value of spaces passes the check.
                    if(f.getValue() == null || f.getValue().isEmpty()) {
                        Toast.makeText(getActivity(), "Debe completar el campo " + f.getName() + " .", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Values are read from the same TicketField objects that loadData handed to the
                // field views. Null values are skipped, but "" is kept: with A mandatory "x", B
                // optional null and C optional "", the request carries A and C.
                if(f.getValue() != null) {
                    TicketFieldRequest fieldRequest = new TicketFieldRequest();
                    fieldRequest.setFieldId(f.getId());
                    fieldRequest.setValue(f.getValue());

                    fieldsRequest.add(fieldRequest);
                }
            }

            saveTicketRequest.setFields(fieldsRequest);
            // Sends the status row's own id, not its status type id, which is only used for
            // matching buttons to TicketStatusType.
            saveTicketRequest.setEstadoId(status.getId());

            // commentsField exists only when comments are enabled, so the same flag guards reading
            // it.
            if(ticket.getCommentsEnabled()) {
                saveTicketRequest.setComentarios(commentsField.getValue());
            }

            loading.setVisibility(View.VISIBLE);
            SolicitudesService solicitudesService = ServiceFactory.SOLICITUDES_SERVICE.create();

            solicitudesService.saveSolicitud(saveTicketRequest).enqueue(new Callback<TransactionResultSaveTicket>() {
                @Override
                public void onResponse(Call<TransactionResultSaveTicket> call, Response<TransactionResultSaveTicket> response) {
                    try {
                        // An unsuccessful or empty response falls through with no toast; only the
                        // overlay is hidden below.
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            //la respuesta del servicio contiene el id de la solicitud creada
                            if (archivoAdjunto != null) {
                                // With an attachment, the success toast and navigation move into
                                // the upload callback, so the list only opens after the file is
                                // sent. The response data is used as the new request's id.
                                sendAttachedFile(response.body().getData());
                            } else {

                                Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();

                                // Replaces the form with the request list and puts the change on
                                // the back stack, so Back returns to this form.
                                getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Hidden after success too, including while the attachment upload is still
                    // running.
                    loading.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<TransactionResultSaveTicket> call, Throwable t) {
                    // The fragment may have detached before the callback, and getString and the
                    // Toast both need an attached activity.
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                    loading.setVisibility(View.GONE);
                }
            });
        }  else {
            // In detail mode nothing is validated; only the user, the request id, the chosen
            // status and the optional comment are sent.
            SaveTicketRequest solicitudChangeStausRequest = new SaveTicketRequest();

            solicitudChangeStausRequest.setSolicitanteId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
            solicitudChangeStausRequest.setTipoSolicitudId(solicitudInfo.getSolicitudId());
            solicitudChangeStausRequest.setEstadoId(status.getId());

            // contentFieldMotive stays null when loadButtonStatus returned early or comments are
            // disabled; in that case no comment is sent.
            if(contentFieldMotive != null) {
                solicitudChangeStausRequest.setComentarios(contentFieldMotive.getValue());
            }

            loading.setVisibility(View.VISIBLE);
            SolicitudesService solicitudesService = ServiceFactory.SOLICITUDES_SERVICE.create();
            solicitudesService.updateSolicitud(solicitudChangeStausRequest).enqueue(new Callback<TransactionResultUpdateTicket>() {
                @Override
                public void onResponse(Call<TransactionResultUpdateTicket> call, Response<TransactionResultUpdateTicket> response) {
                    try {
                        // A successful response with no data shows nothing; only an unsuccessful
                        // HTTP result shows the error toast.
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {

                            Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();

                            getFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
                        } else if (!response.isSuccessful()) {
                            Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loading.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<TransactionResultUpdateTicket> call, Throwable t) {
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT).show();
                    loading.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Fetches the full request for solicitudInfo's id. Success passes the Solicitud to
     * showSolicitudData, which hides the overlay itself; any other outcome hides it here.
     */
    private void requestSolicitudDetalle() {

        loading.setVisibility(View.VISIBLE);

        SolicitudesService solicitudesService = ServiceFactory.SOLICITUDES_SERVICE.create();

        solicitudesService.getSolicitud(new GetSolicitudDetalleRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), solicitudInfo.getSolicitudId())).enqueue(new Callback<TransactionResultDetalle>() {
            @Override
            public void onResponse(Call<TransactionResultDetalle> call, Response<TransactionResultDetalle> response) {
                try {
                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        showSolicitudData(response.body().getData());
                    } else {
                        loading.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<TransactionResultDetalle> call, Throwable t) {
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Draws the detail view. Field views get editable = !readOnly. A comments box appears only if
     * comments are enabled and the request is not read-only. There is one non-editable attachment
     * view per stored file, and a button for every ticket status when the request is editable and
     * not read-only. Then loadButtonStatus adds the role-specific actions and the history is
     * rebuilt. Exceptions are caught so the overlay is still hidden at the end.
     */
    private void showSolicitudData(Solicitud response) {
        try {
            if(response != null) {
                contentSelectsForm.setVisibility(View.VISIBLE);
                selectedArea.setText(response.getArea());
                selectedTipo.setText(response.getTipo());
                status.setText(response.getStatus());

                for (TicketField f : response.getCampos()) {
                    if(f.getType().equals(TicketFieldType.TEXT_SHORT.getId())) {
                        TextField fieldTextShort = new TextField(getActivity(),f,!response.getReadOnly());
                        dynamicContent.addView(fieldTextShort);
                    } else if(f.getType().equals(TicketFieldType.TEXT_LONG.getId())) {
                        ContentField fieldTextLong = new ContentField(getActivity(),f,!response.getReadOnly());
                        dynamicContent.addView(fieldTextLong);
                    } else if(f.getType().equals(TicketFieldType.TEXT_NUMBER.getId())) {
                        NumericField fieldNumeric = new NumericField(getActivity(),f,!response.getReadOnly());
                        dynamicContent.addView(fieldNumeric);
                    } else if(f.getType().equals(TicketFieldType.DATE_SIMPLE.getId())) {
                        DateField fieldDate = new DateField(getActivity(),f,!response.getReadOnly());
                        dynamicContent.addView(fieldDate);
                    } else if(f.getType().equals(TicketFieldType.DATE_RANGE.getId())) {
                        DateRangeField fieldDateRange = new DateRangeField(getActivity(),f,!response.getReadOnly());
                        dynamicContent.addView(fieldDateRange);
                    } else if(f.getType().equals(TicketFieldType.DROPDOWN.getId())) {
                        DropdownField fieldDropdown = new DropdownField(getActivity(),f,!response.getReadOnly());
                        dynamicContent.addView(fieldDropdown);
                    }

                    View v = LayoutInflater.from(getActivity()).inflate(R.layout.ticketera_separator, null);
                    dynamicContent.addView(v);
                }

                // Comments here depend on both the type flag and the request not being read-only.
                if(ticket.getCommentsEnabled() && !response.getReadOnly()) {
                    commentsField = new TicketField();
                    commentsField.setName("Comentarios");

                    ContentField fieldComment = new ContentField(getActivity(),commentsField,true);
                    dynamicContent.addView(fieldComment);
                }

                // Each stored file gets its own read-only attachments view showing its name.
                if(ticket.getAttachmentEnabled() && response.getArchivos().size() > 0) {
                    for (ArchivoSolicitud a : response.getArchivos()) {
                        attachmentsField = new AttachmentsField(this,false);
                        attachmentsField.setText(a.getNombre());
                        dynamicContent.addView(attachmentsField);
                    }
                }

                // Unlike create mode, every status of the type becomes a button here, not only
                // REQUESTED.
                if(response.getEditable() && !response.getReadOnly()) {
                    for (TicketStatus s : ticket.getStatuses()) {
                        ButtonField fieldButton = new ButtonField(getActivity());
                        fieldButton.setTitle(s.getName());
                        fieldButton.setOnClickListener(view -> updateStatus(s));
                        dynamicContent.addView(fieldButton);
                    }
                }

                // Runs after the generic buttons, so its comment box and actions appear below
                // them.
                loadButtonStatus(response);

                List<SolicitudHistorial> historial = response.getHistorial();

                // removeAllViews makes a repeated call replace the rows instead of adding
                // duplicates; the separator is shown and hidden together with the list.
                if(historial != null && historial.size() > 0) {
                    historialContent.removeAllViews();
                    for (SolicitudHistorial h : historial) {
                        HistorialSolicitudRow historialRow = new HistorialSolicitudRow(getActivity(),h);
                        historialContent.addView(historialRow);
                    }
                    historialSearator.setVisibility(View.VISIBLE);
                    historialContent.setVisibility(View.VISIBLE);
                } else {
                    historialSearator.setVisibility(View.GONE);
                    historialContent.setVisibility(View.GONE);
                }
            }
            // The selector block is shown even if the response was null.
            contentSelectsForm.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the overlay is hidden even when drawing throws.
        loading.setVisibility(View.GONE);
    }

    /**
     * First picks the approve/reject pair: the supervisor pair when the request needs supervisor
     * approval and is still REQUESTED, otherwise the final pair. Then one of three branches runs.
     * An own request in PARTIAL_REJECTED gets an optional comment and one resubmit button. Any
     * other own request, or any request already rejected at either level, gets nothing. Everything
     * else gets the reviewer view. Example: supervisor approval required, status REQUESTED, not
     * own → buttons for SUPERVISOR_APPROVED and SUPERVISOR_REJECTED.
     */
    private void loadButtonStatus(Solicitud response) {
        TicketStatus approveTicketStatus = null;
        TicketStatus rejectTicketStatus = null;

        // Unboxed into a primitive here, so the response must carry this flag.
        boolean isPartialRejectionAllowed = response.getPartialRejectionAllowed();

        if(response.getRequiereAprobSup() && TicketStatusType.REQUESTED.getId().equals(response.getStatusId())) {
            approveTicketStatus = findTicketStatus(TicketStatusType.SUPERVISOR_APPROVED.getId());
            rejectTicketStatus = findTicketStatus(TicketStatusType.SUPERVISOR_REJECTED.getId());
        } else {
            approveTicketStatus = findTicketStatus(TicketStatusType.APPROVED.getId());
            rejectTicketStatus = findTicketStatus(TicketStatusType.REJECTED.getId());
        }

        // The requester may answer a partial rejection: the only action offered is to move the
        // request back to REQUESTED.
        if(solicitudInfo.getMisolicitud() && TicketStatusType.PARTIAL_REJECTED.getId().equals(response.getStatusId())) {
            /**Solicitud Rechaza Parcialmente*/
            if(ticket.getCommentsEnabled()) {
                commentsField = new TicketField();
                commentsField.setName(this.getResources().getString(R.string.coments_));
                commentsField.setMandatory(false);

                contentFieldMotive = new ContentField(getActivity(),commentsField,true);
                dynamicContent.addView(contentFieldMotive);
            }

            TicketStatus finalRequestedTicketStatus = findTicketStatus(TicketStatusType.REQUESTED.getId());
            ButtonField fieldButton = new ButtonField(getActivity());
            fieldButton.setTitle(finalRequestedTicketStatus.getName());
            fieldButton.setOnClickListener(view -> updateStatus(findTicketStatus(TicketStatusType.REQUESTED.getId())));
            dynamicContent.addView(fieldButton);
        } else if(solicitudInfo.getMisolicitud()
                || TicketStatusType.SUPERVISOR_REJECTED.getId().equals(response.getStatusId())
                || TicketStatusType.REJECTED.getId().equals(response.getStatusId())) {
            // Returning here adds no comment box and no buttons, so no status change is offered
            // for this state.
            return;
        } else {

            if(ticket.getCommentsEnabled()) {
                commentsField = new TicketField();
                commentsField.setName(this.getResources().getString(R.string.coments_));
                commentsField.setMandatory(false);

                contentFieldMotive = new ContentField(getActivity(), commentsField, true);
                dynamicContent.addView(contentFieldMotive);
            }

            // Statuses with no status type are offered as extra choices through StatusesField,
            // which is skipped when there are none.
            List<TicketStatus> filteredStatuses = filterIntermediateStatuses();
            if(!filteredStatuses.isEmpty()) {
                StatusesField statusesField = new StatusesField(getActivity(), filteredStatuses, this);
                dynamicContent.addView(statusesField);
            }

            // Copied into effectively final locals so the click lambdas can capture them.
            TicketStatus finalApproveTicketStatus = approveTicketStatus;
            ButtonField fieldButton = new ButtonField(getActivity());
            fieldButton.setTitle(finalApproveTicketStatus.getName());
            fieldButton.setOnClickListener(view -> updateStatus(finalApproveTicketStatus));
            dynamicContent.addView(fieldButton);

            TicketStatus finalRejectTicketStatus = rejectTicketStatus;
            fieldButton = new ButtonField(getActivity());
            fieldButton.setTitle(finalRejectTicketStatus.getName());
            fieldButton.setOnClickListener(view -> updateStatus(finalRejectTicketStatus));
            dynamicContent.addView(fieldButton);

            // Partial rejection is offered only in the reviewer branch, and only when the response
            // allows it.
            if(isPartialRejectionAllowed) {
                TicketStatus finalPartialTicketStatus = findTicketStatus(TicketStatusType.PARTIAL_REJECTED.getId());
                fieldButton = new ButtonField(getActivity());
                fieldButton.setTitle(finalPartialTicketStatus.getName());
                fieldButton.setOnClickListener(view -> updateStatus(finalPartialTicketStatus));
                dynamicContent.addView(fieldButton);
            }
        }

    }

    /**
     * Returns, in ticket order, the statuses whose statusId is null. For statuses [REQUESTED,
     * null, APPROVED, null] it returns the two null entries; if there are none it returns an empty
     * list.
     */
    private List<TicketStatus> filterIntermediateStatuses() {
        List<TicketStatus> filteredStatuses = new ArrayList<>();

        for(TicketStatus status : ticket.getStatuses()) {
            if(status.getStatusId() == null) {
                filteredStatuses.add(status);
            }
        }

        return filteredStatuses;
    }

    /**
     * Linear search that returns the first status whose statusId equals the argument, or null if
     * none match. Calling equals on the argument keeps entries with a null statusId from matching,
     * so the argument itself must be non-null.
     */
    private TicketStatus findTicketStatus(Long statusId) {
        for(TicketStatus status : ticket.getStatuses()) {
            if(statusId.equals(status.getStatusId())) {
                return status;
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 5 with non-null data is handled; any other result goes only to the
        // superclass.
        if(requestCode == 5 && data != null) {
            try {
                //recuperar archivo del adjunto
                String pathFile = getRealPathFromUri(getActivity(), data.getData());

                // If the MediaStore query cannot resolve a path, ImageFilePath is used as a second
                // way to find it.
                if (pathFile == null) {
                    pathFile = ImageFilePath.getPath(getActivity(), data.getData());
                }

                // The fragment keeps a copy in its own folder rather than the picked file. If the
                // copy fails, saveFile returns null and new File(null) throws, which is caught, so
                // archivoAdjunto keeps its previous value.
                archivoAdjunto = new File(saveFile("solicitudes", pathFile));

                attachmentsField.setFile(archivoAdjunto);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queries the content resolver for the DATA column of the given Uri and returns the first
     * row's value. Any exception, including a null cursor or an empty result where getString
     * fails, yields null so the caller can fall back. The finally block closes the cursor in every
     * case.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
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
     * Copies the file into external storage under COLMENA/<carpeta>, keeping its name, and returns
     * the new path or null on any exception. For example "/sdcard/DCIM/foto.jpg" with carpeta
     * "solicitudes" gives root + "/COLMENA/solicitudes/foto.jpg"; a file of the same name already
     * there is overwritten.
     */
    private String saveFile(String carpeta, String pathFile) {

        String root_sd = Environment.getExternalStorageDirectory().toString();
        String direccionPrincipal = root_sd + "/COLMENA/" + carpeta;

        try {
            //toma el path de la imagen seleccionada, identifica el nombre de la imagen
            String nombreAR = pathFile.substring(pathFile.lastIndexOf("/"), pathFile.length());
            // nombreAR keeps its leading "/", which is why it is appended to direccionPrincipal
            // with no separator. A path with no "/" makes lastIndexOf return -1, so substring
            // throws and the method returns null.
            File file = new File(direccionPrincipal);

            if (!file.exists()) {
                // The mkdirs result is not checked; if the folder cannot be created, opening the
                // output stream throws and the method returns null.
                file.mkdirs();
            }

            //se toma la imagen original para luego copiada en el path de destino
            try (OutputStream fout = new FileOutputStream(direccionPrincipal + nombreAR);
                 InputStream fIn = new FileInputStream(pathFile)) {

            // Copies in 1 KB chunks until read returns -1; try-with-resources closes both streams
            // even if a write fails.
            byte[] buf = new byte[1024];
            int len;
            while ((len = fIn.read(buf)) != -1) {
                fout.write(buf, 0, len);
            }

            fout.flush();
            }

            return direccionPrincipal + nombreAR;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a multipart form with a single "file" part. Its filename is solicitudId, the literal
     * "_dEliMiTeR_" and the file name, so request "42" with "foto.jpg" uploads as
     * "42_dEliMiTeR_foto.jpg" and carries the request id in the name. The upload goes through
     * MultiFileFactory's service rather than ServiceFactory's.
     */
    private void sendAttachedFile(String solicitudId) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        if (archivoAdjunto.exists()) {
            final MediaType MEDIA_TYPE = MediaType.parse("image/*");
            builder.addFormDataPart("file", solicitudId + "_dEliMiTeR_" + archivoAdjunto.getName(),
                    RequestBody.create(MEDIA_TYPE, archivoAdjunto));
        }
        MultipartBody requestBody = builder.build();

        AdjuntoSolicitudService adjuntoSolicitudService = MultiFileFactory.SOLICITUD_SERVICE.create();

        Call<TransactionResultPedidos> call = adjuntoSolicitudService.saveArchivo(requestBody);
        call.enqueue(new Callback<TransactionResultPedidos>() {
            // A successful response counts as done: it shows the success toast and moves to the
            // list.
            public void onResponse(Call<TransactionResultPedidos> call, Response<TransactionResultPedidos> response) {
                // Nothing is shown once the fragment has detached from its activity.
                if (getActivity() == null) return;
                // On an HTTP error the user stays on the form; the request itself was already
                // saved by updateStatus.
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
                // A network failure shows a long toast and does not navigate, leaving the saved
                // request without its file.
                Toast.makeText(getActivity(), "ERROR enviando el archivo, por favor, intente más tarde", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends a screen view to the app's analytics tracker on every resume. Any exception from
     * tracking is swallowed, so it cannot stop the fragment from resuming, and super.onResume runs
     * afterwards.
     */
    public void onResume() {
        try {
            Tracker t = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            t.setScreenName("APP");
            t.setPage("SOLICITUDES");
            t.setTitle("Colmena APP");
            t.send(new HitBuilders.ScreenViewBuilder().build());
        } catch(Exception ex) {

        }

        super.onResume();
    }
}
