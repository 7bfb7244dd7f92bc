/*
 * Shows a list of images as URLs in a full-screen pager. newInstance keeps the Image list in a
 * field and also stores its URLs in the arguments bundle. onViewCreated uses the field when it is
 * set and falls back to the stored URLs otherwise. The URLs, in their original order, are then
 * handed to a UrlPagerAdapter on the gallery pager.
 */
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

public class FullScreemImagesFragment extends Fragment {

    /**
     * Arguments key for the list of URL strings.
     */
    private static final String ARG_IMAGE_URLS = "image_urls";

    private List<Image> newsImages;
    private GalleryViewPager mViewPager;

    public FullScreemImagesFragment() {
    }

    /**
     * The list is held in a field, and its URLs are also kept in the arguments so that a
     * fragment recreated by the system can still show them.
     */
    public static FullScreemImagesFragment newInstance(List<Image> newsImages) {
        FullScreemImagesFragment fragment = new FullScreemImagesFragment();
        fragment.newsImages = newsImages;
        // With a null list no arguments are set, so a recreated instance has no URLs to read.
        if (newsImages != null) {
            ArrayList<String> urls = new ArrayList<String>();
            for (Image image : newsImages) {
                urls.add(image.getUrl());
            }
            Bundle args = new Bundle();
            args.putStringArrayList(ARG_IMAGE_URLS, urls);
            fragment.setArguments(args);
        }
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
            List<String> images_set = new ArrayList<String>();
            // The field is null when the system recreated the fragment through the empty
            // constructor, so the URLs come from the arguments instead.
            if (newsImages == null) {
                images_set.addAll(getArguments().getStringArrayList(ARG_IMAGE_URLS));
            } else {
                // Each Image's URL is copied by index, so page i shows newsImages.get(i).
                String[] images = new String[newsImages.size()];
                for(int i = 0; i < newsImages.size(); i++) {
                    images[i] = newsImages.get(i).getUrl();
                }
                Collections.addAll(images_set, images);
            }

            UrlPagerAdapter urlPagerAdapter = new UrlPagerAdapter(getActivity(), images_set);

            mViewPager = (GalleryViewPager) getView().findViewById(R.id.viewer);
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setAdapter(urlPagerAdapter);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

}
