/*
 * Shows the assigned requests handed to newInstance, lets the user narrow them with a search box,
 * and opens a request's form when it is tapped. The list given to newInstance is handed to the
 * adapter. filterSolicitudes empties and refills that same list object from the
 * solicitudesOriginales snapshot and then notifies the adapter, so the snapshot has to be taken in
 * onCreateView before any typing. onResume reports a screen view to analytics.
 */
package digital.iph.colmena.fragment.ticketera;

import android.os.Bundle;
import android.util.Log;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.SolicitudesAdapter;
import digital.iph.colmena.model.SolicitudInfo;

import java.util.ArrayList;
import java.util.List;

public class AsignadasFragment extends Fragment {

    private List<SolicitudInfo> solicitudes; //Solitudes para mostrar
    private List<SolicitudInfo> solicitudesOriginales; //Solitudes originales para filtrar

    private SolicitudesAdapter adapter;
    private ListView asignadasListContent;
    private TextView labelNoData;

    /**
     * Keeps the caller's list itself, not a copy, so the clearing and refilling done by
     * filterSolicitudes also changes the caller's list.
     */
    public static AsignadasFragment newInstance(List<SolicitudInfo> solicitudes) {
        AsignadasFragment fragment = new AsignadasFragment();
        fragment.solicitudes = solicitudes;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Any exception while building the view is logged and the method returns null, leaving the
        // fragment without a view.
        try {
            View view = inflater.inflate(R.layout.fragment_solicitudes_list, container, false);
            getActivity().setTitle(R.string.title_activity_solicitudes_asignadas);

            labelNoData = (TextView) view.findViewById(R.id.labelNoData);
            labelNoData.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
            // Hidden by default; it is shown further down only when the given list is null or has
            // no entries.
            labelNoData.setVisibility(View.GONE);

            // Snapshot of the unfiltered requests. It is only filled when the given list has
            // entries, so an empty start leaves nothing to filter. It is taken once and kept when
            // the view is recreated, so a filtered list never replaces it.
            if (solicitudesOriginales == null) {
                solicitudesOriginales = new ArrayList<>();
            }
            asignadasListContent = (ListView) view.findViewById(R.id.asignadasListContent);
            adapter = new SolicitudesAdapter(getActivity(), solicitudes, false);
            asignadasListContent.setAdapter(adapter);
            // Tapping a row marks the request as not the user's own and replaces the main content
            // with its form, adding the change to the back stack so Back returns here. A null item
            // instead removes whatever fragment sits in content_formularios.
            asignadasListContent.setOnItemClickListener((parent, view1, position, id) -> {
                SolicitudInfo item = adapter.getItem(position);
                if (item != null) {
                    item.setMisolicitud(false);
                    getFragmentManager().beginTransaction().replace(R.id.content_main_include, FormTicketeraFragment.newInstance(item, false, item.getAreaId(), item.getTipoId()), "FormTicketeraFragment").addToBackStack("FormSolicitudGenericoFragment").commit();
                } else {
                    if (getFragmentManager().findFragmentById(R.id.content_formularios) != null) {
                        getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentById(R.id.content_formularios)).commit();
                    }
                }
            });
            if (solicitudes != null && solicitudes.size() > 0) {
                if (solicitudesOriginales.isEmpty()) {
                    solicitudesOriginales.addAll(solicitudes);
                }
                adapter.notifyDataSetChanged();
                labelNoData.setVisibility(View.GONE);
            } else {
                labelNoData.setVisibility(View.VISIBLE);
            }

            // The search box is wired after the snapshot is filled, so the first keystroke already
            // has the full set to filter from.
            EditText search = (EditText) view.findViewById(R.id.search);
            search.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
            search.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                              int arg3) {
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    // The whole current text is used, not the changed range, so each edit filters
                    // afresh from the snapshot rather than narrowing the last result.
                    String text = arg0.toString();
                    filterSolicitudes(text);
                }
            });

            return view;
        } catch (Exception e) {
            Log.e("AsignadasFragment", "Error building the assigned requests view", e);
        }
        return null;
    }

    /**
     * Rebuilds the shown list from the snapshot. A non-empty query keeps each request whose state,
     * date, reason or type contains it, ignoring case. An empty or null query restores every
     * original entry. Example: typing "pend" keeps a request whose state is "Pendiente", since
     * "PENDIENTE" contains "PEND".
     */
    private void filterSolicitudes(String newText) {

        if (newText != null && newText.length() > 0) {
            solicitudes.clear();
            for (SolicitudInfo info : solicitudesOriginales) {
                // The id is compared as its plain text against the uppercased query, so a digit
                // query like "12" matches id 4512, while a query with letters never matches an id.
                if (    (info.getEstado() != null && info.getEstado().toUpperCase().contains(newText.toUpperCase())) ||
                        (info.getFecha() != null && info.getFecha().toUpperCase().contains(newText.toUpperCase())) ||
                        (info.getMotivo() != null && info.getMotivo().toUpperCase().contains(newText.toUpperCase())) ||
                        (info.getTipo() != null && info.getTipo().toUpperCase().contains(newText.toUpperCase())) ||
                        (info.getSolicitudId() != null && info.getSolicitudId().toString().contains(newText.toUpperCase())))
                {
                    solicitudes.add(info);
                }
            }
        } else {
            //Cargar originales
            solicitudes.clear();
            solicitudes.addAll(solicitudesOriginales);
        }
        // Needed in both branches, because the list contents were changed in place and the adapter
        // is not told otherwise.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        try {
            // Any exception from the analytics tracker is caught and ignored, so resuming the
            // screen goes on regardless.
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
