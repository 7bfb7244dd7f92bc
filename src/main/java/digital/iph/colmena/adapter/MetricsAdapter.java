/*
 * Binds MetricDataEntity objects to MetricsCell views. The adapter keeps its own metrics list,
 * which getView and getCount read instead of ArrayAdapter's storage. A recycled cell is reused and
 * only its entity is reset.
 */
package digital.iph.colmena.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import digital.iph.colmena.model.metrics.MetricDataEntity;
import digital.iph.colmena.views.metrics.MetricsCell;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter para plasmar las metricas en cada celda.
 *
 */
public class MetricsAdapter  extends ArrayAdapter<MetricDataEntity> {

    private List<MetricDataEntity> metrics;
    private Activity mContext;

    /**
     * This constructor leaves metrics null, so the count is zero until setItems receives a
     * non-empty list. mContext stays null when the context is not an Activity.
     */
    public MetricsAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        if (context instanceof Activity) {
            mContext = (Activity) context;
        }
    }

    public MetricsAdapter(Activity context, int textViewResourceId, List<MetricDataEntity> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;
        // The caller's list is kept by reference, so later changes to it show up in this adapter.
        this.metrics = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MetricsCell view;
        if (convertView == null) {
            // The cell is built with mContext, which is null if the first constructor was given a
            // non-Activity context.
            view = new MetricsCell(this.mContext);
        }else{
            view = (MetricsCell)convertView;
        }
        view.setEntity(this.metrics.get(position));
        return view;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return this.metrics != null ? this.metrics.size() : 0;
    }

    /**
     * Set the list of metrics for the adapter.
     * @param metrics MetricDataEntity Objects
     */
    public void setItems(List<MetricDataEntity> metrics){
        // A null or empty argument is ignored, so this cannot clear the list. A non-empty list is
        // copied. The method does not call notifyDataSetChanged, so the view updates only when
        // that is called separately.
        if(metrics != null && metrics.size()>0 ) {
            this.metrics = new ArrayList<>();
            this.metrics.addAll(metrics);
        }
    }
}
