/*
 * Dialog that lists the comments of one News item and, when the user may comment, lets them post a
 * new one. newInstance copies the news item's comments into the dialog's own list, and
 * onCreateView shows that list through a NewsCommentAdapter. The send icon calls sendComment,
 * which posts asynchronously and hides the icon behind a progress bar until a reply arrives. On
 * success the returned comment is added to the same list and the list is assigned back to the news
 * item. A "refreshComments" event is then raised so other screens can update.
 */
package digital.iph.colmena.dialog;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.NewsCommentAdapter;
import digital.iph.colmena.model.News;
import digital.iph.colmena.model.NewsComment;
import digital.iph.colmena.service.NewsService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.CommentNewsRequest;
import digital.iph.colmena.service.response.TransactionResultComments;
import digital.iph.colmena.util.events.EventManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentDialog extends DialogFragment {

    /**
     * One list instance is shared with the adapter and, after a successful send, with the News
     * object itself.
     */
    private List<NewsComment> comments;
    private News news;
    private ListView listViewComments;
    private ImageView iconSendComment;
    private NewsCommentAdapter newsCommentAdapter;
    private EditText commentNewsField;
    private RelativeLayout writeContent;
    /**
     * Shown in place of the send icon while a request is in flight, so the icon cannot be tapped
     * twice.
     */
    private ProgressBar loading;

    public static CommentDialog newInstance(News n) {

        CommentDialog cd = new CommentDialog();

        try {
            // A fresh list, so adding comments here leaves the caller's list untouched until a
            // send succeeds.
            cd.comments = new ArrayList<>();

            // A null or empty comment list leaves the dialog with an empty list; e.g. three
            // comments on n give three entries here.
            if (n.getListaComentarios() != null && n.getListaComentarios().size() > 0){

                if (cd.comments == null)
                    cd.comments = new ArrayList<>();

                cd.comments.addAll(n.getListaComentarios());
            }

            // If n is null, the earlier call throws inside the try, the catch swallows it, and
            // news stays null, which the send listener treats by dismissing.
            cd.news = n;
        }catch (Exception ex){}

        return cd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Applied in onCreate because setStyle only affects dialogs not yet created.
        int style = DialogFragment.STYLE_NO_TITLE, theme = R.style.DirecTvDialogStyle;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.contact_border);
        View vw =  inflater.inflate(R.layout.dialog_comment_news, container);

        try
        {
            Typeface custom_font = ColmenaApplication.Companion.getAppContextAsApp().getDinLight();
            listViewComments = (ListView)vw.findViewById(R.id.listViewComments);
            listViewComments.setBackgroundColor(getResources().getColor(R.color.clear_color));
            // The adapter receives the same list object that sendComment later appends to.
            newsCommentAdapter = new NewsCommentAdapter(getActivity(), R.layout.comment_row, comments);
            listViewComments.setAdapter(newsCommentAdapter);
            newsCommentAdapter.notifyDataSetChanged();
            commentNewsField = (EditText)vw.findViewById(R.id.commentNewsField);
            commentNewsField.setTypeface(custom_font);
            commentNewsField.requestFocus();
            writeContent = (RelativeLayout) vw.findViewById(R.id.write_content);
            loading = (ProgressBar) vw.findViewById(R.id.loading);
            iconSendComment = (ImageView)vw.findViewById(R.id.iconSendComment);
            iconSendComment.setOnClickListener(v -> {
                // After the system recreates this dialog, the factory arguments are no longer set.
                if (news == null) {
                    dismiss();
                    return;
                }

                // Requires more than one character, so e.g. "ok" is sent while "k" or an empty
                // field is ignored without a message.
                if (commentNewsField.getText().toString().length()>1) {
                    CommentDialog.this.sendComment(news, commentNewsField.getText().toString());
                }
            });
            // Scrolls to the newest comment, which is last in the list.
            listViewComments.setSelection(newsCommentAdapter.getCount() - 1);


            // Users who may not comment still see the list; only the input row is hidden.
            if (!ColmenaApplication.Companion.getAppContextAsApp().getUserCanComment()){

                writeContent.setVisibility(View.GONE);
            }

        }
        catch(Exception e)
        {

        }


        return vw;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
    @Override
    public void onDestroyView() {
        if (this.getDialog() != null) {
            this.getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }


    private void sendComment(News news, String text){
        // Both views are swapped back on every reply path below, including errors and exceptions.
        iconSendComment.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        NewsService serviceNews = ((NewsService) ServiceFactory.NEWS_SERVICE.create());
        ColmenaApplication colmenaApplication = ColmenaApplication.Companion.getAppContextAsApp();
        Long idUser = colmenaApplication.getUserId_2();
        // The request carries the news id, the user id, the current time in milliseconds as text,
        // and the comment text.
        serviceNews.commentNews(new CommentNewsRequest(news.getId(), idUser, String.valueOf(new Date().getTime()), text)).enqueue(new Callback<TransactionResultComments>() {
            @Override
            public void onResponse(Call<TransactionResultComments> call, Response<TransactionResultComments> response) {
                try {
                    // A reply without data counts as failure, even when the HTTP call itself
                    // succeeded.
                    if (response != null && response.body() != null && response.body().getData() != null) {
                        NewsComment newsComment = response.body().getData();
                        // Sets the author's photo on the returned comment from the current user's
                        // stored photo.
                        newsComment.setUsuarioPerfil(colmenaApplication.getUserPhoto());
                        comments.add(newsComment);
                        newsCommentAdapter.setItems(comments);
                        newsCommentAdapter.notifyDataSetChanged();
                        listViewComments.setSelection(newsCommentAdapter.getCount() - 1);
                        // The field is cleared only on success, so the typed text stays for a
                        // retry after an error.
                        commentNewsField.setText("");
                        // Writes the shared list back into the news object before the event, so
                        // listeners receive the updated comments.
                        news.setListaComentarios(comments);
                        EventManager.getInstance().notify("refreshComments",news);
                        iconSendComment.setVisibility(View.VISIBLE);
                        loading.setVisibility(View.GONE);
                    } else {
                        iconSendComment.setVisibility(View.VISIBLE);
                        loading.setVisibility(View.GONE);
                        // The error toast is skipped when the fragment no longer has an activity.
                        if (getActivity() != null) {
                            Toast toast = Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.post_comment_error), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }
                } catch (Exception ex) {
                    Toast toast = Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.post_comment_error), Toast.LENGTH_SHORT);
                    toast.show();
                    iconSendComment.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<TransactionResultComments> call, Throwable t) {
                try {
                    Toast toast = Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.post_comment_error), Toast.LENGTH_SHORT);
                    toast.show();
                    iconSendComment.setVisibility(View.VISIBLE);
                    loading.setVisibility(View.GONE);
                }catch(Exception ex){}
            }
        });
    }
}
