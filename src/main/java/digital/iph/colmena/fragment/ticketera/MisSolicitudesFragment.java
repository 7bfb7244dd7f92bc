/*
 * Shows the user's own requests as a searchable list and opens the one tapped in a ticket form.
 * The list given to newInstance is the same object the adapter draws from, and filterSolicitudes
 * rewrites it in place. solicitudesOriginales keeps the full set, so each search starts again from
 * every request. onCreateView wires the list, the click handler and the search box; after that,
 * each edit of the search text runs the filter and refreshes the adapter.
 */
package digital.iph.colmena.fragment.ticketera;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.SolicitudesAdapter;
import digital.iph.colmena.model.SolicitudInfo;

import java.util.ArrayList;
import java.util.List;

public class MisSolicitudesFragment extends Fragment {

    /**
     * Backing list shared with the adapter; once a query is typed it holds only the matches, not
     * the full set.
     */
    private List<SolicitudInfo> solicitudes;
    /**
     * Full set of requests taken on the first view creation; the filter reads from it and never
     * changes it.
     */
    private List<SolicitudInfo> solicitudesOriginales;

    private ListView asignadasListContent;
    private SolicitudesAdapter adapter;
    private TextView labelNoData;

    /**
     * Keeps the caller's list object itself, not a copy, so filtering here also changes the list
     * the caller holds.
     */
    public static MisSolicitudesFragment newInstance(List<SolicitudInfo> solicitudes) {
        MisSolicitudesFragment fragment = new MisSolicitudesFragment();
        fragment.solicitudes = solicitudes;
        return fragment;
    }

    public MisSolicitudesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflate the layout for this fragment
            final View view = inflater.inflate(R.layout.fragment_solicitudes_list, container, false);

            this.getActivity().setTitle(R.string.title_activity_mis_solicitudes);

            labelNoData = view.findViewById(R.id.labelNoData);
            labelNoData.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
            labelNoData.setVisibility(View.GONE);

            // Created once per instance, so a later onCreateView on the same fragment reuses the
            // earlier snapshot instead of copying an already filtered list.
            if (solicitudesOriginales == null) {
                solicitudesOriginales = new ArrayList<SolicitudInfo>();
            }

            asignadasListContent = (ListView) view.findViewById(R.id.asignadasListContent);
            // Same adapter class as the assignable list, but built here with the flag set to true.
            adapter = new SolicitudesAdapter(this.getActivity(), solicitudes, true);
            asignadasListContent.setAdapter(adapter);
            asignadasListContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    SolicitudInfo solicitud = adapter.getItem(position);
                    if (solicitud != null) {
                        // The request is flagged as the user's own before the form gets it along
                        // with its area and type ids. The transaction goes on the back stack, so
                        // Back returns to this list.
                        solicitud.setMisolicitud(true);
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.content_main_include, FormTicketeraFragment.newInstance(solicitud, false, solicitud.getAreaId(), solicitud.getTipoId()), "FormTicketeraFragment")
                                .addToBackStack("FormSolicitudGenericoFragment")
                                .commit();
                    } else {
                        // When the adapter yields null for the tapped position, any fragment in
                        // content_formularios is removed instead of opening a form.
                        FragmentManager fragmentManager = getFragmentManager();
                        Fragment fdetail = fragmentManager.findFragmentById(R.id.content_formularios);
                        if (fdetail != null) {
                            getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.content_formularios)).commit();
                        }
                    }
                }
            });

            // The snapshot is filled once, from the requests as first given, and kept when the
            // view is recreated. With none it stays empty, so any search leaves the list empty.
            if (solicitudesOriginales.isEmpty() && solicitudes != null) {
                solicitudesOriginales.addAll(solicitudes);
            }
            // The label is decided from the snapshot, so a first load with no requests shows it
            // even if later searches change the backing list.
            if (solicitudesOriginales.size() > 0) {
                adapter.notifyDataSetChanged();
                labelNoData.setVisibility(View.GONE);
            } else {
                labelNoData.setVisibility(View.VISIBLE);
            }

            EditText search = (EditText) view.findViewById(R.id.search);
            search.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
            search.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit, including deletions; clearing the box passes an empty
                    // string, which brings back the full set.
                    filterSolicitudes(s.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });
            return view;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Rebuilds the backing list from the snapshot. A non-empty query keeps each request whose
     * state, date, reason or type contains it, ignoring case, or whose id contains it as text. For
     * example, "pend" becomes "PEND" and matches a state of "Pendiente". A null or empty query
     * copies the whole snapshot back.
     */
    private void filterSolicitudes(String searchText) {
        if (searchText != null && searchText.length() > 0) {
            // Cleared first because the adapter shares this list; the loop then adds back only the
            // matches, in snapshot order.
            solicitudes.clear();
            for (SolicitudInfo soli: solicitudesOriginales) {
                if ((soli.getEstado() != null && soli.getEstado().toUpperCase().contains(searchText.toUpperCase())) ||
                        (soli.getFecha() != null && soli.getFecha().toUpperCase().contains(searchText.toUpperCase())) ||
                        (soli.getMotivo() != null && soli.getMotivo().toUpperCase().contains(searchText.toUpperCase())) ||
                        (soli.getTipo() != null && soli.getTipo().toUpperCase().contains(searchText.toUpperCase())) ||
                        (soli.getSolicitudId() != null && soli.getSolicitudId().toString().contains(searchText.toUpperCase()))) {
                    solicitudes.add(soli);
                }
            }
        } else {
            solicitudes.clear();
            solicitudes.addAll(solicitudesOriginales);
        }
        // Without this call the ListView would keep drawing the old rows after the shared list
        // changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // Each resume sends one screen-view hit with fixed screen, page and title values; any
        // exception from the tracker is caught, so super.onResume still runs.
        try {
            Tracker mTracker = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            mTracker.setScreenName("APP");
            mTracker.setPage("SOLICITUDES");
            mTracker.setTitle("Colmena APP");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {

        }
        super.onResume();
    }
}
