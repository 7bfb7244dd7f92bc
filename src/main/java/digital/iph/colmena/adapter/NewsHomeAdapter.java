/*
 * Binds a list of News items to rows, using a video row for items whose type is "Video" and an
 * image row for all others. The list constructor and setItems each copy the items into newsFedd,
 * and both getCount and getView read only that copy. A recycled view is reused only when it is the
 * row class the current item needs; otherwise a new row is built.
 */
package digital.iph.colmena.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import digital.iph.colmena.model.News;
import digital.iph.colmena.views.ImageNewsRow;
import digital.iph.colmena.views.VideoNewsRow;

import java.util.ArrayList;
import java.util.List;

public class NewsHomeAdapter extends ArrayAdapter<News> {

    private ArrayList<News> newsFedd;
    /**
     * Stays null when the first constructor receives a Context that is not an Activity.
     */
    private Activity mContext;

    public NewsHomeAdapter(Context context, int resource) {
        super(context, resource);
        if (context instanceof Activity) {
            mContext = (Activity) context;
        }
    }

    public NewsHomeAdapter(Activity activity, int textViewResourceId, List<News> objects) {
        super(activity, textViewResourceId, objects);
        mContext = activity;
        // A null or empty list leaves newsFedd null, so getCount reports 0.
        if (objects != null && objects.size() > 0) {
            newsFedd = new ArrayList<>();
            newsFedd.addAll(objects);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The type check is exact and case-sensitive, and a null type falls through to the image
        // row.
        if (newsFedd.get(position).getTipo() != null && newsFedd.get(position).getTipo().equals("Video")) {
            if (view == null || view instanceof ImageNewsRow) {
                view = new VideoNewsRow(mContext, newsFedd.get(position), position);
            } else {
                ((VideoNewsRow) view).setNew(newsFedd.get(position));
            }
        } else {
            if (view == null || view instanceof VideoNewsRow) {
                view = new ImageNewsRow(mContext, newsFedd.get(position), position);
            } else {
                ((ImageNewsRow) view).setNew(newsFedd.get(position));
            }
        }

        return view;
    }

    @Override
    public int getCount() {
        return (this.newsFedd != null) ? this.newsFedd.size() : 0;
    }

    /**
     * Replaces the copied items only when the new list has entries; null or empty input keeps the
     * previous items.
     */
    public void setItems(List<News> items) {
        if (items != null && items.size() > 0) {
            newsFedd = new ArrayList<>();
            newsFedd.addAll(items);
        }
    }

}
