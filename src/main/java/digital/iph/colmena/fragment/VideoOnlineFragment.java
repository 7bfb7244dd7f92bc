/*
 * Shows the online videos for the current user. The adapter is built once over the videos field
 * and attached before the request, so an answer from the service only refills that list and
 * notifies the adapter. ListAnswer decides what reaches show: the items of a successful answer, or
 * none, in which case the no-data label appears.
 */
package digital.iph.colmena.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.VideoOnline;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.VideoOnlineService;
import digital.iph.colmena.service.request.GetVideosOnlineRequest;
import digital.iph.colmena.service.response.TransactionResultVideosOnline;
import digital.iph.colmena.views.VideoRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the videos to watch online, one VideoRow each, as the service returns them.
 */
public class VideoOnlineFragment extends Fragment {

    private RelativeLayout loading;
    private TextView labelNoData;
    private ListView listViewVideos;

    /**
     * The adapter reads this same list, so it is only cleared and refilled.
     */
    private final List<VideoOnline> videos = new ArrayList<>();
    /**
     * Kept to call notifyDataSetChanged after videos is refilled.
     */
    private BaseAdapter videosAdapter;

    public VideoOnlineFragment() {
    }

    public static VideoOnlineFragment newInstance() {
        return new VideoOnlineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_online, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.title_activity_videos);

        loading = view.findViewById(R.id.loading);
        labelNoData = view.findViewById(R.id.labelNoData);
        labelNoData.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        listViewVideos = view.findViewById(R.id.listViewVideos);
        listViewVideos.setDivider(null);

        videosAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Reads videos live, so the count follows each clear and refill once notified.
                return videos.size();
            }

            @Override
            public VideoOnline getItem(int position) {
                return videos.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Positions serve as ids, so ids are not stable across refills.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each call builds a new VideoRow for the item at position; convertView is not
                // reused.
                return new VideoRow(getActivity(), getItem(position));
            }
        };
        // Attached before getVideos, so the list exists, empty, while loading.
        listViewVideos.setAdapter(videosAdapter);

        // Runs after loading and labelNoData are looked up, since the ListAnswer receives them
        // when built.
        getVideos();
    }

    /**
     * Loads the videos; an empty list or a failure shows the no-data label.
     */
    private void getVideos() {
        VideoOnlineService videoOnlineService = ServiceFactory.VIDEO_ONLINE_SERVICE.create();
        videoOnlineService.getVideos(new GetVideosOnlineRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2()))
                .enqueue(new ListAnswer<VideoOnline, TransactionResultVideosOnline>(this, loading, labelNoData) {
                    @Override
                    void show(List<VideoOnline> items) {
                        // An empty answer leaves the list empty; notifying after the refill makes
                        // the ListView redraw with the new count.
                        videos.clear();
                        videos.addAll(items);
                        videosAdapter.notifyDataSetChanged();
                    }
                });
    }
}
