/*
 * Builds a read-only table from a list of PesadaReport entries, all inside the constructor. A
 * header row comes first, then one row per report with warehouse id, count, average weight and age
 * in alternating grey shades. A footer row holds the summed count and the mean of the per-row
 * weights. Once built, nothing in the table can be refreshed; a new instance is needed for new
 * data.
 */
package digital.iph.colmena.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.PesadaReport;

import java.util.List;

@SuppressLint("ViewConstructor")
public class PesadaReportTable extends TableLayout {

    private Context mContext;
    /**
     * Read once by dibujarGrilla during construction, so it must be non-null when the table is
     * created.
     */
    private List<PesadaReport> pesadaReport;

    public PesadaReportTable(Context context, List<PesadaReport> pesadaReport) {
        super(context);
        mContext = context;
        this.pesadaReport = pesadaReport;
        dibujarGrilla();
    }


    private void dibujarGrilla() {

        TableRow tableRowHeader = new TableRow(mContext);
        // A single LayoutParams instance with a 2px margin on each side is shared by every cell in
        // every row.
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        params.setMargins(2, 2, 2, 2);

        // These four titles fix the column order. The per-report cells and footerContent are added
        // in the same order and must stay aligned with them.
        String[] titulos = new String[]{"Galpón","Total (BB Total)", "Peso Promedio", "Edad"};
        for (String s : titulos) {

            TextView contenido = new TextView(mContext, null, 0);
            contenido.setText(s);

            contenido.setLayoutParams(params);
            contenido.setPadding(20, 20, 20, 20);
            contenido.setBackgroundColor(getResources().getColor(R.color.verde_encuesta));
            contenido.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
            // getDimension already returns pixels, so the size is applied in PX units to avoid
            // scaling it a second time.
            contenido.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.encuesta_grilla_celda_texto_tamano));
            contenido.setGravity(Gravity.CENTER);
            tableRowHeader.addView(contenido);
        }
        addView(tableRowHeader);

        // Starting at 1 makes the first data row odd, so it gets greyBackground, the second
        // greyLigthBackground, and so on in turn.
        int index = 1;
        float pesadaTotal = 0;
        int bbTotal = 0;

        for (PesadaReport reporte: pesadaReport) {
            TableRow tableRow = new TableRow(mContext);

            int childColor = R.color.greyLigthBackground;

            if(index % 2 != 0){
                childColor = R.color.greyBackground;
            }

            TextView cellGalpon = new TextView(mContext, null, 0);
            cellGalpon.setText(Integer.toString(reporte.getWarehouseId()));

            cellGalpon.setLayoutParams(params);
            cellGalpon.setPadding(20, 20, 20, 20);
            cellGalpon.setBackgroundColor(getResources().getColor(childColor));
            cellGalpon.setGravity(Gravity.CENTER);

            tableRow.addView(cellGalpon);

            TextView cellBbTotal = new TextView(mContext, null, 0);
            cellBbTotal.setText(Integer.toString(reporte.getBbCount()));

            cellBbTotal.setLayoutParams(params);
            cellBbTotal.setPadding(20, 20, 20, 20);
            cellBbTotal.setBackgroundColor(getResources().getColor(childColor));
            cellBbTotal.setGravity(Gravity.CENTER);

            tableRow.addView(cellBbTotal);

            TextView cellPesadaPromedio = new TextView(mContext, null, 0);
            // String.format uses the default locale, so the decimal separator can be a comma. A
            // weight of 1.456 becomes "1.46".
            cellPesadaPromedio.setText(String.format("%.2f", reporte.getPesada()));

            cellPesadaPromedio.setLayoutParams(params);
            cellPesadaPromedio.setPadding(20, 20, 20, 20);
            cellPesadaPromedio.setBackgroundColor(getResources().getColor(childColor));
            cellPesadaPromedio.setGravity(Gravity.CENTER);

            tableRow.addView(cellPesadaPromedio);

            TextView cellEdad = new TextView(mContext, null, 0);
            cellEdad.setText(Integer.toString(reporte.getAge()));

            cellEdad.setLayoutParams(params);
            cellEdad.setPadding(20, 20, 20, 20);
            cellEdad.setBackgroundColor(getResources().getColor(childColor));
            cellEdad.setGravity(Gravity.CENTER);

            tableRow.addView(cellEdad);

            addView(tableRow);

            bbTotal += reporte.getBbCount();
            // Per-row averages are summed here only so that the footer can average them.
            pesadaTotal += reporte.getPesada();

            index++;

        }

        TableRow tableRowFooter = new TableRow(mContext);

        // The weight cell is an unweighted mean of the row averages. For example, rows at 1.2 and
        // 1.8 give 3.0 / 2 = "1.50" whatever their counts. An empty list shows an empty string
        // instead of dividing by zero. The age column has no total.
        String[] footerContent = new String[]{"Total", Integer.toString(bbTotal), pesadaReport.isEmpty() ? "" : String.format("%.2f", pesadaTotal / pesadaReport.size()), ""};
        for (String s : footerContent) {

            TextView contenido = new TextView(mContext, null, 0);
            contenido.setText(s);

            contenido.setLayoutParams(params);
            contenido.setPadding(20, 20, 20, 20);
            // The footer gets its own background and white text so it stands apart from the data
            // rows.
            contenido.setBackgroundColor(getResources().getColor(R.color.post_sender_blue));
            contenido.setGravity(Gravity.CENTER);
            contenido.setTextColor(getResources().getColor(R.color.color_white));

            tableRowFooter.addView(contenido);
        }

        addView(tableRowFooter);
    }
}
