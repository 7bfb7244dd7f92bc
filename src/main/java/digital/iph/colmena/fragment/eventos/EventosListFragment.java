/*
 * Shows the user's events in a grid. onCreateView binds an adapter to myEventos and requests
 * events for the stored user id. The callback refills that same list and notifies the adapter. A
 * null body, null data, an empty list or a failed request clears the list, hides the loading view
 * and shows the no-data label. onResume sends an analytics screen view.
 */
package digital.iph.colmena.fragment.eventos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.EventosGridAdapter;
import digital.iph.colmena.model.Evento;
import digital.iph.colmena.service.EventoService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.GetEventsRequest;
import digital.iph.colmena.service.response.TransactionResultEvents;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventosListFragment extends Fragment {

	private EventosGridAdapter eventAdapter;

	private RelativeLayout loading;
	private TextView labelNoData;
	
	/**
	 * Given to the adapter once in onCreateView; afterwards it is only cleared and refilled, never
	 * reassigned, before each notify.
	 */
	private List<Evento> myEventos = new ArrayList<>();
	
	public static EventosListFragment newInstance() {
		EventosListFragment fragment = new EventosListFragment();

		return fragment;
	}
	
	public EventosListFragment() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_eventos_list, container, false);

		// Sets the host activity's title whenever the view is created.
		getActivity().setTitle("EVENTOS");

		loading = (RelativeLayout) view.findViewById(R.id.loading_view);
		labelNoData = (TextView) view.findViewById(R.id.labelNoData);

		// create adapter
		GridView grid = (GridView) view.findViewById(R.id.gridview);
		eventAdapter = new EventosGridAdapter(getActivity(), myEventos);
		grid.setAdapter(eventAdapter);
		
		getEvents();
		
		return view;
	}
	
	/**
	 * Requests events for the user id held by the application object; the result only updates the
	 * views created in onCreateView.
	 */
	private void getEvents () {
		
		((EventoService) ServiceFactory.EVENTO_SERVICE
			.create())
			.getEvents(new GetEventsRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2()))
			.enqueue(new Callback<TransactionResultEvents>() {

				@Override
				public void onResponse(Call<TransactionResultEvents> call, Response<TransactionResultEvents> response) {
					try {
						// Needs a body, non-null data and at least one event; for example, a
						// zero-size list goes to the no-data branch.
						if ((response.body() != null) && (response.body().getData() != null) && (response.body().getData().size() > 0)) {
							
							myEventos.clear();
							myEventos.addAll(response.body().getData());
							
							eventAdapter.notifyDataSetChanged();
							
							loading.setVisibility(View.GONE);
						} else {
							// No usable data: the grid is emptied and the no-data label is shown.
							myEventos.clear();
							eventAdapter.notifyDataSetChanged();
							loading.setVisibility(View.GONE);
							labelNoData.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						// An exception while handling the response shows no-data but leaves
						// myEventos as it was.
						loading.setVisibility(View.GONE);
						labelNoData.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onFailure(Call<TransactionResultEvents> call, Throwable t) {
					// A network failure ends like an empty result: cleared grid, no spinner,
					// no-data label.
					myEventos.clear();
					eventAdapter.notifyDataSetChanged();
					loading.setVisibility(View.GONE);
					labelNoData.setVisibility(View.VISIBLE);
				}
			});
	}
	
	@Override
	public void onResume() {

		// Tracking errors are ignored so that the resume still runs.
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
}
