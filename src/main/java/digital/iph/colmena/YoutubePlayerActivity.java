/*
 * Plays a YouTube video in fullscreen through the YouTube player library and awards
 * "video_completo" points when it ends. onCreate starts the player's initialization and reads the
 * video id and news id from the intent. On success the player gets the state listener and loads
 * the video. When the video ends, a points request is sent only if a nonzero news id was supplied,
 * and any message in the reply is shown as a toast.
 */
package digital.iph.colmena;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import digital.iph.colmena.service.PointsService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.PointsRequest;
import digital.iph.colmena.service.response.TransactionResultPoints;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YoutubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Key passed to YouTubePlayerView.initialize.
     */
    private static final String API_KEY = "YOUR_YOUTUBE_API_KEY";

    private YouTubePlayerView videoPlayer;

    /**
     * Taken as is from the "VIDEOURL" extra and passed to the player as the video id.
     */
    String VIDEO_ID;
    /**
     * 0 when the "NEWSID" extra is missing, which turns off the points request.
     */
    Long newsId;

     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.youtube_player);
         this.videoPlayer = (YouTubePlayerView)this.findViewById(R.id.youtube_view);
         // VIDEO_ID is assigned after this call, so onInitializationSuccess relies on the callback
         // arriving after onCreate returns.
         this.videoPlayer.initialize(API_KEY, this);
         String urlVideo = getIntent().getStringExtra("VIDEOURL");
         newsId = getIntent().getLongExtra("NEWSID",0);
         VIDEO_ID = urlVideo;
     }

    /**
     * Only onVideoEnded does anything; the other callbacks are empty.
     */
    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {

        @Override
        public void onLoading() {
        }

        @Override
        public void onLoaded(String s) {
        }

        @Override
        public void onAdStarted() {
        }

        @Override
        public void onVideoStarted() {
        }

        @Override
        public void onVideoEnded() {
            // newsId is unboxed for the comparison, so a missing extra (0) skips the request.
            if(newsId != 0) {
                PointsService pointsService = ServiceFactory.POINTS_SERVICE.create();
                pointsService.savePoints(new PointsRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(),
                                "video_completo", newsId))
                        .enqueue(new Callback<TransactionResultPoints>() {
                            @Override
                            public void onResponse(Call<TransactionResultPoints> call, Response<TransactionResultPoints> response) {
                                // The message is shown only when the body exists and carries a
                                // message.
                                if(response.body()!=null) {
                                    if (response.body().getMessage() != null) {
                                        Toast.makeText(YoutubePlayerActivity.this, response.body().getMessage(), Toast.LENGTH_LONG)
                                                .show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<TransactionResultPoints> call, Throwable t) {}
                        });
            }
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
        }

    };

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean was_restored) {
        player.setPlayerStateChangeListener(playerStateChangeListener);
        // Fullscreen is requested before any video is queued.
        player.setFullscreen(true);
         /* Start buffering **/
        if (!was_restored) {
            player.cueVideo(VIDEO_ID);
        }

        // loadVideo runs in every case, so playback starts whether or not the player was restored.
        player.loadVideo(VIDEO_ID);
         /* Start playing video **/
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
         /** Hook Toast message for failure **/
         Toast.makeText(this, errorReason.toString(), Toast.LENGTH_LONG).show();
     }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item goes to the superclass handler.
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns true without adding items, so the menu is empty.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
