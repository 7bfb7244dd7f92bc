/*
 * Turns a list of Notification items into Notification_Row views, building a row on first bind and
 * refreshing a recycled one with setNotification. The fragment given to the constructor is handed
 * to each new row.
 */
package digital.iph.colmena.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import digital.iph.colmena.model.Notification;
import digital.iph.colmena.views.Notification_Row;

import java.util.List;

public class NotificationAdapter extends ArrayAdapter<Notification> {

    private List<Notification> notiArrayList;
    private Context mContext;
    private Fragment father;

    /**
     * Leaves the list null, so this adapter reports no rows.
     */
    public NotificationAdapter(Context context, int resource) {
        super(context, resource);
    }

    public NotificationAdapter(Context context, int resource, List<Notification> objects, Fragment father) {
        super(context, resource, objects);
        mContext = context;
        notiArrayList = objects;
        this.father = father;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // The stored context must be an Activity, because it is cast when a row is created.
        if (v == null)
            v = new Notification_Row((Activity) mContext, notiArrayList.get(position), father);
        else
            ((Notification_Row) v).setNotification(notiArrayList.get(position));

        return v;
    }

    @Override
    public int getCount() {
        return (notiArrayList != null) ? this.notiArrayList.size() : 0;
    }

}
