/*
 * Shows order-state strings in a spinner, restyling both the closed view and the drop-down rows.
 * Text color is set to a fixed grey and the typeface to the app's regular font.
 */
package digital.iph.colmena.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;

import java.util.List;

public class EstadoPedidoSpinnerAdapter extends ArrayAdapter<String> {

    public EstadoPedidoSpinnerAdapter(Context context, int textViewResourceId,
                                   List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires the layout given as textViewResourceId to have a TextView as its root.
        // ArrayAdapter returns that root when no field id is supplied.
        TextView v = (TextView) super.getView(position, convertView, parent);
        v.setTextColor(Color.parseColor("#646a71"));
        Typeface font = ColmenaApplication.Companion.getAppContextAsApp().getDinRegular();
        v.setTypeface(font);
        return v;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows get the same styling as the closed view, so both look alike.
        TextView v = (TextView) super.getDropDownView(position, convertView, parent);
        v.setTextColor(Color.parseColor("#646a71"));
        Typeface font = ColmenaApplication.Companion.getAppContextAsApp().getDinRegular();
        v.setTypeface(font);
        return v;
    }

}
