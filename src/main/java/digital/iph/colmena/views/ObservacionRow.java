/*
 * Inflates observacion_row and fills its two labels from one PedidoObservaciones, both in the DIN
 * light font. The first label reads "user (role) : text", and the second shows the date exactly as
 * provided, without reformatting.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.PedidoObservaciones;

public class ObservacionRow extends RelativeLayout{
    public ObservacionRow (Context context, PedidoObservaciones observaciones) {
        super(context);
        LayoutInflater
                .from(context)
                .inflate(R.layout.observacion_row, this);
        Typeface dinLight = ColmenaApplication.Companion.getAppContextAsApp().getDinLight();

        TextView textView1 = findViewById(R.id.labelObservacion);
        textView1.setTypeface(dinLight);
        // The values are concatenated as they are, so a null field appears as "null".
        textView1.setText(observaciones.getUsuario() + " (" + observaciones.getRolUsuario() + ") : " +observaciones.getObservaciones());
        TextView textView2 = findViewById(R.id.labelDate);
        textView2.setTypeface(dinLight);
        textView2.setText(observaciones.getFecha());
    }
}
