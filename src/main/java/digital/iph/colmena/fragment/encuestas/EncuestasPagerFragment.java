/*
 * Shows a list of event questions passed in as a parcelable ArrayList. newInstance stores the list
 * in the arguments under one key, and onCreate reads it back before onCreateView builds the
 * ListView and its adapter. Tapping a row opens DetailsPreguntaFragment for that question,
 * replacing the main content and adding the transaction to the back stack. onResume sends an
 * analytics screen view.
 */
package digital.iph.colmena.fragment.encuestas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.EncuestaGridAdapter;
import digital.iph.colmena.fragment.eventos.DetailsPreguntaFragment;
import digital.iph.colmena.model.PreguntaEncuestaEvento;

import java.util.ArrayList;

public class EncuestasPagerFragment extends Fragment {

    private ListView listView;
    /**
     * Bundle key shared by newInstance and onCreate for the question list.
     */
    private static final String BENEFITLIST = "benefit_list";
    private ArrayList<PreguntaEncuestaEvento> preguntasList;

    public static EncuestasPagerFragment newInstance(ArrayList<PreguntaEncuestaEvento> preguntasList) {
        EncuestasPagerFragment f = new EncuestasPagerFragment();
        // A fresh fragment has no arguments yet, so this is null and a new Bundle is created. The
        // check reuses an existing bundle if one is there.
        Bundle b = f.getArguments();

        if (b == null) {
            b = new Bundle();
        }

        b.putParcelableArrayList(BENEFITLIST, preguntasList);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle b)
    {
        super.onCreate(b);
        // The list is read in onCreate, so it is set before onCreateView, where both the adapter
        // and the click listener depend on it.
        preguntasList = getArguments().getParcelableArrayList(BENEFITLIST);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with a null parent, so the root element gets no parent layout params. The cast
        // requires that root to be a ListView.
        listView = (ListView)inflater.inflate(R.layout.fragment_preguntas_list, null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes preguntasList, which is the same list the adapter displays.
                openPreguntaDetails(preguntasList.get(position));
            }
        });

        listView.setAdapter(new EncuestaGridAdapter(getActivity(), preguntasList));

        return listView;
    }

    private void openPreguntaDetails(PreguntaEncuestaEvento pregunta) {
        // Replaces the main content and adds the transaction to the back stack, so Back returns to
        // this list.
        getFragmentManager().beginTransaction().
                replace(R.id.content_main_include, DetailsPreguntaFragment.newInstance(pregunta,getActivity())).addToBackStack("DetailsPreguntaFragment").commit();
    }

    @Override
    public void onResume() {
        // Any exception from the analytics tracker is swallowed, so tracking never stops the
        // resume.
        try {
            Tracker t = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            t.setScreenName("APP");
            t.setPage("ENCUESTA");
            t.setTitle("COLMENA APP");
            t.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {

        }

        super.onResume();
    }
}
