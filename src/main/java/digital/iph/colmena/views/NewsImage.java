/*
 * Shows one image from a list as a clickable tile, loading the entry at the given position with
 * Glide. On the tile at position 3, it overlays a "+N" count of the images beyond the first four.
 * A click opens the whole list, either in a GalleryDialog or by replacing the main content with a
 * FullScreemImagesFragment, depending on the usarGaleria flag.
 */
package digital.iph.colmena.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import digital.iph.colmena.R;
import digital.iph.colmena.dialog.GalleryDialog;
import digital.iph.colmena.fragment.FullScreemImagesFragment;
import digital.iph.colmena.model.Image;

import java.util.List;

public class NewsImage extends RelativeLayout {
    private Activity mContext;
    private List<Image> images;
    public NewsImage (Activity context, List<Image> images_images, int posicion, Boolean usarGaleria) {
        super(context);
        // Any exception during setup, such as a position outside the list, is caught and printed.
        // The tile is then left without its image or click handler instead of failing the caller.
        try{
            LayoutInflater
                    .from(context)
                    .inflate(R.layout.news_image, this);
            mContext  = context;
            images = images_images;
            ImageView imageView = (ImageView) findViewById(R.id.imageView);
            Glide.with(mContext).load(images_images.get(posicion).getUrl()).apply(new RequestOptions().fitCenter()).into(imageView);
            RelativeLayout moreImagesContent = (RelativeLayout) findViewById(R.id.moreImagesContent);
            // With 7 images the fourth tile reads "+3". With exactly 4 images, this code leaves
            // the overlay untouched.
            if(posicion==3 && images.size()>3){
                if((images.size()-4)>0) {
                    TextView labelMoreImages = (TextView)findViewById(R.id.labelMoreImages);
                    labelMoreImages.setText("+" + String.valueOf(images.size()-4));
                    labelMoreImages.setVisibility(VISIBLE);
                    moreImagesContent.setVisibility(VISIBLE);
                }
            }
            // The Activity passed in must be an AppCompatActivity; the cast is only checked when
            // the tile is clicked.
            this.setOnClickListener((View view) -> {
                if(usarGaleria) {
                    FragmentManager fm = ((AppCompatActivity) mContext).getSupportFragmentManager();
                    GalleryDialog cd = GalleryDialog.newInstance(images);
                    cd.show(fm, "GalleryDialog");
                }
                else{
                    ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, FullScreemImagesFragment.newInstance(images), "FullScreemImagesFragment").addToBackStack("SolicitudesFragment").commit();
                }
            });
        }
        catch ( Exception e) {
            e.printStackTrace();
        }
    }
}
