/*
 * Shows a list of Pedido items as PedidoCanceladoRow views built with false as the third argument,
 * and rebinds recycled rows with setPedido. Positions double as row ids.
 */
package digital.iph.colmena.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import digital.iph.colmena.model.Pedido;
import digital.iph.colmena.views.PedidoCanceladoRow;

import java.util.List;

public class PedidosCanceladosAdapter extends BaseAdapter {

    private Context context;
    private List<Pedido> data;
    private LayoutInflater inflater = null;

    public PedidosCanceladosAdapter(Context c, List<Pedido> pedidos) {
        data = pedidos;
        context = c;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Requires a non-null list, since its size is read without a check.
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
            // The false flag is given only when a row is built; rebinding a recycled row changes
            // just its Pedido.
            convertView = new PedidoCanceladoRow(context, getItem(position), false);
        } else {
            ((PedidoCanceladoRow) convertView).setPedido(getItem(position));
        }
        return convertView;
    }
}
