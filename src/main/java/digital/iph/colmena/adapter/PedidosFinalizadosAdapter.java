/*
 * Lists Pedido items with PedidoCanceladoRow views, as the cancelled-orders adapter does, but the
 * row's third argument comes from the ocultarBotones flag given to the constructor. Recycled rows
 * are rebound with setPedido.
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

public class PedidosFinalizadosAdapter extends BaseAdapter {

    private Context context;
    private List<Pedido> data;
    private LayoutInflater inflater = null;
    /**
     * Fixed for the adapter's lifetime, so every row, new or recycled, was built with the same
     * value.
     */
    private Boolean ocultarOpciones;

    public PedidosFinalizadosAdapter(Context c, List<Pedido> pedidos, Boolean ocultarBotones) {
        data = pedidos;
        context = c;
        ocultarOpciones = ocultarBotones;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list must be non-null, because its size is read directly.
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
            convertView = new PedidoCanceladoRow(context, getItem(position), ocultarOpciones);
        } else {
            ((PedidoCanceladoRow) convertView).setPedido(getItem(position));
        }
        return convertView;
    }
}
