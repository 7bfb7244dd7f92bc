/*
 * Fills a request summary row from one SolicitudInfo with its date, number, type, reason, aging,
 * assignee and state, each value under its own title. The constructor and the public setData both
 * store the request and the assignee flag and then run the private setData. That method looks up
 * every view again and rewrites the texts, the fonts and the visibility of the assignee section,
 * so a row can be reused for another request. The reason shown also depends on the current user's
 * role, read from the application.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.SolicitudInfo;
import digital.iph.colmena.model.enums.RolUsuario;

public class SolicitudRow extends RelativeLayout {


    private Context mContext;
    private SolicitudInfo mSolicitud;
    /**
     * Whether the assignee section is shown. It is only read in the private setData.
     */
    private Boolean mostrarPersonaAsignada;

    public SolicitudRow(@NonNull Context context, SolicitudInfo solicitudInfo, Boolean mostrarPersonaAsignada) {
        super(context);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.solicitud_row, this);

        this.mContext = context;
        this.mSolicitud = solicitudInfo;
        this.mostrarPersonaAsignada = mostrarPersonaAsignada;

        this.setData();
    }

    /**
     * Rebinds an existing row. Both arguments replace the stored ones before any view is
     * rewritten, so the row never mixes data from two requests.
     */
    public void setData(SolicitudInfo solicitudInfo, Boolean mostrarPersonaAsignada) {
        this.mSolicitud = solicitudInfo;
        this.mostrarPersonaAsignada = mostrarPersonaAsignada;
        this.setData();
    }

    private void setData() {

        // Titles use the bold font and values the regular one. The title texts come from the
        // layout and are never set here.
        TextView tittleFecha = (TextView)findViewById(R.id.tittleFecha);
        tittleFecha.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView valueFecha = (TextView)findViewById(R.id.valueFecha);
        valueFecha.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        valueFecha.setText(this.mSolicitud.getFecha());

        TextView tittleNumero = (TextView)findViewById(R.id.tittleNumero);
        tittleNumero.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView valorNumero = (TextView)findViewById(R.id.valueNumero);
        valorNumero.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        // The id is converted with toString, so a null id fails here instead of showing empty
        // text.
        valorNumero.setText(this.mSolicitud.getSolicitudId().toString());

        TextView tittleTipo = (TextView)findViewById(R.id.tittleTipo);
        tittleTipo.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView valueTipo = (TextView)findViewById(R.id.valueTipo);
        valueTipo.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        valueTipo.setText(this.mSolicitud.getTipo());

        TextView tittleMotivo = (TextView)findViewById(R.id.tittleMotivo);
        tittleMotivo.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView valueMotivo = (TextView)findViewById(R.id.valueMotivo);
        valueMotivo.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        // A user whose role id is not the technician id sees the superior's reason when one exists
        // and falls back to the plain reason otherwise. A technician always sees the plain reason,
        // and so does a non-technician on a request with no superior reason.
        if(!ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.TECNICO.getId())
                && this.mSolicitud.getMotivoSuperior() != null) {
            valueMotivo.setText(this.mSolicitud.getMotivoSuperior());
        } else {
            valueMotivo.setText(this.mSolicitud.getMotivo());
        }

        TextView tittleAging = (TextView)findViewById(R.id.tittleAging);
        tittleAging.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView valueAging = (TextView)findViewById(R.id.valueAging);
        valueAging.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        valueAging.setText(this.mSolicitud.getAging());

        TextView tittleAsignado = (TextView)findViewById(R.id.tittleAsignado);
        tittleAsignado.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView valueAsignado = (TextView)findViewById(R.id.valueAsignado);
        valueAsignado.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        // The assignee value is written even when its section is hidden below, so switching the
        // flag on a later rebind needs no other change.
        valueAsignado.setText(this.mSolicitud.getPersonaAsignada());

        TextView valueEstado = (TextView)findViewById(R.id.estadoSolicitud);
        valueEstado.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        valueEstado.setText(this.mSolicitud.getEstado());

        // The flag is unboxed, so it must not be null. The section is hidden or shown again on
        // every binding, so a later rebind follows its own flag.
        LinearLayout asignadoContent = (LinearLayout)findViewById(R.id.asignadoContent);
        asignadoContent.setVisibility(this.mostrarPersonaAsignada ? View.VISIBLE : View.GONE);
    }

}
