/*
 * Shows a list of images in a full-screen swipeable pager driven by their URLs. The list reaches
 * onCreateView either straight from newInstance or, on a system-recreated dialog, from the
 * arguments bundle through onCreate.
 */
package digital.iph.colmena.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import digital.iph.colmena.R;
import digital.iph.colmena.galleyWidget.adapter.GalleryViewPager;
import digital.iph.colmena.galleyWidget.adapter.UrlPagerAdapter;
import digital.iph.colmena.model.Image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GalleryDialog extends DialogFragment {

    private List<Image> newsImages;


    /**
     * Copies the caller's list, so later changes to it do not reach the pager. A null or empty
     * list gives an empty gallery. The copy is also kept in the arguments, so a dialog recreated
     * by the system still shows it.
     */
    public static GalleryDialog newInstance(List<Image> newsImages) {
        GalleryDialog f = new GalleryDialog();
        try {
            f.newsImages = new ArrayList<>();
            if (newsImages != null && newsImages.size() > 0) {
                f.newsImages.addAll(newsImages);
            }
        } catch (Exception e) {

        }
        Bundle args = new Bundle();
        // The cast always holds because the field was just assigned an ArrayList, which
        // putSerializable accepts as a Serializable.
        args.putSerializable("images", (ArrayList<Image>) f.newsImages);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog);
        // Only a recreated instance has a null field here; a fresh one keeps the list set by
        // newInstance.
        if (newsImages == null && getArguments() != null)
            newsImages = (List<Image>) getArguments().getSerializable("images");
     }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_full_screem_images, container);

        try {
            // URLs keep the list order, so pager page i shows image i; an empty list gives a pager
            // with no pages.
            String[] urls = new String[newsImages.size()];

            for (int i = 0; i < newsImages.size(); i++) {
                urls[i] = newsImages.get(i).getUrl();
            }
            ArrayList<String> URLs = new ArrayList<>();
            Collections.addAll(URLs, urls);
            UrlPagerAdapter pagerAdapter;
            pagerAdapter = new UrlPagerAdapter(this.getActivity(), URLs);
            final GalleryViewPager viewpager = (GalleryViewPager) view.findViewById(R.id.viewer);
            // Keeps up to three pages on each side of the current one alive, so nearby images are
            // not rebuilt when swiping back.
            viewpager.setOffscreenPageLimit(3);
            viewpager.setAdapter(pagerAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
