/*
 * Shows one title and one value text in a single row, with a background that alternates by row
 * index so that stacked rows form stripes.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;

public class SubordinadoRow extends RelativeLayout {

    public SubordinadoRow(Context context, String title, String value, int indice) {
        super(context);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.subordinado_row, this);

        LinearLayout content = findViewById(R.id.content);

        TextView labelTitle = (TextView)findViewById(R.id.labelTitle);
        labelTitle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        labelTitle.setText(title);

        TextView labelPorcentaje = (TextView)findViewById(R.id.porcentaje);
        labelPorcentaje.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        labelPorcentaje.setText(value);


        // Even indices take the first colour and odd ones the second, so indices 0, 1 and 2 give
        // first, second and first. A negative odd index leaves a remainder of -1 and also takes
        // the second colour.
        if(indice % 2 ==  0) {
            content.setBackgroundColor(getResources().getColor(R.color.indacatorRow1));
        } else {
            content.setBackgroundColor(getResources().getColor(R.color.indacatorRow2));
        }
    }

}
