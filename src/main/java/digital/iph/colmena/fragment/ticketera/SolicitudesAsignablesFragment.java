/*
 * Shows requests open for assignment as a searchable list and opens a detail screen chosen by each
 * request's type. The list passed to newInstance is shared with the adapter and rewritten in place
 * by the search filter. solicitudesOriginales holds the full set that every search starts from.
 * Typing in the search box triggers the filter after each edit, and onResume reports one screen
 * view to the analytics tracker.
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
import digital.iph.colmena.model.enums.TipoSolicitud;

import java.util.ArrayList;
import java.util.List;

public class SolicitudesAsignablesFragment extends Fragment {

    /**
     * Same object the adapter shows; after a search it holds only the requests that matched.
     */
    private List<SolicitudInfo> solicitudes;
    /**
     * Unfiltered copy of the requests that each search reads from; only filled while it is still
     * empty.
     */
    private List<SolicitudInfo> solicitudesOriginales;

    private ListView asignadasListContent;
    private SolicitudesAdapter adapter;
    private TextView labelNoData;

    /**
     * Stores the given list by reference, so the caller sees the same filtered contents this
     * screen shows.
     */
    public static SolicitudesAsignablesFragment newInstance(List<SolicitudInfo> solicitudes) {
        SolicitudesAsignablesFragment fragment = new SolicitudesAsignablesFragment();
        fragment.solicitudes = solicitudes;
        return fragment;
    }

    public SolicitudesAsignablesFragment() {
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

            this.getActivity().setTitle(R.string.title_activity_solicitudes);

            labelNoData = view.findViewById(R.id.labelNoData);
            labelNoData.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
            labelNoData.setVisibility(View.GONE);

            // Made once per instance and kept across view recreation, so the first full set is not
            // replaced by a filtered one.
            if (solicitudesOriginales == null) {
                solicitudesOriginales = new ArrayList<SolicitudInfo>();
            }

            asignadasListContent = (ListView) view.findViewById(R.id.asignadasListContent);
            // The false flag is what distinguishes this adapter from the one built for the user's
            // own requests.
            adapter = new SolicitudesAdapter(this.getActivity(), solicitudes, false);
            asignadasListContent.setAdapter(adapter);
            asignadasListContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // The tapped request's type id picks the detail screen: absence requests open
                    // DetalleAusentismoFragment and crew-change requests open
                    // DetalleCambioCuadrillaFragment. Any other type id leaves the click with no
                    // effect.
                    SolicitudInfo solicitud = adapter.getItem(position);
                    // The comparison uses equals, so the ids are compared by value rather than by
                    // reference.
                    if (solicitud.getTipoId().equals(TipoSolicitud.AUSENTISMO.getId())) {
                        FragmentManager fragmentManager = getFragmentManager();
                        // The detail screen replaces the main content and is pushed on the back
                        // stack, so Back returns to this list.
                        fragmentManager.beginTransaction()
                                .replace(R.id.content_main_include, DetalleAusentismoFragment.newInstance(solicitud, false), "DetalleAusentismoFragment")
                                .addToBackStack("DetalleAusentismoFragment")
                                .commit();
                    } else if (solicitud.getTipoId().equals(TipoSolicitud.CAMBIO_CUADRILLA.getId())) {
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.content_main_include, DetalleCambioCuadrillaFragment.newInstance(solicitud, false), "DetalleCambioCuadrillaFragment")
                                .addToBackStack("DetalleCambioCuadrillaFragment")
                                .commit();
                    }
                }
            });

            // The snapshot is taken only when the list is non-empty and no snapshot exists yet, so a
            // recreated view keeps the full set. An empty or null list shows the no-data label.
            if (solicitudes != null && solicitudes.size() > 0) {
                // Filled only on the first non-empty load, so a later onCreateView keeps the
                // earlier snapshot even if the list was filtered in between.
                if (solicitudesOriginales.isEmpty()) {
                    solicitudesOriginales.addAll(solicitudes);
                }
                // Redraws the rows from the shared list; the label is hidden only while there is
                // at least one request.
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
                    // Each finished edit re-filters; deleting all text passes an empty string,
                    // which restores every request.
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
     * Refills the shared list from the snapshot. A non-empty query keeps requests whose state,
     * date, reason or type contains it, ignoring case, or whose id text contains it. For example,
     * "aus" matches a type "Ausentismo" because both sides are upper-cased, and "7" matches id
     * 457. An empty or null query restores the whole snapshot.
     */
    private void filterSolicitudes(String searchText) {
        if (searchText != null && searchText.length() > 0) {
            // The list is emptied first because the adapter reads it directly; matches are then
            // added in snapshot order.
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
        // Tells the ListView the shared list changed so it redraws with the current matches.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // Sends one screen-view hit per resume; any tracker exception is caught so super.onResume
        // is still reached.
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
