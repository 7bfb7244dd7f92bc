/*
 * Builds one row of a request's history, showing the responsible person, state, comment and date
 * in the light font. When the responsible person, state or date is null, the view keeps the
 * layout's text. A null comment hides its view entirely. The date is reformatted from
 * day/month/year digits to day, full month name and year, and the raw string is shown if parsing
 * fails.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.SolicitudHistorial;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HistorialSolicitudRow extends RelativeLayout {
    public HistorialSolicitudRow(Context context, SolicitudHistorial solicitudHistorial) {
        super(context);

        inflate(context, R.layout.historial_solicitud_row, this);

        TextView responsable = (TextView) findViewById(R.id.responsable);
        responsable.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        // A null value leaves whatever text the layout defines.
        if(solicitudHistorial.getResponsable() != null) {
            responsable.setText(solicitudHistorial.getResponsable());
        }

        TextView estado = (TextView) findViewById(R.id.estado);
        estado.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        if(solicitudHistorial.getEstado() != null){
            estado.setText("Estado: " + solicitudHistorial.getEstado());
        }

        TextView comentario = (TextView) findViewById(R.id.comentario);
        comentario.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        if(solicitudHistorial.getComentario() != null){
            comentario.setText("Comentario: " + solicitudHistorial.getComentario());
            // The comment view is set to VISIBLE or GONE explicitly, so a missing comment takes no
            // space in the row.
            comentario.setVisibility(VISIBLE);
        }else{
            comentario.setVisibility(GONE);
        }

        TextView fecha = (TextView) findViewById(R.id.fecha);
        fecha.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        if(solicitudHistorial.getFecha() != null){
            try{
                // SimpleDateFormat is lenient by default. Out-of-range parts roll over instead of
                // failing, and text after the year is ignored.
                SimpleDateFormat sdfInput = new SimpleDateFormat("dd/MM/yyyy");
                Date inputDate = sdfInput.parse(solicitudHistorial.getFecha());
                // The output month name follows the device's default locale.
                SimpleDateFormat sdfOutput = new SimpleDateFormat("dd MMMM yyyy");
                fecha.setText(sdfOutput.format(inputDate));
            }catch (Exception e){
                // Unparseable input is shown exactly as received.
                fecha.setText(solicitudHistorial.getFecha());
            }
        }
    }
}
