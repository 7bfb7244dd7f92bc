/*
 * A supervisor fills in and submits an absence request for an employee from this form. Creating
 * the view starts two async loads, one for the absence reasons that fill the spinner and one for
 * the employees that fill the autocomplete. The chosen reason enables sending and unlocks the date
 * pickers. The start date must be picked before the end date. Sending posts a PresentismoRequest.
 * If a file was picked, its copy is uploaded in a second multipart call keyed by the returned
 * transaction id, and success then swaps in SolicitudesFragment. The sendingData flag, the
 * selected ids and the dates are shared by these steps.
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
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.TecnicoAutocompleteNombreAdapter;
import digital.iph.colmena.dialog.SolicitudesDateFilterDialog;
import digital.iph.colmena.model.Empleado;
import digital.iph.colmena.model.MotivoSolicitud;
import digital.iph.colmena.model.SolicitudAusentismo;
import digital.iph.colmena.model.Tecnico;
import digital.iph.colmena.service.AdjuntoSolicitudService;
import digital.iph.colmena.service.MotivoSolicitudService;
import digital.iph.colmena.service.MultiFileFactory;
import digital.iph.colmena.service.PresentismoService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.SolicitudesService;
import digital.iph.colmena.service.request.GetEmpleadosRequest;
import digital.iph.colmena.service.request.GetSolicitudesRequest;
import digital.iph.colmena.service.request.PresentismoRequest;
import digital.iph.colmena.service.response.TransactionResultEmpleados;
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
 * Acts as the date dialog's listener and as the reason spinner's selection listener, so both
 * callbacks write into the fields below.
 */
public class FormAusentismoSupervisorFragment extends Fragment implements SolicitudesDateFilterDialog.OnDateFilterListener, AdapterView.OnItemSelectedListener {

	/**
	 * Reason list from the last successful response, in the same order as the spinner entries
	 * after the placeholder; null until that response arrives.
	 */
	private List<MotivoSolicitud> motivos;
	private Spinner spinner;
	private MotivoSolicitud motivoSelected;
	private TextView fechaDesde;
	private TextView fechaHasta;
	/**
	 * Start date last picked. It is passed to the dialog as its base date and cleared whenever a
	 * reason is chosen.
	 */
	private Date fechaDesdeSelected;
	private Button sendBtn;
	private RelativeLayout loading;
	/**
	 * Id of the matched reason, set in onItemSelected; the date click listeners require it to be
	 * non-null and non-zero.
	 */
	private Long motivoSelectedId;
	private Long areaSelectedId;
	private LinearLayout campoVariableContent;
	private TextView campoVariableLeyenda;
	private TextView campoVariableTitulo;
	private EditText campoVariableValor;
	private EditText comentario;
	/**
	 * Copy of the picked file in app storage; when non-null, a successful request is followed by
	 * the upload in sendAttachedFile.
	 */
	private File archivoAdjunto;
	/**
	 * Tells onDateFilterListener which field gets the dialog's date; each click listener sets it
	 * before opening the dialog.
	 */
	private Boolean fechaDesdeClicked;
	private Long tipoSelectedId;
	private AutoCompleteTextView empleados;
	/**
	 * Employees converted from the service response, with the display value in apellido; markGoing
	 * matches the autocomplete text against it.
	 */
	private List<Tecnico> tecnicos;
	private TextView archivoName;

	/**
	 * Blocks a second submit while one is in flight; every completion path of the request or
	 * upload sets it back to false.
	 */
	private boolean sendingData = false;

