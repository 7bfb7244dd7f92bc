/*
 * Adapts a list of Base objects to BaseRow views. A recycled row is rebound with setBase instead
 * of being rebuilt.
 */
package digital.iph.colmena.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import digital.iph.colmena.model.Base;
import digital.iph.colmena.views.BaseRow;

import java.util.List;

public class BasesAdapter extends BaseAdapter {

    private Context context;
    private List<Base> bases;

    public BasesAdapter(Context context, List<Base> bases) {
        this.context = context;
        this.bases = bases;
    }

    @Override
    public int getCount() {
        if (bases==null){
            return 0;
        }
        return bases.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getView, this returns null instead of throwing when the list is null.
        if (bases==null){
            return null;
        }
        return bases.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so the ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView==null) {
            // A recycled view is assumed to be a BaseRow, because this adapter creates no other
            // view type.
            convertView = new BaseRow(context, bases.get(position));
        }else{
            BaseRow baseRow = (BaseRow) convertView;
            baseRow.setBase(bases.get(position));
        }
        return convertView;
    }
}
