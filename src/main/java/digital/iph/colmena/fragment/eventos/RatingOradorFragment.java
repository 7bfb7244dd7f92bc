/*
 * Shows a star-rating screen for a speaker (Orador) and posts the chosen stars and optional
 * observation through the speaker service. The speaker arrives as a fragment argument, is read in
 * onCreate and is later used by rate for its id. Stars set starTouched from their tags, and the
 * accept button sends only once at least one star is chosen. Success records the speaker id as
 * rated and closes the screen, while errors only show a message and leave the screen open.
 */
package digital.iph.colmena.fragment.eventos;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Orador;
import digital.iph.colmena.service.OradorEventoService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.SetOradorRatingRequest;
import digital.iph.colmena.service.response.TransactionResultOrador;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RatingOradorFragment extends Fragment {

    private final static String USER = "user";

    /**
     * Stars chosen so far; 0 blocks sending.
     */
    private int starTouched = 0;
    private Orador user;
    private LinearLayout starsContainer;
    private String observaciones = null;

    public RatingOradorFragment() {
    }

    public static RatingOradorFragment newInstance(Orador user) {
        RatingOradorFragment fragment = new RatingOradorFragment();
        // A new fragment normally has no arguments, so a Bundle is created before storing the
        // speaker.
        Bundle args = fragment.getArguments();
        if(args == null) {
            args = new Bundle();
        }
        args.putParcelable(USER, user);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        user = getArguments().getParcelable(USER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the activity rating layout, so the same view ids for stars, text and buttons
        // apply.
        View fragment = inflater.inflate(R.layout.fragment_rate_benefit, null);

        starsContainer = (LinearLayout) fragment.findViewById(R.id.stars_container);

        final EditText editTextObservaciones = (EditText) fragment.findViewById(R.id.observacionesEditText);
        Typeface tfFont = ColmenaApplication.Companion.getAppContextAsApp().getDinRegular();
        editTextObservaciones.setTypeface(tfFont);

        ImageButton cerrarButton = (ImageButton) fragment.findViewById(R.id.qr_close);
        cerrarButton.setOnClickListener(view -> getFragmentManager().popBackStack());

        ImageButton aceptarButton = (ImageButton) fragment.findViewById(R.id.qr_accept);
        aceptarButton.setOnClickListener(view -> {
            if(starTouched > 0){
                // With empty text the observation stays as before, null unless something was typed
                // earlier.
                if(editTextObservaciones.getText().toString().length() > 0){
                    observaciones = editTextObservaciones.getText().toString();
                }
                rate(starTouched, observaciones);
            }else{
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.rating_required),Toast.LENGTH_LONG).show();
            }
        });

        View.OnClickListener onClickListener = view -> {
            // The tag holds the star's position from 1; tag "2" fills children 0 and 1 and empties
            // the rest.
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

        for(int i = 0; i < starsContainer.getChildCount(); i++){
            starsContainer.getChildAt(i).setOnClickListener(onClickListener);
        }

        return fragment;
    }

    /**
     * Unlike the activity screen, no loading overlay is shown while the request runs and there is
     * no read-only mode for an earlier vote.
     */
    private void rate(int vote, String observaciones){
        OradorEventoService oradorEventoService = (OradorEventoService)ServiceFactory.ORADOR_EVENTO_SERVICE.create();
        // The speaker id goes as a string along with the vote, the current user's id and the
        // observation.
        SetOradorRatingRequest req = new SetOradorRatingRequest(String.valueOf(user.getId()), vote, ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), observaciones);
        Call<TransactionResultOrador> served = oradorEventoService.setOradorRating(req);
        served.enqueue(new Callback<TransactionResultOrador>() {
            @Override
            public void onResponse(Call<TransactionResultOrador> call, Response<TransactionResultOrador> response) {
                try {
                    if (response.body().getSuccess()) {
                        // The speaker id goes into the same addRatedProduct record that the
                        // activity screen uses.
                        ColmenaApplication.Companion.getAppContextAsApp().addRatedProduct(String.valueOf(user.getId()));
                        Toast.makeText(getActivity(),R.string.rating_saved,Toast.LENGTH_SHORT).show();
                        getFragmentManager().popBackStack();
                    } else {
                        // A constraint violation in the server trace is reported as a repeated
                        // rating of this speaker; neither error branch pops the screen, so the
                        // user can try again.
                        if(response.body().getErrorTrace() != null && response.body().getErrorTrace().contains("ConstraintViolationException")){
                            Toast.makeText(getActivity(),R.string.rating_duplicated_orador,Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getActivity(),R.string.rating_error,Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // Also catches a missing response body; the activity check avoids a toast
                    // after the fragment has left its activity.
                    if (getActivity() != null) Toast.makeText(getActivity(),R.string.rating_error,Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<TransactionResultOrador> call, Throwable t) {
                if (getActivity() != null) Toast.makeText(getActivity(),R.string.rating_error,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        try{
            // Reports a screen view with the same tracker values as the activity rating screen;
            // tracking errors are ignored.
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
