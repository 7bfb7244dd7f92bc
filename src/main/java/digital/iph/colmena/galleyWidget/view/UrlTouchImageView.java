/*
 * Shows an image loaded from a URL inside a zoomable image view, with a horizontal progress bar
 * over it until loading ends. Both constructors run init, which adds the image view hidden and the
 * progress bar centred vertically. setUrl starts an ImageLoadTask that fetches a bitmap through
 * Glide on a background thread and shrinks it if either side is over 1500 pixels. Back on the UI
 * thread, the task swaps the progress bar for the image, or for a fallback drawable when no bitmap
 * arrived.
 */
package digital.iph.colmena.galleyWidget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import digital.iph.colmena.R;

public class UrlTouchImageView extends RelativeLayout {


    protected TouchImageView mImageView;
    protected ProgressBar mProgressBar;
    /**
     * Kept so that init and the background task can build child views and the Glide request after
     * construction.
     */
    protected Context mContext;


    public UrlTouchImageView(Context context) {
        super(context);

        mContext = context;

        init();
    }


    public UrlTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        init();
    }


    public TouchImageView getImageView() {
        return mImageView;
    }


    /**
     * The image view starts GONE so only the progress bar shows during loading; onPostExecute
     * makes it visible. The progress bar is added later, so it is drawn above the image.
     */
    protected void init() {
        mImageView = new TouchImageView(mContext);
        RelativeLayout.LayoutParams photoViewParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(photoViewParams);
        addView(mImageView);
        mImageView.setVisibility(GONE);

        mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // These margins are raw pixels, not density-independent units.
        params.setMargins(30, 0, 30, 0);
        mProgressBar.setLayoutParams(params);
        // Determinate, with a maximum of 100. The only value ever published is 100, sent when
        // Glide reports the resource ready, so the bar jumps from empty to full.
        mProgressBar.setIndeterminate(false);
        mProgressBar.setMax(100);
        addView(mProgressBar);
    }


    /**
     * Each call starts its own task and none is cancelled here, so when calls overlap the image
     * set last is from whichever task finishes last.
     */
    public void setUrl(String url) {
        ImageLoadTask loadTask = new ImageLoadTask();
        loadTask.execute(url);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        mImageView.setScaleType(scaleType);
    }


    public class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... strings) {
            // Only the first argument is read; any other URLs passed to execute are ignored.
            String url = strings[0];

            Bitmap bmp = null;
            try {
                // submit returns a future, and get then blocks until Glide delivers or fails,
                // which is why this runs in doInBackground and not on the UI thread.
                FutureTarget<Bitmap> futureTarget = Glide.with(mContext)
                        .asBitmap()
                        .load(url)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // Returning false leaves Glide's normal handling in place. A
                                // failed load then surfaces as an exception from get, caught
                                // below, so bmp stays null.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                publishProgress(100);
                                return false;
                            }
                        })
                        .submit();
                bmp = futureTarget.get();
                // Example: 3000x2000 exceeds the limit, so ratio = min(1500/3000, 1500/2000) = 0.5
                // and the result is 1500x1000.
                if (bmp.getWidth() > 1500 || bmp.getHeight() > 1500)
                    bmp = scaleDown(bmp, 1500, true);
            } catch (Exception e) {
                // Any exception ends the attempt here. If get failed, bmp is null; if scaling
                // failed, bmp stays the unscaled bitmap.
                e.printStackTrace();
            }
            return bmp;
        }

        /**
         * Uses the smaller of the two ratios so the longer side lands exactly on maxImageSize and
         * the aspect ratio is kept. filter asks createScaledBitmap to smooth the result.
         */
        public Bitmap scaleDown(Bitmap realImage, float maxImageSize,
                                boolean filter) {
            float ratio = Math.min(
                    maxImageSize / realImage.getWidth(),
                    maxImageSize / realImage.getHeight());
            int width = Math.round(ratio * realImage.getWidth());
            int height = Math.round(ratio * realImage.getHeight());

            Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                    height, filter);
            return newBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap means the load failed. The fallback drawable is shown with CENTER, so
            // it appears at its own size without scaling.
            if (bitmap == null) {
                mImageView.setScaleType(ImageView.ScaleType.CENTER);
                Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.direct_tv_noimage_full);
                mImageView.setImageBitmap(b);


            } else {
                // MATRIX leaves the placement of the loaded bitmap to the image view's matrix
                // instead of a fixed fit.
                mImageView.setScaleType(ImageView.ScaleType.MATRIX);
                mImageView.setImageBitmap(bitmap);
            }
            mImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);

        }

        /**
         * Runs on the UI thread with the values passed to publishProgress from the Glide listener.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {

            // update progress bar
            mProgressBar.setProgress((int) (progress[0]));

        }

    }

}
