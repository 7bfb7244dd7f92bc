/*
 * Shows a table report for one form, limited to one base and one breeding. newInstance stores the
 * form and the two ids in the arguments bundle, and onCreateView reads them back. onCreateView
 * then compares the form name with the PESADA and MORTANDAD values to choose one of two report
 * requests. The request runs asynchronously through Retrofit. Its callback hides the loading
 * overlay and then either adds a report table to the horizontal scroll container or shows an error
 * toast. onResume sends an analytics screen view.
 */
package digital.iph.colmena.fragment.encuestas;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Formulario;
import digital.iph.colmena.model.MortandadReport;
import digital.iph.colmena.model.PesadaReport;
import digital.iph.colmena.model.enums.TipoEncuesta;
import digital.iph.colmena.service.QuestionaryService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.GetQuestionaryReportRequest;
import digital.iph.colmena.service.response.TransactionResultMortandadReport;
import digital.iph.colmena.service.response.TransactionResultPesadaReport;
import digital.iph.colmena.views.MortandadReportTable;
import digital.iph.colmena.views.PesadaReportTable;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EncuestaReporteRespuestasFragment extends Fragment {

    private Formulario formulario;
    private RelativeLayout loading;

    /**
     * Taken from the inflated root view; the callbacks use it to build the table and the toasts,
     * which may happen well after onCreateView returns.
     */
    private Context mContext;
    /**
     * Both ids are boxed values read from the arguments and passed unchanged into
     * GetQuestionaryReportRequest, so a null stored by newInstance reaches the request as null.
     */
    private Long baseId;
    private Long breedingId;

    /**
     * Receives the report table built by whichever callback succeeds.
     */
    private HorizontalScrollView reportContentScroll;

    /**
     * The form, baseId and breedingId go into the arguments bundle, so they are present again
     * when the system recreates the fragment.
     */
    public static EncuestaReporteRespuestasFragment newInstance(Formulario formulario, Long baseId, Long breedingId){
        EncuestaReporteRespuestasFragment fragment = new EncuestaReporteRespuestasFragment();
        Bundle args = new Bundle();
        args.putSerializable("formulario", formulario);
        args.putSerializable("baseId", baseId);
        args.putSerializable("breedingId", breedingId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keys must match the ones used in newInstance.
        formulario = (Formulario)getArguments().getSerializable("formulario");
        baseId = (Long)getArguments().getSerializable("baseId");
        breedingId = (Long)getArguments().getSerializable("breedingId");

        View rootView = inflater.inflate(R.layout.fragment_encuesta_reporte_respuestas,
                container, false);

        // The form and its name are dereferenced here and in both branch tests without null
        // checks, so both must be present in the arguments.
        getActivity().setTitle("REPORTE DE " + formulario.getNombre());

        mContext = rootView.getContext();

        reportContentScroll = (HorizontalScrollView)rootView.findViewById(R.id.reportContentScroll);

        loading = (RelativeLayout)rootView.findViewById(R.id.loading);
        // Every callback path below hides this overlay again. If the name matches neither type, no
        // request is made and nothing here hides it.
        loading.setVisibility(View.VISIBLE);

        // The comparison ignores case, so a name that differs from the enum value only in letter
        // case still selects this branch.
        if(formulario.getNombre().equalsIgnoreCase(TipoEncuesta.PESADA.getValue())) {
            // A service instance is created for this single call, and the request carries the base
            // and breeding ids.
            Call<TransactionResultPesadaReport> call = ((QuestionaryService)ServiceFactory.QUESTIONARY_SERVICE.create()).getPesadas(new GetQuestionaryReportRequest(baseId, breedingId));
            // enqueue returns at once. On Android, Retrofit delivers these callbacks on the main
            // thread, which lets them touch views directly.
            call.enqueue(new Callback<TransactionResultPesadaReport>(){

                public void onResponse(Call<TransactionResultPesadaReport> call, Response<TransactionResultPesadaReport> response){
                    // A null body and a body with null data are both treated as an error. An empty
                    // list still passes and builds an empty table.
                    if (response.body() != null && response.body().getData() != null) {
                        loading.setVisibility(View.GONE);

                        List<PesadaReport> pesadaReportList = response.body().getData();
                        PesadaReportTable pesadaReportTable = new PesadaReportTable(mContext, pesadaReportList);

                        // HorizontalScrollView accepts only one direct child, so this container
                        // must still be empty. Each onCreateView inflates a fresh one.
                        reportContentScroll.addView(pesadaReportTable);
                    } else {
                        loading.setVisibility(View.GONE);
                        Toast.makeText(mContext, "Error cargando el reporte", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<TransactionResultPesadaReport> call, Throwable t) {
                    loading.setVisibility(View.GONE);
                    Toast.makeText(mContext, "Error cargando el reporte", Toast.LENGTH_SHORT).show();
                }
            });
        }
        else if (formulario.getNombre().equalsIgnoreCase(TipoEncuesta.MORTANDAD.getValue())){

            // Same flow as the pesada branch, but it calls getMortandades and builds a
            // MortandadReportTable from the mortality rows.
            Call<TransactionResultMortandadReport> call = ((QuestionaryService)ServiceFactory.QUESTIONARY_SERVICE.create()).getMortandades(new GetQuestionaryReportRequest(baseId, breedingId));
            call.enqueue(new Callback<TransactionResultMortandadReport>(){

                public void onResponse(Call<TransactionResultMortandadReport> call, Response<TransactionResultMortandadReport> response){
                    if (response.body() != null && response.body().getData() != null) {
                        loading.setVisibility(View.GONE);

                        List<MortandadReport> mortandadReportList = response.body().getData();
                        MortandadReportTable mortandadReportTable = new MortandadReportTable(mContext, mortandadReportList);

                        reportContentScroll.addView(mortandadReportTable);
                    } else {
                        loading.setVisibility(View.GONE);
                        Toast.makeText(mContext, "Error cargando el reporte", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<TransactionResultMortandadReport> call, Throwable t) {
                    loading.setVisibility(View.GONE);
                    Toast.makeText(mContext, "Error cargando el reporte", Toast.LENGTH_SHORT).show();
                }
            });
        }

        return rootView;
    }

    @Override
    public void onResume() {
        // Any exception from the analytics tracker is swallowed, so a tracking failure never stops
        // the resume.
        try {
            Tracker t = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            t.setScreenName("APP");
            t.setPage("ENCUESTA REPORTE");
            t.setTitle("COLMENA APP");
            t.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {

        }

        // The base onResume runs after the hit has been sent or the attempt has failed.
        super.onResume();
    }
}
