/*
 * Shows a star-rating screen for an activity, lets the user pick stars and add an observation, and
 * posts the rating through the agenda service. The Actividad and any earlier CalificacionActividad
 * arrive as fragment arguments and are read in onCreate before onCreateView builds the view. When
 * an earlier rating exists, the stars, text and accept button are locked so the past vote is only
 * displayed. A successful post updates the activity's vote count and average in place, broadcasts
 * it through EventManager, records it as rated and pops the screen.
 */
package digital.iph.colmena.fragment.eventos;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Actividad;
import digital.iph.colmena.model.CalificacionActividad;
import digital.iph.colmena.service.AgendaEventoService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.GetCalificarActividadRequest;
import digital.iph.colmena.service.response.TransactionResultCalificaciones;
import digital.iph.colmena.util.events.EventManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RatingActividadFragment extends Fragment {

    /**
     * Bundle keys under which newInstance stores the two parcelables and onCreate reads them back.
     */
    private final static String PRODUCT_ID = "product_id";
    private final static String CALIFICACION = "calificacion";

    private RelativeLayout loading;
    private Actividad actividad;
    /**
     * Number of stars chosen; 0 means none yet, and the accept button refuses to send while it
     * stays 0.
     */
    private int starTouched = 0;
    private LinearLayout starsContainer;
    private String observaciones = null;
    /**
     * Set in onCreateView when a previous rating was passed in; it switches the screen to
     * read-only.
     */
    private boolean yaVoto = false;
    private CalificacionActividad calificacionActividad;

    public RatingActividadFragment() {
    }

    public static RatingActividadFragment newInstance(Actividad actividad, CalificacionActividad calificacionActividad) {
        RatingActividadFragment fragment = new RatingActividadFragment();
        // A freshly constructed fragment normally has no arguments, so a new Bundle is made.
        Bundle args = fragment.getArguments();
        if(args == null) {
            args = new Bundle();
        }
        args.putParcelable(PRODUCT_ID, actividad);
        args.putParcelable(CALIFICACION, calificacionActividad);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actividad = getArguments().getParcelable(PRODUCT_ID);
        calificacionActividad = getArguments().getParcelable(CALIFICACION);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragment = inflater.inflate(R.layout.fragment_rate_benefit, null);

        // Applies to the host activity's window, so the keyboard overlays the layout instead of
        // resizing it, and the setting outlives this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        loading = fragment.findViewById(R.id.loading_view);

        if(calificacionActividad != null){
            yaVoto = true;
        }

        starsContainer = fragment.findViewById(R.id.stars_container);

        if(yaVoto){
            // intValue drops any fraction, so a stored total of 3.7 fills three stars.
            starTouched = calificacionActividad.getVoteTotal().intValue();

            // Child i is filled when i < starTouched, so a total of 3 fills children 0, 1 and 2
            // and empties the rest.
            for(int i = 0; i < starsContainer.getChildCount(); i++){
                ImageButton ib = (ImageButton) starsContainer.getChildAt(i);
                if(i < starTouched){
                    ib.setImageResource(R.drawable.star_full_big);
                }else{
                    ib.setImageResource(R.drawable.star_empty_big);
                }
                ib.setClickable(false);
                ib.setEnabled(false);
            }

            // Disabling each button above and the container keeps the shown vote from being
            // changed.
            starsContainer.setClickable(false);
            starsContainer.setEnabled(false);

        }

        final EditText editTextObservaciones = (EditText) fragment.findViewById(R.id.observacionesEditText);
        Typeface tfFont = ColmenaApplication.Companion.getAppContextAsApp().getDinRegular();
        editTextObservaciones.setTypeface(tfFont);

        if(yaVoto){
            editTextObservaciones.setText(calificacionActividad.getObservacion());
            editTextObservaciones.setClickable(false);
            editTextObservaciones.setEnabled(false);
        }

        ImageButton cerrarButton = fragment.findViewById(R.id.qr_close);
        cerrarButton.setOnClickListener(view -> getFragmentManager().popBackStack());

        ImageButton aceptarButton = (ImageButton) fragment.findViewById(R.id.qr_accept);
        aceptarButton.setOnClickListener(view -> {
            if(starTouched > 0){
                // Empty text leaves observaciones unchanged, which is null unless text was entered
                // on an earlier tap.
                if(editTextObservaciones.getText().toString().length() > 0){
                    observaciones = editTextObservaciones.getText().toString();
                }
                rate(starTouched, observaciones);
            }else{
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.rating_required),Toast.LENGTH_LONG).show();
            }
        });

        if(yaVoto){
            aceptarButton.setVisibility(View.GONE);
        }

        View.OnClickListener onClickListener = view -> {
            // Each star's tag must hold its position as a number starting at 1; tag "4" sets
            // starTouched to 4 and fills the first four children.
            starTouched = Integer.parseInt(view.getTag().toString());
            for(int i = 0; i < starsContainer.getChildCount(); i++){
                ImageButton ib = (ImageButton) starsContainer.getChildAt(i);
                if(i < starTouched){
                    ib.setImageResource(R.drawable.star_full_big);
                }else{
                    ib.setImageResource(R.drawable.star_empty_big);
                }
            }
        };

        // Listeners are attached even in read-only mode, but the disabled buttons set above do not
        // react to clicks.
        for(int i = 0; i < starsContainer.getChildCount(); i++){
            starsContainer.getChildAt(i).setOnClickListener(onClickListener);
        }


        return fragment;
    }

    private void rate(int vote, String observaciones){
        // The overlay is hidden again only on the error paths, because success pops the screen.
        loading.setVisibility(View.VISIBLE);
        AgendaEventoService agendaEventoService = (AgendaEventoService)ServiceFactory.AGENDA_EVENTO_SERVICE.create();
        // The activity id is sent as a string together with the vote, the current user's id and
        // the optional observation.
        Call<TransactionResultCalificaciones> served = agendaEventoService.setCalificacionTask(new GetCalificarActividadRequest(String.valueOf(actividad.getId()), vote, ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), observaciones));
        served.enqueue(new Callback<TransactionResultCalificaciones>() {
            @Override
            public void onResponse(Call<TransactionResultCalificaciones> call, Response<TransactionResultCalificaciones> response) {
                try {
                    if (response.body().getSuccess()) {
                        // The count is raised before the average is recomputed, so quantity minus
                        // one is the old count; with an average of 4 over 3 votes and a vote of 5,
                        // quantity becomes 4 and the total becomes (4*3+5)/4.
                        actividad.setVoteQuantity(actividad.getVoteQuantity() + 1);
                        //Re calculate ranking
                        // The new average: the old one weighted by the earlier votes, plus this vote.
                        actividad.setVoteTotal((actividad.getVoteTotal() * (actividad.getVoteQuantity() - 1) + vote) / actividad.getVoteQuantity());
                        // Listeners registered under this key receive the updated activity so
                        // other screens can refresh its ranking.
                        EventManager.getInstance().notify("setActividadRanking", actividad);
                        ColmenaApplication.Companion.getAppContextAsApp().addRatedProduct(String.valueOf(actividad.getId()));
                        Toast.makeText(getActivity(),R.string.rating_saved,Toast.LENGTH_SHORT).show();
                        getFragmentManager().popBackStack();
                    } else {
                        // A server error trace that mentions a constraint violation is treated as
                        // a repeated vote by the same user.
                        if(response.body().getErrorTrace() != null && response.body().getErrorTrace().contains("ConstraintViolationException")){
                            Toast.makeText(getActivity(),R.string.rating_duplicated_activity,Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getActivity(),R.string.rating_error,Toast.LENGTH_SHORT).show();
                        }
                        getFragmentManager().popBackStack();
                    }
                } catch (Exception e) {
                    // The callback can arrive after the fragment has left its activity; without an
                    // activity there is nothing to show or pop.
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(),R.string.rating_error,Toast.LENGTH_SHORT).show();
                    loading.setVisibility(View.GONE);
                    getFragmentManager().popBackStack();
                }
            }
            @Override
            public void onFailure(Call<TransactionResultCalificaciones> call, Throwable t) {
                if (getActivity() == null) return;
                loading.setVisibility(View.GONE);
                Toast.makeText(getActivity(),R.string.rating_error,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        try{
            // Sends a screen view to the analytics tracker; any exception is ignored so resuming
            // still completes.
            Tracker mTracker = (ColmenaApplication.Companion.getAppContextAsApp()).getDefaultTracker();
            mTracker.setScreenName("APP");
            mTracker.setPage("EVENTOS");
            mTracker.setTitle("COLMENA APP");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }catch(Exception e){
        }
        super.onResume();
    }
}
