/*
 * Builds one news-feed card as a RelativeLayout that shows a News item's sender, time, HTML
 * content, up to four images, like count, latest comment, link and attachment. The constructor
 * inflates image_news_row into the card, findAndInitViews looks up the child views once, sets
 * fonts and wires the comment and share taps, and setData then fills every value from the current
 * News; setNew re-runs setData for another item. A tap on the like icon switches the icon at once
 * and calls sendLike or sendUnLike. Their Retrofit callbacks update the count, the text and the
 * app-wide cache in ColmenaApplication, then swap the click handler to the opposite action.
 * Dialogs and the profile screen go through the host activity's support FragmentManager, so the
 * Activity passed in must be an AppCompatActivity.
 */
package digital.iph.colmena.views;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.dialog.CommentDialog;
import digital.iph.colmena.dialog.ShareDialog;
import digital.iph.colmena.fragment.PerfilFragment;
import digital.iph.colmena.model.Adjunto;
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
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only view references, the shown News and the host Activity; the view updates in Retrofit
 * callbacks rely on Retrofit on Android delivering enqueue callbacks on the main thread.
 */
public class ImageNewsRow extends RelativeLayout {
    private TextView headerTitle;
    /**
     * The News currently shown. setNew replaces it, and the click listeners read it when tapped;
     * sendLike and sendUnLike change its like count in place.
     */
    private News myNews;
    private TextView newsHeaderSender;
    private TextView newsHeaderTime;
    private TextView newsTitle;
    private TextView newsLikes;
    private LinearLayout imageContent;
    private LinearLayout leftImageContent;
    private RoundedImageView newsUserImage;
    private LinearLayout linearLastCommentLayout;
    private LinearLayout linearComment;
    private LinearLayout rightImageContent;
    private TextView newsLikeInfo;
    private ImageView imageNewsLikes;
    private TextView labelMoreComments;
    private TextView lastCommentSender;
    private TextView lastCommentContent;
    private TextView commentNewsField;
    private TextView commentCountText;
    private LinearLayout lastCommentLayout;
    private ImageView imageLink;
    private ImageView imageDownload;
    private ProgressBar progressBarDownload;
    /**
     * Host activity used for Glide, resources and toasts, and, cast to AppCompatActivity, for
     * fragment transactions and dialogs.
     */
    private Activity mContext;
    private RoundedImageView imageComent;

    /**
     * The inflate must come before findAndInitViews, which looks up the children it attaches to
     * this layout, and setData must follow both because it writes into those views.
     */
    public ImageNewsRow(final Activity context, final News myNews, int newsRow) {
        super(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.image_news_row, this);
        mContext = context;
        this.myNews = myNews;
        findAndInitViews(newsRow);
        setData();
    }

    /**
     * Rebinds the card without looking views up again; setData empties the image columns and hides
     * the link and download controls first, so nothing from the previous item stays. The sender
     * name is written only in findAndInitViews.
     */
    public void setNew(News myNews) {
        this.myNews = myNews;
        setData();
    }

