/*
 * Fills a grid with Reward cards and supports paging: binding the last card calls an optional
 * listener so more rewards can be fetched, and addNewItems appends them. Each card is inflated
 * from rewards_grid_item once, with its child views and fonts cached in a ViewHolder stored as the
 * view tag, so later binds only set text and the image. The list object given to the constructor
 * is both read and extended.
 */
package digital.iph.colmena.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Reward;

import java.util.List;
import java.util.Locale;

public class RewardsAdapter extends BaseAdapter {

    private LayoutInflater inflator;
    private List<Reward> rewardList;
    private OnRequestMoreListener listener;

    public RewardsAdapter(Context context, List<Reward> rewards) {
        inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rewardList = rewards;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, so getView is never asked for a card and getItem's null
        // return is not dereferenced.
        return rewardList != null ? rewardList.size() : 0;
    }

    @Override
    public Reward getItem(int i) {
        return rewardList != null ? rewardList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (view == null) {
            view = inflator.inflate(R.layout.rewards_grid_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.image = view.findViewById(R.id.image);
            viewHolder.title = view.findViewById(R.id.title);
            viewHolder.description = view.findViewById(R.id.description);
            viewHolder.points = view.findViewById(R.id.points);

            // Fonts are set only when the card is first inflated, because a recycled card keeps
            // the ones applied here.
            Typeface din = ColmenaApplication.Companion.getAppContextAsApp().getDinBold();
            Typeface dinlt = ColmenaApplication.Companion.getAppContextAsApp().getDinLight();

            viewHolder.title.setTypeface(din);
            viewHolder.points.setTypeface(din);

            viewHolder.description.setTypeface(dinlt);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Reward reward = getItem(i);
        viewHolder.title.setText(reward.getName());
        viewHolder.description.setText(reward.getDetails());
        // Points are formatted with the device locale, so 250 becomes "250 pts".
        viewHolder.points.setText(String.format(Locale.getDefault(), "%d pts", reward.getPoints()));

        // Glide center-crops the image and rounds its corners with a radius of 10 pixels, showing
        // the same fallback drawable while loading and on error.
        Glide.with(inflator.getContext()).asBitmap().load(reward.getUrl_image()+"&d=1")
                .apply(new RequestOptions()
                        .placeholder(R.drawable.direct_tv_noimage_large)
                        .error(R.drawable.direct_tv_noimage_large)
                        .transforms(new CenterCrop(), new RoundedCorners(10)))
                .into(viewHolder.image);

        // Reaching the last item asks the listener for the next page
        if (listener != null && i == rewardList.size() - 1) {
            // This fires on each bind of the last position, for example whenever position 19 of a
            // 20-item list is drawn, not only the first time.
            listener.onRequestMore();
        }

        return view;
    }

    /**
     * Appends only rewards not already present by equals, so duplicates in the incoming list are
     * added once; adding [A, B, B] to [A] adds just B. It notifies the view and returns true only
     * when at least one reward was added. The adapter's list must be non-null and modifiable.
     */
    public boolean addNewItems(List<Reward> rewardList) {
        int added = 0;
        for (Reward r : rewardList) {
            if (this.rewardList.contains(r)) {
                continue;
            }
            this.rewardList.add(r);
            added++;
        }

        if (added > 0) {
            notifyDataSetChanged();
        }

        return added > 0 ? true : false;
    }

    public void setListener(OnRequestMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Called from getView when the last card is bound; setListener(null) turns these requests off.
     */
    public interface OnRequestMoreListener {
        void onRequestMore();
    }

    /**
     * Caches the four child views of a card so that rebinding skips findViewById.
     */
    protected class ViewHolder {
        public TextView description;
        public TextView points;
        public TextView title;
        public ImageView image;
    }
}
