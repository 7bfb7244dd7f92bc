/*
 * Adapts a list of Actividad objects to grid cells inflated from agendas_grid_item. Each cell
 * shows the activity's background color, its name, its start and end time as a bracketed range,
 * and its vote total as a rating. The context and list are kept by reference, and getView reads
 * the list fresh on every call.
 */
package digital.iph.colmena.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Actividad;

import java.util.ArrayList;

public class ActividadGridAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Actividad> myItems;

    public ActividadGridAdapter(Context mContext, ArrayList<Actividad> myItems) {
        this.mContext = mContext;
        this.myItems = myItems;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        if (myItems==null){
            return 0;
        }
        return myItems.size();
    }

    @Override
    public Object getItem(int position) {
        return myItems.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;
        // The grid passes in a recycled cell when it has one, and a new cell is inflated only when
        // it does not.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            v = inflater.inflate(R.layout.agendas_grid_item, viewGroup, false);
        }

        RelativeLayout  itemContent = v.findViewById(R.id.itemContent);
        // Both branches set the background, because a recycled cell would otherwise keep the
        // previous activity's color. Color.parseColor throws IllegalArgumentException when given
        // text it cannot parse.
        if (myItems.get(i).getColor() != null && myItems.get(i).getColor().length() > 0) {
            itemContent.setBackgroundColor(Color.parseColor(myItems.get(i).getColor()));
        }else{
            itemContent.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
        }

        Typeface font = ColmenaApplication.Companion.getAppContextAsApp().getDinRegular();

        TextView name=v.findViewById(R.id.benefit_name);
        name.setTypeface(font);
        name.setText(myItems.get(i).getNombre());

        TextView lblSala=v.findViewById(R.id.labelSala);
        lblSala.setTypeface(font);

        TextView lblInicio=v.findViewById(R.id.labelInicio);
        lblInicio.setTypeface(font);
        // The range is split over two labels, so start 09:00 and end 10:30 show as "(09:00 - " and
        // "10:30)".
        lblInicio.setText("(" + myItems.get(i).getHoraStart() + " - ");

        TextView lblFin=v.findViewById(R.id.labelFin);
        lblFin.setTypeface(font);
        lblFin.setText(myItems.get(i).getHoraEnd()+")");

        RatingBar ratingBar= v.findViewById(R.id.redeem_price);
        ratingBar.setRating(myItems.get(i).getVoteTotal());
        // Clears any click listener on the rating bar, so the bar only displays the vote total.
        ratingBar.setOnClickListener(null);

        return v;
    }
}
