/*
 * Shows the user's point balance and a paged grid of rewards, where each reward opens a detail
 * screen. onViewCreated starts two independent requests. The first fetches the balance, which is
 * kept in points for the detail screen. The second fetches the first page of rewards and creates
 * the adapter. onRequestMore, the adapter's listener callback, appends later pages, with
 * lastRequestedPage tracking the next page and stopRequestingMore ending paging.
 */
package digital.iph.colmena.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.RewardsAdapter;
import digital.iph.colmena.model.Reward;
import digital.iph.colmena.service.RewardsService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.GetNewsRequest;
import digital.iph.colmena.service.request.PuntosLogisticosRequest;
import digital.iph.colmena.service.response.TransactionResultAdelanto;
import digital.iph.colmena.service.response.TransactionResultRewards;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardsFragment extends Fragment
        implements RewardsAdapter.OnRequestMoreListener {

    private RewardsAdapter adapter;
    private RelativeLayout loading;
    /**
     * Balance parsed from the points response. It stays 0 until that response sets it, and it is
     * the value passed to the detail screen.
     */
    private int points;
    private TextView pointsText;
    /**
     * Once true, no more pages are requested; nothing in this class sets it back to false.
     */
    private boolean stopRequestingMore;
    /**
     * Next page value to request. It is set to 1 after the first page, which is requested with 0,
     * and increases by one after each later non-empty page.
     */
    private int lastRequestedPage;

    // Required empty public constructor
    public RewardsFragment() {
    }

    public static RewardsFragment newInstance() {
        return new RewardsFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.title_activity_rewards));
        return inflater.inflate(R.layout.fragment_rewards, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pointsText = view.findViewById(R.id.points_text);
        TextView pointsTitle = view.findViewById(R.id.points_title);
        loading = view.findViewById(R.id.loading);
        pointsText.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        pointsTitle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        RewardsService rewardsService = (RewardsService) ServiceFactory.REWARDS_SERVICE.create();
        rewardsService.getPoints(new PuntosLogisticosRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2()))
                .enqueue(new Callback<TransactionResultAdelanto>() {
                    @Override
                    public void onResponse(Call<TransactionResultAdelanto> call, Response<TransactionResultAdelanto> response) {
                        try {
                            // The balance arrives as a string. A non-numeric value makes parseInt
                            // throw, and the catch then shows the same toast and "--" as an empty
                            // reply, leaving points unchanged.
                            if (response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().length() > 0) {
                                points = Integer.parseInt(response.body().getData());
                                // Displays the raw string, not the parsed number.
                                String p = response.body().getData() + " pts.";
                                pointsText.setText(p);
                            } else {
                                if( getActivity() != null ){
                                    Toast.makeText(getActivity(), "No se pudieron traer los puntos", Toast.LENGTH_SHORT).show();
                                }

                                pointsText.setText("--");
                            }
                        } catch (Exception e) {
                            if( getActivity() != null ){
                                Toast.makeText(getActivity(), "No se pudieron traer los puntos", Toast.LENGTH_SHORT).show();
                            }
                            pointsText.setText("--");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<TransactionResultAdelanto> call, Throwable t) {
                        // The toast needs a live activity, and pointsText is updated only in that
                        // case as well.
                        if(getActivity() != null ){
                        if( getActivity()!=null ){
                            Toast.makeText(getActivity(), "No se pudieron traer los puntos", Toast.LENGTH_SHORT).show();
                            pointsText.setText("--");
                        }
                    }
                    }
                });



        // The second argument, 0 here, is the value that onRequestMore later replaces with
        // lastRequestedPage.
        rewardsService.getProducts(new GetNewsRequest(10, 0,
                ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), ""))
                .enqueue(new Callback<TransactionResultRewards>() {
                    @Override
                    public void onResponse(Call<TransactionResultRewards> call, Response<TransactionResultRewards> response) {
                        // Hides the spinner for every response, before the body is checked.
                        loading.setVisibility(View.GONE);

                        try {
                            if (response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {

                                lastRequestedPage = 1;

                                // The adapter is created only here, from a non-empty first page,
                                // and onRequestMore appends to it.
                                adapter = new RewardsAdapter(getActivity(), response.body().getData());
                                adapter.setListener(RewardsFragment.this);

                                GridView rewards;
                                // The grid is set up only while the view exists, because the
                                // response can arrive after the view is destroyed.
                                if (getView() != null) {
                                    rewards = getView().findViewById(R.id.grid_rewards);
                                    rewards.setVisibility(View.VISIBLE);
                                    rewards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // Looks up the tapped reward in the adapter by its
                                            // position.
                                            openRewardDetails(adapter.getItem(position));
                                        }
                                    });
                                    rewards.setAdapter(adapter);
                                }


                            } else {
                                if (getView() != null) {
                                    getView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            if (getView() != null) {
                                getView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<TransactionResultRewards> call, Throwable t) {
                        if (getView() != null) {
                            getView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                        }
                        loading.setVisibility(View.GONE);
                    }
                });


    }

    @Override
    public void onRequestMore() {

        // Stops here once the last page, an empty page or an error has ended paging.
        if (stopRequestingMore) {
            return;
        }

        RewardsService rewardsApi = (RewardsService) ServiceFactory.REWARDS_SERVICE.create();
        rewardsApi.getProducts(new GetNewsRequest(10, lastRequestedPage,
                ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), ""))
                .enqueue(new Callback<TransactionResultRewards>() {
                    @Override
                    public void onResponse(Call<TransactionResultRewards> call, Response<TransactionResultRewards> response) {

                        loading.setVisibility(View.GONE);

                        try {
                            if (response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {

                                // For example, after the first page lastRequestedPage is 1, so
                                // this request asks for 1, and a non-empty reply moves it to 2.
                                lastRequestedPage++;

                                // Paging ends when addNewItems returns false for the appended
                                // items.
                                stopRequestingMore = !adapter.addNewItems(response.body().getData());

                            } else {
                                stopRequestingMore = true;
                            }
                        } catch (Exception e) {
                            if (getView() != null) {
                                getView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                            }
                            Log.e("REwards fragment", String.valueOf(e.getMessage()), e);
                            stopRequestingMore = true;
                        }
                    }

                    @Override
                    public void onFailure(Call<TransactionResultRewards> call, Throwable t) {
                        Log.e("REwards fragment", String.valueOf(t.getMessage()), t);
                        // A failed request also ends paging for this fragment instance.
                        stopRequestingMore = true;
                    }
                });
    }

    private void openRewardDetails(Reward item) {
        // The detail screen gets the balance as it is at this moment, which is 0 if the points
        // reply has not set it.
        RewardsDetailsFragment fragment = RewardsDetailsFragment.newInstance();
        fragment.setReward(item);
        fragment.setUserPoints(points);
        // Replaces the main content container and adds the transaction to the back stack, so
        // pressing back returns to this grid.
        getFragmentManager().beginTransaction()
                .replace(R.id.content_main_include, fragment, "RewardsDetailsFragment")
                .addToBackStack("RewardsDetailsFragment")
                .commit();
    }
}