	/**
	 * Both ids go into the arguments and are read back in onCreateView.
	 */
	public static FormAusentismoSupervisorFragment newInstance(Long currentAreaId, Long currentTicketsTipoId) {
		FormAusentismoSupervisorFragment fragment = new FormAusentismoSupervisorFragment();
		Bundle args = new Bundle();
		args.putLong("areaSelectedId", currentAreaId);
		args.putLong("tipoSelectedId", currentTicketsTipoId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

        View rootView;

		// Bundle.getLong returns 0 for a missing key, so both ids fall back to 0 when absent.
		areaSelectedId = this.getArguments().getLong("areaSelectedId");
		tipoSelectedId = this.getArguments().getLong("tipoSelectedId");

		rootView = inflater.inflate(
				R.layout.fragment_formulario_ausentismo_supervisor, container,
				false);

		getActivity().setTitle(R.string.title_activity_cargar_solicitudes);

		loading = (RelativeLayout) rootView.findViewById(R.id.loading);

		spinner = (Spinner) rootView.findViewById(R.id.spinner);
		spinner.setOnItemSelectedListener(this);

		TextView tittleFormularioAusentismo = (TextView) rootView.findViewById(R.id.tittleFormularioAusentismo);
		tittleFormularioAusentismo.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

		TextView fechaDesdeTittle = (TextView) rootView.findViewById(R.id.fechaDesdeTittle);
		fechaDesdeTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

		TextView fechaHastaTittle = (TextView) rootView.findViewById(R.id.fechaHastaTittle);
		fechaHastaTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

		TextView solicitanteTittle = (TextView) rootView.findViewById(R.id.solicitanteTittle);
		solicitanteTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

		TextView empleadoTittle = (TextView) rootView.findViewById(R.id.empleadoTittle);
		empleadoTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

		TextView archivoTittle = (TextView) rootView.findViewById(R.id.archivoTittle);
		archivoTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

		TextView comentarioTittle = (TextView) rootView.findViewById(R.id.comentarioTittle);
		comentarioTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

		empleados = (AutoCompleteTextView) rootView.findViewById(R.id.empleados);
		empleados.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());

		sendBtn = (Button) rootView.findViewById(R.id.sendBtn);
		sendBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
		// Stays disabled until onItemSelected matches a reason.
		sendBtn.setEnabled(false);
		sendBtn.setClickable(false);

		fechaDesde = (TextView) rootView.findViewById(R.id.fechaDesde);

		fechaDesde.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());

		// A start date can only be picked once a reason is chosen.
		fechaDesde.setOnClickListener(v -> {
            if (null != motivoSelectedId && 0 != motivoSelectedId) {
                // The dialog result goes to "Fecha Desde"
                fechaDesdeClicked = true;
                showDatePickerDialog();
            } else {
                Toast.makeText(getActivity(), "Por favor, seleccione un motivo", Toast.LENGTH_SHORT).show();
            }
        });

		fechaHasta = (TextView) rootView.findViewById(R.id.fechaHasta);
		fechaHasta.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
		// An end date needs both a reason and a start date, because the dialog uses the start date
		// as its base and the reason's maximum duration as its limit.
		fechaHasta.setOnClickListener(v -> {
            if (null != motivoSelectedId && 0 != motivoSelectedId) {
                if (null == fechaDesdeSelected) {
                    Toast.makeText(getActivity(), "Por favor, seleccione una Fecha Desde", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog result goes to "Fecha Hasta"
                    fechaDesdeClicked = false;
                    showDatePickerDialog();
                }
            } else {
                Toast.makeText(getActivity(), "Por favor, seleccione un motivo", Toast.LENGTH_SHORT).show();
            }
        });

		TextView solicitante = (TextView) rootView.findViewById(R.id.solicitante);
		solicitante.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
		solicitante.setText(ColmenaApplication.Companion.getAppContextAsApp().getUserNameAndLastName());

		campoVariableContent = (LinearLayout) rootView
				.findViewById(R.id.campoVariableContent);
		campoVariableContent.setVisibility(View.GONE);
		campoVariableLeyenda = (TextView) rootView
				.findViewById(R.id.campoVariableLeyenda);
		campoVariableTitulo = (TextView) rootView
				.findViewById(R.id.campoVariableTitulo);
		campoVariableValor = (EditText) rootView.findViewById(R.id.campoVariableValor);
		comentario = (EditText) rootView.findViewById(R.id.comentario);

		archivoName = (TextView) rootView.findViewById(R.id.archivoName);
		ImageView archivoUpload = (ImageView) rootView.findViewById(R.id.archivoUpload);
		archivoUpload.setOnClickListener(v -> {
            Intent galleryIntent  = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.setType("*/*");
            startActivityForResult(galleryIntent, 5);
        });

		// Both calls run in parallel, and either callback may hide the loading view first.
		requestMotivo();
		requestEmpleados();

		return rootView;
	}

