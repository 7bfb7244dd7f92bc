/*
 * Adapts a list of PreguntaEncuestaEvento objects to grid cells inflated from preguntas_grid_item.
 * Each cell shows only the question text in the app's regular font.
 */
package digital.iph.colmena.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.PreguntaEncuestaEvento;

import java.util.ArrayList;

public class EncuestaGridAdapter extends BaseAdapter {

    /**
     * Holds the view most recently produced by getView. It is overwritten on every call, so it
     * only means anything during one getView call.
     */
    private View  returnView;
    private Context mContext;
    private ArrayList<PreguntaEncuestaEvento> preguntas;

    public EncuestaGridAdapter(Context mContext, ArrayList<PreguntaEncuestaEvento> preguntas) {
        this.mContext = mContext;
        this.preguntas = preguntas;
    }

    @Override
    public int getCount() {
        if (preguntas==null){
            return 0;
        }
        return preguntas.size();
    }

    @Override
    public Object getItem(int position) {
        return preguntas.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh cell is inflated when nothing is recycled. Otherwise the grid's view is reused
        // and only its text is rebound.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            returnView = inflater.inflate(R.layout.preguntas_grid_item, viewGroup, false);
        }else{
            returnView=view;
        }

        Typeface font = ColmenaApplication.Companion.getAppContextAsApp().getDinRegular();

        // The id benefit_name is shared with the activity grid layout, and here it holds the
        // question text.
        TextView name=returnView.findViewById(R.id.benefit_name);
        name.setTypeface(font);
        name.setText(preguntas.get(i).getPregunta());

        return returnView;
    }
}
