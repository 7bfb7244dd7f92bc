/*
 * Displays SolicitudInfo items as SolicitudRow views. The constructor's mostrarPersonaAsignada
 * flag is passed both when a row is built and when a recycled row is rebound through setData, so
 * every row shows the same setting. The list must be non-null, since getCount reads its size
 * directly.
 */
package digital.iph.colmena.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import digital.iph.colmena.model.SolicitudInfo;
import digital.iph.colmena.views.SolicitudRow;

import java.util.List;

public class SolicitudesAdapter extends BaseAdapter {

    private Context context;
    private List<SolicitudInfo> data;
    private LayoutInflater inflater = null;
    private Boolean mostrarPersonaAsignada;

    public SolicitudesAdapter(Context c, List<SolicitudInfo> pedidos, Boolean mostrarPersonaAsignada) {
        data = pedidos;
        context = c;
        this.mostrarPersonaAsignada = mostrarPersonaAsignada;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SolicitudInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only SolicitudRow views are created here, which makes the cast of convertView valid.
            convertView = new SolicitudRow(context, getItem(position), mostrarPersonaAsignada);
        } else {
            ((SolicitudRow) convertView).setData(getItem(position), mostrarPersonaAsignada);
        }
        return convertView;
    }
}
