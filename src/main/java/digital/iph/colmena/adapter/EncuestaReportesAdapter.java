package digital.iph.colmena.adapter;

import android.content.Context;

import digital.iph.colmena.R;
import digital.iph.colmena.model.Formulario;

import java.util.List;

/**
 * The forms that have a report (MORTANDAD and PESADA): one row per Formulario with its name and
 * the report it opens. The list is the caller's, filtered by it.
 */
public class EncuestaReportesAdapter extends EncuestaAdapter {

    public EncuestaReportesAdapter(Context context, List<Formulario> data) {
        super(context, data);
    }

    @Override
    protected String tipoText(Formulario formulario) {
        return context.getString(R.string.encuesta_report_of, formulario.getTipo());
    }
}
