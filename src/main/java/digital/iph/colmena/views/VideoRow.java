/*
 * Builds one list row for a video: it inflates the row layout into itself, sets the title from the
 * video's text and has Glide load the video's image into the thumbnail. A tap anywhere on the row
 * starts VideoViewActivity with an intent that carries no extras.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import digital.iph.colmena.R;
import digital.iph.colmena.VideoViewActivity;
import digital.iph.colmena.model.VideoOnline;

public class VideoRow extends RelativeLayout {

    private RelativeLayout layoutRow;
    private Context mContext;

    public VideoRow (Context context, VideoOnline video){
        super(context);

        // Passing this as the root attaches the layout's children to this view, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.video_row, this);
        mContext = context;

        final ImageView thumbnail = (ImageView)findViewById(R.id.imageViewVideo);
        final TextView title = (TextView)findViewById(R.id.lblVideoTitle);
        final TextView description = (TextView)findViewById(R.id.lblVideoDescription);
        title.setText(video.getVideoText());
        Glide.with(context).load(video.getVideoImage()).into(thumbnail);

        layoutRow = (RelativeLayout)findViewById(R.id.video_row);

        layoutRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from the context that was passed to the constructor,
                // which is kept in mContext.
                Intent i = new Intent(mContext, VideoViewActivity.class);
                mContext.startActivity(i);
            }
        });

    }



}
