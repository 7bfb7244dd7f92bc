/*
 * Shows a metric value as regular-weight text, colored by the value's color string.
 */
package digital.iph.colmena.views.metrics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.metrics.MetricDataValue;

public class MetricsValueText extends RelativeLayout {

    public MetricsValueText(Context context, MetricDataValue mdv) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.metrics_value_text, this);
        Typeface dinRegular = ColmenaApplication.Companion.getAppContextAsApp().getDinRegular();
        TextView texValue = (TextView) findViewById(R.id.texValue);
        texValue.setTypeface(dinRegular);
        texValue.setText(mdv.getValue());
        // When the color cannot be parsed, the stack trace is printed and the text keeps the
        // layout's color.
        try {
            int color = Color.parseColor(mdv.getColor());
            texValue.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
