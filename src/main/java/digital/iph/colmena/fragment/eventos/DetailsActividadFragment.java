/*
 * Shows one activity's details with tabs for its description, user ratings and questions, and lets
 * the user rate it or ask a question. Loading is chained: getCalificaciones requests the ratings,
 * its response callback calls getPreguntas, and each questions callback ends in findAndInitViews,
 * which fills the text fields and installs the click listeners. The ratings that arrive are kept
 * in calificaciones, and hizoVotacion searches them to decide whether the current user may open
 * the rating screen. The actividad field can be replaced through the EventManager observer, and
 * each resume re-reads it and reruns the loads.
 */
package digital.iph.colmena.fragment.eventos;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Actividad;
import digital.iph.colmena.model.CalificacionActividad;
import digital.iph.colmena.model.ConsultaActividad;
import digital.iph.colmena.model.Evento;
import digital.iph.colmena.model.Orador;
import digital.iph.colmena.service.AgendaEventoService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.GetCalificacionActividadRequest;
import digital.iph.colmena.service.request.GetCuestionarioAgendaRequest;
import digital.iph.colmena.service.response.TransactionResultCalificaciones;
import digital.iph.colmena.service.response.TransactionResultCuestionarioActividad;
import digital.iph.colmena.util.events.EventManager;
import digital.iph.colmena.views.CalificacionListItem;
import digital.iph.colmena.views.ConsultasListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailsActividadFragment extends Fragment
{
	private Actividad actividad;
	private TextView title,labelDate,labelTime,labelOrador;
	private TextView description,contenido;
	private ImageView benefitImage;
	private LinearLayout ratingContainer;
	private RatingBar ratingBar;
	private TextView ratingVotes;
	private Context mContext;
	private Button buttonSendQuestion;
	private TextView labelDescription,labelCalification,labelQuestions;
	private LinearLayout descriptionContent,calificationContent,questionsContent;
	/**
	 * Ratings from the last ratings response; while it is null, hizoVotacion finds no vote.
	 */
	private List<CalificacionActividad> calificaciones;
	private RelativeLayout calificationLoading,questionLoading;
	private TextView noQuestionsData,noCalificationsData;
	/**
	 * Result of the latest hizoVotacion check, made each time the rating area is tapped.
	 */
	private CalificacionActividad caliAc;
	public DetailsActividadFragment()
	{

	}
	public static DetailsActividadFragment newInstance(Evento evento,Actividad actividad, Context mContext)
	{
		DetailsActividadFragment fragment = new DetailsActividadFragment();
		// The actividad is also kept in the arguments Bundle, which a recreated fragment reads it
		// back from. The evento parameter is not stored.
		fragment.actividad = actividad;
		fragment.mContext = mContext;
		Bundle args = new Bundle();
		args.putParcelable("actividad", actividad);
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Every creation reads actividad from the arguments, replacing the field set in
		// newInstance; mContext becomes the hosting activity rather than the Context passed in.
		actividad = getArguments().getParcelable("actividad");
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.activity_agenda_details, container, false);
		descriptionContent = (LinearLayout) view.findViewById(R.id.descriptionContent);
		calificationContent = (LinearLayout) view.findViewById(R.id.calificationContent);
		questionsContent = (LinearLayout) view.findViewById(R.id.questionsContent);
		calificationLoading = (RelativeLayout) view.findViewById(R.id.calificationLoading);
		questionLoading = (RelativeLayout) view.findViewById(R.id.questionLoading);
		noQuestionsData = (TextView) view.findViewById(R.id.noQuestionsData);
		noQuestionsData.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
		noCalificationsData = (TextView) view.findViewById(R.id.noCalificationsData);
		noCalificationsData.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
		// Subscribes this fragment under the "setActividadRanking" name; this is done on every
		// view creation.
		EventManager.getInstance().addObserver(DetailsActividadFragment.this, "setActividadRanking");

		title = (TextView) view.findViewById(R.id.benefit_name);
		benefitImage = (ImageView) view.findViewById(R.id.benefit_image);
		ratingContainer = (LinearLayout) view.findViewById(R.id.rating_caontainer);
		labelDate= (TextView) view.findViewById(R.id.labelDate);
		labelTime= (TextView) view.findViewById(R.id.labelTime);
        labelOrador = (TextView) view.findViewById(R.id.labelOrador);
		description = (TextView) view.findViewById(R.id.benefit_description_text);
		contenido = (TextView) view.findViewById(R.id.benefit_contenido_text);


		labelDescription = (TextView)view.findViewById(R.id.labelDescription);
		labelCalification= (TextView)view.findViewById(R.id.labelCalification);
		labelQuestions= (TextView)view.findViewById(R.id.labelQuestions);
		ratingBar= (RatingBar)view.findViewById(R.id.ratingBar);
		ratingVotes = (TextView)view.findViewById(R.id.benefit_rating_votes);
		buttonSendQuestion = (Button)view.findViewById(R.id.buttonSendQuestion);

		title.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
		ratingVotes.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
		labelDate.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
		labelTime.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
		description.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
		labelOrador.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
		contenido.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
		buttonSendQuestion.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
		labelDescription.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
		labelCalification.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
		labelQuestions.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

		// Loads the ratings first; the questions are requested once they arrive
		getCalificaciones();

		return view;
	}
	/**
	 * Binds the activity's data to the views found in onCreateView and installs the tab and button
	 * listeners; it runs only from the questions callbacks, after those views exist.
	 */
	private void findAndInitViews() {
		title.setText(actividad.getNombre());
		Glide.with(mContext).asBitmap().load(actividad.getImagen()+"&d=1")
				.apply(new RequestOptions().placeholder(R.drawable.direct_tv_noimage_full).error(R.drawable.direct_tv_noimage_full))
				.into(benefitImage);
		// The vote label shows the count as an integer followed by " Votos", so a quantity of 12
		// reads "12 Votos".
		ratingBar.setRating(actividad.getVoteTotal());
		ratingVotes.setText(actividad.getVoteQuantity().intValue()+" Votos");
		ratingContainer.setOnClickListener(view -> {
			// The rating screen opens only when the current user has no rating in calificaciones,
			// so the caliAc passed on is null there; otherwise a duplicate-rating toast is shown.
			caliAc = hizoVotacion();
			if(caliAc == null){
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.replace(R.id.content_main_include,RatingActividadFragment.newInstance(actividad,caliAc));
				transaction.addToBackStack("Rating");
				transaction.commit();
			}else {
				Toast.makeText(getActivity(), R.string.rating_duplicated_activity,Toast.LENGTH_SHORT).show();
			}
		});
		labelDate.setText(actividad.getFechaStart());
		String hora =  actividad.getHoraStart()+" hs. a "+actividad.getHoraEnd()+" hs.";
		labelTime.setText(hora);
		if(actividad.getOradores() != null && actividad.getOradores().size()>0){
			// Appends "name, " per speaker and then drops the final two characters, so speakers A
			// and B give "Oradores: A, B"; the size check above keeps the substring away from the
			// bare prefix.
			String temps="Oradores: ";
			for (Orador current:actividad.getOradores())
				temps = temps + current.getName()+", ";
			temps = temps.substring(0, temps.length()-2);
			labelOrador.setText(temps);
		}else labelOrador.setVisibility(View.GONE);

		description.setText(actividad.getDescripcion());
		contenido.setText(actividad.getContenido());
		buttonSendQuestion.setOnClickListener(view -> {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.content_main_include,QuestionActividadFragment.newInstance(actividad));
			transaction.addToBackStack("question");
			transaction.commit();
		});
		// Each tab label shows its own panel and hides the other two; the send-question button is
		// visible only on the questions tab.
		labelDescription.setOnClickListener(view -> {
			descriptionContent.setVisibility(View.VISIBLE);
			buttonSendQuestion.setVisibility(View.GONE);
			calificationContent.setVisibility(View.GONE);
			questionsContent.setVisibility(View.GONE);
		});
		labelCalification.setOnClickListener(view -> {
			calificationContent.setVisibility(View.VISIBLE);
			buttonSendQuestion.setVisibility(View.GONE);
			questionsContent.setVisibility(View.GONE);
			descriptionContent.setVisibility(View.GONE);
		});
		labelQuestions.setOnClickListener(view -> {
			buttonSendQuestion.setVisibility(View.VISIBLE);
			questionsContent.setVisibility(View.VISIBLE);
			calificationContent.setVisibility(View.GONE);
			descriptionContent.setVisibility(View.GONE);
		});
	}
	/**
	 * Returns the first rating whose user id equals the app's getUserId_2 value, or null when
	 * calificaciones is null, empty or holds no such rating.
	 */
	private CalificacionActividad hizoVotacion() {
		if(calificaciones != null && !calificaciones.isEmpty()){
			for (CalificacionActividad func:calificaciones) {
				if(func.getUserId().equals(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2()))
					return func;
			}
		}
		return null;
	}

	private void getCalificaciones() {
		if(actividad!=null) {
			AgendaEventoService agendaEventoService = ServiceFactory.AGENDA_EVENTO_SERVICE.create();
			Call<TransactionResultCalificaciones> callCalificaciones = agendaEventoService.getCalificacionTask(new GetCalificacionActividadRequest(actividad.getId()));
			callCalificaciones.enqueue(new Callback<TransactionResultCalificaciones>() {
				@Override
				public void onResponse(Call<TransactionResultCalificaciones> call, Response<TransactionResultCalificaciones> response) {
					try {
						// A new list replaces the previous one on every response, so ratings from
						// an earlier load never accumulate.
						calificaciones = new ArrayList<>();
						if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
							calificationLoading.setVisibility(View.GONE);
							noCalificationsData.setVisibility(View.GONE);
							calificaciones.addAll(response.body().getData());

							// Clears rows from earlier loads before adding one
							// CalificacionListItem per rating, so reloading on resume does not
							// duplicate them.
							calificationContent.removeAllViews();
							for (CalificacionActividad actual : calificaciones) {
								calificationContent.addView(new CalificacionListItem(getActivity(), actual));
							}
						} else {
							calificationLoading.setVisibility(View.GONE);
							noCalificationsData.setVisibility(View.VISIBLE);
						}

					} catch (Exception e) {
						noCalificationsData.setVisibility(View.VISIBLE);
					}
					// Reached after data, an empty body and a caught exception alike, so questions
					// are requested whenever the ratings call gets any response; onFailure does
					// not request them.
					getPreguntas();
				}

				@Override
				public void onFailure(Call<TransactionResultCalificaciones> call, Throwable t) {
					calificationLoading.setVisibility(View.GONE);
					noCalificationsData.setVisibility(View.VISIBLE);
				}
			});
		}else{
			// Without an activity nothing is requested, so both panels switch straight from
			// loading to their empty message.
			calificationLoading.setVisibility(View.GONE);noCalificationsData.setVisibility(View.VISIBLE);
			questionLoading.setVisibility(View.GONE);noQuestionsData.setVisibility(View.VISIBLE);
		}
	}
	private void getPreguntas() {
		AgendaEventoService agendaEventoService = ServiceFactory.AGENDA_EVENTO_SERVICE.create();
		Call<TransactionResultCuestionarioActividad> calltask = agendaEventoService.getAgendaCuestionario(new GetCuestionarioAgendaRequest(actividad.getId()));

		calltask.enqueue(new Callback<TransactionResultCuestionarioActividad>() {
			@Override
			public void onResponse(Call<TransactionResultCuestionarioActividad> call, Response<TransactionResultCuestionarioActividad> response) {
				try {
					if (response.body()!=null && response.body().getData()!=null && response.body().getData().size() > 0) {
						questionLoading.setVisibility(View.GONE);
						noQuestionsData.setVisibility(View.GONE);
						List<ConsultaActividad> questionsList = new ArrayList<>();
						questionsContent.removeAllViews();
						questionsList.addAll(response.body().getData());
						// Sorted with CustomComparator so the most-rated questions come first.
						Collections.sort(questionsList, new CustomComparator());

						for (ConsultaActividad actual : questionsList) {
							questionsContent.addView(new ConsultasListItem(getActivity(), actual));
						}
					} else {
						questionLoading.setVisibility(View.GONE);
						noQuestionsData.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					noQuestionsData.setVisibility(View.VISIBLE);
				}
				// Called after both outcomes, so the detail fields and listeners are bound once
				// the questions load ends, whether or not it returned data.
				findAndInitViews();
			}

			@Override
			public void onFailure(Call<TransactionResultCuestionarioActividad> call, Throwable t) {
				try {
					questionLoading.setVisibility(View.GONE);
					noQuestionsData.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				findAndInitViews();
			}
		});
		// Runs right after enqueue and before either callback, since Retrofit on Android delivers
		// them later on the main thread; the callbacks then show the empty message if needed.
		noQuestionsData.setVisibility(View.GONE);
	}

	// Sorts questions by number of ratings, highest first
	public class CustomComparator implements Comparator<ConsultaActividad> {
		@Override
		public int compare(ConsultaActividad o1, ConsultaActividad o2) {
			// Lists of 3 and 5 ratings give 5 - 3 = 2 for compare(first, second), a positive
			// result, so the question with 5 sorts before the one with 3.
			return (o2.getCalificaciones().size() - o1.getCalificaciones().size());
		}
	}

 	@Override
	public void onResume()
	{
		try
		{
			// Refreshes the rating display from actividad, which onSetActividadRanking may have
			// replaced while another screen was shown; the null checks cover a resume with no
			// views bound.
			if (ratingBar!=null)
				ratingBar.setRating(actividad.getVoteTotal());
			if (ratingVotes!=null)
				ratingVotes.setText(actividad.getVoteQuantity().intValue()+" Votos");
			// Reloads both lists on every resume; since getCalificaciones also chains to
			// getPreguntas on a response, the questions can be requested by both calls.
			getCalificaciones();
			getPreguntas();
			Tracker t = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
			t.setScreenName("APP");
			t.setTitle("COLMENA APP");
			t.setPage("EVENTOS");
			t.send(new HitBuilders.ScreenViewBuilder().build());
		}
		catch (Exception e){}
		super.onResume();
	}

	// Invoked through EventManager for the "setActividadRanking" event
	@SuppressWarnings("unused")
    public void onSetActividadRanking(Object parameters) {
        // Only the field changes here; the rating views show the new value on the next resume.
        this.actividad = (Actividad)parameters;
    }
}
