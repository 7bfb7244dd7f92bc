/*
 * Shows one news item passed in as the serializable "noticia" intent extra, as a full-screen
 * activity. onCreate picks a video or image layout, then fills in the header, like counter, media,
 * latest comment, and the share, link and attachment actions. Likes are toggled through
 * NewsService with Retrofit. After each successful response, sendLike and sendUnLike swap the
 * icon's click listener to each other, so the next tap reverses the last one. Vimeo videos get
 * their stream and thumbnail from a Volley request made in doRequest; YouTube videos build their
 * thumbnail URL directly.
 */
package digital.iph.colmena;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import digital.iph.colmena.dialog.CommentDialog;
import digital.iph.colmena.dialog.ShareDialog;
import digital.iph.colmena.model.News;
import digital.iph.colmena.model.NewsComment;
import digital.iph.colmena.service.NewsService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.LikeNewsRequest;
import digital.iph.colmena.service.response.TransactionResultLikes;
import digital.iph.colmena.util.RoundedImageView;
import digital.iph.colmena.util.events.EventManager;
import digital.iph.colmena.views.NewsImage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsDialog extends AppCompatActivity {

    /**
     * The news item on screen; the click listeners and callbacks below read it after onCreate has
     * returned.
     */
    private News myNews;
    /**
     * Like icon; its drawable, click listener and enabled state all change with each like request.
     */
    private ImageView imageNewsLikes;
    /**
     * Play button and preview image; they are looked up only when the news has videos, and stay
     * null with the image layout.
     */
    private ImageView imageViewPlay;
    private ImageView videoPreview;
    /**
     * Counter and sentence that the like callbacks rewrite after a server response.
     */
    private TextView newsLikes;
    private TextView newsLikeInfo;

    /**
     * Empty no-argument constructor, which the framework uses to create the activity.
     */
    public NewsDialog() {
    }

    /**
     * Sets myNews directly, but onCreate replaces it with the "noticia" extra from the launching
     * intent.
     */
    public static NewsDialog newInstance(News m) {

        NewsDialog dialog = new NewsDialog();
        dialog.myNews = m;

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The layout check below allows a null extra, but every later step calls methods on
        // myNews, so the extra must be present.
        myNews = (News) getIntent().getSerializableExtra("noticia");

        // The video layout is used when there is at least one video. Both layouts must contain the
        // shared view ids looked up below, while the comment entry row has a different id in each
        // (newCommentLayout or linearComment).
        if (myNews != null && myNews.getVideos() != null && myNews.getVideos().size() > 0) {
            setContentView(R.layout.video_news_row);
        } else {
            setContentView(R.layout.image_news_row);
        }

        // The three typefaces come from the application object and are shared by all the text
        // views styled below.
        Typeface dinBold = ColmenaApplication.Companion.getAppContextAsApp().getDinBold();
        Typeface dinMedium = ColmenaApplication.Companion.getAppContextAsApp().getDinMedium();
        Typeface dinLight = ColmenaApplication.Companion.getAppContextAsApp().getDinLight();

        /**
         * Initialization
         */
        TextView headerSender = (TextView) this.findViewById(R.id.newsHeaderSender);
        headerSender.setTypeface(dinBold);
        headerSender.setTextColor(this.getResources().getColor(R.color.textGrey));

        TextView headerTime = (TextView) this.findViewById(R.id.newsHeaderTime);
        headerTime.setTypeface(dinLight);
        headerTime.setTextColor(this.getResources().getColor(R.color.textGrey));

        TextView title = (TextView) this.findViewById(R.id.newsTitle);
        title.setTypeface(dinLight);
        title.setTextColor(this.getResources().getColor(R.color.textGrey));

        TextView rewardsPoints = (TextView) this.findViewById(R.id.newsRewardsPoints);
        rewardsPoints.setTypeface(dinLight);
        rewardsPoints.setTextColor(this.getResources().getColor(R.color.textGrey));

        // Registers this activity under the "refreshComments" event name with the shared
        // EventManager.
        EventManager.getInstance().addObserver(this, "refreshComments");

        LinearLayout leftImageContent = (LinearLayout)this.findViewById(R.id.leftImageContent);
        LinearLayout rightImageContent = (LinearLayout)this.findViewById(R.id.rightImageContent);

        /**
         * Header Render
         */
        headerSender.setText(myNews.getSender());
        newsLikes = (TextView) this.findViewById(R.id.newsLikes);
        newsLikes.setTypeface(dinLight);
        newsLikes.setTextColor(this.getResources().getColor(R.color.textGrey));

        // A null like count is shown as "0".
        newsLikes.setText(myNews.getLikes() != null ? myNews.getLikes().toString() : "0");
        newsLikeInfo = (TextView) this.findViewById(R.id.newsLikeInfo);
        newsLikeInfo.setTypeface(dinLight);
        newsLikeInfo.setTextColor(this.getResources().getColor(R.color.textGrey));

        // The sentence is set only for a positive count; for example, 3 likes gives " a 3 "
        // followed by the persons_likes string.
        if (myNews.getLikes() != null && myNews.getLikes() > 0) {
            newsLikeInfo.setText(" a " + myNews.getLikes() + " " + this.getResources().getString(R.string.persons_likes));
        }

        imageNewsLikes = (ImageView) this.findViewById(R.id.imageNewsLikes);
        RoundedImageView commentImage = (RoundedImageView) this.findViewById(R.id.imageC);
        RoundedImageView senderImage = (RoundedImageView) this.findViewById(R.id.newsUserImage);

        // When the user has already liked, the sentence is replaced with the "a ti y a N" form and
        // a tap unlikes. Otherwise a tap likes. In both cases the icon switches at once and is put
        // back by onFailure if the request fails.
        if (myNews.isTieneLike()) {

            Glide.with(NewsDialog.this).load(R.drawable.directv_social_megusta).into(imageNewsLikes);
            newsLikeInfo.setText("a ti y a " + myNews.getLikes() + " " +
                    getResources().getString(R.string.persons_likes));

            imageNewsLikes.setOnClickListener(v -> {

                Glide.with(NewsDialog.this).load(R.drawable.directv_social_megusta_off).into(imageNewsLikes);
                sendUnLike(myNews);
            });
        } else {

            imageNewsLikes.setOnClickListener(v -> {

                Glide.with(NewsDialog.this).load(R.drawable.directv_social_megusta).into(imageNewsLikes);
                sendLike(myNews);
            });
        }

        /**
         * Photos/video rendering
         */
        if(myNews.getFecha() != null && myNews.getFecha().length() > 0) {
            // fecha holds epoch milliseconds as text; Long.parseLong throws on anything
            // non-numeric. The Spanish locale gives names like abbreviated weekday and month, with
            // a 24-hour time.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm", new Locale("es", "ES"));
            headerTime.setText(sdf.format(new Date(Long.parseLong(myNews.getFecha()))));
        }

        // The content is rendered as HTML, not plain text.
        title.setText(Html.fromHtml(myNews.getContenido()));

        if(myNews.getVideos() != null && myNews.getVideos().size() > 0) {

            imageViewPlay = (ImageView) this.findViewById(R.id.imageViewPlay);
            videoPreview = (ImageView) this.findViewById(R.id.videoPreview);

            LinearLayout comment = (LinearLayout) this.findViewById(R.id.newCommentLayout);
            if(!ColmenaApplication.Companion.getAppContextAsApp().getUserCanComment()) {
                comment.setVisibility(View.GONE);
            }

            // Only the first video is used, and a non-empty Vimeo id takes precedence over a
            // YouTube id.
            if(myNews.getVideos().get(0).getVimeoId() != null && !myNews.getVideos().get(0).getVimeoId().equals("")) {

                // The base URL can be overridden with the "colmena.video.url" system property. The
                // request fetches the player config, and doRequest sets up the preview and play
                // handler from it.
                doRequest(System.getProperty("colmena.video.url", "https://player.vimeo.com") + "/video/" + myNews.getVideos().get(0).getVimeoId() + "/config");
            } else if(myNews.getVideos().get(0).getYoutubeId() != null && !myNews.getVideos().get(0).getYoutubeId().equals("")) {

                // The thumbnail URL is built from the YouTube id alone, without a network lookup
                // first.
                String urlThumbnail = "http://img.youtube.com/vi/" +  myNews.getVideos().get(0).getYoutubeId() + "/0.jpg";
                Glide.with(NewsDialog.this).asBitmap().load(urlThumbnail).into(videoPreview);
                imageViewPlay.setOnClickListener(v -> {
                    // The id is checked again when tapped, and the YouTube player activity gets
                    // the id and the news id.
                    if(myNews.getVideos().get(0).getYoutubeId() != null && !myNews.getVideos().get(0).getYoutubeId().equals("")) {


                        Intent intent = new Intent(NewsDialog.this, YoutubePlayerActivity.class);
                        intent.putExtra("VIDEOURL", myNews.getVideos().get(0).getYoutubeId());
                        intent.putExtra("NEWSID", myNews.getId());
                        startActivity(intent);
                    } else {

                        Toast.makeText(NewsDialog.this, "Se produjo un error intentando reproducir el video.", Toast.LENGTH_LONG).show();
                    }
                });
            }

        } else {

            // Caps the number of images at four: a null list gives 0, a list of 2 gives 2, and a
            // list of 6 gives 4.
            int size = myNews.getImagenes() != null ? 4 : 0;

            if(myNews.getImagenes() != null && myNews.getImagenes().size() < 4) {
                size = myNews.getImagenes().size();
            }

            for (int i = 0; i < size; i++) {
                NewsImage newsItem = new NewsImage(NewsDialog.this,
                        myNews.getImagenes(), i, true);

                // Indexes 0 and 2 go to the left column and 1 and 3 to the right. With three
                // images, the left column gets 0 and 2 and the right gets 1.
                if (i == 1 || i > 2) {
                    rightImageContent.addView(newsItem);
                } else {
                    leftImageContent.addView(newsItem);
                }
            }

            // With a single image the right column would be empty, so it is hidden.
            if(size == 1) {
                rightImageContent.setVisibility(View.GONE);
            }

            // With no images the whole image container is hidden.
            if(size == 0) {
                findViewById(R.id.imageContent).setVisibility(View.GONE);
            }

            // The comment entry row is hidden for users the application says may not comment; the
            // same rule applies to the video layout above.
            LinearLayout comment = (LinearLayout) this.findViewById(R.id.linearComment);
            if(!ColmenaApplication.Companion.getAppContextAsApp().getUserCanComment()) {
                comment.setVisibility(View.GONE);
            }
        }

        TextView commentCount = (TextView) this.findViewById(R.id.commentCountText);
        commentCount.setTypeface(dinLight);
        commentCount.setTextColor(getResources().getColor(R.color.textGrey));
        // The count comes from the comentarios field, not from the size of the loaded comment
        // list.
        commentCount.setText(myNews.getComentarios() + " " +
                getResources().getString(R.string.comments));
        commentCount.setOnClickListener(v -> openCommentDialog(myNews));

        /**
         * Comments rendering
         */
        TextView textComment = (TextView) this.findViewById(R.id.commentNewsField);
        textComment.setOnClickListener(v -> openCommentDialog(myNews));

        LinearLayout lastCommentLayout= (LinearLayout) this.findViewById(R.id.linearLastCommentLayout);
        lastCommentLayout.setOnClickListener(v -> openCommentDialog(myNews));

        TextView commentSender = (TextView)this.findViewById(R.id.lastCommentSender);
        commentSender.setTextColor(this.getResources().getColor(R.color.textGrey));

        TextView commentContent = (TextView)this.findViewById(R.id.lastCommentContent);
        commentContent.setTextColor(this.getResources().getColor(R.color.textGrey));

        commentSender.setTypeface(dinBold);
        commentContent.setTypeface(dinLight);

        TextView labelMoreComments = (TextView)this.findViewById(R.id.labelMoreComments);
        labelMoreComments.setTypeface(dinMedium);

        // The last entry of the comment list is shown as the latest comment, with its author's
        // avatar or the default avatar.
        if(myNews.getListaComentarios() != null && myNews.getListaComentarios().size() > 0) {
            NewsComment nc = myNews.getListaComentarios().get(myNews.getListaComentarios().size() - 1);
            commentSender.setText(nc.getUsuario());
            commentContent.setText(nc.getComentario());

            Glide.with(NewsDialog.this)
                    .asBitmap()
                    .load(nc.getUsuarioPerfil())
                    .apply(new RequestOptions().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar))
                    .into(commentImage);

            // The "more comments" label only appears when there is more than one comment; the
            // single shown comment needs no such link.
            if(myNews.getListaComentarios().size()>1) {
                labelMoreComments.setOnClickListener(v -> openCommentDialog(myNews));
            } else {
                labelMoreComments.setVisibility(View.GONE);
            }
        } else {
            // With no comments the whole latest-comment block is hidden, but the count and entry
            // field stay.
            lastCommentLayout.setVisibility(View.GONE);
        }

        Glide.with(NewsDialog.this)
                .asBitmap()
                .load(myNews.getSenderProfile())
                .apply(new RequestOptions().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar))
                .into(senderImage);

        Button shareBtn = (Button) this.findViewById(R.id.newsShareBtn);
        shareBtn.setOnClickListener(v -> openShareDialog(myNews));

        ImageView link = (ImageView) this.findViewById(R.id.imageNewsLink);
        ImageView download = (ImageView) this.findViewById(R.id.imageNewsDownload);

        // The link icon is hidden in the layout by default and shown only for a non-empty link,
        // which opens in whatever app handles ACTION_VIEW.
        if(myNews.getLink() != null && !myNews.getLink().equals("")) {
            link.setVisibility(View.VISIBLE);
            link.setOnClickListener(v -> {
                Uri webpage = Uri.parse(myNews.getLink());
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
            });
        }

        // Only the first attachment's URL is opened, even when there are several.
        if(myNews.getAdjuntos() != null && myNews.getAdjuntos().size() != 0) {
            download.setVisibility(View.VISIBLE);
            download.setOnClickListener(v -> {
                Uri webpage = Uri.parse(myNews.getAdjuntos().get(0).getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
            });
        }

    }

    /**
     * Launch comment dialog
     */
    public void openCommentDialog(News mNew) {

        // Shows the comment dialog fragment for the given news through the support fragment
        // manager, under the tag "CommentDialog".
        FragmentManager fm = getSupportFragmentManager();
        CommentDialog commentDialog = CommentDialog.newInstance(mNew);
        commentDialog.show(fm, "CommentDialog");
    }

    private void sendLike(News mNew) {

        // Disabling the icon blocks repeated taps until one of the callbacks enables it again.
        imageNewsLikes.setEnabled(false);
        NewsService newsService = (NewsService) ServiceFactory.NEWS_SERVICE.create();
        // The request carries the news id, the user id and the current time in milliseconds as a
        // string.
        LikeNewsRequest postData =
                new LikeNewsRequest(mNew.getId(), ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(),
                        String.valueOf(new Date().getTime()));

        // Retrofit runs the call in the background and, on Android, delivers these callbacks on
        // the main thread, so they can touch views directly.
        newsService.likeNews(postData).enqueue(new Callback<TransactionResultLikes>() {

            @Override
            public void onResponse(Call<TransactionResultLikes> call, Response<TransactionResultLikes> response) {
                try {
                    // A non-2xx status is passed to onFailure, so it reverts the icon and enables
                    // the button again just like a network error.
                    if(!response.isSuccessful()) {
                        onFailure(call, new Exception("HTTP " + response.code()));
                        return;
                    }
                    // Any message in the response body is shown as a toast before the counters are
                    // updated.
                    if(response.body() != null) {
                        if(response.body().getMessage() != null) {
                            Toast.makeText(NewsDialog.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    // The counts come from mNew.getLikes(), which is the value before this like.
                    // For example, 5 likes show a counter of 6 and the text "a ti y a 5". The new
                    // total is kept on mNew and passed to updateNewsLikes.
                    if(mNew.getLikes() != null && mNew.getLikes() > 0) {
                        newsLikes.setText(String.valueOf(mNew.getLikes() + 1));
                        newsLikeInfo.setText("a ti y a " + mNew.getLikes() + " " +
                                getResources().getString(R.string.persons_likes));

                        mNew.setLikes(mNew.getLikes() + 1);
                        ColmenaApplication.Companion.getAppContextAsApp()
                                .updateNewsLikes(mNew.getId(), mNew.getLikes(), true);
                    } else {
                        // A null or zero count before the like means the user is the only one, so
                        // the counter shows 1 and the sentence uses you_like.
                        newsLikes.setText("1");
                        newsLikeInfo.setText(getResources().getString(R.string.you_like));
                        ColmenaApplication.Companion.getAppContextAsApp()
                                .updateNewsLikes(mNew.getId(), 1, true);
                    }
                    Glide.with(NewsDialog.this).load(R.drawable.directv_social_megusta).into(imageNewsLikes);
                    // Swaps the listener so the next tap unlikes.
                    imageNewsLikes.setOnClickListener(v -> {
                                Glide.with(NewsDialog.this).load(R.drawable.directv_social_megusta_off).into(imageNewsLikes);
                                sendUnLike(myNews);
                            });
                    imageNewsLikes.setEnabled(true);

                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TransactionResultLikes> call, Throwable t) {

                try {
                    // Puts back the "off" icon that the tap set optimistically, shows an error and
                    // enables the icon again.
                    Glide.with(NewsDialog.this).load(R.drawable.directv_social_megusta_off).into(imageNewsLikes);
                    Toast.makeText(NewsDialog.this, getResources().getString(
                            R.string.post_like_error), Toast.LENGTH_SHORT).show();
                    imageNewsLikes.setEnabled(true);
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void sendUnLike(final News mNew) {

        // Blocks further taps until the callback finishes, just as in sendLike.
        imageNewsLikes.setEnabled(false);

        NewsService newsService = (NewsService) ServiceFactory.NEWS_SERVICE.create();
        LikeNewsRequest postData =
                new LikeNewsRequest(mNew.getId(), ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(),
                        String.valueOf(new Date().getTime()));

        // Sends the same kind of request through likeNews as sendLike; which action is taken
        // depends only on which listener was installed.
        newsService.likeNews(postData).enqueue(new Callback<TransactionResultLikes>() {

            @Override
            public void onResponse(Call<TransactionResultLikes> call, Response<TransactionResultLikes> response) {
                if(!response.isSuccessful()) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }

                // Decrements from the count before the unlike. With 3 likes the counter shows 2
                // and the sentence " a 2 ..."; with 1 like the counter shows 0 and the sentence is
                // empty.
                if(mNew.getLikes() != null && mNew.getLikes() > 0) {
                    newsLikes.setText(String.valueOf(mNew.getLikes() - 1));
                    newsLikeInfo.setText(mNew.getLikes() > 1 ? " a " + (mNew.getLikes() - 1) + " " +
                            getResources().getString(R.string.persons_likes) : "");
                    mNew.setLikes(mNew.getLikes() - 1);
                    ColmenaApplication.Companion.getAppContextAsApp()
                            .updateNewsLikes(mNew.getId(), mNew.getLikes(), false);
                } else {
                    // A null or zero count is shown as 0 with no sentence.
                    newsLikes.setText("0");
                    newsLikeInfo.setText("");
                    ColmenaApplication.Companion.getAppContextAsApp().updateNewsLikes(mNew.getId(), 0, false);
                }
                Glide.with(NewsDialog.this).load(R.drawable.directv_social_megusta_off).into(imageNewsLikes);
                // Swaps the listener back so the next tap likes again.
                imageNewsLikes.setOnClickListener(v -> {

                    Glide.with(NewsDialog.this).load(R.drawable.directv_social_megusta).into(imageNewsLikes);
                    sendLike(myNews);
                });
                imageNewsLikes.setEnabled(true);
            }

            @Override
            public void onFailure(Call<TransactionResultLikes> call, Throwable t) {

                // Restores the "liked" icon the tap had replaced, because the unlike did not go
                // through.
                Glide.with(NewsDialog.this).load(R.drawable.directv_social_megusta).into(imageNewsLikes);
                Toast.makeText(NewsDialog.this, getResources().getString(
                                R.string.post_like_error), Toast.LENGTH_SHORT).show();
                imageNewsLikes.setEnabled(true);
            }
        });
    }

    /**
     * Launch share dialog
     */
    public void openShareDialog(News mNew) {
        // Shows the share dialog fragment under the tag "ShareDialog".
        FragmentManager fm = getSupportFragmentManager();
        ShareDialog shareDialog = ShareDialog.newInstance(mNew);
        shareDialog.show(fm, "ShareDialog");
    }

    /**
     * Loads the Vimeo player config to get the stream URL and the thumbnail.
     */
    public void doRequest(String url) {

        // Reads the Vimeo player config. Any missing key throws a JSONException, which is caught
        // and logged. Network errors show a toast. In both cases the preview stays blank
        // and play has no handler.
        StringRequest myReq = new StringRequest(Request.Method.GET,
                url, response -> {
            try {

                // The stream URL is read from request.files.hls.cdns.akfire_interconnect_quic.url,
                // and the thumbnail from video.thumbs.base.
                JSONObject myResponse = new JSONObject(response);
                String videoUrlString =  myResponse.getJSONObject("request")
                        .getJSONObject("files").getJSONObject("hls")
                        .getJSONObject("cdns").getJSONObject("akfire_interconnect_quic")
                        .getString("url");
                String thumbnailUrl =  myResponse.getJSONObject("video")
                        .getJSONObject("thumbs").getString("base");

                Glide.with(NewsDialog.this).load(thumbnailUrl).into(videoPreview);

                // The play handler is attached only after the config has been parsed, so taps
                // before the response arrives do nothing.
                if(myNews.getVideos() != null && myNews.getVideos().size() > 0) {
                    imageViewPlay.setOnClickListener(v -> {
                                // An empty stream URL shows the error toast instead of starting
                                // playback.
                                if(videoUrlString.length()>0) {
                                    Intent intent = new Intent(NewsDialog.this,
                                            VideoViewActivity.class);
                                    intent.putExtra("VIDEOURL", videoUrlString);
                                    intent.putExtra("NEWSID", myNews.getId());
                                    // The player gets the stream URL, the news id and the whole
                                    // news object.
                                    intent.putExtra("noticia", myNews);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(NewsDialog.this,
                                            "Se produjo un error intentando reproducir el video.",
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, error -> {
            // Volley errors, such as a network failure or an error status, show the same playback
            // error toast.
            Toast.makeText(NewsDialog.this,
                    "Se produjo un error intentando reproducir el video.",
                    Toast.LENGTH_LONG).show();
        });

        // All calls share the application's request queue rather than one on this activity.
        ColmenaApplication.Companion.getAppContextAsApp().getVideoRequestQueue().add(myReq);
    }
}
