/*
 * Builds one metric line: a medium-weight label with the metric's name, then one small view per
 * value. Each value is sorted by its type code into one of three containers: arrows, texts or
 * circles.
 */
package digital.iph.colmena.views.metrics;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.metrics.MetricData;
import digital.iph.colmena.model.metrics.MetricDataValue;

public class MetricsRow extends LinearLayout {

    public MetricsRow(Context context, MetricData md) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.metrics_row, this);
        Typeface dinMedium = ColmenaApplication.Companion.getAppContextAsApp().getDinMedium();
        TextView metricLabel = (TextView) findViewById(R.id.metricLabel);
        metricLabel.setTypeface(dinMedium);
        metricLabel.setText(md.getName());
        LinearLayout circlesContainer = (LinearLayout) findViewById(R.id.circlesContainer);
        LinearLayout arrowsContainer = (LinearLayout) findViewById(R.id.arrowsContainer);
        LinearLayout textsContainer = (LinearLayout) findViewById(R.id.textsContainer);

        // Values keep their list order inside each container. For example, values of types "1",
        // "2", "1" produce two arrows in arrowsContainer and one text in textsContainer.
        for(MetricDataValue mdv : md.getValues()){
            // Only the codes "1", "2" and "3" make a view. A value with any other code, such as
            // "4", adds nothing.
            switch (mdv.getType()){
                case "1":
                    /// Arrow
                    MetricsValueArrow mva = new MetricsValueArrow(context, mdv);
                    arrowsContainer.addView(mva);
                    break;
                case "2":
                    /// Text
                    MetricsValueText mvt = new MetricsValueText(context, mdv);
                    textsContainer.addView(mvt);
                    break;
                case "3":
                    /// Circle
                    MetricsValueCircle mvc = new MetricsValueCircle(context, mdv);
                    circlesContainer.addView(mvc);
                    break;
            }
        }
    }

}
