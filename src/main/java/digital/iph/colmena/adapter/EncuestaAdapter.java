package digital.iph.colmena.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Formulario;

import java.util.List;

/**
 * The forms the user may fill: one row per Formulario with its name and type. The list is the
 * caller's, so changing it and calling notifyDataSetChanged shows the change.
 */
public class EncuestaAdapter extends BaseAdapter {

    protected final Context context;
    private List<Formulario> data;

    public EncuestaAdapter(Context context, List<Formulario> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View rowView = view;
        if (rowView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.encuesta_row, viewGroup, false);
        }
        Formulario formulario = data.get(position);

        TextView labelName = rowView.findViewById(R.id.labelName);
        labelName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        labelName.setText(formulario.getNombre());

        TextView labelTipo = rowView.findViewById(R.id.labelTipo);
        labelTipo.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        labelTipo.setText(tipoText(formulario));

        return rowView;
    }

    /** The second line of a row: the form's type. */
    protected String tipoText(Formulario formulario) {
        return formulario.getTipo();
    }
}
