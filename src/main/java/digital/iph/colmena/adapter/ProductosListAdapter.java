/*
 * Lists Producto items as ProductRow views, building a row on first bind and rebinding recycled
 * rows through setProducto. Row ids are positions, and the list must be non-null, since getCount
 * reads its size.
 */
package digital.iph.colmena.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import digital.iph.colmena.model.Producto;
import digital.iph.colmena.views.ProductRow;

import java.util.List;

public class ProductosListAdapter extends BaseAdapter {

    private Context context;
    private List<Producto> data;
    private LayoutInflater inflater = null;

    public ProductosListAdapter(Context c, List<Producto> productos) {
        data = productos;
        context = c;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reusing convertView with a cast works because this adapter only ever creates
            // ProductRow views.
            convertView = new ProductRow(context, getItem(position));
        } else {
            ((ProductRow) convertView).setProducto(getItem(position));
        }
        return convertView;
    }
}
