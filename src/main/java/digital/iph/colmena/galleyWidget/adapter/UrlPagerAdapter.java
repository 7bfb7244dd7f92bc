/*
 * Backs the gallery pager with one page per URL, each a UrlTouchImageView given its URL as it is
 * created. Pages are their own keys: instantiateItem adds the view and returns it,
 * isViewFromObject compares by identity, and destroyItem removes it.
 */
package digital.iph.colmena.galleyWidget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import digital.iph.colmena.galleyWidget.view.UrlTouchImageView;

/**
 * One page per image URL. Each page is a UrlTouchImageView that loads its URL when created.
 */
public class UrlPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> urls;

    public UrlPagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A page destroyed and later re-created gets a new view and is given its URL again.
        UrlTouchImageView page = new UrlTouchImageView(context);
        page.setUrl(urls.get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
