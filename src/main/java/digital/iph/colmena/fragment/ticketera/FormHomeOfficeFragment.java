/*
 * Runs a request form with a from/to date range, a comment and an optional file attachment, either
 * to create a new request or to act on an existing one. newInstance sets the mode and ids directly
 * on fields, and onCreateView binds the views and wires the buttons; for an existing request it
 * fetches details through LicenciaService, and showSolicitudData chooses which buttons to show.
 * Save, resend, approve and reject each post a LicenciaRequest. If a file was picked, the data
 * string in the reply names the upload sent by sendAttachedFile; otherwise the screen is replaced
 * by SolicitudesFragment at once. Picked dates reach onDateFilterListener through the dialog
 * listener, routed by fechaDesdeClicked, and onActivityResult stores the copied file in
 * archivoAdjunto.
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
import android.widget.ImageView;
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
 * Implements the dialog's OnDateFilterListener so that SolicitudesDateFilterDialog can hand each
 * picked date back to onDateFilterListener.
 */
public class FormHomeOfficeFragment extends Fragment implements SolicitudesDateFilterDialog.OnDateFilterListener {

  /**
   * Null when the instance was not built by newInstance, and then onCreateView returns the bare
   * layout. True builds the create form; false loads an existing request.
   */
  private Boolean nueva;
  /**
   * Supplies solicitudId, estado, tipoId and areaId of an existing request. It is read by the
   * detail load, approve, reject and resend paths; only saving a new request
   * (recentSolicitud(false)) runs without it.
   */
  private SolicitudInfo solicitudInfo;
  private RelativeLayout loading;
  private TextView estado;
  private TextView fechaDesde;
  private TextView fechaHasta;
  private TextView archivoName;
  private View archivosSeparador;
  private LinearLayout archivosContent;
  private LinearLayout contentSelectsForm;
  private TextView selectedArea;
  private TextView selectedTipo;
  private TextView solicitante;
  private TextView adjunto;
  private TextView comentario;
  private View historialSeparador;
  private LinearLayout historialContent;
  private LinearLayout contentEstado;
  private View estadoSeparador;
  private Button aproveBtn;
  private Button rejectBtn;
  private Button saveBtn;
  private Button resendBtn;
  private LinearLayout btnsContent;
  /**
   * This id and tipoSelectedId are read only when saving a new request. An existing request takes
   * its ids from solicitudInfo instead.
   */
  private Long areaSelectedId;
  private Long tipoSelectedId;
  /**
   * Set by the two date-field click listeners just before the dialog opens, so
   * onDateFilterListener knows which field the returned date belongs to.
   */
  private Boolean fechaDesdeClicked;
  /**
   * Only the from-date is kept as a Date. The to-date lives only as the text of fechaHasta, which
   * is what recentSolicitud reads.
   */
  private Date fechaDesdeSelected;

  /**
   * Points at the copy made by saveFile, not at the picked original. When it is non-null after a
   * successful save, approve or reject, the upload runs before the screen is left.
   */
  private File archivoAdjunto;

  /**
   * Fragments need a public no-argument constructor so the framework can re-create them. An
   * instance built this way has every field null.
   */
  public FormHomeOfficeFragment() {
  }

