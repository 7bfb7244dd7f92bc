/*
 * Shows one metric entity as a collapsible cell: a bold name, an arrow, and a container that holds
 * one MetricsRow per metric. setEntity fills the cell and returns it to the collapsed state. A
 * click anywhere on the cell switches the container between GONE and VISIBLE and swaps the arrow
 * between its next and down drawables. isCollapsed has to stay in step with the container's
 * visibility, and both setEntity and onClick keep it that way.
 */
package digital.iph.colmena.views.metrics;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.metrics.MetricData;
import digital.iph.colmena.model.metrics.MetricDataEntity;

public class MetricsCell extends ConstraintLayout implements View.OnClickListener {

    /**
     * Starts as true. Until setEntity runs, the container's visibility is whatever the layout
     * sets.
     */
    private boolean isCollapsed = true;
    private final Context context;
    private final TextView entityName;
    private final ImageView cellArrow;
    private MetricDataEntity entity;
    private final LinearLayout metricsContainer;

    public MetricsCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.metrics_cell, this);
        this.context = context;
        Typeface dinBold = ColmenaApplication.Companion.getAppContextAsApp().getDinBold();
        entityName = (TextView) findViewById(R.id.entityName);
        entityName.setTypeface(dinBold);
        cellArrow = (ImageView) findViewById(R.id.cellArrow);
        metricsContainer = (LinearLayout) findViewById(R.id.metricsContainer);
        // The cell is its own click listener, so a tap anywhere on it runs onClick.
        setOnClickListener(this);
    }

    public void setEntity(MetricDataEntity entity){
        this.entity = entity;
        entityName.setText(entity.getName());
        // A reused cell starts closed again, as a new one does.
        isCollapsed = true;
        metricsContainer.setVisibility(GONE);
        cellArrow.setImageResource(R.drawable.arrow_next);
        // Clears the rows of any earlier entity, so a reused cell does not stack old rows on top
        // of the new ones.
        metricsContainer.removeAllViews();

        for(MetricData md: entity.getMetrics()){
            MetricsRow mr = new MetricsRow(context, md);
            metricsContainer.addView(mr);
        }
    }

    /**
     * Collapsed shows the rows with the down arrow. Expanded hides them with the next arrow.
     */
    @Override
    public void onClick(View view) {
        if(isCollapsed){
            metricsContainer.setVisibility(VISIBLE);
            cellArrow.setImageResource(R.drawable.arrow_down);
        }else{
            metricsContainer.setVisibility(GONE);
            cellArrow.setImageResource(R.drawable.arrow_next);
        }
        // The flag is flipped only after the views change, so the next click reads the state that
        // is now on screen.
        isCollapsed = !isCollapsed;
    }
}
