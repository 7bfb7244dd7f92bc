/*
 * Form for sending a question about one activity. The activity arrives through the arguments
 * bundle. The close button pops the back stack. The accept button checks for text, blocks repeat
 * sends with the sending flag, shows the loading view, then sends the user id, the activity id as
 * a string and the question text. When the request ends, the result is shown in a toast and the
 * back stack is popped.
 */
package digital.iph.colmena.fragment.eventos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Actividad;
import digital.iph.colmena.service.AgendaEventoService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.SendConsultaRequest;
import digital.iph.colmena.service.response.TransactionResultCuestionarioActividad;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionActividadFragment extends Fragment {

	/**
	 * Argument key under which the whole Actividad parcelable is stored.
	 */
	private static final String ACTIVIDAD_ID = "actividad_id";

	private EditText preguntaEditText;
	private Actividad actividad;
	
	private RelativeLayout loading_view;

	/**
	 * Set true before the request and never reset in this class; after any result the fragment is
	 * popped, so each instance sends at most once.
	 */
	private boolean sending = false;

	public static QuestionActividadFragment newInstance(Actividad actividad) {
		QuestionActividadFragment fragment = new QuestionActividadFragment();

		Bundle b = fragment.getArguments();

		if(b == null) {
			b = new Bundle();
		}

		b.putParcelable(ACTIVIDAD_ID, actividad);

		fragment.setArguments(b);

		return fragment;
	}

	public QuestionActividadFragment() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The activity is restored from arguments, so it is available even if the fragment is
		// recreated through the empty constructor.
		actividad = getArguments().getParcelable(ACTIVIDAD_ID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_question_actividad, null);
		
		// The keyboard then overlays the layout without resizing or panning it; this changes the
		// host activity's window and is not restored here.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

		loading_view 	= (RelativeLayout) view.findViewById(R.id.loading_view);
		preguntaEditText = (EditText) view.findViewById(R.id.preguntaEditText);

		ImageButton qr_close = (ImageButton)view.findViewById(R.id.qr_close);
		qr_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing without sending just returns to the previous screen.
				getFragmentManager().popBackStack();
			}
		});
		
		ImageButton qr_accept = (ImageButton)view.findViewById(R.id.qr_accept);
		qr_accept.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty text sends nothing and shows the "write your question" toast instead.
				if(preguntaEditText.getText().toString().length() > 0) {
					// A second tap while a request is pending is ignored.
					if (!sending) {
					sending = true;
					loading_view.setVisibility(View.VISIBLE);
					
					((AgendaEventoService) ServiceFactory.AGENDA_EVENTO_SERVICE
						.create())
						.setAgendaConsulta(new SendConsultaRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), String.valueOf(actividad.getId()), preguntaEditText.getText().toString()))
						.enqueue(new Callback<TransactionResultCuestionarioActividad>() {

							@Override
							public void onResponse(Call<TransactionResultCuestionarioActividad> call, Response<TransactionResultCuestionarioActividad> response) {
								// Once the fragment is detached, getActivity is null, so no toast
								// is shown and nothing is popped.
								if (getActivity() == null) return;
								try {
									// A false success flag shows the failure toast; a null body
									// throws, and the catch below shows the same message.
									if (response.body().getSuccess()) {
										Toast.makeText(getActivity(), "Su consulta se envio con exito.", Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(getActivity(), "Imposible enviar su consulta, intente nuevamente m\u00e1s tarde.", Toast.LENGTH_SHORT).show();
									}
									// The screen closes after the result whatever its outcome,
									// which is why sending never needs resetting.
									getFragmentManager().popBackStack();
								} catch (Exception e) {
									Toast.makeText(getActivity(), "Imposible enviar su consulta, intente nuevamente m\u00e1s tarde.", Toast.LENGTH_SHORT).show();
									getFragmentManager().popBackStack();
								} 
							}

							@Override
							public void onFailure(Call<TransactionResultCuestionarioActividad> call, Throwable t) {
								// Same detach guard as in onResponse, then the failure toast and
								// the screen closes.
								if (getActivity() == null) return;
								Toast.makeText(getActivity(), "Imposible enviar su consulta, intente nuevamente m\u00e1s tarde.", Toast.LENGTH_SHORT).show();
								getFragmentManager().popBackStack();
							}
						});
					}
				}  else {
					Toast.makeText(getActivity(), "Debe redactar su pregunta.", Toast.LENGTH_SHORT).show();
				}
			}
		});

		return view;
	}
}
