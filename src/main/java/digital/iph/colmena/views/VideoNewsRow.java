/*
 * Builds and binds one feed row for a news item that carries a video, as a RelativeLayout inflated
 * from video_news_row. Views are found and the fixed click listeners registered once; setData then
 * fills the views from myNews, and setNew swaps the item and runs setData again, while the
 * listeners read myNews when clicked. A Vimeo id is resolved through a Volley config request in
 * doRequest and played in VideoViewActivity; a YouTube id gets a still image and opens
 * YoutubePlayerActivity. Likes go through Retrofit, and share, comments and the sender's profile
 * open on the hosting activity.
 */
package digital.iph.colmena.views;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.VideoViewActivity;
import digital.iph.colmena.YoutubePlayerActivity;
import digital.iph.colmena.dialog.CommentDialog;
import digital.iph.colmena.dialog.ShareDialog;
import digital.iph.colmena.fragment.PerfilFragment;
import digital.iph.colmena.model.News;
import digital.iph.colmena.model.NewsComment;
import digital.iph.colmena.service.LinkTrackService;
import digital.iph.colmena.service.NewsService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.LikeNewsRequest;
import digital.iph.colmena.service.request.LinkTrackRequest;
import digital.iph.colmena.service.response.LinkTrackProfile;
import digital.iph.colmena.service.response.TransactionResultLikes;
import digital.iph.colmena.util.DownloadFileFromURL;
import digital.iph.colmena.util.RoundedImageView;
import digital.iph.colmena.util.Utils;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoNewsRow extends RelativeLayout {
    private TextView newsTitle;
    private TextView commentNewsField;
    private TextView commentCountText;
    private TextView newsHeaderSender;
    private TextView newsHeaderTime;
    private TextView newsLikes;
    private TextView newsLikeInfo;
    /**
     * Item currently shown; setNew replaces it, and the click listeners read this field when they
     * fire, so listeners registered once keep working after a rebind.
     */
    private News myNews;
    private TextView lastCommentSender;
    private TextView lastCommentContent;
    private RoundedImageView newsUserImage;
    private RoundedImageView imageComent;
    private TextView headerTitle;
    private RelativeLayout headerNews;
    private Button newsShareBtn;
    private LinearLayout linearLastCommentLayout;
    private LinearLayout lastCommentLayout;
    private ImageView imageNewsLikes;
    private ImageView videoPreview;
    private ImageView imageViewPlay;
    private ImageView imageLink;
    private ImageView imageDownload;
    /**
     * Must be an AppCompatActivity: the share, comment and profile actions cast it when they run,
     * so another Activity type fails only when one of them is tapped.
     */
    private Activity mContext;
    private ProgressBar progressBarDownload;
    private TextView labelMoreComments;
    private String videoUrl;

    /**
     * Inflates video_news_row with this view as the root, looks up the children once, then binds
     * the given item; the type argument is handed on to findAndInitViews.
     */
    public VideoNewsRow(Activity context, News news, int type) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.video_news_row, this);
        mContext = context;
        myNews = news;
        findAndInitViews(type);
        setData();
    }

    /**
     * Rebinds the row to another item. Before each bind, setData resets only the link, download
     * and progress views to GONE. The last comment block, the "more comments" label and the header
     * title are shown again when the new item has content for them.
     */
    public void setNew(News news) {
        myNews = news;
        setData();
    }

    /**
     * Finds each child view and applies the three application typefaces. The comment count,
     * comment field, last comment block and share button get their listeners here rather than in
     * setData, because the lambdas read myNews at click time and so stay valid across setNew.
     */
    private void findAndInitViews(int type) {
        imageViewPlay = this.findViewById(R.id.imageViewPlay);
        videoPreview = this.findViewById(R.id.videoPreview);
        Typeface dinLight = ColmenaApplication.Companion.getAppContextAsApp().getDinLight();
        Typeface dinBold = ColmenaApplication.Companion.getAppContextAsApp().getDinBold();
        Typeface dinMedium = ColmenaApplication.Companion.getAppContextAsApp().getDinMedium();

        headerTitle = this.findViewById(R.id.postHeaderLead);
        headerTitle.setTypeface(dinMedium);

        newsHeaderSender = this.findViewById(R.id.newsHeaderSender);
        newsHeaderSender.setTypeface(dinBold);

        newsHeaderTime = this.findViewById(R.id.newsHeaderTime);
        newsHeaderTime.setTypeface(dinLight);

        newsLikes = this.findViewById(R.id.newsLikes);
        newsLikes.setTypeface(dinLight);

        newsLikeInfo = this.findViewById(R.id.newsLikeInfo);
        newsLikeInfo.setTypeface(dinLight);

        newsTitle = this.findViewById(R.id.newsTitle);
        newsTitle.setTypeface(dinLight);

        commentCountText = this.findViewById(R.id.commentCountText);
        commentCountText.setTypeface(dinLight);
        commentCountText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentDialog(myNews);
            }
        });

        commentNewsField = this.findViewById(R.id.commentNewsField);
        commentNewsField.setTypeface(dinLight);
        commentNewsField.setOnClickListener(v -> openCommentDialog(myNews));

        labelMoreComments = this.findViewById(R.id.labelMoreComments);
        labelMoreComments.setTypeface(dinMedium);

        lastCommentSender = this.findViewById(R.id.lastCommentSender);
        lastCommentSender.setTypeface(dinBold);

        lastCommentContent = this.findViewById(R.id.lastCommentContent);
        lastCommentContent.setTypeface(dinLight);

        linearLastCommentLayout = this.findViewById(R.id.linearLastCommentLayout);

        imageNewsLikes = this.findViewById(R.id.imageNewsLikes);

        newsUserImage = this.findViewById(R.id.newsUserImage);
        imageComent = this.findViewById(R.id.imageC);

        imageLink = this.findViewById(R.id.imageNewsLink);
        imageDownload = this.findViewById(R.id.imageNewsDownload);
        progressBarDownload = this.findViewById(R.id.progressBarDownload);

        lastCommentLayout = this.findViewById(R.id.lastCommentLayout);
        lastCommentLayout.setOnClickListener(v -> openCommentDialog(myNews));

        newsShareBtn = this.findViewById(R.id.newsShareBtn);
        newsShareBtn.setTypeface(dinLight);
        newsShareBtn.setOnClickListener(v -> openShareDialog(myNews));

        headerNews = this.findViewById(R.id.relativeHeaderNews);
    }

    /**
     * Fills the views from myNews and sets the per-item listeners. The whole body sits in one try
     * block: an empty video list makes get(0) throw on the first line, and a non-numeric date
     * makes parseLong throw. In either case the exception is printed and every later step is
     * skipped, so on a rebind those views keep what the previous item set.
     */
    private void setData() {
        try {
            // The config URL is built only when the first video has a non-empty Vimeo id. Its base
            // comes from the colmena.video.url system property when set, otherwise the Vimeo
            // player host, so an id of 123 gives that base followed by /video/123/config. An empty
            // result falls through to the YouTube check.
            String vimeoPlayerUrl = myNews.getVideos().get(0).getVimeoId() != null && !myNews.getVideos().get(0).getVimeoId().equals("") ? System.getProperty("colmena.video.url", "https://player.vimeo.com") + "/video/" + myNews.getVideos().get(0).getVimeoId() + "/config" : "";
            if (!vimeoPlayerUrl.equals("")) {
                doRequest(vimeoPlayerUrl);
            } else if (myNews.getVideos().get(0).getYoutubeId() != null && !myNews.getVideos().get(0).getYoutubeId().equals("")) {
                // This local is the YouTube still image URL for the id, used only as the preview;
                // it shadows the videoUrl field, which this branch never sets.
                String videoUrl = "http://img.youtube.com/vi/" + myNews.getVideos().get(0).getYoutubeId() + "/0.jpg";
                Glide.with(mContext).load(videoUrl).into(this.videoPreview);
                // The id is checked again when tapped because the listener reads myNews, which
                // setNew may have replaced. The id travels in the VIDEOURL extra, the same key the
                // Vimeo path uses for a full stream URL.
                this.imageViewPlay.setOnClickListener(view -> {
                    if (VideoNewsRow.this.myNews.getVideos().get(0).getYoutubeId() != null && !VideoNewsRow.this.myNews.getVideos().get(0).getYoutubeId().equals("")) {
                        Intent intent = new Intent(VideoNewsRow.this.mContext, YoutubePlayerActivity.class);
                        intent.putExtra("VIDEOURL", VideoNewsRow.this.myNews.getVideos().get(0).getYoutubeId());
                        intent.putExtra("NEWSID", VideoNewsRow.this.myNews.getId());
                        VideoNewsRow.this.mContext.startActivity(intent);
                    } else {
                        Toast.makeText(VideoNewsRow.this.mContext, "Se produjo un error intentando reproducir el video.", Toast.LENGTH_LONG).show();
                    }
                });
            }

            newsHeaderSender.setText(myNews.getSender());
            // A null like count shows as 0. With 4 likes the info line reads " a 4 " plus
            // persons_likes; navigateToLike, called next, overwrites it with the "a ti y a" form
            // when the user already likes the item.
            newsLikes.setText(myNews.getLikes() != null ? myNews.getLikes().toString() : "0");
            if (myNews.getLikes() != null && myNews.getLikes() > 0) {
                String likeInfo = " a " + myNews.getLikes() + " " + mContext.getResources().getString(R.string.persons_likes);
                newsLikeInfo.setText(likeInfo);
            } else {
                newsLikeInfo.setText("");
            }

            navigateToLike();

            // getFecha holds epoch milliseconds as text, formatted as weekday, day, month, year
            // and 24-hour time in Spanish. When the application's country id string contains a
            // comma, the sender's country is put in parentheses in front. A null or empty date
            // leaves the earlier text in place.
            if (myNews.getFecha() != null && myNews.getFecha().length() > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm", new Locale("es", "ES"));
                String agrupacionPais = ColmenaApplication.Companion.getAppContextAsApp().getPaisesIds();
                if (agrupacionPais.contains(",")) {
                    newsHeaderTime.setText("(" + myNews.getSenderPais() + ") " + sdf.format(new Date(Long.parseLong(myNews.getFecha()))));
                } else {
                    newsHeaderTime.setText(sdf.format(new Date(Long.parseLong(myNews.getFecha()))));
                }
            }

            // The content is parsed as HTML, so its tags are rendered rather than shown as text.
            newsTitle.setText(Html.fromHtml(myNews.getContenido()));
            // The sender avatar loads as a bitmap, with the default avatar shown while loading and
            // when loading fails.
            Glide.with(mContext).asBitmap().load(myNews.getSenderProfile()).apply(new RequestOptions().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar)).into(newsUserImage);

            // Label text is the getComentarios value followed by the localized comments word, so 3
            // gives "3 " and that word.
            commentCountText.setText(myNews.getComentarios() + " " + mContext.getResources().getString(R.string.comments));

            // The preview shows the last element of the comment list. The more-comments label
            // appears only when the list holds two or more, and an empty or null list hides the
            // whole block.
            if (myNews.getListaComentarios() != null && myNews.getListaComentarios().size() > 0) {
                linearLastCommentLayout.setVisibility(VISIBLE);
                NewsComment newsComment = myNews.getListaComentarios().get(myNews.getListaComentarios().size() - 1);
                lastCommentSender.setText(newsComment.getUsuario());
                lastCommentContent.setText(newsComment.getComentario());
                Glide.with(mContext).asBitmap().load(newsComment.getUsuarioPerfil()).apply(new RequestOptions().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar)).into(imageComent);

                if (myNews.getListaComentarios().size() > 1) {
                    labelMoreComments.setVisibility(VISIBLE);
                    labelMoreComments.setOnClickListener(v -> openCommentDialog(myNews));
                } else {
                    labelMoreComments.setVisibility(GONE);
                }

            } else {
                linearLastCommentLayout.setVisibility(GONE);
            }

            // The permission is read from the application on every bind; this code only ever hides
            // the new-comment layout and never shows it.
            if (!ColmenaApplication.Companion.getAppContextAsApp().getUserCanComment()) {
                LinearLayout commentLayout = this.findViewById(R.id.newCommentLayout);
                commentLayout.setVisibility(GONE);
            }

            // Opens the sender's profile by replacing the content_main_include container and
            // adding the transaction to the back stack under PerfilFragment, so Back returns to
            // the previous screen.
            headerNews.setOnClickListener(view -> {
                ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, PerfilFragment.newInstance(myNews.getSenderId()), "PerfilFragment").addToBackStack("PerfilFragment").commit();
            });

            imageLink.setVisibility(GONE);
            imageDownload.setVisibility(GONE);
            progressBarDownload.setVisibility(GONE);

            if (myNews.getLink() != null && !myNews.getLink().equals("")) {
                imageLink.setVisibility(VISIBLE);
                // A tap first queues a tracking request with the user id and the link. Neither
                // callback changes the row, and the link is opened right after queueing, without
                // waiting for the response.
                imageLink.setOnClickListener(view -> {
                    LinkTrackService service = (LinkTrackService) ServiceFactory.LINKTRACK_SERVICE.create();
                    Long userId = ColmenaApplication.Companion.getAppContextAsApp().getUserId_2();
                    LinkTrackRequest linkTrackRequest = new LinkTrackRequest(userId, myNews.getLink());
                    service.trackLink(linkTrackRequest).enqueue(new Callback<LinkTrackProfile>() {
                        public void onResponse(Call<LinkTrackProfile> call, Response<LinkTrackProfile> response) {
                            if (response != null && response.body() != null) {
                                LinkTrackProfile result = response.body();
                                if (result.getSuccess() != null) {
                                    Boolean resultSucess = result.getSuccess();
                                }
                            }

                        }

                        public void onFailure(Call<LinkTrackProfile> call, Throwable t) {
                        }
                    });
                    // A link that does not contain http anywhere is tracked but not opened.
                    if (myNews.getLink() != null && myNews.getLink() != "" && myNews.getLink().indexOf("http") != -1) {
                        Uri uri = Uri.parse(myNews.getLink());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        this.getContext().startActivity(intent);
                    }
                });
            }

            // Only the first attachment is offered for download.
            if (myNews.getAdjuntos() != null && myNews.getAdjuntos().size() != 0) {
                imageDownload.setVisibility(VISIBLE);
                imageDownload.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // The icon gives way to the progress bar while the file downloads;
                        // onPostExecute swaps them back.
                        imageDownload.setVisibility(GONE);
                        progressBarDownload.setVisibility(VISIBLE);
                        String url = myNews.getAdjuntos().get(0).getUrl().toString();
                        String fileName = "";

                        try {
                            // The saved file name is the first value of the file query parameter
                            // as Utils.splitQuery returns it, so a URL whose query is
                            // file=report.pdf gives report.pdf. A malformed URL or any exception
                            // in the lookup ends in the catch, which shows a toast and returns
                            // before a download starts.
                            fileName = Utils.splitQuery(new URL(url)).get("file").get(0);
                        } catch (Exception e) {
                            Toast.makeText(mContext, "No es posible descargar este archivo", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // DownloadFileFromURL receives the URL and the file name, in that order.
                        // onPostExecute gets the saved path; when it is null only the icon and the
                        // progress bar are reset.
                        new DownloadFileFromURL() {
                            protected void onPostExecute(String imagePath) {
                                super.onPostExecute(imagePath);
                                imageDownload.setVisibility(VISIBLE);
                                progressBarDownload.setVisibility(GONE);
                                if (imagePath != null) {
                                    MimeTypeMap fileExtension = MimeTypeMap.getSingleton();
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // The MIME type comes from the file extension. FileProvider
                                    // exposes the file under the given authority, which has to
                                    // match a provider declared in the manifest or getUriForFile
                                    // throws, and the read grant lets the viewing app open the
                                    // content URI.
                                    String extension = Utils.fileExt(imagePath);
                                    String type = fileExtension.getMimeTypeFromExtension(extension);
                                    File f = new File(imagePath);
                                    Uri fileUri = FileProvider.getUriForFile(mContext, "gta.colmena.digital.fileprovider", f);
                                    intent.setDataAndType(fileUri, type);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                    try {
                                        // With no app installed for the type, startActivity throws
                                        // ActivityNotFoundException and a toast is shown instead.
                                        mContext.startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(mContext, "No es posible abrir este tipo de archivo", Toast.LENGTH_LONG).show();
                                    }
                                }

                            }
                        }.execute(new String[]{url, fileName});
                    }
                });
            }

            // An HTML title is shown in the header line; a null or empty one hides it, so a reused
            // row does not keep the previous item's title.
            if (myNews.getTitulo() != null && myNews.getTitulo().length() > 0) {
                headerTitle.setVisibility(VISIBLE);
                headerTitle.setText(Html.fromHtml(myNews.getTitulo()));
            } else {
                headerTitle.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Shows the current like state and sets the like/unlike click action
    private void navigateToLike() {
        // The icon is updated before the request is sent, and the failure handlers restore it.
        // When the item is not liked, the off icon is shown here.
        if (myNews.isTieneLike()) {
            Glide.with(mContext).load(R.drawable.directv_social_megusta).into(imageNewsLikes);
            // With 4 likes this reads "a ti y a 4" plus persons_likes, overwriting the text
            // setData just set; the off branch keeps that text.
            String likeInfo = "a ti y a " + myNews.getLikes() + " " + mContext.getResources().getString(R.string.persons_likes);
            newsLikeInfo.setText(likeInfo);
            imageNewsLikes.setOnClickListener((view) -> {
                Glide.with(mContext).load(R.drawable.directv_social_megusta_off).into(imageNewsLikes);
                sendUnLike(myNews);
            });
        } else {
            Glide.with(mContext).load(R.drawable.directv_social_megusta_off).into(imageNewsLikes);
            imageNewsLikes.setOnClickListener((view) -> {
                Glide.with(mContext).load(R.drawable.directv_social_megusta).into(imageNewsLikes);
                sendLike(myNews);
            });
        }

    }

    public void openShareDialog(News news) {
        FragmentManager fm = ((AppCompatActivity) mContext).getSupportFragmentManager();
        ShareDialog dialog = ShareDialog.newInstance(news);
        dialog.show(fm, "ShareDialog");
    }

    /**
     * Every comment entry point in the row calls this with myNews, read at click time.
     */
    public void openCommentDialog(News news) {
        FragmentManager fm = ((AppCompatActivity) mContext).getSupportFragmentManager();
        CommentDialog dialog = CommentDialog.newInstance(news);
        dialog.show(fm, "CommentDialog");
    }

    /**
     * Disables the like icon so further taps cannot send another request before this one finishes;
     * both callbacks enable it again. The request carries the item id, the user id and the current
     * time in milliseconds as text.
     */
    private void sendLike(News news) {
        imageNewsLikes.setEnabled(false);
        NewsService service = (NewsService) ServiceFactory.NEWS_SERVICE.create();
        LikeNewsRequest likeRequest = new LikeNewsRequest(news.getId(), ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), String.valueOf((new Date()).getTime()));
        service.likeNews(likeRequest).enqueue(new Callback<TransactionResultLikes>() {
            public void onResponse(Call<TransactionResultLikes> call, Response<TransactionResultLikes> response) {
                // A non-2xx response is handed to onFailure, which puts the off icon back and
                // shows post_like_error.
                if (!response.isSuccessful()) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                // A message from the server, when present, is shown as a toast before the row is
                // updated.
                if (response.body() != null && response.body().getMessage() != null) {
                    Toast.makeText(mContext, response.body().getMessage(), Toast.LENGTH_LONG).show();
                }

                // getLikes is the count before this like. With 4 likes the count shows 5 and the
                // text reads "a ti y a 4". The new total is kept on the item and stored through
                // updateNewsLikes.
                if (news.getLikes() != null && news.getLikes() > 0) {
                    newsLikes.setText(news.getLikes() != null ? String.valueOf(news.getLikes() + 1) : "1");
                    newsLikeInfo.setText("a ti y a " + news.getLikes() + " " + mContext.getResources().getString(R.string.persons_likes));
                    news.setLikes(news.getLikes() + 1);
                    ColmenaApplication.Companion.getAppContextAsApp().updateNewsLikes(news.getId(), news.getLikes(), true);
                } else {
                    // With no earlier likes the row shows 1 and te gusta, and 1 is stored through
                    // updateNewsLikes; this branch does not change the item's own count.
                    newsLikes.setText("1");
                    newsLikeInfo.setText("te gusta");
                    ColmenaApplication.Companion.getAppContextAsApp().updateNewsLikes(news.getId(), 1, true);
                }

                Glide.with(mContext).load(R.drawable.directv_social_megusta).into(imageNewsLikes);
                // After a successful like, the next tap on the icon unlikes whichever item is
                // bound at that moment.
                imageNewsLikes.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        Glide.with(mContext).load(R.drawable.directv_social_megusta_off).into(imageNewsLikes);
                        sendUnLike(myNews);
                    }
                });
                imageNewsLikes.setEnabled(true);
            }

            public void onFailure(Call<TransactionResultLikes> call, Throwable t) {
                Glide.with(mContext).load(R.drawable.directv_social_megusta_off).into(imageNewsLikes);
                Toast.makeText(mContext, mContext.getResources().getString(R.string.post_like_error), Toast.LENGTH_SHORT).show();
                imageNewsLikes.setEnabled(true);
            }
        });
    }

    /**
     * Within this class, removing a like differs from sendLike only in the local count update and
     * the false flag passed to updateNewsLikes; the request is built and sent the same way.
     */
    private void sendUnLike(News news) {
        imageNewsLikes.setEnabled(false);
        NewsService service = (NewsService) ServiceFactory.NEWS_SERVICE.create();
        LikeNewsRequest likeRequest = new LikeNewsRequest(news.getId(), ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), String.valueOf((new Date()).getTime()));
        service.likeNews(likeRequest).enqueue(new Callback<TransactionResultLikes>() {
            public void onResponse(Call<TransactionResultLikes> call, Response<TransactionResultLikes> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                if (news.getLikes() != null && news.getLikes() > 0) {
                    // With 3 likes the count shows 2 and the info reads "a 2" plus persons_likes.
                    // With 1 like it shows 0 and the info is blank, because the text needs more
                    // than one like before the decrement.
                    newsLikes.setText(news.getLikes() != null ? String.valueOf(news.getLikes() - 1) : "0");
                    newsLikeInfo.setText(news.getLikes() > 1 ? "a " + (news.getLikes() - 1) + " " + mContext.getResources().getString(R.string.persons_likes) : "");
                    news.setLikes(news.getLikes() - 1);
                    ColmenaApplication.Companion.getAppContextAsApp().updateNewsLikes(news.getId(), news.getLikes(), false);
                } else {
                    newsLikes.setText("0");
                    newsLikeInfo.setText("");
                    ColmenaApplication.Companion.getAppContextAsApp().updateNewsLikes(news.getId(), 0, false);
                }

                Glide.with(mContext).load(R.drawable.directv_social_megusta_off).into(imageNewsLikes);
                imageNewsLikes.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        Glide.with(mContext).load(R.drawable.directv_social_megusta).into(imageNewsLikes);
                        sendLike(myNews);
                    }
                });
                imageNewsLikes.setEnabled(true);
            }

            // Restores the on icon, since the click handler switched it off before sending.
            public void onFailure(Call<TransactionResultLikes> call, Throwable t) {
                Glide.with(mContext).load(R.drawable.directv_social_megusta).into(imageNewsLikes);
                Toast.makeText(mContext, mContext.getResources().getString(R.string.post_like_error), Toast.LENGTH_SHORT).show();
                imageNewsLikes.setEnabled(true);
            }
        });
    }

    /**
     * Asks ThumbnailUtils for a MINI_KIND frame of the video at the given file path. Exceptions
     * are printed and give null, while an OutOfMemoryError, being an Error, passes to the caller.
     */
    private Bitmap getVideoDrawable(String path) throws OutOfMemoryError {
        try {
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Turns a content URI into a file path by reading the _data column of the first row of an
     * activity-managed query.
     */
    private String getPath(Uri uri) {
        String[] projection = new String[]{"_data"};
        Cursor cursor = this.mContext.managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow("_data");
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Uses the application's request queue. The stream URL is kept in a field because the
     * play listener reads it later.
     */
    public void doRequest(String url) {
        // Cleared first, so until this item's config is read the play action of a row rebound
        // from another item tells the error instead of playing that item's stream.
        videoUrl = "";
        RequestQueue queue = ColmenaApplication.Companion.getAppContextAsApp().getVideoRequestQueue();
        // Volley delivers both callbacks on the main thread, so the views are updated directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            public void onResponse(String str) {
                try {
                    JSONObject jsonObj = new JSONObject(str);
                    // The stream URL is the HLS URL under one fixed CDN key, and the preview is
                    // the base thumbnail. If a key on either path is missing, the JSONException
                    // skips the rest of this block, so neither the preview nor the play action is
                    // set.
                    videoUrl = jsonObj.getJSONObject("request").getJSONObject("files").getJSONObject("hls").getJSONObject("cdns").getJSONObject("akfire_interconnect_quic").getString("url");
                    String imageUrl = jsonObj.getJSONObject("video").getJSONObject("thumbs").getString("base");
                    Glide.with(mContext).load(imageUrl).into(videoPreview);
                    imageViewPlay.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            // Checked at click time because videoUrl is a field that a later
                            // doRequest clears again.
                            if (videoUrl.length() > 0) {
                                Intent intent = new Intent(mContext, VideoViewActivity.class);
                                intent.putExtra("VIDEOURL", videoUrl);
                                intent.putExtra("NEWSID", myNews.getId());
                                // Besides its id, the News object itself goes along as the noticia
                                // extra.
                                intent.putExtra("noticia", myNews);
                                mContext.startActivity(intent);
                            } else {
                                Toast.makeText(mContext, "Se produjo un error intentando reproducir el video.", Toast.LENGTH_LONG).show();
                            }

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            // Network errors are logged and shown; the preview and the play action stay unset.
            public void onErrorResponse(VolleyError e) {
                e.printStackTrace();
                Toast.makeText(mContext, "Se produjo un error intentando reproducir el video.", Toast.LENGTH_LONG).show();
            }
        });
        queue.add(stringRequest);
    }

}
