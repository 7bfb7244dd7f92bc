/*
 * Plays a video from a URL in a VideoView and lets the user share the related news item. A
 * non-cancelable progress dialog stays up until the player is prepared or reports an error. When
 * playback completes, a "video_completo" points request for the current user and news id is sent,
 * and any message in the reply is shown as a toast. The share button hands the News object from
 * the intent to ShareDialog.
 */
package digital.iph.colmena;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import digital.iph.colmena.dialog.ShareDialog;
import digital.iph.colmena.model.News;
import digital.iph.colmena.service.PointsService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.PointsRequest;
import digital.iph.colmena.service.response.TransactionResultPoints;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class VideoViewActivity extends AppCompatActivity {

    private VideoView videoview;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.videoview_main);
        String urlVideo = getIntent().getStringExtra("VIDEOURL");
        // Falls back to 0 when the extra is missing; completion still sends the request with that
        // id.
        Long newsId = getIntent().getLongExtra("NEWSID",0);
        News news = (News) getIntent().getSerializableExtra("noticia");
        videoview = (VideoView) findViewById(R.id.videoViewMain);

        pDialog = new ProgressDialog(VideoViewActivity.this);
        pDialog.setMessage("Cargando...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        // The dialog cannot be cancelled, so only the prepared, error or setup-failure paths below
        // remove it.
        pDialog.show();

        try {
            MediaController mediacontroller = new MediaController(this);
            mediacontroller.setAnchorView(videoview);
            Uri video = Uri.parse(urlVideo);
            videoview.setMediaController(mediacontroller);
            videoview.setVideoURI(video);

        } catch (Exception e) {
            Timber.e(e);
            e.printStackTrace();
            pDialog.dismiss();
        }

        videoview.requestFocus();
        // Playback starts only after preparation, which is also when the loading dialog goes away.
        videoview.setOnPreparedListener(mediaPlayer -> {
            pDialog.dismiss();
            videoview.start();
        });
        // Returning false leaves the error to VideoView's default handling once the dialog is
        // gone.
        videoview.setOnErrorListener((mp, what, extra) -> {
            pDialog.dismiss();
            return false;
        });

        final Button secondBtn = (Button) this.findViewById(R.id.newsShareVideoBtn);
        secondBtn.setOnClickListener(v -> {
            ShareDialog shareDialog = ShareDialog.newInstance(news);
            shareDialog.show(getSupportFragmentManager(), "shareDialogPopUp");
        });

        // Fires every time playback reaches the end, so each full viewing sends another points
        // request.
        videoview.setOnCompletionListener(mp -> {
            PointsService pointsService = ServiceFactory.POINTS_SERVICE.create();
            pointsService.savePoints(new PointsRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(),
                            "video_completo", newsId))
                    .enqueue(new Callback<TransactionResultPoints>() {
                        @Override
                        public void onResponse(Call<TransactionResultPoints> call, Response<TransactionResultPoints> response) {
                            // A toast appears only when the body and its message are both present;
                            // empty or error replies are ignored.
                            if (response.body() != null && response.body().getMessage() != null) {
                                Toast.makeText(VideoViewActivity.this, response.body().getMessage(), Toast.LENGTH_LONG)
                                        .show();
                            }
                        }

                        @Override
                        public void onFailure(Call<TransactionResultPoints> call, Throwable t) {
                            // A failed request only prints the stack trace; the user is not told.
                            t.printStackTrace();
                        }
                    });
        });

    }
}
