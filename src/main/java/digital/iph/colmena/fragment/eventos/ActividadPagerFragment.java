/*
 * Shows an event's list of activities and opens one activity's detail screen when a row is tapped.
 * newInstance packs the event and the activity list into the arguments Bundle, and onCreate reads
 * them back into fields. onCreateView then builds the list, whose adapter and click handler both
 * read benefitsList, so a row's position maps straight to the activity it shows. Each resume also
 * sends an analytics screen view.
 */
package digital.iph.colmena.fragment.eventos;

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
import digital.iph.colmena.adapter.ActividadGridAdapter;
import digital.iph.colmena.model.Actividad;
import digital.iph.colmena.model.Evento;

import java.util.ArrayList;

public class ActividadPagerFragment extends Fragment
{
	private static final String BENEFITLIST = "benefit_list";
	private static final String EVENTO = "evento";
	private ArrayList<Actividad> benefitsList;
	private ArrayList<Actividad> benefitsListOriginal;
	ListView grid;
	private ActividadGridAdapter adapter;
	private Evento evento;
	public ActividadPagerFragment()
	{}
	public static ActividadPagerFragment newInstance(Evento evento,ArrayList<Actividad> benefit_list)
	{
		ActividadPagerFragment fragment = new ActividadPagerFragment();
		// A freshly constructed fragment has no arguments yet, so getArguments returns null and a
		// new Bundle is created.
		Bundle args = fragment.getArguments();
		if( args == null ){args = new Bundle();};
		args.putParcelable(EVENTO, evento);
		args.putParcelableArrayList(BENEFITLIST, benefit_list);
		fragment.setArguments(args);
		return fragment;

	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.evento = getArguments().getParcelable(EVENTO);
		benefitsList = getArguments().getParcelableArrayList(BENEFITLIST);
		// Copy of the received list taken at creation; it stays empty when no list was passed.
		benefitsListOriginal = new ArrayList<Actividad>();
		if (benefitsList != null){
			benefitsListOriginal.addAll(benefitsList);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		grid = (ListView) inflater.inflate(R.layout.fragment_agenda_list, null);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes benefitsList, the same list handed to the adapter below, so the
                // tapped row and the opened activity match.
                openAgendaDetails(benefitsList.get(position));
            }
        });
		adapter = new ActividadGridAdapter(getActivity(), benefitsList);
		grid.setAdapter(adapter);
		return grid;
	}

	private void openAgendaDetails(Actividad agenda) {
		// Replaces the main content area with the detail screen and records the step on the back
		// stack, so Back returns to this list.
		getActivity().getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.content_main_include,
					DetailsActividadFragment.newInstance(evento,agenda,getActivity()), "DetailsActividadFragment")
					.addToBackStack("DetailsActividadFragment").commit();
		}

	@Override
	public void onResume() {
		// Any exception from obtaining or using the tracker is caught, so the screen view hit
		// cannot stop onResume from reaching super.
		try{
			Tracker t = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
			t.setScreenName("APP");
			t.setPage("EVENTOS");
			t.setTitle("COLMENA APP");
			t.send(new HitBuilders.ScreenViewBuilder().build());
		}
		catch (Exception e){}
		super.onResume();

	}

}
