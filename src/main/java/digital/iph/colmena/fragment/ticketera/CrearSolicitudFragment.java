/*
 * Lets the user start a new request by picking an area and then a request type in two spinners,
 * and opens the form for the chosen type. onCreateView wires both spinners and calls
 * requestFilterData, which fetches the user's areas with their types. doGetFiltrosSolicitudes
 * stores that data in mFiltrosoriginales and fills the area spinner. Choosing an area fills the
 * type spinner with that area's mobile types behind a prompt entry, and choosing a type resolves
 * its id and calls loadFormulario. Both listeners resolve names only through mFiltrosoriginales,
 * so no area or type id is set before the data arrives.
 */
package digital.iph.colmena.fragment.ticketera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.FiltroParaSolicitud;
import digital.iph.colmena.model.FiltroTipoSolicitud;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.SolicitudesService;
import digital.iph.colmena.service.request.GetSolicitudesRequest;
import digital.iph.colmena.service.response.TransactionResultFiltrosSolicitudes;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class CrearSolicitudFragment extends Fragment {

    private Spinner spinnerArea;
    private Spinner spinnerTipo;
    private RelativeLayout loading;

    /**
     * Area and type data from the server. It starts empty so the listeners can test its size
     * before any response, and each response replaces it as a whole.
     */
    private List<FiltroParaSolicitud> mFiltrosoriginales;

    /**
     * Texts shown in the spinners; they are matched against getPara and getTipo to find the ids
     * below.
     */
    private String areaSelected;
    private String tipoSelected;

    /**
     * areaSelectedId is read by loadFormulario when it builds the form, so it must be set before a
     * type id is passed in.
     */
    private Long areaSelectedId;
    private Long tipoSelectedId;

    public static CrearSolicitudFragment newInstance() {
        return new CrearSolicitudFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crear_solicitud, container, false);
        getActivity().setTitle(R.string.title_activity_mis_solicitudes);

        ((TextView) view.findViewById(R.id.tittleArea)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ((TextView) view.findViewById(R.id.tittleTipo)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        loading = (RelativeLayout) view.findViewById(R.id.loading);

        mFiltrosoriginales = new ArrayList<>();

        spinnerArea = (Spinner) view.findViewById(R.id.spinnerArea);
        spinnerArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The area entries are getPara values, so the chosen area is found again by
                    // equal text. If two areas shared a name, the last match's types would end up
                    // in the type spinner.
                    areaSelected = parent.getItemAtPosition(position).toString();

                    if (mFiltrosoriginales.size() > 0) {
                        for (FiltroParaSolicitud filtro: mFiltrosoriginales) {
                            if (filtro.getPara().equals(areaSelected)) {
                                areaSelectedId = filtro.getId();
                                List<String> tipos = new ArrayList<>();
                                // The prompt sits at position 0, which the spinner selects when it
                                // gets a new adapter. The type listener treats it as no choice, so
                                // changing area closes any open form instead of opening one.
                                tipos.add("Seleccione un tipo");

                                for (FiltroTipoSolicitud tipo: filtro.getTipos()) {
                                    // Types not meant for mobile are left out, so spinner
                                    // positions do not line up with getTipos indexes. That is why
                                    // the type listener finds the type by name.
                                    if(tipo.getEsMobile()) {
                                        tipos.add(tipo.getTipo());
                                    }
                                }
                                ArrayAdapter<String> adapterFiltro = new ArrayAdapter<>(ColmenaApplication.Companion.getAppContextAsApp(),
                                        R.layout.spinner_row, tipos);
                                adapterFiltro.setDropDownViewResource(R.layout.spinner_dropdown_item);
                                spinnerTipo.setAdapter(adapterFiltro);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any failure while building the type list, such as a null getTipos, leaves
                    // the type spinner with no adapter.
                    spinnerTipo.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                spinnerTipo.setAdapter(null);
            }
        });

        spinnerTipo = (Spinner) view.findViewById(R.id.spinnerTipo);
        spinnerTipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    tipoSelected = parent.getItemAtPosition(position).toString();
                    if (tipoSelected.equals("Seleccione un tipo")) {
                        loadFormulario(null);
                    } else if (mFiltrosoriginales.size() > 0) {
                        for (FiltroParaSolicitud filtro: mFiltrosoriginales) {
                            // Resolves the area id again here, so the id sent to the form matches
                            // the area chosen now.
                            if (filtro.getPara().equals(areaSelected)) {
                                areaSelectedId = filtro.getId();
                                for (FiltroTipoSolicitud tipo: filtro.getTipos()) {
                                    // The mobile check repeats the filter used to fill the
                                    // spinner, so only listed types can open a form.
                                    if(tipo.getTipo().equals(tipoSelected) && tipo.getEsMobile()) {
                                        tipoSelectedId = tipo.getId();
                                        loadFormulario(tipo.getId());
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    spinnerTipo.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                spinnerTipo.setAdapter(null);
            }
        });

        requestFilterData();

        return view;
    }

    /**
     * A non-null tipoId opens the form for that type; null closes any open form.
     */
    private void loadFormulario(Long tipoId) {
        // The form replaces the whole main content and goes on the back stack, so Back returns to
        // these spinners.
        if (tipoId != null) {
            getFragmentManager().beginTransaction().replace(R.id.content_main_include, FormTicketeraFragment.newInstance(true, areaSelectedId, tipoId), "FormServicioRRHHFragment").addToBackStack("FormServicioRRHHFragment").commit();
        } else {
            if (getFragmentManager().findFragmentById(R.id.content_formularios) != null)
                getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.content_formularios)).commit();
        }
    }

    private void requestFilterData() {
        // The call is enqueued and its result comes back later through the callback. Until then
        // the area spinner has no adapter.
        SolicitudesService service = (SolicitudesService) ServiceFactory.SOLICITUDES_SERVICE.create();

        GetSolicitudesRequest request = new GetSolicitudesRequest(
                ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
        retrofit2.Call<TransactionResultFiltrosSolicitudes> solicitudes = service.getFiltrosSolicitud(request);
        solicitudes.enqueue(new Callback<TransactionResultFiltrosSolicitudes>() {

            @Override
            public void onResponse(retrofit2.Call<TransactionResultFiltrosSolicitudes> call, Response<TransactionResultFiltrosSolicitudes> response) {
                try {
                    // A failed status, a missing body or missing data only hides the loading view
                    // and leaves both spinners empty.
                    if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        loading.setVisibility(View.GONE);
                    } else {
                        TransactionResultFiltrosSolicitudes o = response.body();
                        doGetFiltrosSolicitudes(o.getData());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TransactionResultFiltrosSolicitudes> call, Throwable t) {
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies the filters into mFiltrosoriginales before filling the area spinner, because the area
     * listener looks names up in that list once the spinner reports a selection.
     */
    public void doGetFiltrosSolicitudes(List<FiltroParaSolicitud> filtros) {

        // A null list skips all of this, but the loading view is still hidden at the end.
        if (filtros != null) {

            try {

                mFiltrosoriginales = new ArrayList<>();
                mFiltrosoriginales.addAll(filtros);
                List<String> areas = new ArrayList<>();
                for (FiltroParaSolicitud filtro: filtros) {
                    areas.add(filtro.getPara());
                }

                ArrayAdapter<String> adapterFiltro = new ArrayAdapter<>(ColmenaApplication.Companion.getAppContextAsApp(),
                        R.layout.spinner_row, areas);
                adapterFiltro.setDropDownViewResource(R.layout.spinner_dropdown_item);
                spinnerArea.setAdapter(adapterFiltro);

                // With a single area, its types are filled in right away instead of waiting for
                // the area listener.
                if (filtros.size() == 1) {
                    FiltroParaSolicitud filtro = filtros.get(0);
                    List<String> tipos = new ArrayList<>();
                    tipos.add("Seleccione un tipo");
                    for (FiltroTipoSolicitud tipo: filtro.getTipos()) {
                        if(tipo.getEsMobile()) {
                            tipos.add(tipo.getTipo());
                        }
                    }

                    ArrayAdapter<String> adapterFiltro2 = new ArrayAdapter<>(ColmenaApplication.Companion.getAppContextAsApp(),
                            R.layout.spinner_row, tipos);
                    adapterFiltro2.setDropDownViewResource(R.layout.spinner_dropdown_item);
                    spinnerTipo.setAdapter(adapterFiltro2);

                    // Auto-opens a form when the single area has exactly two types and the second
                    // is for mobile. Example: with getTipos of size 2 and the item at index 1
                    // marked mobile, that item's form opens with areaSelectedId set to this area's
                    // id. Three types, or a second type not for mobile, leave the choice to the
                    // user.
                    if (filtro.getTipos() != null && filtro.getTipos().size() == 2 && filtro.getTipos().get(1).getEsMobile()) {
                        areaSelectedId = filtro.getId();
                        loadFormulario(filtro.getTipos().get(1).getId());
                    }
                }

            } catch(Exception ex) {
                // Ignore this request instead of crashing the app
            }
        }
        // Runs whatever the outcome above, including a null list or an exception swallowed by the
        // catch.
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // Sends a screen view under the page SOLICITUDES, as the assigned-requests list does. Any
        // exception is ignored so resuming continues.
        try {
            Tracker mTracker = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            mTracker.setScreenName("APP");
            mTracker.setPage("SOLICITUDES");
            mTracker.setTitle("COLMENA APP");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
        }
        super.onResume();
    }
}
