/*
 * Hosts two tabs, assigned requests and the user's own requests, and fills them from one service
 * call. requestSolicitudes asks the service for the current user's requests. doGetSolicitudes
 * splits the reply into the two lists and shows the assigned tab when it has entries, otherwise
 * the created tab. Each tab button swaps the matching list fragment into viewContent and bolds its
 * own label. onResume shows the spinner and fetches again, so the lists are rebuilt on every
 * resume.
 */
package digital.iph.colmena.fragment.ticketera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.SolicitudInfo;
import digital.iph.colmena.model.SolicitudesInfo;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.SolicitudesService;
import digital.iph.colmena.service.request.GetSolicitudesRequest;
import digital.iph.colmena.service.response.TransactionResultSolicitudes;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SolicitudesFragment extends Fragment {

    /**
     * Tab labels whose typeface marks the selected tab: bold for the one shown, regular for the
     * other.
     */
    private TextView asignadasBtn, misSolicitudesBtn;
    private LinearLayout viewContent;

    private TextView labelNoData;
    private RelativeLayout loading;
    /**
     * Requests from the reply's review list, rebuilt as a new list on every reply.
     */
    private List<SolicitudInfo> solicitudesAsignadas;

    /**
     * Requests the user created, rebuilt as a new list on every reply and handed to
     * MisSolicitudesFragment.
     */
    private List<SolicitudInfo> solicitudesCreadas;

    public static SolicitudesFragment newInstance() {
        return new SolicitudesFragment();
    }

    public SolicitudesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mis_solicitudes, container, false);

        this.getActivity().setTitle(R.string.title_activity_mis_solicitudes);
        loading = view.findViewById(R.id.loading);
        viewContent = view.findViewById(R.id.viewContent);
        labelNoData = view.findViewById(R.id.labelNoData);

        asignadasBtn = view.findViewById(R.id.asignadasBtn);
        asignadasBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        // Either tab can be chosen at any time; it shows whatever lists the latest reply produced.
        asignadasBtn.setOnClickListener(view1 -> {
            showAsignadas();
        });

        misSolicitudesBtn = view.findViewById(R.id.misSolicitudesBtn);
        misSolicitudesBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        misSolicitudesBtn.setOnClickListener(view12 -> {
            showCreadas();
        });
        // This request is issued from onCreateView, and onResume issues another, so the first
        // display makes two calls.
        requestSolicitudes();
        return view;
    }

    private void requestSolicitudes() {
        SolicitudesService service = (SolicitudesService) ServiceFactory.SOLICITUDES_SERVICE.create();
        // The request carries only the current user id, converted to a long.
        service.getSolicitudes(new GetSolicitudesRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2().longValue())).enqueue(new Callback<TransactionResultSolicitudes>() {
            @Override
            public void onResponse(Call<TransactionResultSolicitudes> call, Response<TransactionResultSolicitudes> response) {
               try {
                   // A reply with no body throws here; the catch only hides the spinner and keeps
                   // whatever tab was shown before.
                   doGetSolicitudes(response.body().getData());
               } catch (Exception ex) {
                   ex.printStackTrace();
                   loading.setVisibility(View.GONE);
               }
            }

            @Override
            public void onFailure(Call<TransactionResultSolicitudes> call, Throwable t) {
                // On a network failure only the spinner is hidden; the label and tabs keep their
                // previous state.
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies the created and review requests into two new lists, then opens the assigned tab if it
     * has any entries and the created tab otherwise. For example, 0 to review and 3 created shows
     * MisSolicitudesFragment with the 3 created requests. A null data object shows the no-data
     * label instead.
     */
    public void doGetSolicitudes(SolicitudesInfo data) {
        // A reply that arrives after the screen was left has no viewContent to fill.
        if (getView() == null) return;
        try {
            if (data != null) {
                // Fresh lists on each reply, so child fragments from earlier replies keep their
                // own lists, and filtering in one child does not affect the new lists.
                solicitudesAsignadas = new ArrayList<SolicitudInfo>();
                solicitudesCreadas = new ArrayList<SolicitudInfo>();
                // A null group from the service is treated the same as an empty one.
                if (data.getSolicitudesCreadas() != null) {
                    for (SolicitudInfo solicitud : data.getSolicitudesCreadas()) {
                        solicitudesCreadas.add(solicitud);
                    }
                }

                if (data.getSolicitudesRevisar() != null) {
                    for (SolicitudInfo solicitud : data.getSolicitudesRevisar()) {
                        solicitudesAsignadas.add(solicitud);
                    }
                }

                // The assigned tab wins whenever it has at least one request; otherwise the
                // created tab is shown even if it is empty.
                if (solicitudesAsignadas.size() > 0){
                    showAsignadas();
                }else {
                    showCreadas();
                }

                // Hidden whenever data arrived, even if both lists are empty; each child fragment
                // shows its own no-data label in that case.
                labelNoData.setVisibility(View.GONE);
            } else {
                labelNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception while splitting or showing the lists shows the no-data label.
            labelNoData.setVisibility(View.VISIBLE);
        }
        // Reached after every outcome of the block above, so the spinner is always hidden once a
        // reply is processed.
        loading.setVisibility(View.GONE);
    }

    private void showAsignadas() {
        FragmentManager fragmentManager = getFragmentManager();
        // Not added to the back stack, so switching tabs does not pile up entries for Back.
        fragmentManager.beginTransaction().replace(R.id.viewContent, AsignadasFragment.newInstance(solicitudesAsignadas), "AsignadasFragment").commit();
        asignadasBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        misSolicitudesBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
    }

    /**
     * Mirror of showAsignadas: the created list goes into viewContent, and the bold typeface moves
     * to the created tab's label.
     */
    private void showCreadas() {
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.viewContent, MisSolicitudesFragment.newInstance(solicitudesCreadas), "MisSolicitudesFragment").commit();
        asignadasBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        misSolicitudesBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
    }

    @Override
    public void onResume() {
        try {
            // The spinner is shown before fetching and hidden by the callback or by
            // doGetSolicitudes.
            loading.setVisibility(View.VISIBLE);
            // Every return to this screen refetches, so requests changed on a detail or form
            // screen show up after pressing Back.
            requestSolicitudes();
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
