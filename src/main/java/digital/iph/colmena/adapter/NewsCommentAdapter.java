/*
 * Shows NewsComment objects as CommentRow views, holding its own copied list that getView and
 * getCount read. The list stays null, and the count zero, until a non-empty list is given.
 */
package digital.iph.colmena.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import digital.iph.colmena.model.NewsComment;
import digital.iph.colmena.views.CommentRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter para comments
 */
public class NewsCommentAdapter  extends ArrayAdapter<NewsComment> {

    private Activity mContext;
    private ArrayList<NewsComment> commentsFedd;

    public NewsCommentAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        if (context instanceof Activity) {
            mContext = (Activity) context;
        }
    }

    /**
     * The given list is copied only when it is non-empty. Otherwise commentsFedd stays null and
     * getCount returns 0.
     */
    public NewsCommentAdapter(Activity context, int textViewResourceId, List<NewsComment> objects) {
        super(context, textViewResourceId, objects);
        mContext = context;
        if(objects != null && objects.size()>0){
           commentsFedd = new ArrayList<NewsComment>();
           commentsFedd.addAll(objects);


        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new CommentRow is built on every call and convertView is ignored, so rows are never
        // recycled.
        return new CommentRow(mContext,commentsFedd.get(position));
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return commentsFedd != null ? commentsFedd.size() : 0;
    }

    /**
     * Set the list de comments para el adapter.
     * @param comments NewsComment Objects
     */
    public void setItems(List<NewsComment> comments){
        // A null or empty argument leaves the current comments unchanged. A non-empty one replaces
        // them with a fresh copy, without notifying the list view.
        if(comments != null && comments.size()>0 ){
            commentsFedd=new ArrayList<>();
            commentsFedd.addAll(comments);
        }
    }
}
