package digital.iph.colmena.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import digital.iph.colmena.R;
import digital.iph.colmena.galleyWidget.adapter.GalleryViewPager;
import digital.iph.colmena.galleyWidget.adapter.UrlPagerAdapter;
import digital.iph.colmena.model.Image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Full-screen pager over the URLs of the images it is given.
 */
public class FullScreemImagesFragment extends Fragment {

    private List<Image> newsImages;
    private GalleryViewPager mViewPager;

    public FullScreemImagesFragment() {
    }

    /**
     * The list is held only in a field and not in the arguments. A fragment recreated by the
     * system has a null list, and the exception in onViewCreated is caught, leaving the pager
     * empty.
     */
    public static FullScreemImagesFragment newInstance(List<Image> newsImages) {
        FullScreemImagesFragment fragment = new FullScreemImagesFragment();
        fragment.newsImages = newsImages;
        return fragment;
    }

    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_full_screem_images, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // URLs are copied in list order, so page i shows image i.
            String[] images = new String[newsImages.size()];
            for(int i = 0; i < newsImages.size(); i++) {
                images[i] = newsImages.get(i).getUrl();
            }
            List<String> images_set = new ArrayList<String>();
            Collections.addAll(images_set, images);

            UrlPagerAdapter urlPagerAdapter = new UrlPagerAdapter(getActivity(), images_set);

            mViewPager = (GalleryViewPager) getView().findViewById(R.id.viewer);
            // Keeps 3 pages on each side of the current one loaded.
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setAdapter(urlPagerAdapter);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

}
