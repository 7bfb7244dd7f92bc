/*
 * Fills a reward detail screen with the reward's name, details, points and image. Tapping the
 * exchange button opens a confirmation dialog. The reward and the user's point balance arrive
 * through setters, and the dialog receives both.
 */
package digital.iph.colmena.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.dialog.RewardConfirmDialog;
import digital.iph.colmena.model.Reward;

/**
 * Shows one reward and offers to exchange it. setReward must be called before the view is created.
 * The reward is kept only in a field, not in the fragment arguments, so after recreation through the
 * empty constructor onViewCreated leaves the view as inflated.
 */
public class RewardsDetailsFragment extends Fragment {

    private Reward reward;
    private int userPoints;

    public RewardsDetailsFragment() {
        // Required empty public constructor
    }

    public static RewardsDetailsFragment newInstance() {
        return new RewardsDetailsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_reward_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning here also leaves the exchange button without a click listener.
        if (reward == null) return;

        TextView name = view.findViewById(gta.colmena.digital.R.id.name);
        TextView description_title = view.findViewById(R.id.description_title);
        TextView description_text = view.findViewById(R.id.description_text);
        TextView points = view.findViewById(R.id.points);
        Button btn = view.findViewById(R.id.exchange_btn);
        ImageView image = view.findViewById(R.id.reward_image);

        name.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        points.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        description_title.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        description_text.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        btn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        description_text.setText(reward.getDetails());
        name.setText(reward.getName());
        // The points are shown as the number followed by " pts".
        points.setText(reward.getPoints() + " pts");

        btn.setOnClickListener(v -> {
            exchangeReward();
        });

        // Appends a fixed query parameter to the image URL. The same fallback drawable is shown
        // while loading and on error. The image is fitted first, and then its corners are rounded
        // with radius 10.
        Glide.with(getActivity()).asBitmap().load(reward.getUrl_image()+"&d=1").apply(
                new RequestOptions()
                        .placeholder(R.drawable.direct_tv_noimage_large)
                .error(R.drawable.direct_tv_noimage_large)
                        .transforms(new FitCenter(), new RoundedCorners(10))
        ).into(image);

    }

    public void setReward(Reward r) {
        reward = r;
    }

    /**
     * Kept only to pass to the dialog; if this is never called, the value stays 0.
     */
    public void setUserPoints(int p) {
        userPoints = p;
    }

    private void exchangeReward(){
        // Hands the reward and the stored balance to the dialog, which is shown through the
        // fragment manager under a fixed tag.
        RewardConfirmDialog dialog = RewardConfirmDialog.newInstance(reward, userPoints);
        dialog.show(getFragmentManager(), "RewardConfirmDialog");


    }
}
