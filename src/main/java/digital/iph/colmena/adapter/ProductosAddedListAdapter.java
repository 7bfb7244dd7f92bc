/*
 * Displays Producto items with one of three row classes chosen per item: a pending row, a removed
 * row, or an added row that receives the delete and reason flags. A recycled view is reused only
 * when it matches the class the current item needs; otherwise a fresh row replaces it. The list
 * must be non-null.
 */
package digital.iph.colmena.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import digital.iph.colmena.model.Producto;
import digital.iph.colmena.views.ProductAddedRow;
import digital.iph.colmena.views.ProductoEliminadoRow;
import digital.iph.colmena.views.ProductoPendienteRow;

import java.util.List;

public class ProductosAddedListAdapter extends BaseAdapter {

    private Context context;
    private List<Producto> data;
    private LayoutInflater inflater = null;
    private Boolean canDeleteItems;
    /**
     * Like canDeleteItems, this is passed to ProductAddedRow only when a row is created; rebinding
     * a recycled row leaves the flags the row was built with.
     */
    private Boolean canSetMotivo;

    public ProductosAddedListAdapter(Context c, List<Producto> productos, Boolean canDelete, Boolean canSetMotivo) {
        data = productos;
        context = c;
        canDeleteItems = canDelete;
        this.canSetMotivo = canSetMotivo;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Producto getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0, regardless of position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Pending is checked first, so an item that is both pending and cancelled gets the pending
        // row.
        if (getItem(position).getPendiente()) {
            if (v == null || v instanceof ProductoEliminadoRow || v instanceof ProductAddedRow) {
                v = new ProductoPendienteRow(context, getItem(position));
            } else {
                ((ProductoPendienteRow) v).setProducto(getItem(position));
            }
        } else if (getItem(position).getCancelado()) {
            if (v == null || v instanceof ProductoPendienteRow || v instanceof ProductAddedRow) {
                v = new ProductoEliminadoRow(context, getItem(position));
            } else {
                ((ProductoEliminadoRow) v).setProducto(getItem(position));
            }
        } else {
            // Items that are neither pending nor cancelled get ProductAddedRow.
            if (v == null || v instanceof ProductoPendienteRow || v instanceof ProductoEliminadoRow) {
                v = new ProductAddedRow(context, getItem(position), canDeleteItems, canSetMotivo);
            } else {
                ((ProductAddedRow) v).setProducto(getItem(position));
            }
        }
        return v;
    }
}