	/**
	 * Opens the date dialog for whichever field was clicked. For the end date it looks up the
	 * selected reason's maximum duration and passes it with the start date. For the start date the
	 * limit stays null.
	 */
	private void showDatePickerDialog() {
		Integer maxDays = null;
		FragmentManager fm = getFragmentManager();
		if(!fechaDesdeClicked){
			// No break, so if several reasons shared the id the last one's duration would win.
			for (MotivoSolicitud motivo : motivos) {
				if (motivo.getId().equals(motivoSelectedId)) {
					maxDays = motivo.getDuracionMaxima();
				}
			}
		}
		
		SolicitudesDateFilterDialog dialog = SolicitudesDateFilterDialog.newInstance(this.fechaDesdeSelected, maxDays);
		dialog.addListener(this);
		dialog.show(fm, "SolicitudesDateFilterDialog");
	}

    @Override
	public void onDateFilterListener(Date date) {
		if(fechaDesdeClicked){
			fechaDesdeSelected = date;
			// The dd/MM/yyyy pattern always gives 10 characters, which is exactly the length
			// markGoing requires for both fields.
			fechaDesde.setText(new SimpleDateFormat("dd/MM/yyyy").format(date));
			// A new start date clears the end date, so the end date has to be picked again against
			// the new base.
			fechaHasta.setText("");
		} else {
			fechaHasta.setText(new SimpleDateFormat("dd/MM/yyyy").format(date));
		}
	}

