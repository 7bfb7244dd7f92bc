/*
 * Fills a grid with Orador entries, each cell showing a name, a description, an image loaded with
 * Glide and a star rating. Cells are inflated from benefit_grid_item only when no recycled view is
 * supplied. Every bind then looks up the child views again and resets fonts, text, image and
 * rating, so a recycled cell keeps none of the previous entry's values.
 */
package digital.iph.colmena.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Orador;

import java.util.ArrayList;

public class OradoresGridAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Orador> myItems;

    public OradoresGridAdapter(Context c, ArrayList<Orador> items) {
        mContext = c;
        myItems = items;
    }

    public int getCount() {
        // A null list yields an empty grid, but getItem expects a non-null list.
        return myItems == null ? 0 : myItems.size();
    }

    public Object getItem(int position) {
        return myItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        TextView name;
        ImageView image;
        RatingBar ratingBar;
        TextView store;
        LayoutInflater li = null;

        if (convertView == null) {
            li = LayoutInflater.from(mContext);
            v = li.inflate(R.layout.benefit_grid_item, parent, false);
        }

        // The regular DIN typeface comes from the application object and is applied to both text
        // views on each bind.
        Typeface din = ColmenaApplication.Companion.getAppContextAsApp().getDinRegular();
        name = (TextView) v.findViewById(R.id.benefit_name);
        name.setTypeface(din);
        name.setText(myItems.get(position).getName());
        store = (TextView) v.findViewById(R.id.store);
        store.setTypeface(din);
        store.setText(myItems.get(position).getDescription());

        image = (ImageView) v.findViewById(R.id.benefit_image);
        // Glide shows the same drawable while loading and when the load fails; "&d=1" is appended
        // to the stored image URL as is.
        Glide.with(mContext).asBitmap().load(myItems.get(position).getImagen()+"&d=1")
                .apply(new RequestOptions()
                        .placeholder(R.drawable.dtv_imagen_agenda_grande)
                        .error(R.drawable.dtv_imagen_agenda_grande))
                .into(image);

        // The view with id redeem_price is a RatingBar, set to the entry's vote total.
        ratingBar = (RatingBar) v.findViewById(R.id.redeem_price);
        ratingBar.setRating(myItems.get(position).getVoteTotal());

        return v;
    }
}