  /**
   * Values are stored in plain fields rather than in an arguments Bundle, so they exist only on
   * this object. A framework re-created instance therefore sees nueva as null and stops at the
   * early return in onCreateView.
   */
  public static FormHomeOfficeFragment newInstance(SolicitudInfo solicitudInfo, Boolean nueva,
                                                   Long areaId, Long tipoId) {
    FormHomeOfficeFragment fragment = new FormHomeOfficeFragment();
    fragment.solicitudInfo = solicitudInfo;
    fragment.nueva = nueva;
    fragment.areaSelectedId = areaId;
    fragment.tipoSelectedId = tipoId;
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // attachToRoot is false because the fragment host attaches the returned view itself.
    View v = inflater.inflate(R.layout.fragment_home_office_detalle, container, false);

    // The title is set before the nueva check, so even an uninitialised instance shows it. Past
    // the early return, no listener is set and every view field stays null.
    getActivity().setTitle(R.string.title_activity_solicitud);
    if (nueva == null) return v;

    // Section headings use the light face, and the two date headings below use the bold face.
    TextView tittleArea = (TextView) v.findViewById(R.id.tittleArea);
    tittleArea.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
    TextView tittleTipo = (TextView) v.findViewById(R.id.tittleTipo);
    tittleTipo.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
    TextView solicitanteTittle = (TextView) v.findViewById(R.id.solicitanteTittle);
    solicitanteTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
    TextView contenidoTittle = (TextView) v.findViewById(R.id.contenidoTittle);
    contenidoTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
    TextView estadoTittle = (TextView) v.findViewById(R.id.estadoTittle);
    estadoTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
    TextView adjuntoTittle = (TextView) v.findViewById(R.id.adjuntoTittle);
    adjuntoTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
    TextView comentarioTittle = (TextView) v.findViewById(R.id.comentarioTittle);
    comentarioTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
    TextView archivoTittle = (TextView) v.findViewById(R.id.archivoTittle);
    archivoTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
    TextView fechaDesdeTittle = (TextView) v.findViewById(R.id.fechaDesdeTittle);
    fechaDesdeTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
    TextView fechaHastaTittle = (TextView) v.findViewById(R.id.fechaHastaTittle);
    fechaHastaTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

    // Approve, reject and resend start visible and are only hidden later, by the new-request
    // branch or by showSolicitudData.
    aproveBtn = (Button) v.findViewById(R.id.aproveBtn);
    aproveBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
    aproveBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        aproveSolicitud();
      }
    });
    rejectBtn = (Button) v.findViewById(R.id.rejectBtn);
    rejectBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
    rejectBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        rejectSolicitud();
      }
    });
    resendBtn = (Button) v.findViewById(R.id.resendBtn);
    resendBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
    resendBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // true makes recentSolicitud reuse the loaded request's type, area and solicitudId. The
        // save button passes false and uses the ids given to newInstance.
        recentSolicitud(true);
      }
    });

    saveBtn = (Button) v.findViewById(R.id.saveBtn);
    saveBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
    saveBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        recentSolicitud(false);
      }
    });

    btnsContent = (LinearLayout) v.findViewById(R.id.btnsContent);
    // History stays hidden until showSolicitudData finds at least one entry.
    historialSeparador = v.findViewById(R.id.historialSeparador);
    historialSeparador.setVisibility(View.GONE);
    historialContent = (LinearLayout) v.findViewById(R.id.historialContent);
    historialContent.setVisibility(View.GONE);
    archivosContent = (LinearLayout) v.findViewById(R.id.archivosContent);
    archivosSeparador = v.findViewById(R.id.archivosSeparador);
    contentEstado = (LinearLayout) v.findViewById(R.id.contentEstado);
    estadoSeparador = v.findViewById(R.id.estadoSeparador);

    contentSelectsForm = (LinearLayout) v.findViewById(R.id.contentSelectsForm);
    loading = (RelativeLayout) v.findViewById(R.id.loading);

    selectedArea = (TextView) v.findViewById(R.id.selectedArea);
    selectedTipo = (TextView) v.findViewById(R.id.selectedTipo);
    solicitante = (TextView) v.findViewById(R.id.solicitante);
    solicitante.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
    estado = (TextView) v.findViewById(R.id.estado);
    estado.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
    adjunto = (TextView) v.findViewById(R.id.adjunto);
    adjunto.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
    comentario = (TextView) v.findViewById(R.id.comentario);
    comentario.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

    fechaDesde = (TextView) v.findViewById(R.id.fechaDesde);
    fechaDesde.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
    // The flag must be set before the dialog opens, because the dialog's callback has no other way
    // to tell which field was tapped.
    fechaDesde.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        fechaDesdeClicked = true;
        showDatePickerDialog();
      }
    });
    fechaHasta = (TextView) v.findViewById(R.id.fechaHasta);
    fechaHasta.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
    fechaHasta.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // A to-date can be picked only after a from-date exists; otherwise a toast asks for the
        // from-date first and no dialog opens.
        if (fechaDesdeSelected != null) {
          fechaDesdeClicked = false;
          showDatePickerDialog();
        } else {
          Toast.makeText(getActivity(), "Por favor, seleccione una Fecha Desde", Toast.LENGTH_SHORT)
              .show();
        }
      }
    });
    archivoName = (TextView) v.findViewById(R.id.archivoName);
    archivoName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
    ImageView archivoUpload = (ImageView) v.findViewById(R.id.archivoUpload);
    archivoUpload.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Intent intent_upload = new Intent(Intent.ACTION_GET_CONTENT);
        intent_upload.setType("*/*");
        startActivityForResult(intent_upload, 5);
      }
    });

    // An existing request is filled in asynchronously by the detail call; a new one is set up
    // right here with no network call.
    if (!nueva) {
      // Solicitud info mas detallada, confirmar, editar o rechazar
      requestSolicitudDetalle();
    } else {
      // Create new
      contentSelectsForm.setVisibility(View.GONE);
      // A new request has no state or history yet, so those sections are hidden, and the requester
      // shown is the logged-in user.
      contentEstado.setVisibility(View.GONE);
      estadoSeparador.setVisibility(View.GONE);
      solicitante.setText(
          ColmenaApplication.Companion.getAppContextAsApp().getUserNameAndLastName());
      resendBtn.setVisibility(View.GONE);
      aproveBtn.setVisibility(View.GONE);
      rejectBtn.setVisibility(View.GONE);
      saveBtn.setVisibility(View.VISIBLE);
    }

    return v;
  }

  /**
   * Opens the date dialog on the fragment's FragmentManager, passing the current from-date and 99
   * as given. It registers this fragment as the listener so the chosen date arrives in
   * onDateFilterListener.
   */
  private void showDatePickerDialog() {
    FragmentManager fm = getFragmentManager();
    SolicitudesDateFilterDialog dialog =
        SolicitudesDateFilterDialog.newInstance(fechaDesdeSelected, 99);
    dialog.addListener(this);
    dialog.show(fm, "SolicitudesDateFilterDialog");
  }

  /**
   * A new from-date clears the to-date text, so a range never keeps an end chosen for an earlier
   * start. The dd/MM/yyyy pattern always yields 10 characters for a four-digit year (two digits,
   * slash, two digits, slash, four digits), which is the exact length recentSolicitud requires.
   */
  @Override public void onDateFilterListener(Date date) {
    if (fechaDesdeClicked) {
      fechaDesdeSelected = date;
      String formattedDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
      fechaDesde.setText(formattedDate);
      fechaHasta.setText("");
    } else {
      String formattedDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
      fechaHasta.setText(formattedDate);
    }
  }

  /**
   * Builds the detail request from the logged-in user id and this request's solicitudId, both
   * unboxed with longValue(). Only a successful reply with non-null data reaches
   * showSolicitudData; every other outcome just hides the loading overlay and leaves the fields
   * empty.
   */
  private void requestSolicitudDetalle() {
    GetSolicitudDetalleRequest getSolicitud = new GetSolicitudDetalleRequest(
        ColmenaApplication.Companion.getAppContextAsApp().getUserId_2().longValue(),
        solicitudInfo.getSolicitudId().longValue());
    LicenciaService licenciaService = (LicenciaService) ServiceFactory.LICENCIA_SERVICE.create();
    Call<TransactionResultDetalleLicencia> call = licenciaService.getSolicitud(getSolicitud);
    call.enqueue(new Callback<TransactionResultDetalleLicencia>() {
      @Override public void onResponse(Call<TransactionResultDetalleLicencia> call,
          Response<TransactionResultDetalleLicencia> response) {
        try {
          if (response.isSuccessful() && response.body() != null
              && response.body().getData() != null) {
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
      public void onFailure(Call<TransactionResultDetalleLicencia> call, Throwable throwable) {
        loading.setVisibility(View.GONE);
      }
    });
  }

  /**
   * Fills the form from the server reply, except the state text, which comes from solicitudInfo.
   * Only the first attachment's name is shown, or "-" when there is none. Buttons: if editable and
   * the requester's DNI equals the logged-in user's, only resend shows; if editable for anyone
   * else, approve and reject show; if read-only, the whole button bar is hidden; if neither flag
   * is set, visibility stays as inflated.
   */
  private void showSolicitudData(SolicitudLicencia solicitudLicencia) {
    try {
      if (solicitudLicencia != null) {
        selectedArea.setText(solicitudLicencia.getArea());
        selectedTipo.setText(solicitudLicencia.getTipo());
        solicitante.setText(solicitudLicencia.getSolicitante());
        estado.setText(solicitudInfo.getEstado());
        fechaDesde.setText(solicitudLicencia.getFechaDesde());
        fechaHasta.setText(solicitudLicencia.getFechaHasta());

        List<SolicitudHistorial> historial = solicitudLicencia.getHistorial();
        if (historial != null && historial.size() > 0) {
          // The container is cleared before adding rows, so a repeated load does not duplicate the
          // history entries.
          historialContent.removeAllViews();
          for (SolicitudHistorial solicitudHistorial : historial) {
            // One HistorialSolicitudRow is added per history entry, in list order.
            historialContent.addView(new HistorialSolicitudRow(getActivity(), solicitudHistorial));
          }
          historialSeparador.setVisibility(View.VISIBLE);
          historialContent.setVisibility(View.VISIBLE);
        } else {
          historialSeparador.setVisibility(View.GONE);
          historialContent.setVisibility(View.GONE);
        }

        List<ArchivoSolicitud> archivos = solicitudLicencia.getArchivos();
        if (archivos != null && archivos.size() > 0) {
          adjunto.setText(archivos.get(0).getNombre());
        } else {
          adjunto.setText("-");
        }
      }

      if (solicitudLicencia.getEditable()) {
        if (solicitudLicencia.getSolicitanteDni()
            .equals(ColmenaApplication.Companion.getAppContextAsApp().getUserDni())) {
          resendBtn.setVisibility(View.VISIBLE);
          aproveBtn.setVisibility(View.GONE);
          rejectBtn.setVisibility(View.GONE);
        } else {
          resendBtn.setVisibility(View.GONE);
          aproveBtn.setVisibility(View.VISIBLE);
          rejectBtn.setVisibility(View.VISIBLE);
        }
      } else if (solicitudLicencia.getReadOnly()) {
        resendBtn.setVisibility(View.GONE);
        aproveBtn.setVisibility(View.GONE);
        rejectBtn.setVisibility(View.GONE);
        saveBtn.setVisibility(View.GONE);
        btnsContent.setVisibility(View.GONE);
      }
      contentSelectsForm.setVisibility(View.VISIBLE);

    } catch (Exception e) {
    }
    // This call sits outside the try, so the overlay is hidden even when filling the form throws
    // and the exception is swallowed.
    loading.setVisibility(View.GONE);
  }

  /**
   * A comment is sent only when longer than one character. For example, "a" is sent as "" while
   * "ok" is sent as "ok". The solicitudId goes both in the nested SolicitudLicencia and on the
   * request itself. A successful reply whose data is null only hides the overlay, with no message
   * and no navigation.
   */
  private void aproveSolicitud() {

    String comentarioTxt = "";
    if (comentario.getText() != null && comentario.getText().length() > 1) {
      comentarioTxt = comentario.getText().toString();
    }
    SolicitudLicencia solicitudLicencia = new SolicitudLicencia();
    solicitudLicencia.setComentarios(comentarioTxt);
    solicitudLicencia.setSolicitudId(solicitudInfo.getSolicitudId());
    LicenciaRequest req = new LicenciaRequest();
    req.setSolicitanteId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
    req.setSolicitud(solicitudLicencia);
    req.setSolicitudId(solicitudInfo.getSolicitudId());
    LicenciaService licenciaService = (LicenciaService) ServiceFactory.LICENCIA_SERVICE.create();
    Call<TransactionResultAdelanto> call = licenciaService.aprobar(req);
    call.enqueue(new Callback<TransactionResultAdelanto>() {
      @Override public void onResponse(Call<TransactionResultAdelanto> call,
          Response<TransactionResultAdelanto> response) {
        try {
          if (response.isSuccessful() && response.body() != null
              && response.body().getData() != null) {
            // The reply's data string becomes the prefix of the uploaded file's name, which ties
            // the file to this request.
            if (archivoAdjunto != null) {
              // Send archivo
              sendAttachedFile(response.body().getData());
            } else {
              Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT)
                  .show();
              // Replacing the content and adding to the back stack lets Back return to this form.
              getFragmentManager().beginTransaction()
                  .replace(R.id.content_main_include, SolicitudesFragment.newInstance(),
                      "SolicitudesFragment")
                  .addToBackStack("SolicitudesFragment")
                  .commit();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        // The overlay is hidden right after the upload is queued, not when the upload finishes.
        loading.setVisibility(View.GONE);
      }

      @Override
      public void onFailure(Call<TransactionResultAdelanto> call, Throwable throwable) {
        // Guards against a callback arriving after the fragment has detached, because getString
        // and the toast need an attached activity.
        if (getActivity() == null) return;
        Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT)
            .show();
        loading.setVisibility(View.GONE);
      }
    });
  }

  /**
   * Follows the same steps as aproveSolicitud, including the one-character comment rule and the
   * upload-or-navigate choice, but posts to rechazar.
   */
  private void rejectSolicitud() {

    String comentarioTxt = "";
    if (comentario.getText() != null && comentario.getText().length() > 1) {
      comentarioTxt = comentario.getText().toString();
    }
    SolicitudLicencia solicitudLicencia = new SolicitudLicencia();
    solicitudLicencia.setComentarios(comentarioTxt);
    solicitudLicencia.setSolicitudId(solicitudInfo.getSolicitudId());
    LicenciaRequest req = new LicenciaRequest();
    req.setSolicitanteId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
    req.setSolicitud(solicitudLicencia);
    req.setSolicitudId(solicitudInfo.getSolicitudId());

    LicenciaService licenciaService = (LicenciaService) ServiceFactory.LICENCIA_SERVICE.create();
    Call<TransactionResultAdelanto> call = licenciaService.rechazar(req);
    call.enqueue(new Callback<TransactionResultAdelanto>() {
      @Override public void onResponse(Call<TransactionResultAdelanto> call,
          Response<TransactionResultAdelanto> response) {
        try {
          if (response.isSuccessful() && response.body() != null
              && response.body().getData() != null) {
            if (archivoAdjunto != null) {
              // Send archivo
              sendAttachedFile(response.body().getData());
            } else {
              Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT)
                  .show();
              getFragmentManager().beginTransaction()
                  .replace(R.id.content_main_include, SolicitudesFragment.newInstance(),
                      "SolicitudesFragment")
                  .addToBackStack("SolicitudesFragment")
                  .commit();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        loading.setVisibility(View.GONE);
      }

      @Override
      public void onFailure(Call<TransactionResultAdelanto> call, Throwable throwable) {
        if (getActivity() == null) return;
        Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT)
            .show();
        loading.setVisibility(View.GONE);
      }
    });
  }

  /**
   * Both date texts must be exactly 10 characters long. Example: right after a new from-date is
   * picked, the to-date text is "" (length 0), so the toast shows and nothing is sent. For an
   * existing request, the date strings the server returned must also be 10 characters for resend
   * to go through. isPendiente true reuses the loaded request's type, area and solicitudId; false
   * sends the newInstance ids and no solicitudId.
   */
  private void recentSolicitud(Boolean isPendiente) {
    String comentarioTxt = "";
    if (comentario.getText() != null && comentario.getText().length() > 1) {
      comentarioTxt = comentario.getText().toString();
    }
    SolicitudLicencia solicitudLicencia = new SolicitudLicencia();
    solicitudLicencia.setComentarios(comentarioTxt);
    if (fechaDesde.getText() != null && fechaDesde.getText().toString().length() == 10 &&
        fechaHasta.getText() != null && fechaHasta.getText().toString().length() == 10) {
      solicitudLicencia.setFechaDesde(fechaDesde.getText().toString());
      solicitudLicencia.setFechaHasta(fechaHasta.getText().toString());
      LicenciaRequest req = new LicenciaRequest();
      req.setSolicitanteId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
      req.setSolicitud(solicitudLicencia);
      if (isPendiente) {
        req.setTipoSolicitudId(solicitudInfo.getTipoId());
        req.setAreaSolicitudId(solicitudInfo.getAreaId());
        solicitudLicencia.setSolicitudId(solicitudInfo.getSolicitudId());
      } else {
        req.setTipoSolicitudId(tipoSelectedId);
        req.setAreaSolicitudId(areaSelectedId);
      }

      // The overlay is shown before the call is queued, and each callback path below hides it
      // again.
      loading.setVisibility(View.VISIBLE);
      LicenciaService licenciaService = (LicenciaService) ServiceFactory.LICENCIA_SERVICE.create();
      Call<TransactionResultAdelanto> call = licenciaService.save(req);
      call.enqueue(new Callback<TransactionResultAdelanto>() {
        @Override public void onResponse(Call<TransactionResultAdelanto> call,
            Response<TransactionResultAdelanto> response) {
          try {
            if (response.isSuccessful() && response.body() != null
                && response.body().getData() != null) {
              if (archivoAdjunto != null) {
                // Send archivo
                sendAttachedFile(response.body().getData());
              } else {
                Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT)
                    .show();
                getFragmentManager().beginTransaction()
                    .replace(R.id.content_main_include, SolicitudesFragment.newInstance(),
                        "SolicitudesFragment")
                    .addToBackStack("SolicitudesFragment")
                    .commit();
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          loading.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(Call<TransactionResultAdelanto> call, Throwable throwable) {
          // On a detached fragment this returns early, so the overlay keeps its last state.
          if (getActivity() == null) return;
          Toast.makeText(getActivity(), getString(R.string.send_no_voy_error), Toast.LENGTH_SHORT)
              .show();
          loading.setVisibility(View.GONE);
        }
      });
    } else {
      Toast.makeText(getActivity(), "Debe seleccionar ambas fechas para la solicitud.", Toast.LENGTH_SHORT)
          .show();
    }
  }

  /**
   * First tries the MediaStore path, then falls back to ImageFilePath.getPath. The file is copied
   * into the app's own folder, and archivoAdjunto points at that copy. If saveFile returns null,
   * new File(null) throws NullPointerException, which is caught, so archivoAdjunto and the shown
   * name keep their previous values.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 5 && data != null) {
      try {
        String filePath = getRealPathFromUri(getActivity(), data.getData());
        if (filePath == null) {
          filePath = ImageFilePath.getPath(getActivity(), data.getData());
        }
        String internalPath = saveFile("solicitudes", filePath);
        archivoAdjunto = new File(internalPath);
        archivoName.setText(archivoAdjunto.getName());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Reads only the DATA column of the first row. Any failure returns null and lets the caller fall
   * back: a null cursor, a missing column (getColumnIndexOrThrow), or an empty result, where
   * moveToFirst returns false and getString then throws. The finally block closes any cursor that
   * was opened.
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
      return null;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Copies the file to <external storage>/COLMENA/<folder> and returns the new path, or null on
   * any exception. The name keeps its leading slash: "/a/b/foto.jpg" gives "/foto.jpg", which is
   * appended straight to the folder path. A null path, or one with no "/" (substring(-1)), throws
   * and returns null.
   */
  private String saveFile(String folder, String filePath) {
    try {
      String exPath = Environment.getExternalStorageDirectory().toString() + "/COLMENA/" + folder;
      String archivo = filePath.substring(filePath.lastIndexOf("/"), filePath.length());
      File dir = new File(exPath);
      if (!dir.exists()) {
        dir.mkdirs();
      }

      // FileOutputStream truncates an existing file, so a pick with the same name overwrites the
      // earlier copy. Try-with-resources closes both streams even when the copy fails.
      try (OutputStream out = new FileOutputStream(exPath + archivo);
           InputStream in = new FileInputStream(filePath)) {
      // Copies in 1024-byte chunks until read returns -1 at end of stream.
      byte[] buf = new byte[1024];
      int len;
      while ((len = in.read(buf)) != -1) {
        out.write(buf, 0, len);
      }
      out.flush();
      }
      return exPath + archivo;
    } catch (Exception e) {
      e.printStackTrace();

      return null;
    }
  }

  /**
   * Sends one multipart form part named "file". Its filename joins the request identifier,
   * "_dEliMiTeR_" and the local name; for example, "12" and "foto.jpg" give
   * "12_dEliMiTeR_foto.jpg". If the copy no longer exists, no part is added, and OkHttp's build()
   * throws on a body with no parts. That exception reaches the catch in the calling onResponse.
   */
  private void sendAttachedFile(String identSolicitud) {
    MultipartBody.Builder builder = new MultipartBody.Builder();
    builder.setType(MultipartBody.FORM);
    if (archivoAdjunto.exists()) {
      builder.addFormDataPart("file", identSolicitud.concat("_dEliMiTeR_").concat(
          archivoAdjunto.getName()),
          RequestBody.create(MediaType.parse("image/*"), archivoAdjunto));
    }

    MultipartBody requestBody = builder.build();
    AdjuntoSolicitudService loginService =
        (AdjuntoSolicitudService) MultiFileFactory.SOLICITUD_SERVICE.create();
    Call<TransactionResultPedidos> call = loginService.saveArchivo(requestBody);

    call.enqueue(new Callback<TransactionResultPedidos>() {
      @Override public void onResponse(Call<TransactionResultPedidos> call,
          Response<TransactionResultPedidos> response) {
        if (getActivity() == null) return;
        // A successful HTTP response leaves the screen; an error status or a transport failure
        // stays here.
        if (!response.isSuccessful()) {
          Toast.makeText(getActivity(), "ERROR enviando el archivo, por favor, intente más tarde",
              Toast.LENGTH_LONG).show();
          return;
        }
        Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT)
            .show();
        getFragmentManager().beginTransaction()
            .replace(R.id.content_main_include, SolicitudesFragment.newInstance(),
                "SolicitudesFragment")
            .addToBackStack("SolicitudesFragment")
            .commit();
      }

      @Override public void onFailure(Call<TransactionResultPedidos> call, Throwable throwable) {
        if (getActivity() == null) return;
        Toast.makeText(getActivity(), "ERROR enviando el archivo, por favor, intente más tarde",
            Toast.LENGTH_LONG).show();
      }
    });
  }

  /**
   * Sends a screen-view hit with fixed screen, page and title values to the app's analytics
   * Tracker. Any exception is swallowed so analytics cannot stop the resume, and super.onResume
   * runs afterwards in every case.
   */
  @Override public void onResume() {
    try {
      Tracker appTracker = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
      appTracker.setScreenName("APP");
      appTracker.setPage("SOLICITUDES");
      appTracker.setTitle("COLMENA APP");
      appTracker.send(new HitBuilders.ScreenViewBuilder().build());
    } catch (Exception error) {
    }
    super.onResume();
  }
}
