/*
 * Supplies ViewPager pages that each show one Banner image loaded from its URL. Each page's root
 * view is both added to the container and returned as the page key. That is why isViewFromObject
 * compares by identity and destroyItem casts the key back to a View.
 */
package digital.iph.colmena.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import digital.iph.colmena.R;
import digital.iph.colmena.model.Banner;

import java.util.List;

public class BannerSlideAdapter extends PagerAdapter {

    private Context context;
    private List<Banner> banners;

    public BannerSlideAdapter(Context context, List<Banner> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        if (banners==null){
            return 0;
        }
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key returned by instantiateItem is the page view itself, so a reference comparison
        // is enough.
        return view == o;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with attachToRoot false because the view is added to the
        // container explicitly below.
        View rootView = inflater.inflate(R.layout.banner_image, container, false);

        ImageView imageView=rootView.findViewById(R.id.image_display);
        Banner item = banners.get(position);

        Glide.with(context).load(item.getUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.direct_tv_noimage_large)
                .error(R.drawable.direct_tv_noimage_large)).into(imageView);

        // PagerAdapter requires instantiateItem to attach the page itself. Without this step the
        // page would never appear.
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View)object );
    }
}
