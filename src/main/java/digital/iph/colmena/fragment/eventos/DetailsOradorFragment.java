/*
 * Shows one speaker's details: name, description, picture, average rating and vote count, all
 * taken from the Orador passed to newInstance. Tapping the rating container replaces the
 * content_main_include container with RatingOradorFragment for the same speaker, and the step is
 * added to the back stack so Back returns here. Each time the fragment resumes, a screen-view hit
 * is sent to the app's default analytics tracker.
 */
package digital.iph.colmena.fragment.eventos;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Orador;

public class DetailsOradorFragment  extends Fragment {

    private Context mContext;

    private Orador orador;

    /**
     * The speaker and context are kept only in plain fields. After recreation through the empty
     * constructor they are null, and onCreateView then leaves the view empty.
     */
    public static DetailsOradorFragment newInstance(Orador orador, Context context) {

        DetailsOradorFragment subclass = new DetailsOradorFragment();
        subclass.orador = orador;
        // This context, not the fragment's attached one, is what Glide.with uses below to load the
        // picture.
        subclass.mContext = context;
        return subclass;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_orador_details, container, false);
        // The early return also skips the rating-container listener, so an instance without a
        // speaker cannot open the rating screen.
        if (orador == null) return view;

        TextView txtName = (TextView)view.findViewById(R.id.benefit_name);
        txtName.setText(orador.getName());
        txtName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView txtDescription = (TextView)view.findViewById(R.id.benefit_description_text);
        txtDescription.setText(orador.getDescription());
        txtDescription.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        ImageView imageView = (ImageView)view.findViewById(R.id.benefit_image);

        // The same drawable is shown while the bitmap loads and if the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.dtv_imagen_agenda_grande)
                .error(R.drawable.dtv_imagen_agenda_grande);

        Glide.with(mContext)
                .asBitmap()
                .load(orador.getImagen())
                .apply(options)
                .into(imageView);

        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        // The total is cast to float and used directly as the star value, so a total of 3.5 fills
        // three and a half stars.
        ratingBar.setRating((float)orador.getVoteTotal());

        TextView textCount = (TextView)view.findViewById(R.id.benefit_rating_votes);
        // intValue drops any fractional part of the count, so a count of 12 shows as "12 Votos".
        textCount.setText(orador.getVoteQuantity().intValue()+" Votos");
        textCount.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        LinearLayout ratingContaner = (LinearLayout)view.findViewById(R.id.rating_caontainer);
        ratingContaner.setOnClickListener((View v) -> {
                    FragmentTransaction fragmentTransaction = getFragmentManager()
                            .beginTransaction();

                    fragmentTransaction.replace(R.id.content_main_include,
                            RatingOradorFragment.newInstance(orador));

                    // The back-stack entry lets Back pop the rating screen and show this one
                    // again.
                    fragmentTransaction.addToBackStack("Rating");
                    fragmentTransaction.commit();
        });

        return view;
    }

    @Override
    public void onResume() {
        // Tracker errors are printed and ignored, so a failed hit never stops the call to
        // super.onResume.
        try {
            Tracker t = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            t.setScreenName("APP");
            t.setTitle("COLMENA APP");
            t.setPage("EVENTOS");
            t.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }
}
