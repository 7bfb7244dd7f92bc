/*
 * Builds, entirely in its constructor, a TableLayout grid from a list of MortandadReport entries:
 * a green header row, one row per report, and a closing totals row. There are as many week columns
 * as the longest weeks list among the reports, but never fewer than nine, and every row gets that
 * same number of week cells so the columns line up. Week cells are matched to columns by each
 * MortandadWeek's weekId rather than by list position. The per-week totals list is filled while
 * the body rows are drawn and then feeds the totals row, so the three row-building passes must run
 * in this order.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.MortandadReport;
import digital.iph.colmena.model.MortandadWeek;

import java.util.ArrayList;
import java.util.List;

public class MortandadReportTable extends TableLayout {
    private Context mContext;

    /**
     * Kept as given and read only during the constructor's call to dibujarGrilla, so later changes
     * to the list do not redraw the table.
     */
    private List<MortandadReport> mortandadReport;

    public MortandadReportTable(Context context_, List<MortandadReport> mortandadReport_){
        super(context_);
        mContext = context_;
        mortandadReport = mortandadReport_;
        // Both fields must be assigned before this call because dibujarGrilla reads them.
        dibujarGrilla();
    }
    /**
     * Appends rows in a fixed order: header, one per report, then totals. A second call would
     * append another full set below the first.
     */
    private void  dibujarGrilla(){

        //Creo headers para que se dibujen correctamente las celdas de abajo
        TableRow rowWeeks = new TableRow(mContext);
        // This single LayoutParams instance is shared by every cell in all rows, giving each cell
        // a 2px margin.
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(2, 2, 2, 2);

        //CELDA GALPON HEADER
        TextView celdaTextView = null;
        celdaTextView = new TextView(mContext,null, 0);
        celdaTextView.setText("Galpón");
        celdaTextView.setLayoutParams(layoutParams);
        celdaTextView.setPadding(20,20,20,20);
        // Header cells use the encuesta green background and the medium DIN font, while body cells
        // below set neither typeface nor text size.
        celdaTextView.setBackgroundColor(getResources().getColor(R.color.verde_encuesta));
        celdaTextView.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        // COMPLEX_UNIT_PX is used because getDimension already returns the value converted to
        // pixels, so passing it as sp would scale it a second time.
        celdaTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.encuesta_grilla_celda_texto_tamano));
        celdaTextView.setGravity(Gravity.CENTER);
        rowWeeks.addView(celdaTextView);
        //END CELDA GALPON HEADER
        //CELDA TOTAL HEADER
        celdaTextView = new TextView(mContext,null, 0);
        celdaTextView.setText("Total");
        celdaTextView.setLayoutParams(layoutParams);
        celdaTextView.setPadding(20,20,20,20);
        celdaTextView.setBackgroundColor(getResources().getColor(R.color.verde_encuesta));
        celdaTextView.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        celdaTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.encuesta_grilla_celda_texto_tamano));
        celdaTextView.setGravity(Gravity.CENTER);
        rowWeeks.addView(celdaTextView);
        int totalSemanas=0;
        for ( MortandadReport mGalpon : mortandadReport ) {
            if(mGalpon.getWeeks().size()>totalSemanas){
                totalSemanas = mGalpon.getWeeks().size();
            }
        }
        // Reports with 4, 12 and 7 weeks give 12 columns, while a list whose reports all have
        // fewer than nine weeks, or an empty list, still gives nine.
        if(totalSemanas<9) totalSemanas = 9;
        // Holds one running sum per week column at index nroSemana-1. It is seeded with zeros in
        // the loop below so that set() in the body loop never runs past its size.
        List<Integer> totalPorSemana = new ArrayList();
        // Week columns are numbered from 1, matching the weekId values compared in the body loop.
        for ( int nroSemana=1; nroSemana<=totalSemanas; nroSemana++ )
        {
            //CELDA SEMANA HEADER
            celdaTextView = new TextView(mContext,null, 0);
            celdaTextView.setText("S"+nroSemana);
            celdaTextView.setLayoutParams(layoutParams);
            celdaTextView.setPadding(20,20,20,20);
            celdaTextView.setBackgroundColor(getResources().getColor(R.color.verde_encuesta));
            celdaTextView.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
            celdaTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.encuesta_grilla_celda_texto_tamano));
            celdaTextView.setGravity(Gravity.CENTER);
            rowWeeks.addView(celdaTextView);
            //END CELDA SEMANA HEADER
            totalPorSemana.add(0);
        }
        // The header must be added first so it sits above the report rows.
        addView(rowWeeks);
        //END NUMERO DE SEMANA

        //GRILLA
        int totalMortandadAbsoluto=0;
        int totalBBAbsoluto=0;
        // A separate first pass sums every report's weeks and bbCount for the totals row. Each
        // report's own sum is computed again in the body loop.
        for ( MortandadReport mGalpon : mortandadReport ) {
            int mortandadXSemana = 0;
            for (MortandadWeek mSemana : mGalpon.getWeeks()) {
                mortandadXSemana = mortandadXSemana + mSemana.getMortandad();
            }
            totalMortandadAbsoluto = totalMortandadAbsoluto + mortandadXSemana;
            totalBBAbsoluto = totalBBAbsoluto + mGalpon.getBbCount();
        }
        // Rows are labelled by their position in the list (1, 2, 3…), not by any field of the
        // report.
        int n=1;
        for ( MortandadReport mGalpon : mortandadReport ) {
            TableRow row = new TableRow(mContext);

            //CELDA Nombre galpon
            TextView numeroGalpon = new TextView(mContext,null, 0);
            numeroGalpon.setText(Integer.toString(n++));
            numeroGalpon.setLayoutParams(layoutParams);
            numeroGalpon.setPadding(20,20,20,20);
            numeroGalpon.setGravity(Gravity.CENTER);
            row.addView(numeroGalpon);
            //END CELDA Nombre galpon

            //CELDA total por galpon
            int mortandadXSemana = 0;
            for (MortandadWeek mSemana : mGalpon.getWeeks()) {
                mortandadXSemana = mortandadXSemana + mSemana.getMortandad();
            }
            float porcentajeMortandadGalpon = 0;
            // The percentage stays 0 when bbCount is zero or negative, which avoids dividing by
            // zero. For example, 30 against a bbCount of 1200 gives 2.50, shown as "30 (2.50%)".
            // String.format uses the default locale, so the decimal separator follows the device
            // settings.
            if(mGalpon.getBbCount()>0) {
                porcentajeMortandadGalpon = mortandadXSemana * 100.0F / mGalpon.getBbCount();
            }
            TextView textoMortandadXGalpon = new TextView(mContext,null, 0);
            textoMortandadXGalpon.setText(mortandadXSemana + " (" + String.format("%.2f",porcentajeMortandadGalpon) + "%)");
            textoMortandadXGalpon.setLayoutParams(layoutParams);
            textoMortandadXGalpon.setPadding(20,20,20,20);
            textoMortandadXGalpon.setBackgroundColor(getResources().getColor(R.color.greyLigthBackground));
            textoMortandadXGalpon.setGravity(Gravity.CENTER);
            row.addView(textoMortandadXGalpon);
            //END CELDA total por galpon


            for (int nroSemana = 1; nroSemana <= totalSemanas; nroSemana++) {
                boolean encontrado = false;
                for (MortandadWeek mSemana : mGalpon.getWeeks()) {
                    // Matching is by weekId, so weekIds 1, 2 and 5 fill S1, S2 and S5 and leave
                    // "-" in the other columns. The break means only the first week with a given
                    // weekId is drawn and counted.
                    if (mSemana.getWeekId() == nroSemana) {
                        encontrado = true;
                        //CELDA mortandad
                        TextView celdaMatalidad = new TextView(mContext,null, 0);
                        celdaMatalidad.setText(Integer.toString(mSemana.getMortandad()));
                        celdaMatalidad.setLayoutParams(layoutParams);
                        celdaMatalidad.setPadding(20,20,20,20);
                        celdaMatalidad.setGravity(Gravity.CENTER);
                        row.addView(celdaMatalidad);
                        //END CELDA mortandad
                        totalPorSemana.set(nroSemana-1, totalPorSemana.get(nroSemana-1) + mSemana.getMortandad());
                        break;
                    }
                }
                // A column with no matching weekId still gets a "-" cell, so each row keeps one
                // cell per column and stays aligned with the header.
                if (!encontrado) {
                    //CELDA SEMANA
                    TextView celdaMatalidad = new TextView(mContext,null, 0);
                    celdaMatalidad.setText("-");
                    celdaMatalidad.setLayoutParams(layoutParams);
                    celdaMatalidad.setPadding(20,20,20,20);
                    celdaMatalidad.setGravity(Gravity.CENTER);
                    row.addView(celdaMatalidad);
                    //END CELDA SEMANA
                }
            }
            addView(row);
        }
        //TOTALES
        TableRow rowTotales=new TableRow(mContext);
        //CELDA BB TOTAL HEADER
        TextView celdaTotalesTextView = new TextView(mContext,null, 0);
        // This empty cell keeps the totals row aligned under the row-number column.
        celdaTotalesTextView.setText("");
        celdaTotalesTextView.setLayoutParams(layoutParams);
        celdaTotalesTextView.setPadding(20,20,20,20);
        celdaTotalesTextView.setGravity(Gravity.CENTER);
        rowTotales.addView(celdaTotalesTextView);
        //END CELDA BB TOTAL HEADER
        //CELDA TOTAL ALL WEEK
        float porcentajeMortandad = 0;
        // The grand percentage is taken over the summed bbCount of all reports, not as an average
        // of per-report percentages. For example, 30 of 1200 and 10 of 800 give 40 of 2000, shown
        // as 2.00%.
        if(totalBBAbsoluto>0) {
            porcentajeMortandad = totalMortandadAbsoluto * 100.0F / totalBBAbsoluto;
        }
        TextView textoTotalAllSemana = new TextView(mContext,null, 0);
        textoTotalAllSemana.setText(totalMortandadAbsoluto + " (" + String.format("%.2f",porcentajeMortandad) + "%)");
        textoTotalAllSemana.setLayoutParams(layoutParams);
        textoTotalAllSemana.setPadding(20,20,20,20);
        textoTotalAllSemana.setBackgroundColor(getResources().getColor(R.color.greyBackground));
        textoTotalAllSemana.setTextColor(getResources().getColor(R.color.textBlack));
        textoTotalAllSemana.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        textoTotalAllSemana.setGravity(Gravity.CENTER);
        rowTotales.addView(textoTotalAllSemana);
        //END CELDA TOTAL ALL WEEK

        for ( int nroSemana=1; nroSemana<=totalSemanas; nroSemana++ ) {
            //CELDA TOTAl SEMANA
            TextView celdaTotalSemana = new TextView(mContext,null, 0);
            // Each cell reads the sum accumulated for that column while the body rows were drawn.
            celdaTotalSemana.setText(Integer.toString(totalPorSemana.get(nroSemana-1)));
            celdaTotalSemana.setLayoutParams(layoutParams);
            celdaTotalSemana.setPadding(20,20,20,20);
            celdaTotalSemana.setBackgroundColor(getResources().getColor(R.color.greyLigthBackground));
            celdaTotalSemana.setGravity(Gravity.CENTER);
            rowTotales.addView(celdaTotalSemana);
            //END CELDA TOTAl SEMANA
        }
        addView(rowTotales);
        //END TOTALES
    }
}
