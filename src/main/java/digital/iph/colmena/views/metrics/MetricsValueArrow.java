/*
 * Shows a trend as an arrow glyph. It reuses the plain value-text layout but sets the icon
 * typeface from getFaSolid, so the string resources show as arrows.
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

public class MetricsValueArrow extends RelativeLayout {

    public MetricsValueArrow(Context context, MetricDataValue mdv) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.metrics_value_text, this);
        Typeface fontAwesome_solid = ColmenaApplication.Companion.getAppContextAsApp().getFaSolid();
        TextView texValue = (TextView) findViewById(R.id.texValue);
        texValue.setTypeface(fontAwesome_solid);
        // Only the exact strings "up" and "down" pick their own arrows. Any other value, including
        // "Up", shows the equal glyph.
        if (mdv.getValue().equals("up")) {
            texValue.setText(getContext().getString(R.string.metrics_arrow_up));
        } else if (mdv.getValue().equals("down")) {
            texValue.setText(getContext().getString(R.string.metrics_arrow_down));
        } else {
            texValue.setText(getContext().getString(R.string.metrics_arrow_equal));
        }
        // When parseColor throws on the color string, the exception is dropped and the glyph keeps
        // the layout's text color.
        try {
            int color = Color.parseColor(mdv.getColor());
            texValue.setTextColor(color);
        } catch (Exception ignored) {}
    }

}