    /***
     * Función que carga todas las vistas de la pantalla
     */
    private void findAndInitViews(int newsRow) {
        // Three typefaces are read from the application object: medium for headings, bold for
        // names, light for body text.
        final Typeface dinLight = ColmenaApplication.Companion.getAppContextAsApp().getDinLight();
        final Typeface dinBold = ColmenaApplication.Companion.getAppContextAsApp().getDinBold();
        final Typeface dinMedium = ColmenaApplication.Companion.getAppContextAsApp().getDinMedium();
        this.headerTitle = (TextView) findViewById(R.id.postHeaderLead);
        this.headerTitle.setTypeface(dinMedium);
        this.leftImageContent = (LinearLayout) findViewById(R.id.leftImageContent);
        this.rightImageContent = (LinearLayout) findViewById(R.id.rightImageContent);
        this.newsHeaderSender = (TextView) findViewById(R.id.newsHeaderSender);
        this.newsHeaderSender.setTypeface(dinBold);
        // Set once here, from the News held when the card was built.
        this.newsHeaderSender.setText(myNews.getSender());
        this.newsHeaderTime = (TextView) findViewById(R.id.newsHeaderTime);
        this.newsHeaderTime.setTypeface(dinLight);
        this.newsLikes = (TextView) findViewById(R.id.newsLikes);
        this.newsLikes.setTypeface(dinLight);
        this.newsLikeInfo = (TextView) findViewById(R.id.newsLikeInfo);
        this.newsLikeInfo.setTypeface(dinLight);
        this.newsTitle = (TextView) findViewById(R.id.newsTitle);
        this.newsTitle.setTypeface(dinLight);
        this.labelMoreComments = (TextView) findViewById(R.id.labelMoreComments);
        this.labelMoreComments.setTypeface(dinMedium);
        this.lastCommentSender = (TextView) findViewById(R.id.lastCommentSender);
        this.lastCommentSender.setTypeface(dinBold);
        this.lastCommentContent = (TextView) findViewById(R.id.lastCommentContent);
        this.lastCommentContent.setTypeface(dinLight);
        this.commentCountText = (TextView) findViewById(R.id.commentCountText);
        this.commentCountText.setTypeface(dinLight);
        // The comment count, the comment field and the last-comment block all open the same
        // CommentDialog; the listeners read the myNews field at tap time, so after setNew they use
        // the new item.
        this.commentCountText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openCommentDialog(myNews);
            }
        });
        this.commentNewsField = (TextView) findViewById(R.id.commentNewsField);
        this.commentNewsField.setTypeface(dinLight);
        this.commentNewsField.setOnClickListener((View view) -> {
            openCommentDialog(myNews);
        });
        this.lastCommentLayout = (LinearLayout) findViewById(R.id.lastCommentLayout);
        this.lastCommentLayout.setOnClickListener((View view) -> {
            openCommentDialog(myNews);
        });
        this.imageNewsLikes = (ImageView) findViewById(R.id.imageNewsLikes);
        this.imageComent = (RoundedImageView) findViewById(R.id.imageC);
        this.newsUserImage = (RoundedImageView) findViewById(R.id.newsUserImage);
        this.imageLink = (ImageView) findViewById(R.id.imageNewsLink);
        this.imageDownload =  (ImageView) findViewById(R.id.imageNewsDownload);
        this.progressBarDownload = (ProgressBar)findViewById(R.id.progressBarDownload);
        this.imageContent = (LinearLayout) findViewById(R.id.imageContent);
        this.linearComment = (LinearLayout) findViewById(R.id.linearComment);
        this.linearLastCommentLayout = (LinearLayout) findViewById(R.id.linearLastCommentLayout);
        Button shareBtn = (Button) findViewById(R.id.newsShareBtn);
        shareBtn.setTypeface(dinLight);
        // Share opens ShareDialog for the item held at tap time.
        shareBtn.setOnClickListener((View view) -> {
            openShareDialog(myNews);
        });
    }

    private void setData() {
        // Everything below runs inside one try: any exception, such as a non-numeric date, is only
        // printed, and the views after the failing step keep their previous state.
        try {
            // A null like count shows as "0". The info line is only written when the count is
            // above zero, and cleared otherwise.
            this.newsLikes.setText((this.myNews.getLikes() == null) ? "0" : this.myNews.getLikes().toString());
            if(myNews.getLikes() != null && myNews.getLikes() > 0) {
                this.newsLikeInfo.setText(" a " + this.myNews.getLikes() + " " + mContext.getResources().getString(R.string.persons_likes));
            } else {
                this.newsLikeInfo.setText("");
            }

            // When the user already likes the item the info line is overwritten to include the
            // user, e.g. with 4 likes "a ti y a 4 ..."; a tap then shows the off icon at once and
            // sends the unlike, whose callback settles the final state.
            if(myNews.isTieneLike()) {
                Glide.with(this.mContext).load(R.drawable.directv_social_megusta).into(this.imageNewsLikes);
                this.newsLikeInfo.setText("a ti y a " + this.myNews.getLikes() + " " + mContext.getResources().getString(R.string.persons_likes));

                this.imageNewsLikes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Glide.with(mContext).load(R.drawable.directv_social_megusta_off).into(imageNewsLikes);
                        sendUnLike(myNews);
                    }
                });
            } else {
                // Not liked yet: the tap shows the liked icon before the server answers, and
                // sendLike restores the off icon if the request fails.
                Glide.with(this.mContext).load(R.drawable.directv_social_megusta_off).into(this.imageNewsLikes);
                this.imageNewsLikes.setOnClickListener((View view) -> {
                    Glide.with(this.mContext).load(R.drawable.directv_social_megusta).into(this.imageNewsLikes);
                    sendLike(myNews);
                });
            }

            // getFecha holds milliseconds since the epoch as text, parsed with Long.parseLong and
            // formatted in Spanish as weekday, day, month, year and time; a null or empty value
            // leaves the time view untouched.
            if(this.myNews.getFecha() != null && !this.myNews.getFecha().isEmpty()) {
                SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm", new Locale("es", "ES"));
                // When getPaisesIds() contains a comma, meaning more than one id, the sender's
                // country is prefixed in parentheses.
                if(ColmenaApplication.Companion.getAppContextAsApp().getPaisesIds().contains(",")){
                    newsHeaderTime.setText("(" + this.myNews.getSenderPais() + ") " + sdf.format(new Date(Long.parseLong(this.myNews.getFecha()))));
                }else{
                    newsHeaderTime.setText(sdf.format(new Date(Long.parseLong(this.myNews.getFecha()))));
                }
            }

            this.newsTitle.setText(Html.fromHtml(this.myNews.getContenido()));
            final int CANT_IMAGES = 4;
            // Caps the images shown at CANT_IMAGES. With 6 images, bounds is 4; with 2, it is 2; with
            // no image list, 0.
            int bounds = (this.myNews.getImagenes() == null) ? 0 : ((this.myNews.getImagenes().size() >= CANT_IMAGES) ? CANT_IMAGES : this.myNews.getImagenes().size());
            // Both columns are emptied first so a rebind through setNew does not stack images.
            rightImageContent.removeAllViews();
            leftImageContent.removeAllViews();
            for(int i = 0; i < bounds; i++) {
                NewsImage imageRow = new NewsImage(mContext, this.myNews.getImagenes(), i, false);
                // Indexes 1 and 3 go right, 0 and 2 left: with 4 images each column holds two;
                // with 3, left gets 0 and 2 and right gets 1.
                if(i == 1 || i > 2) {
                    rightImageContent.addView(imageRow);
                } else {
                    leftImageContent.addView(imageRow);
                }
            }

            // A single image fills the left column with the right one hidden; with zero images the
            // whole block is hidden below and the right column's visibility is left as it was.
            if(bounds == 1) {
                rightImageContent.setVisibility(GONE);
            } else if(bounds > 1) {
                rightImageContent.setVisibility(VISIBLE);
            }

            if(bounds == 0) {
                imageContent.setVisibility(GONE);
            } else {
                imageContent.setVisibility(VISIBLE);
            }

            //Comment data
            this.commentCountText.setText(this.myNews.getComentarios() + " " + mContext.getResources().getString(R.string.comments));
            // Only the newest comment, the list's last element, is previewed, with its author's
            // avatar and the default avatar as placeholder and on load error.
            if(this.myNews.getListaComentarios() != null && this.myNews.getListaComentarios().size() > 0) {
                NewsComment lastComment = this.myNews.getListaComentarios().get(this.myNews.getListaComentarios().size() - 1);
                this.lastCommentSender.setText(lastComment.getUsuario());
                this.lastCommentContent.setText(lastComment.getComentario());
                Glide.with(this.mContext)
                        .asBitmap()
                        .load(lastComment.getUsuarioPerfil())
                        .apply(new RequestOptions().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar))
                        .into(imageComent);
                // The more-comments label appears only when there are at least two comments.
                if(this.myNews.getListaComentarios().size() > 1) {
                    this.labelMoreComments.setOnClickListener((View view) -> {
                        openCommentDialog(myNews);
                    });
                    this.labelMoreComments.setVisibility(VISIBLE);
                } else {
                    this.labelMoreComments.setVisibility(GONE);
                }
                this.linearLastCommentLayout.setVisibility(VISIBLE);
            } else {
                this.linearLastCommentLayout.setVisibility(GONE);
            }
            Glide.with(this.mContext)
                    .asBitmap()
                    .load(this.myNews.getSenderProfile())
                    .apply(new RequestOptions().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar))
                    .into(newsUserImage);

            // The comment entry row follows the app-wide getUserCanComment flag.
            if(!ColmenaApplication.Companion.getAppContextAsApp().getUserCanComment()) {
                this.linearComment.setVisibility(GONE);
            } else {
                this.linearComment.setVisibility(VISIBLE);
            }

            // Replaces the content_main_include container with the sender's profile and adds the
            // step to the back stack, so Back returns to the previous screen.
            newsUserImage.setOnClickListener((View view) -> {
                //cargamos el Fragment perfil e inflamos las vistas necesarias
                ((AppCompatActivity) mContext).getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_main_include, PerfilFragment.newInstance(this.myNews.getSenderId()), "PerfilFragment")
                        .addToBackStack("PerfilFragment")
                        .commit();
            });

            // All three are hidden first and shown again only when the item has a link or
            // attachments, which matters when setNew reuses the card.
            imageLink.setVisibility(View.GONE);
            imageDownload.setVisibility(View.GONE);
            progressBarDownload.setVisibility(View.GONE);
            if(myNews.getLink() != null && !myNews.getLink().equals("")) {
                imageLink.setVisibility(View.VISIBLE);
                imageLink.setOnClickListener((View view) -> {
                    try {
                        // The tap is reported to the link tracking service with the user id and
                        // the link; the call runs in the background and its outcome does not
                        // affect opening the link.
                        LinkTrackService linkTrackService = ServiceFactory.LINKTRACK_SERVICE.create();
                        Call<LinkTrackProfile> linkTrackTask = linkTrackService.trackLink(new LinkTrackRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), myNews.getLink()));
                        linkTrackTask.enqueue(new Callback<LinkTrackProfile>() {
                            @Override
                            public void onResponse(Call<LinkTrackProfile> call, Response<LinkTrackProfile> response) {
                                if(response.body() != null) {
                                    response.body().getSuccess();
                                }
                            }
                            @Override
                            public void onFailure(Call<LinkTrackProfile> call, Throwable t) {
                                //Sin Acciones.
                            }
                        });
                        // Only links containing "http" are opened, through an ACTION_VIEW intent;
                        // any exception in this block, such as no app to handle the link, shows a
                        // short toast.
                        if(myNews.getLink() != null && !myNews.getLink().equals("") && myNews.getLink().indexOf("http") != -1) {
                            Uri uri = Uri.parse(myNews.getLink());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            getContext().startActivity(intent);
                        }
                    } catch (Exception ex) {
                        if(getContext() != null) {
                            CharSequence text = "Imposible abrir este link en este momento.";
                            int duration = Toast.LENGTH_SHORT;
                            Toast toast = Toast.makeText(getContext(), text, duration);
                            toast.show();
                        }
                    }
                });
            }

            if(myNews.getAdjuntos() != null && myNews.getAdjuntos().size() != 0) {
                imageDownload.setVisibility(View.VISIBLE);
                imageDownload.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Swapping the icon for the progress bar marks the download as running;
                        // onPostExecute swaps them back.
                        imageDownload.setVisibility(View.GONE);
                        progressBarDownload.setVisibility(View.VISIBLE);
                        // Only the first attachment is downloaded. Its local file name is the
                        // "file" query parameter of its URL, taken through Utils.splitQuery; a
                        // malformed URL or a missing parameter stops here with a toast.
                        String urlPdf = myNews.getAdjuntos().get(0).getUrl();
                        String fileName = "";
                        try {
                            fileName = Utils.splitQuery(new URL(urlPdf)).get("file").get(0);
                        } catch (Exception ex) {
                            Toast.makeText(mContext,"No es posible descargar este archivo", Toast.LENGTH_LONG).show();
                            return;
                        }
                        new DownloadFileFromURL() {
                            @Override
                            protected void onPostExecute(String fileLocation) {
                                super.onPostExecute(fileLocation);
                                imageDownload.setVisibility(View.VISIBLE);
                                progressBarDownload.setVisibility(View.GONE);
                                // A null location means the download produced no file, and nothing
                                // is opened.
                                if(fileLocation != null) {
                                    MimeTypeMap myMime = MimeTypeMap.getSingleton();
                                    Intent newIntent = new Intent(Intent.ACTION_VIEW);

                                    // The MIME type comes from the extension given by
                                    // Utils.fileExt; the file is passed as a FileProvider content
                                    // URI with read permission granted so the receiving app can
                                    // open it.
                                    String mimeType = myMime.getMimeTypeFromExtension(Utils.fileExt(fileLocation));
                                    File file = new File(fileLocation);
                                    Uri uri = FileProvider.getUriForFile(mContext, "gta.colmena.digital.fileprovider", file);
                                    newIntent.setDataAndType(uri, mimeType);
                                    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    try {
                                        mContext.startActivity(newIntent);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(mContext, "No es posible abrir este tipo de archivo", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }.execute(urlPdf, fileName);
                    }
                });
            }
            // The header title is rendered as HTML and shown only for a non-empty getTitulo.
            if(this.myNews.getTitulo() != null && this.myNews.getTitulo().length() > 0) {
                this.headerTitle.setText(Html.fromHtml(this.myNews.getTitulo()));
                this.headerTitle.setVisibility(VISIBLE);
            } else {
                this.headerTitle.setVisibility(GONE);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /***
     * Se abre el dialogo para compartir
     */
    public void openShareDialog(News news) {
        // Requires mContext to be an AppCompatActivity; the cast throws otherwise.
        FragmentManager fm = ((AppCompatActivity) mContext).getSupportFragmentManager();
        ShareDialog editNameDialogFragment = ShareDialog.newInstance(news);
        editNameDialogFragment.show(fm, "ShareDialog");
    }

    /***
     * Se abre el dialogo para comentar
     */
    public void openCommentDialog(News news) {
        // Same precondition as openShareDialog: the cast needs an AppCompatActivity.
        FragmentManager fm = ((AppCompatActivity) mContext).getSupportFragmentManager();
        CommentDialog editNameDialogFragment = CommentDialog.newInstance(news);
        editNameDialogFragment.show(fm, "CommentDialog");
    }

    /**
     * Sends a LikeNewsRequest with the item id, the user id and the current time in milliseconds
     * as text. The icon is disabled until a callback runs so repeated taps cannot start parallel
     * requests; both callbacks enable it again.
     */
    private void sendLike(News news) {
        imageNewsLikes.setEnabled(false);
        NewsService newsService = ServiceFactory.NEWS_SERVICE.create();
        Call<TransactionResultLikes> taskLikeNews = newsService.likeNews(new LikeNewsRequest(news.getId(), ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), String.valueOf((new Date()).getTime())));
        taskLikeNews.enqueue(new Callback<TransactionResultLikes>() {
            @Override
            public void onResponse(Call<TransactionResultLikes> call, Response<TransactionResultLikes> response) {
                // A non-2xx status or an empty body is handled the same way as a network failure.
                if(!response.isSuccessful() || response.body() == null) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                // A server message, if present, is shown as a long toast.
                if(response.body().getMessage() != null) {
                    Toast.makeText(mContext, response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
                // The display adds one to news.getLikes(). With 4 likes it shows 5 and "a ti y a
                // 4"; the item and the app-level cache then hold 5, the cache also the liked flag.
                if(news.getLikes() != null && news.getLikes() > 0) {
                    newsLikes.setText((news.getLikes() != null) ? String.valueOf(news.getLikes() + 1) : "1");
                    newsLikeInfo.setText("a ti y a " + news.getLikes() + " " + mContext.getResources().getString(R.string.persons_likes));

                    news.setLikes(news.getLikes() + 1);
                    ColmenaApplication.Companion.getAppContextAsApp().updateNewsLikes(news.getId(), news.getLikes(), true);
                } else {
                    // With no or zero stored likes the card shows 1 and "te gusta", and the cache
                    // is set to 1 with the liked flag.
                    newsLikes.setText("1");
                    newsLikeInfo.setText("te gusta");
                    ColmenaApplication.Companion.getAppContextAsApp().updateNewsLikes(news.getId(), 1, true);
                }
                Glide.with(mContext).load(R.drawable.directv_social_megusta).into(imageNewsLikes);
                // On success the tap handler becomes an unlike, so the next tap reverses this one.
                imageNewsLikes.setOnClickListener((View view) -> {
                    Glide.with(mContext).load(R.drawable.directv_social_megusta_off).into(imageNewsLikes);
                    sendUnLike(myNews);
                });
                imageNewsLikes.setEnabled(true);
            }

            @Override
            public void onFailure(Call<TransactionResultLikes> call, Throwable t) {
                // Failure restores the off icon the tap had set ahead of the answer, and shows the
                // like error.
                Glide.with(mContext).load(R.drawable.directv_social_megusta_off).into(imageNewsLikes);
                Toast.makeText(mContext, mContext.getResources().getString(R.string.post_like_error), Toast.LENGTH_SHORT).show();
                imageNewsLikes.setEnabled(true);
            }
        });
    }

    /**
     * Counterpart of sendLike for removing the like: disables the icon, sends a LikeNewsRequest
     * with the item id, user id and current time, and updates the display only on success.
     */
    private void sendUnLike(News news) {
        imageNewsLikes.setEnabled(false);
        NewsService newsService = ServiceFactory.NEWS_SERVICE.create();
        Call<TransactionResultLikes> taskLikeNews = newsService.likeNews(new LikeNewsRequest(news.getId(), ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), String.valueOf((new Date()).getTime())));
        taskLikeNews.enqueue(new Callback<TransactionResultLikes>() {
            @Override
            public void onResponse(Call<TransactionResultLikes> call, Response<TransactionResultLikes> response) {
                // Only the HTTP status is checked here; the body is not read.
                if(!response.isSuccessful()) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                // The display subtracts one from the stored count. With 5 likes it shows 4, and
                // the item and the cache get 4, the cache with the liked flag cleared.
                if(news.getLikes() != null && news.getLikes() > 0) {
                    newsLikes.setText((news.getLikes() != null) ? String.valueOf(news.getLikes() - 1) : "0");
                    // The info line keeps the remaining count only while some remain: with 2 likes
                    // it reads "a 1 ...", with 1 it is cleared.
                    newsLikeInfo.setText(news.getLikes() > 1 ? "a " + (news.getLikes() - 1) + " " + mContext.getResources().getString(R.string.persons_likes) : "");
                    news.setLikes(news.getLikes() - 1);
                    ColmenaApplication.Companion.getAppContextAsApp().updateNewsLikes(news.getId(), news.getLikes(), false);
                } else {
                    // With no or zero stored likes the count shows 0 and the cache is set to 0
                    // without the liked flag.
                    newsLikes.setText("0");
                    newsLikeInfo.setText("");
                    ColmenaApplication.Companion.getAppContextAsApp().updateNewsLikes(news.getId(), 0, false);
                }
                Glide.with(mContext).load(R.drawable.directv_social_megusta_off).into(imageNewsLikes);
                // The tap handler becomes a like again.
                imageNewsLikes.setOnClickListener((View view) -> {
                    Glide.with(mContext).load(R.drawable.directv_social_megusta).into(imageNewsLikes);
                    sendLike(myNews);
                });
                imageNewsLikes.setEnabled(true);
            }

            @Override
            public void onFailure(Call<TransactionResultLikes> call, Throwable t) {
                // Failure puts back the liked icon that the tap had switched off.
                Glide.with(mContext).load(R.drawable.directv_social_megusta).into(imageNewsLikes);
                Toast.makeText(mContext, mContext.getResources().getString(R.string.post_like_error), Toast.LENGTH_SHORT).show();
                imageNewsLikes.setEnabled(true);
            }
        });
    }
}
