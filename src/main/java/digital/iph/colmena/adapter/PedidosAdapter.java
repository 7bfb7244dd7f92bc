/*
 * Shows a list of Pedido items as PedidoRow views, creating a row when none is recycled and
 * otherwise rebinding it with setProducto. Row ids equal list positions.
 */
package digital.iph.colmena.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import digital.iph.colmena.model.Pedido;
import digital.iph.colmena.views.PedidoRow;

import java.util.List;

public class PedidosAdapter extends BaseAdapter {

    private Context context;
    private List<Pedido> data;
    private LayoutInflater inflater = null;

    public PedidosAdapter(Context c, List<Pedido> pedidos) {
        data = pedidos;
        context = c;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null, because its size is read directly.
        return data.size();
    }

    @Override
    public Pedido getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled views can be cast to PedidoRow, since that is the only view type this
            // adapter creates.
            convertView = new PedidoRow(context, getItem(position));
        } else {
            ((PedidoRow) convertView).setProducto(getItem(position));
        }
        return convertView;
    }
}
