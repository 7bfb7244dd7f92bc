/*
 * Shows indicator reports for the logged-in user through two cascading spinners and a list.
 * loadReports fills the first spinner with metric types. Picking a type shows its description and
 * then either loadGroups fills the second spinner, or loadMetrics fetches data directly. Picking a
 * group then calls loadMetrics, and showIndicadores copies the result into the metrics list behind
 * the adapter. The spinner listeners and the Retrofit callbacks share the selected type and group
 * and the latest pending calls, which the callbacks compare against to drop responses from
 * superseded requests.
 */
package digital.iph.colmena.fragment.indicadores;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.MetricsAdapter;
import digital.iph.colmena.fragment.FloatingMenuFragment;
import digital.iph.colmena.model.MetricGroup;
import digital.iph.colmena.model.MetricType;
import digital.iph.colmena.model.metrics.MetricDataEntity;
import digital.iph.colmena.service.IndicadoresService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.IndicadoresRequest;
import digital.iph.colmena.service.response.TransactionResultMetrics;
import digital.iph.colmena.service.response.TransactionResultMetricsGroups;
import digital.iph.colmena.service.response.TransactionResultMetricsTypes;
import digital.iph.colmena.util.events.EventManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MetricsFragment extends FloatingMenuFragment {

    /**
     * Only newInstance sets this, so an instance made with the no-argument constructor keeps false
     * and shows the header buttons.
     */
    private boolean hideSubMenu = false;
    /**
     * Backing list for metricsAdapter; the code clears and refills this same list and then
     * notifies the adapter instead of assigning a new list.
     */
    List<MetricDataEntity> metrics;
    private MetricsAdapter metricsAdapter;
    private RelativeLayout loading;
    private ListView entitiesListView;
    private LinearLayout optionMenuBtns;
    private List<MetricType> metricTypes;
    private List<MetricGroup> metricGroups;
    private Spinner spinnerMetrics;
    private Spinner spinnerGroups;
    private RelativeLayout descriptionContainer;
    private TextView descriptionTitle;
    private TextView descriptionText;
    private LinearLayout noDataMessage;
    private TextView noMessage;
    /**
     * Null while the placeholder row is selected; loadGroups and loadMetrics read its id, so they
     * run only after a real type has been picked.
     */
    private MetricType selectedMetricType;
    private MetricGroup selectedMetricGroup;
    /**
     * Latest metric-detail request; a callback whose call is not this reference returns at once,
     * and nulling it makes every in-flight response be ignored.
     */
    private Call<TransactionResultMetrics> metricsCall;
    /**
     * Latest groups request, checked the same way as metricsCall so only the newest group list can
     * fill spinnerGroups.
     */
    private Call<TransactionResultMetricsGroups> groupsCall;

    /**
     * The flag is stored on the instance rather than in the arguments Bundle.
     */
    public static MetricsFragment newInstance(boolean hideSubMenu){
        MetricsFragment fragment = new MetricsFragment();
        fragment.hideSubMenu = hideSubMenu;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_metrics, container, false);
        getActivity().setTitle(R.string.title_activity_indicadores);

        setHasOptionsMenu(true);

        // Any exception during setup is swallowed, so the view is still returned but may be only
        // partly wired, for example without loadReports having run.
        try {
            this.optionMenuBtns = (LinearLayout) view.findViewById(R.id.header1);

            if(this.hideSubMenu) {
                this.optionMenuBtns.setVisibility(View.GONE);
            }

            this.loading = (RelativeLayout) view.findViewById(R.id.loading);
            this.loading.setVisibility(View.VISIBLE);

            // Paired with removeObserver in onDestroy, using the same event name.
            EventManager.getInstance().addObserver(this, "refrescarCantidadesEnBarraDeOpciones");

            entitiesListView = (ListView) view.findViewById(R.id.entitiesListView);

            metrics = new ArrayList<>();
            // The adapter starts on the empty list; rows appear only when showIndicadores fills
            // it.
            metricsAdapter = new MetricsAdapter(getActivity(), R.layout.comment_row, metrics);
            entitiesListView.setAdapter(metricsAdapter);
            metricsAdapter.notifyDataSetChanged();

            this.descriptionContainer = (RelativeLayout) view.findViewById(R.id.descriptionContainer);
            this.descriptionTitle = (TextView) view.findViewById(R.id.descriptionTitle);
            this.descriptionText = (TextView) view.findViewById(R.id.descriptionText);
            this.noDataMessage = (LinearLayout) view.findViewById(R.id.noDataMessage);
            this.noMessage = (TextView) view.findViewById(R.id.noMessage);
            this.noMessage.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

            this.spinnerMetrics = (Spinner) view.findViewById(R.id.spinnerMetrics);
            // This listener reads spinnerGroups, which is assigned further down; that works
            // because selections arrive only after loadReports has set an adapter asynchronously.
            spinnerMetrics.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // Clearing the rows and both pending calls first means a slow response for
                        // the previous type can no longer repaint the list.
                        metrics.clear();
                        metricsAdapter.notifyDataSetChanged();
                        metricsCall = null;
                        groupsCall = null;

                        // Position 0 is the "Seleccionar Indicador" placeholder, so real types are
                        // shifted by one.
                        if(i != 0) {
                            // Example: the third row (i = 2) maps to metricTypes.get(1).
                            selectedMetricType = metricTypes.get(i - 1);
                            // A new type invalidates any group picked for the old one.
                            selectedMetricGroup = null;

                            // If getDescripcion returns null, this throws, the catch below prints
                            // it, and the rest of the selection handling is skipped.
                            if(selectedMetricType.getDescripcion().isEmpty()) {
                                descriptionText.setText("Sin descripción");
                            }
                            else {
                                descriptionText.setText(selectedMetricType.getDescripcion());
                            }

                            descriptionContainer.setVisibility(View.VISIBLE);

                            // Types with groups wait for a group choice before loading data; the
                            // others load straight away.
                            if(selectedMetricType.getHasGroups()) { // Verify if the selected Metric Type, has groups to use
                                loadGroups();
                            }
                            else { // No groups
                                spinnerGroups.setVisibility(View.GONE);
                                loadMetrics();
                            }
                        }
                        else {
                            // Placeholder chosen: no request is started, so the spinner is hidden
                            // here; noDataMessage keeps whatever visibility it had.
                            selectedMetricType = null;
                            spinnerGroups.setVisibility(View.GONE);
                            descriptionContainer.setVisibility(View.GONE);
                            loading.setVisibility(View.GONE);
                        }
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    // Called when the selection disappears, for instance when the adapter empties.
                    spinnerMetrics.removeAllViews();
                }
            });

            this.spinnerGroups = (Spinner) view.findViewById(R.id.spinnerGroups);
            spinnerGroups.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // Position 0 is "Seleccionar Grupo"; choosing it only clears the selected
                        // group and leaves the current rows and loading state as they are.
                        if(i != 0) {
                            // Example: i = 1 selects metricGroups.get(0), the first group returned
                            // by the server.
                            selectedMetricGroup = metricGroups.get(i - 1);
                            loadMetrics();
                        }
                        else {
                            selectedMetricGroup = null;
                        }
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    spinnerGroups.removeAllViews();
                }
            });

            // Started last so the spinners and their listeners exist before any response can
            // arrive.
            loadReports();
        }
        catch(Exception e) { }

        return view;
    }

    /*
     * Funcion para cargar los reportes disponibles para el usuario logueado
     */
    private void loadReports() {
        this.loading.setVisibility(View.VISIBLE);
        IndicadoresService service = (IndicadoresService) ServiceFactory.INDICADORES_SERVICE.create();

        // Only the user id is sent; type and group are null because every report available to the
        // user is requested.
        IndicadoresRequest request = new IndicadoresRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), null, null);

        Call<TransactionResultMetricsTypes> call = service.getMetricReports(request);

        call.enqueue(new Callback<TransactionResultMetricsTypes>() {
            @Override
            public void onResponse(Call<TransactionResultMetricsTypes> call, Response<TransactionResultMetricsTypes> response) {
                try {
                    // Every link is checked because a failed parse, an error status or success ==
                    // false can leave the body or data null.
                    if(response != null && response.body() != null && response.body().getSuccess() && response.body().getData() != null) {
                        List<String> reports = new ArrayList<>();
                        // The placeholder added first is what makes the listeners subtract one
                        // from the position.
                        reports.add("Seleccionar Indicador");

                        metricTypes = response.body().getData();

                        for (MetricType item : metricTypes) {
                            reports.add(item.getName());
                        }

                        // Setting a fresh adapter selects position 0, so the first callback the
                        // listener gets is normally the placeholder branch.
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ColmenaApplication.Companion.getAppContextAsApp(), R.layout.spinner_row, reports);
                        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                        spinnerMetrics.setAdapter(arrayAdapter);
                    }

                    // This text is set whatever the outcome, but noDataMessage is not made visible
                    // here, so it shows only if a later step reveals it.
                    noMessage.setText(getString(R.string.no_connection));
                    loading.setVisibility(View.GONE);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TransactionResultMetricsTypes> call, Throwable t) {
                try {
                    noMessage.setText(getString(R.string.no_connection));
                    loading.setVisibility(View.GONE);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requires selectedMetricType to be non-null; called only from the type listener right after
     * it is set.
     */
    private void loadGroups() {
        this.loading.setVisibility(View.VISIBLE);
        IndicadoresService service = (IndicadoresService) ServiceFactory.INDICADORES_SERVICE.create();

        IndicadoresRequest request = new IndicadoresRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), selectedMetricType.getId(), null);
        Call<TransactionResultMetricsGroups> call = service.getMetricGroups(request);
        // Recorded before enqueue so the callbacks can tell whether they are still the newest
        // request.
        groupsCall = call;

        call.enqueue(new Callback<TransactionResultMetricsGroups>() {
            @Override
            public void onResponse(Call<TransactionResultMetricsGroups> call, Response<TransactionResultMetricsGroups> response) {
                // Stale response from an earlier type, or one abandoned by a type change; it must
                // not overwrite the current spinner.
                if (call != groupsCall) return;
                try {
                    if (response != null && response.body() != null && response.body().getSuccess() && response.body().getData() != null) {
                        List<String> groups = new ArrayList<String>();
                        groups.add("Seleccionar Grupo");

                        metricGroups = response.body().getData();

                        for (MetricGroup item : metricGroups) {
                            groups.add(item.getName());
                        }

                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(ColmenaApplication.Companion.getAppContextAsApp(), R.layout.spinner_row, groups);
                        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                        // A new adapter resets the group selection to the placeholder, so the user
                        // must pick a group again for each type.
                        spinnerGroups.setAdapter(arrayAdapter);

                        spinnerGroups.setVisibility(View.VISIBLE);
                    } else {
                        // An empty or unsuccessful group answer is shown as "no data for your
                        // profile", not as a connection error.
                        noMessage.setText(getString(R.string.no_hay_datos_cargados_para_tu_perfil));
                        noDataMessage.setVisibility(View.VISIBLE);
                        entitiesListView.setVisibility(View.GONE);
                    }

                    loading.setVisibility(View.GONE);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TransactionResultMetricsGroups> call, Throwable t) {
                if (call != groupsCall) return;
                try {
                    noMessage.setText(getString(R.string.no_connection));
                    noDataMessage.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                    entitiesListView.setVisibility(View.GONE);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*
     * Funcion para obtener los indicadores disponibles del reporte seleccionado
     */
    private void loadMetrics() {
        this.loading.setVisibility(View.VISIBLE);
        IndicadoresService service = (IndicadoresService) ServiceFactory.INDICADORES_SERVICE.create();

        // This constructor takes only the user id; type and group are set afterwards so the group
        // can be left out.
        IndicadoresRequest request = new IndicadoresRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
        request.setMetricTypeId(selectedMetricType.getId());

        if(selectedMetricGroup != null) {
            request.setGroupId(selectedMetricGroup.getId());
        }

        Call<TransactionResultMetrics> call = service.getMetricReportDetail(request);
        metricsCall = call;

        call.enqueue(new Callback<TransactionResultMetrics>() {
            @Override
            public void onResponse(Call<TransactionResultMetrics> call, Response<TransactionResultMetrics> response) {
                // Drops responses superseded by a newer loadMetrics call or cancelled by a type
                // change.
                if (call != metricsCall) return;
                try {
                    if (response != null && response.body() != null && response.body().getSuccess() && response.body().getData() != null) {
                        // showIndicadores hides the loading view itself, so the success path does
                        // no more here.
                        showIndicadores(response.body().getData());
                    } else {
                        // A server refusal or empty data reuses the "no data" message and hides
                        // the list.
                        noMessage.setText(getString(R.string.no_hay_datos_cargados_para_tu_perfil));

                        noDataMessage.setVisibility(View.VISIBLE);
                        loading.setVisibility(View.GONE);
                        entitiesListView.setVisibility(View.GONE);
                    }
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TransactionResultMetrics> call, Throwable t) {
                // Failures of stale calls are ignored as well, so an old timeout cannot hide the
                // current list.
                if (call != metricsCall) return;
                try {
                    noMessage.setText(getString(R.string.no_connection));

                    noDataMessage.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                    entitiesListView.setVisibility(View.GONE);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //Muestra los Indicadores
    private void showIndicadores(List<MetricDataEntity> items)
    {
        try
        {
            noDataMessage.setVisibility(View.GONE);
            entitiesListView.setVisibility(View.VISIBLE);

            // The list is mutated in place because the adapter was built on it in onCreateView.
            metrics.clear();
            metrics.addAll(items);

            metricsAdapter.notifyDataSetChanged();

            this.loading.setVisibility(View.GONE);
        }
        catch (Exception e)
        {}
    }

    /**
     * Delegates to the inherited refresh of the option-bar counts.
     */
    public void onRefrescarCantidadesEnBarraDeOpciones(Object event) {
        this.showCantidadesEnBarraDeOpciones();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on destroy so the event manager stops calling back into a dead fragment.
        EventManager.getInstance().removeObserver(this, "refrescarCantidadesEnBarraDeOpciones");
    }

    @Override
    public void onResume() {
        // Analytics errors are swallowed so that reporting can never stop the screen from
        // resuming; super.onResume runs afterwards either way.
        try {
            Tracker tracker = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            tracker.setScreenName("APP");
            tracker.setPage("INDICADORES");
            tracker.setTitle("COLMENA APP");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {

        }

        super.onResume();
    }

}
