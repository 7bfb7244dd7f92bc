/*
 * Renders one news comment: the sender's name, a formatted timestamp, the comment text and the
 * sender's avatar. All binding happens in the constructor inside a single try block.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.NewsComment;
import digital.iph.colmena.util.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommentRow extends RelativeLayout {

    public CommentRow(Context context, NewsComment comment) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.comment_row, this);

        // Any exception stops binding at that point. It is only printed, so views after the
        // failing step keep their layout defaults. For example, a non-numeric date leaves the text
        // and avatar unset.
        try {
            Typeface dinLight = ColmenaApplication.Companion.getAppContextAsApp().getDinLight();
            Typeface dinBold = ColmenaApplication.Companion.getAppContextAsApp().getDinBold();
            // Spanish locale, so the full weekday and short month names come out in Spanish,
            // followed by day, year and 24-hour time.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, d MMM yyyy HH:mm", new Locale("es", "ES"));

            TextView textViewSenderName = findViewById(R.id.senderText);
            textViewSenderName.setTypeface(dinBold);
            textViewSenderName.setText(comment.getUsuario());

            TextView commentTime = findViewById(R.id.commentTime);
            commentTime.setTypeface(dinLight);
            // The date string is treated as epoch milliseconds. Long.parseLong throws on anything
            // else, which jumps to the catch block.
            commentTime.setText(simpleDateFormat.format(new Date(Long.parseLong(comment.getFecha()))));

            TextView commentText = findViewById(R.id.commentText);
            commentText.setTypeface(dinLight);
            commentText.setText(comment.getComentario());

            RoundedImageView senderImage = findViewById(R.id.userImage);

            //Cargamos la imagen
            if (comment.getUsuarioPerfil() != null && comment.getUsuarioPerfil().length() > 1) {
                // While the remote image loads, the default avatar stands in. It also stays if the
                // load fails.
                Glide.with(context)
                        .asBitmap()
                        .load(comment.getUsuarioPerfil())
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.default_avatar)
                                .error(R.drawable.default_avatar))
                        .into(senderImage);

            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(R.drawable.default_avatar)
                        .into(senderImage);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
