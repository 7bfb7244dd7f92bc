/*
 * Displays Pedido items as PedidoVentasRow views, building a row when nothing is recycled and
 * refreshing a reused one through setPedido. The list must be non-null, because getCount reads its
 * size directly, and ids are positions.
 */
package digital.iph.colmena.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import digital.iph.colmena.model.Pedido;
import digital.iph.colmena.views.PedidoVentasRow;

import java.util.List;

public class PedidosVentasAdapter extends BaseAdapter {

    private Context context;
    private List<Pedido> data;

    public PedidosVentasAdapter(Context c, List<Pedido> pedidos) {
        data = pedidos;
        context = c;
    }

    @Override
    public int getCount() {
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
            // Recycled views must be PedidoVentasRow, which holds because no other view type is
            // created here.
            convertView = new PedidoVentasRow(context, getItem(position));
        } else {
            ((PedidoVentasRow) convertView).setPedido(getItem(position));
        }
        return convertView;
    }
}
