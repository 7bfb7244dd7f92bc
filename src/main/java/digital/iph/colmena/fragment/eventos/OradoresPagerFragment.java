/*
 * Shows a list of speakers in a grid with sticky headers. newInstance puts the event and the list
 * into the arguments bundle, and onCreate reads them back and keeps a second copy of the list.
 * Tapping an item opens that speaker's detail fragment in the main content area, with a back-stack
 * entry.
 */
package digital.iph.colmena.fragment.eventos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.OradoresGridAdapter;
import digital.iph.colmena.model.Evento;
import digital.iph.colmena.model.Orador;

import java.util.ArrayList;

public class OradoresPagerFragment extends Fragment {

	/**
	 * Argument keys; newInstance writes them and onCreate reads them back.
	 */
	private static final String EVENTO = "evento";
	private static final String BENEFITLIST = "benefit_list";

	private Evento evento;
	private StickyGridHeadersGridView grid;
	private OradoresGridAdapter adapter;

	private ArrayList<Orador> benefitsList;
	/**
	 * Copy of the list as received, filled once in onCreate.
	 */
	private ArrayList<Orador> benefitsListOriginal;

	public static OradoresPagerFragment newInstance(Evento evento, ArrayList<Orador> list) {
		OradoresPagerFragment fragment = new OradoresPagerFragment();

		// A freshly built fragment has no arguments yet, so a new Bundle is created here.
		Bundle b = fragment.getArguments();
		if(b == null) {
			b = new Bundle();
		}

		b.putParcelable(EVENTO, evento);
		b.putParcelableArrayList(BENEFITLIST, list);
		fragment.setArguments(b);

		return fragment;
	}

	public OradoresPagerFragment() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		evento = getArguments().getParcelable(EVENTO);
		// Reading from the arguments lets a fragment rebuilt through the empty constructor still
		// get its event and list.
		benefitsList = getArguments().getParcelableArrayList(BENEFITLIST);

		benefitsListOriginal = new ArrayList<>();
		benefitsListOriginal.addAll(benefitsList);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// The inflated layout's root is the grid itself, so it is returned directly as the
		// fragment's view.
		grid = (StickyGridHeadersGridView) inflater.inflate(R.layout.fragment_headers_benefits_list, null);
		// The click position is used directly as an index into benefitsList, the same list given
		// to the adapter.
		grid.setOnItemClickListener((parent, view, position, id) ->
				opentDetails(benefitsList.get(position))
		);
		adapter = new OradoresGridAdapter(getActivity(), benefitsList);
		grid.setAdapter(adapter);
		// Keeps section headers pinned at the top while the grid scrolls.
		grid.setAreHeadersSticky(true);

		return grid;
	}

	@Override
	public void onResume() {

		try {
			Tracker mTracker = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
			mTracker.setScreenName("APP");
			mTracker.setPage("EVENTOS");
			mTracker.setTitle("COLMENA APP");
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		} catch (Exception e) {
		}

		super.onResume();
	}

	/**
	 * Replaces the main content container with the speaker details; the back-stack entry lets Back
	 * return to this pager.
	 */
	private void opentDetails(Orador orador) {
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_main_include, DetailsOradorFragment.newInstance(orador, getActivity()))
				.addToBackStack("DetailsOradorFragment")
				.commit();
	}
}
