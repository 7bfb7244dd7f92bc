/*
 * Builds one rating entry from a CalificacionActividad: the user's name, an optional comment and a
 * star rating. All binding happens once, in the constructor.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.CalificacionActividad;

public class CalificacionListItem extends LinearLayout {
    public CalificacionListItem(Context context, CalificacionActividad calificacion) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.calificacion_list_item, this);

        TextView labelUser = findViewById(R.id.labelUser);
        labelUser.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        labelUser.setText(calificacion.getUserName());

        // The comment label is made visible only for a non-null, non-empty observation. Otherwise
        // it keeps whatever visibility the layout gives it.
        if(calificacion.getObservacion() != null && calificacion.getObservacion().length() > 0){
            TextView labelComment = findViewById(R.id.labelComment);
            labelComment.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
            labelComment.setText(calificacion.getObservacion());
            labelComment.setVisibility(VISIBLE);
        }

        // The rating bar is looked up under the id redeem_price. It is filled straight from
        // getVoteTotal, so a value outside the bar's range is left to the RatingBar to handle.
        RatingBar ratingBar = findViewById(R.id.redeem_price);
        ratingBar.setRating(calificacion.getVoteTotal());
    }
}
