/*
 * Adapts a list of Asistente objects to grid cells inflated from asistente_grid_item. Each cell
 * shows the attendee's image, name and email in the app's regular font.
 */
package digital.iph.colmena.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Asistente;

import java.util.ArrayList;

public class AsistentesGridAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Asistente> asistentes;

    public AsistentesGridAdapter(Context mContext, ArrayList<Asistente> asistentes) {
        this.mContext = mContext;
        this.asistentes = asistentes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a position.
        if (asistentes==null){
            return 0;
        }
        return asistentes.size();
    }

    @Override
    public Object getItem(int position) {
        return asistentes.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;
        // The cell is inflated only when the grid has no recycled view to hand back.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            v = inflater.inflate(R.layout.asistente_grid_item, viewGroup, false);
        }

        ImageView imageView = v.findViewById(R.id.benefit_image);
        // Glide loads the image as a bitmap in the background. The same drawable is shown while
        // loading and when the load fails. Calling into on a reused ImageView replaces any request
        // still pending for that view.
        Glide.with(mContext)
                .asBitmap()
                .load(asistentes.get(i).getImage())
                .apply(new RequestOptions().placeholder(R.drawable.dtv_imagen_agenda_grande)
                        .error(R.drawable.dtv_imagen_agenda_grande))
                .into(imageView);

        // The font comes from the application object on every bind, and all text views share it.
        Typeface font = ColmenaApplication.Companion.getAppContextAsApp().getDinRegular();

        TextView name=v.findViewById(R.id.nombre);
        name.setTypeface(font);
        name.setText(asistentes.get(i).getName());
        TextView email=v.findViewById(R.id.email);
        email.setTypeface(font);
        email.setText(asistentes.get(i).getEmail());

        return v;
    }
}
