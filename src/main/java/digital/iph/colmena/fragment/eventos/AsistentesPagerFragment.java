/*
 * Shows a grid of event attendees and opens an attendee's detail screen on tap. The list travels
 * in the arguments Bundle under the same key string the activity list fragment uses, and onCreate
 * reads it back. It then feeds both the grid adapter and the click handler, so a cell's position
 * is the index of its attendee.
 */
package digital.iph.colmena.fragment.eventos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.AsistentesGridAdapter;
import digital.iph.colmena.model.Asistente;

import java.util.ArrayList;

public class AsistentesPagerFragment extends Fragment
{
	private static final String BENEFITLIST = "benefit_list";
	private ArrayList<Asistente> usersList;
	GridView grid;
	public AsistentesPagerFragment()
	{}
	public static AsistentesPagerFragment newInstance(ArrayList<Asistente> user_list)
	{
		AsistentesPagerFragment fragment = new AsistentesPagerFragment();
		// A new fragment has no arguments yet, so a fresh Bundle is made here.
		Bundle args = fragment.getArguments();
		if( args == null ){args = new Bundle();};
		args.putParcelableArrayList(BENEFITLIST, user_list);
		fragment.setArguments(args);
		return fragment;

	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.usersList = getArguments().getParcelableArrayList(BENEFITLIST);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		grid = (GridView) inflater.inflate(R.layout.fragment_benefits_list, null);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// position indexes usersList, the list the adapter below displays.
				openDetails(usersList.get(position));
			}
		});
		grid.setAdapter(new AsistentesGridAdapter(getActivity(), usersList));
		return grid;
	}

	private void openDetails(Asistente asistente) {
		// The detail fragment is added without a tag but under a back-stack name, so Back returns
		// to this grid.
		getActivity().getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.content_main_include,DetailsAsistenteFragment.newInstance(asistente,getActivity())).addToBackStack("DetailsAsistenteFragment").commit();
		}

	@Override
	public void onResume() {
		// Same analytics screen view as the activity list; failures are caught so super.onResume
		// still runs.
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
