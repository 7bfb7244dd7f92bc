/*
 * Adapts a list of Evento objects to EventoGridItem cells. A recycled cell is rebound with
 * setEvento instead of being rebuilt.
 */
package digital.iph.colmena.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import digital.iph.colmena.model.Evento;
import digital.iph.colmena.views.EventoGridItem;

import java.util.List;

public class EventosGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<Evento> items;

    public EventosGridAdapter(Context mContext, List<Evento> items) {
        this.mContext = mContext;
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items==null){
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null here and zero in getCount, so the grid stays empty.
        if (items==null){
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView==null) {
            // The context must be an Activity, or this cast throws ClassCastException.
            convertView = new EventoGridItem((Activity) mContext, items.get(position));
        }else{
            // Recycled views can only be EventoGridItem, because this adapter creates no other
            // kind.
            EventoGridItem item = (EventoGridItem) convertView;
            item.setEvento(items.get(position));
        }
        return convertView;
    }
}