	/**
	 * Finds the reason by its display name, because the spinner adapter holds plain strings. The
	 * placeholder matches no reason and leaves sending disabled.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

		String selItem = spinner.getSelectedItem().toString();

		// motivoSelectedId is not reset here; it keeps the last matched id.
		motivoSelected = null;
		
		for (MotivoSolicitud motivo : motivos) {
			if (motivo.getNombre().equals(selItem)) {
				motivoSelected = motivo;
				motivoSelectedId = motivo.getId();
			}
		}

		if (null != motivoSelected) {

			// Hidden first so that a reason without a variable field does not keep the previous
			// reason's field on screen.
			campoVariableContent.setVisibility(View.GONE);
			if (null != motivoSelected.getCampoVariable()) {
				campoVariableContent.setVisibility(View.VISIBLE);
				campoVariableTitulo.setText(motivoSelected.getCampoVariable());

				if (null != motivoSelected.getLeyenda()) {
					campoVariableLeyenda.setText(motivoSelected.getLeyenda());
				}
			} 

			sendBtn.setEnabled(true);
			sendBtn.setClickable(true);
			// The listener is replaced on each selection, and it reads motivoSelected when
			// clicked, so it always uses the current reason.
			sendBtn.setOnClickListener(v -> {
                if (null != motivoSelected.getCampoVariable()) {

                    // The variable field needs at least 3 characters: "abc" is sent, "ab" shows
                    // the prompt. Its value travels as the domicilio argument.
                    if (campoVariableValor.getText().toString().length() > 2) {
                        markGoing(campoVariableValor.getText().toString());
                    } else {
                        Toast.makeText(ColmenaApplication.Companion.getAppContextAsApp(),
                                "Por favor, ingrese el " + campoVariableTitulo.getText().toString(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    markGoing("");
                }
            });
			// Dates are cleared on each reason change, since the end date limit depends on the
			// reason's maximum duration.
			fechaDesdeSelected = null;
			fechaDesde.setText("");
			fechaHasta.setText("");
		}

		// The button stays disabled while no motivo is chosen. This branch runs whenever the
		// selection matches no motivo, including the placeholder.
		if (null == motivoSelected) {
			campoVariableContent.setVisibility(View.GONE);
			sendBtn.setOnClickListener(null);
			sendBtn.setEnabled(false);
			sendBtn.setClickable(false);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Loads the reasons for the current user and request type; every callback path ends with the
	 * loading view hidden.
	 */
	private void requestMotivo() {

		MotivoSolicitudService service = (MotivoSolicitudService) ServiceFactory.MOTIVO_SOLICITUD_SERVICE.create();

		GetSolicitudesRequest request = new GetSolicitudesRequest(
				ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(),
                tipoSelectedId);
		
		Call<TransactionResultMotivoSolicitud> call =
                service.getMotivosSolicitud(request);
		
		call.enqueue(new Callback<TransactionResultMotivoSolicitud>() {

					@Override
					public void onResponse(
							Call<TransactionResultMotivoSolicitud> call,
							Response<TransactionResultMotivoSolicitud> response) {

						try {
							if (response.isSuccessful() && response.body() != null
									&& response.body().getData() != null) {
								doGetMotivosSolicitudes(response.body().getData());
							} else {
								loading.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// Runs after the try, so the loading view is hidden even when the success
						// branch throws.
						loading.setVisibility(View.GONE);
					}

					@Override
					public void onFailure(
							Call<TransactionResultMotivoSolicitud> call,
							Throwable t) {

						loading.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Rebuilds the spinner with a placeholder at position 0, followed by the reason names in list
	 * order. A null list leaves only the placeholder.
	 */
	public void doGetMotivosSolicitudes(List<MotivoSolicitud> motivosDB) {
		List<String> list = new ArrayList<String>();
		// Position 0 matches no reason, so the spinner starts in a state where sending is
		// disabled.
		list.add("Seleccione Motivo de ausencia");
		
		if (null != motivosDB) {
			if (null == motivos) {
				motivos = new ArrayList<>();
			}
			// Replaces any earlier contents, so the spinner lists only this batch.
			motivos.clear();
			motivos.addAll(motivosDB);
			for (MotivoSolicitud motivo : motivos) {
				list.add(motivo.getNombre());
			}

		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(ColmenaApplication.Companion.getAppContextAsApp(),
				R.layout.spinner_row, list);
		// Drop down layout style
		dataAdapter
				.setDropDownViewResource(R.layout.spinner_dropdown_item);

		// attaching data adapter to spinner
		spinner.setAdapter(dataAdapter);
		dataAdapter.notifyDataSetChanged();

		loading.setVisibility(View.GONE);
	}

	/**
	 * Builds and posts the request once validation passes; domicilio holds the reason's variable
	 * field value, or "" when the reason has none. The request is built before validation, but
	 * nothing is sent until both checks below pass. The first check fails on an unmatched
	 * employee, the second on missing dates.
	 */
	private void markGoing(String domicilio) {

		try {
			// A click while a request is in flight is ignored.
			if (sendingData) {

				return;

			} else {

				loading.setVisibility(View.VISIBLE);

				sendingData = true;
				
				String obs = "";
				
				// Comments default to an empty string.
				if (comentario.getText() != null) {
					obs = comentario.getText().toString();
				}

				SolicitudAusentismo solicitud = new SolicitudAusentismo();
				solicitud.setComentarios(obs);
				solicitud.setDomicilio(domicilio);
				solicitud.setFechaDesde(fechaDesde.getText().toString());
				solicitud.setFechaHasta(fechaHasta.getText().toString());
				solicitud.setMotivoTecnicoId(motivoSelectedId);
				
				String empleadoStr = empleados.getText().toString();
				Long empleadoId = null;
				
				// The employee is optional: text of 0 or 1 character sends no employee id. Longer
				// text must equal an employee's value exactly.
				if (null != empleadoStr && empleadoStr.length() > 1 && null != tecnicos && tecnicos.size() > 0) {
					for (Tecnico empleado : tecnicos) {
						if (empleado.getApellido().equals(empleadoStr)) {
							empleadoId = empleado.getId();
							solicitud.setEmpleadoID(empleadoId);
						}
					}
				} 

				PresentismoRequest request = new PresentismoRequest();
				request.setSolicitanteId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
				request.setTipoSolicitudId(tipoSelectedId);
				request.setAreaSolicitudId(areaSelectedId);
				
				request.setSolicitud(solicitud);
				
				// Typed text of 2 or more characters that matched no employee aborts the send and
				// resets the flag and loading view.
				if (null != empleadoStr && empleadoStr.length() > 1 && null == empleadoId) {
					Toast.makeText(getActivity(),
							"Debe seleccionar un empleado valido.",
							Toast.LENGTH_SHORT).show();
					sendingData = false;
					loading.setVisibility(View.GONE);
					return;
				}
				
				// Both fields must hold a dialog-formatted date of 10 characters; a blank field
				// aborts the send.
				if (null == fechaDesde.getText() || fechaDesde.getText().toString().length() != 10 || 
						null == fechaHasta.getText() || fechaHasta.getText().toString().length() != 10) {
					Toast.makeText(getActivity(),
							"Debe seleccionar ambas fechas para la solicitud.",
							Toast.LENGTH_SHORT).show();
					sendingData = false;
					loading.setVisibility(View.GONE);
					return;
				}
				
				PresentismoService service = (PresentismoService) ServiceFactory.PRESENTISMO_SERVICE.create();
				
				Call<TransactionResultPresentismo> call = service.registrarPresentismo(request);

				// Callbacks check for a detached activity only on failure; the success path uses
				// getActivity and getFragmentManager directly.
				call.enqueue(new Callback<TransactionResultPresentismo>() {
					@Override
					public void onFailure(Call<TransactionResultPresentismo> call,
							Throwable t) {
						if (getActivity() == null) return;
						Toast.makeText(getActivity(),
								getString(R.string.send_no_voy_error),
								Toast.LENGTH_SHORT).show();
						
						sendingData = false;
						
						loading.setVisibility(View.GONE);
						
					}

					@Override
					public void onResponse(
							Call<TransactionResultPresentismo> call,
							Response<TransactionResultPresentismo> response) {

						FragmentTransaction ft;
						boolean uploading = false;

						try {
							// The response data is the transaction id that the attachment upload
							// is keyed by.
							if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
								if(archivoAdjunto != null){
									sendAttachedFile(response.body().getData());
									uploading = true;
								} else {

									sendingData = false;

									Toast.makeText(getActivity(),
											getString(R.string.send_no_voy_ok),
											Toast.LENGTH_SHORT).show();
			
									// Without an attachment the list fragment replaces this one
									// with no back stack entry, unlike the upload path.
									ft = getFragmentManager()
											.beginTransaction();
									ft.replace(R.id.content_main_include,
											SolicitudesFragment.newInstance(),
											"SolicitudesFragment");
									ft.commit();

								}
							}

						}  catch (Exception e) {
							e.printStackTrace();
						}
						// Skipped while an attachment upload is pending; its callbacks clear the
						// flag and loading view when it finishes. An unsuccessful response shows
						// no toast and only clears them here.
						if (!uploading) {
							sendingData = false;
							loading.setVisibility(View.GONE);
						}
					}
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
			loading.setVisibility(View.GONE);
		}

	}
	
	/**
	 * Loads the employees for the current user and base. A failure only hides the loading view,
	 * and the autocomplete then has no adapter.
	 */
	private void requestEmpleados() {
		GetEmpleadosRequest request;
		SolicitudesService service = (SolicitudesService) ServiceFactory.SOLICITUDES_SERVICE.create();

		request = new GetEmpleadosRequest(
				ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(),
				ColmenaApplication.Companion.getAppContextAsApp().getUserBaseId());

		Call<TransactionResultEmpleados> call = service.getEmpleados(request);
		
		call.enqueue(new Callback<TransactionResultEmpleados>() {

			@Override
			public void onFailure(Call<TransactionResultEmpleados> call,
					Throwable t) {
				loading.setVisibility(View.GONE);
			}

			@Override
			public void onResponse(Call<TransactionResultEmpleados> call,
					Response<TransactionResultEmpleados> response) {

				try {
					if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
						doLoadEmpleados(response.body().getData());
					} else {
						loading.setVisibility(View.GONE);
					}

				} catch (Exception e) {
					e.printStackTrace();
					loading.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * Maps each Empleado to a Tecnico, keeping the id and putting the display value in apellido,
	 * which markGoing compares against the typed text. A null or empty list yields an empty
	 * adapter.
	 */
	private void doLoadEmpleados(List<Empleado> empleadosList) {
		tecnicos = new ArrayList<>();
		
		if(null != empleadosList && empleadosList.size() > 0) {
			for(Empleado empleado: empleadosList) {
				Tecnico tecnico = new Tecnico();
				tecnico.setApellido(empleado.getValue());
				tecnico.setId(empleado.getId());
				tecnicos.add(tecnico);
			}
		}
		
		TecnicoAutocompleteNombreAdapter adapter = new TecnicoAutocompleteNombreAdapter(getActivity(), tecnicos);
		empleados.setAdapter(adapter);
	}
	
	/**
	 * Uploads the attachment in a second call once the request has a transaction id. When the
	 * copied file no longer exists, the multipart body has no parts but is still sent. Either way,
	 * a successful response leads back to SolicitudesFragment, and this path adds it to the back stack.
	 */
	private void sendAttachedFile(String solicitudTransaction) {
		
		// FORM type makes the body multipart/form-data.
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		
		if(archivoAdjunto.exists()){
			// The server splits the transaction id and the file name on this separator
			builder.addFormDataPart("file", solicitudTransaction + "_dEliMiTeR_" + archivoAdjunto.getName(), 
					RequestBody.create(MediaType.parse("image/*"), archivoAdjunto));
		}
		
		MultipartBody requestBody = builder.build();
		
		// make MultiFile Request
		AdjuntoSolicitudService multiFileService = (AdjuntoSolicitudService) MultiFileFactory.SOLICITUD_SERVICE.create();

		Call<TransactionResultPedidos> call;
		
		call = multiFileService.saveArchivo(requestBody);
		// Both failure paths show the same message and leave the form as it is, so the user can
		// retry.
		call.enqueue(new Callback<TransactionResultPedidos>(){

			@Override
			public void onFailure(Call<TransactionResultPedidos> call, Throwable t) {
				if (getActivity() == null) return;
				Toast.makeText(getActivity(), "ERROR enviando el archivo, por favor, intente m\u00e1s tarde", Toast.LENGTH_LONG).show();
				sendingData = false;
				loading.setVisibility(View.GONE);
			}

			@Override
			public void onResponse(Call<TransactionResultPedidos> call, Response<TransactionResultPedidos> response) {
				// The flag is cleared before the detached check, so it is reset even when no
				// screen is left to update.
				sendingData = false;
				if (getActivity() == null) return;
				if (!response.isSuccessful()) {
					loading.setVisibility(View.GONE);
					Toast.makeText(getActivity(), "ERROR enviando el archivo, por favor, intente m\u00e1s tarde", Toast.LENGTH_LONG).show();
					return;
				}
				Toast.makeText(getActivity(), getString(R.string.send_no_voy_ok), Toast.LENGTH_SHORT).show();
				FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.content_main_include, SolicitudesFragment.newInstance(), "SolicitudesFragment").addToBackStack("SolicitudesFragment");
                ft.commit();
			}
		});
		
	}
	
	
	/**
	 * Handles the file picker result: it resolves a file path from the returned Uri, copies the
	 * file to app storage and shows its name.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    switch(requestCode) { 
	        case 5:
	            if(null != data){
	                try {
	                    // The media store _data column is tried first; ImageFilePath is the
	                    // fallback when that lookup yields null.
	                    String realPathUri = getRealPathFromUri(getActivity(), data.getData());
	                    if(null == realPathUri){
	                        realPathUri = ImageFilePath.getPath(getActivity(), data.getData());
	                    }
	                    // If saveFile returns null, new File(null) throws NullPointerException.
	                    // That is caught below, so the previous attachment and label stay.
	                    this.archivoAdjunto = new File(saveFile("solicitudes",realPathUri));
						this.archivoName.setText(archivoAdjunto.getName());
	                } catch (Exception e) {
                        e.printStackTrace();
                    }
	            }
	            break;
	    }
	}
	
	/**
	 * Reads the _data column of the first row for the Uri. A null cursor, a missing column or an
	 * empty result throws, which is caught and turned into null. The cursor is closed on every
	 * path.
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
	 * Copies the source file into a folder under external storage and returns the copy's path, or
	 * null on any failure.
	 */
	private String saveFile(String folderName, String sourcePath)
	{
		try {
			
		  String targetPath = Environment.getExternalStorageDirectory().toString() + "/COLMENA/" + folderName;	 
		  // Create output directory if it doesn't exist
		  File outDir = new File(targetPath);
		  // The substring keeps the leading slash: "/a/b/foto.jpg" gives "/foto.jpg", so appending
		  // it to targetPath forms a valid path.
		  String fileName = sourcePath.substring(sourcePath.lastIndexOf("/"), sourcePath.length());
		  
		  if (!outDir.exists())
		    outDir.mkdirs();	  
		  
		    // FileOutputStream truncates an existing file, so picking a file with the same name
		    // overwrites the earlier copy. Both streams are closed by try-with-resources.
		    try (OutputStream output = new FileOutputStream(targetPath + fileName);
		         InputStream input = new FileInputStream(sourcePath)) {
	    	// Copies in 1024-byte chunks until read returns -1 at end of stream.
	    	byte[] buf = new byte[1024];
	    	int len;
	    	while ((len = input.read(buf)) != -1) {
	    		output.write(buf, 0, len);
	    	}
	    	output.flush();
		    }
		    return targetPath + fileName;
		
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Sends an analytics screen view each time the fragment resumes. Any tracker failure is
	 * swallowed, so it never blocks the resume.
	 */
	@Override
    public void onResume(){
        Tracker t;

		try {
			t = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
			t.setScreenName("APP");
			t.setPage("SOLICITUDES");
			t.setTitle("Colmena APP");
			t.send((new HitBuilders.ScreenViewBuilder()).build());
		} catch (Exception e) { /* DO NOTHING */ }

		super.onResume();
    }
	
}
