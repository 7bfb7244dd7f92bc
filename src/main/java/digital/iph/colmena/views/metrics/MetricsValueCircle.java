/*
 * Shows a value as regular-weight text inside a circle whose outline takes the value's color.
 */
package digital.iph.colmena.views.metrics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.metrics.MetricDataValue;

public class MetricsValueCircle extends RelativeLayout {

    public MetricsValueCircle(Context context, MetricDataValue mdv) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.metrics_value_circle, this);
        Typeface dinRegular = ColmenaApplication.Companion.getAppContextAsApp().getDinRegular();
        TextView texValue = (TextView) findViewById(R.id.texValue);
        texValue.setTypeface(dinRegular);
        texValue.setText(mdv.getValue());
        try {
            int color = Color.parseColor(mdv.getColor());
            // mutate() gives this view its own copy of the background state, so recoloring it does
            // not change other circles inflated from the same drawable. If the background is not a
            // GradientDrawable, the cast throws into the catch below.
            GradientDrawable shape = ((GradientDrawable)texValue.getBackground().mutate());
            // The fill is set to clear_color so that only the stroke carries the value's color.
            shape.setColor(getResources().getColor(R.color.clear_color));
            // The stroke is 3dp converted to pixels, so a display density of 2.0 gives 6 px.
            int s = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
            // When anything in the block throws, such as an unparsable color, the circle keeps the
            // look it has from the layout.
            shape.setStroke(s,color);
        } catch (Exception ignored) {}
    }
}
