/*
 * Lists completed survey forms, one row each. A row shows the form's name with its formatted date,
 * its state and an optional two-line subtitle, plus a delete button. The subtitle is found by
 * matching the form's extra data against the farm bases held by the application object. Deleting
 * asks for confirmation, then removes the form from the database and from the shared list before
 * refreshing the rows.
 */
package digital.iph.colmena.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Base;
import digital.iph.colmena.model.Breeding;
import digital.iph.colmena.model.FormularioCompleto;
import digital.iph.colmena.model.PairIdName;
import digital.iph.colmena.model.enums.TipoEncuesta;
import digital.iph.colmena.util.DatabaseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistorialEncuestaAdapter extends BaseAdapter  {

    private LayoutInflater inflater=null;
    private Context context;
    private List<FormularioCompleto> data;

    public HistorialEncuestaAdapter(Context context, List<FormularioCompleto> data) {
        this.context=context;
        this.data=data;
        // The inflater is fetched once here and reused for every new row.
        this.inflater = ( LayoutInflater )this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        View rowView = view;
        if (rowView == null) {
            // Inflating with a null parent means the row's root layout parameters from XML are not
            // applied.
            rowView = this.inflater.inflate(R.layout.historial_encuesta_row, null);
        }
        Typeface font;
        font = ColmenaApplication.Companion.getAppContextAsApp().getDinLight();
        TextView titleview=rowView.findViewById(R.id.titleRow);
        titleview.setTypeface(font);

        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
        // The stored date must be a numeric string of epoch milliseconds. Otherwise Long.parseLong
        // throws NumberFormatException. The text is then shown as, for example, 25/12/2020
        // 14:30:00 in the device's default locale.
        Date date = new Date(Long.parseLong(data.get(position).getFecha()));
        String dateFinal = formatter.format(date);

        titleview.setText(data.get(position).getName()+" - "+dateFinal);
        TextView statustxt=rowView.findViewById(R.id.labelState);
        statustxt.setTypeface(font);
        statustxt.setText(data.get(position).getEstado());
        TextView labelCrianza=rowView.findViewById(R.id.labelCrianza);
        TextView labelSubCrianza=rowView.findViewById(R.id.labelSubCrianza);
        // The same font variable is reassigned, so the farm label gets the medium weight while the
        // other labels stay light.
        font = ColmenaApplication.Companion.getAppContextAsApp().getDinMedium();
        labelCrianza.setTypeface(font);
        font = ColmenaApplication.Companion.getAppContextAsApp().getDinLight();
        labelSubCrianza.setTypeface(font);
        PairIdName ids=getSubtitleStrings(data.get(position));
        // Both subtitle labels are hidden or shown together. A recycled row must have its
        // visibility reset in both cases.
        if(ids==null){
            labelCrianza.setVisibility(View.GONE);
            labelSubCrianza.setVisibility(View.GONE);
        }else{
            labelCrianza.setVisibility(View.VISIBLE);
            labelSubCrianza.setVisibility(View.VISIBLE);
            labelCrianza.setText(ids.getName());
            labelSubCrianza.setText(ids.getNombre());
        }

        // The state is compared with the localized "sent" string, so a form counts as sent only if
        // its estado equals that text in the current locale.
        if(data.get(position).getEstado().equals(context.getString(R.string.state_sended))){
            statustxt.setBackgroundResource(R.drawable.round_green_box);
        }else{
            statustxt.setBackgroundResource(R.drawable.round_gray_box);

        }

        ImageView deletebtn = rowView.findViewById(R.id.btn_delete);
        // The position is stored as a string tag and parsed back when the button is clicked, so
        // the click acts on the row the view is bound to at that moment.
        deletebtn.setTag(""+ position);
        deletebtn.setOnClickListener(v -> deleteRow(Integer.parseInt(v.getTag().toString())));

        return rowView;
    }

    /**
     * Finds the base whose id equals the form's farm id, then the breeding whose id equals its
     * crianza id. For MORTANDAD forms it matches the week id. For PESADA forms it matches the
     * warehouse id against galponId. It returns the breeding name plus a "week" or "warehouse"
     * line. It returns null when the extra data or farm id is missing, or when nothing matches.
     */
    private PairIdName getSubtitleStrings(FormularioCompleto frm){
        List<Base> allBases = ColmenaApplication.Companion.getAppContextAsApp().
                getBasesListForOjt();

        if(frm.getExtraData() == null || frm.getExtraData().getGranjaId() == null) {
            return null;
        }
        for (int i=0;i<allBases.size();i++){
            Base base= allBases.get(i);

            if(base.getId().equals(frm.getExtraData().getGranjaId())){
                for (int g=0;g<base.getBreedings().size();g++){
                    Breeding gh = base.getBreedings().get(g);
                    if(gh.getId().equals(frm.getExtraData().getCrianzaId())) {

                        if (frm.getTipo().equals(TipoEncuesta.MORTANDAD.getValue())) {
                            for (int s = 0; s < gh.getWeekends().size(); s++) {
                                PairIdName week = gh.getWeekends().get(s);
                                if (week.getId().equals(frm.getExtraData().getSemana())) {
                                    PairIdName ids = new PairIdName();
                                    ids.setName(gh.getName());
                                    ids.setNombre(context.getResources().getString(R.string.week) + ": " +
                                            week.getName());
                                    // The MORTANDAD branch also overwrites the form's galponId
                                    // with the number of warehouses in the matched base before
                                    // returning.
                                    frm.getExtraData().setGalponId((long) base.getWarehouses().size());
                                    return ids;
                                }
                            }
                        }
                        // This check is reached only when the MORTANDAD branch found no week, or
                        // when the type is not MORTANDAD.
                        if (frm.getTipo().equals(TipoEncuesta.PESADA.getValue())) {
                            for (int s = 0; s < base.getWarehouses().size(); s++) {
                                PairIdName gl = base.getWarehouses().get(s);
                                if (gl.getId().equals(frm.getExtraData().getGalponId())) {
                                    PairIdName ids = new PairIdName();
                                    ids.setName(gh.getName());
                                    ids.setNombre(context.getResources().getString(R.string.warehouse) + ": " +
                                            gl.getName());
                                    return ids;
                                }
                            }
                        }

                    }

                }
            }
        }

        return null;
    }

    /**
     * Opens a confirmation dialog. Only the positive button deletes the form.
     */
    private void deleteRow(final int position){

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("");
        alertDialog.setMessage(context.getResources().getString(R.string.are_you_sure_to_delete));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.delete),
                (dialog, which) -> {
                    dialog.dismiss();

                    DatabaseHandler db = new DatabaseHandler(context);
                    // The database delete must come before the list removal, because it reads the
                    // form at this position.
                    db.borrarFormularioCompleto(data.get(position));
                    data.remove(position);
                    // Rows are redrawn so that the positions and tags of the rows that follow
                    // shift to match the shortened list.
                    notifyDataSetChanged();

                });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());

        alertDialog.show();
    }

}
