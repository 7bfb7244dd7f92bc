/*
 * Displays one message in a titleless dialog: the sender name, an optional creation time, an
 * optional sender photo, a fixed heading and the message body rendered from HTML. newInstance
 * stores the four strings in fields, and onCreateView copies them into the inflated layout.
 */
package digital.iph.colmena.dialog;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.util.RoundedImageView;

public class DialogPlaneText extends DialogFragment {
    private String text;
    private String  sender;
    private String  dateCreated;
    private String senderFoto;


    /**
     * Values are kept only in fields, not in the arguments bundle, so a system-recreated instance
     * has all four null.
     */
    public static DialogPlaneText newInstance(String text, String dateCreated, String senderFoto, String sender) {
        DialogPlaneText f = new DialogPlaneText();
        f.text = text;
        f.sender = sender;
        f.dateCreated = dateCreated;
        f.senderFoto = senderFoto;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DirecTvDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_plane_text, container);

        try {
            TextView newsHeaderSender = (TextView) view.findViewById(R.id.newsHeaderSender);
            newsHeaderSender.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
            newsHeaderSender.setText(sender);

            TextView newsHeaderTime = (TextView) view.findViewById(R.id.newsHeaderTime);
            newsHeaderTime.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

            // A null time or photo hides its view instead of leaving an empty slot.
            if (dateCreated != null) {
                newsHeaderTime.setText(this.dateCreated);
            } else {
                newsHeaderTime.setVisibility(View.GONE);
            }

            RoundedImageView newsHeaderUserImage = (RoundedImageView) view.findViewById(R.id.newsUserImage);
            if (senderFoto != null) {
                // Glide loads the photo URL asynchronously as a bitmap. The default avatar shows
                // while loading and replaces the image if loading fails.
                Glide.with(this.getActivity())
                        .asBitmap()
                        .load(senderFoto)
                        .apply(new RequestOptions().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar))
                        .into(newsHeaderUserImage);
            } else {
                  newsHeaderUserImage.setVisibility(View.GONE);
            }

            TextView labelTittleText = (TextView) view.findViewById(R.id.labelTittleText);
            labelTittleText.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
            labelTittleText.setText("Envi\u00f3 el Mensaje:");

            TextView labelText = (TextView) view.findViewById(R.id.labelText);
            labelText.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
            // Html.fromHtml turns markup in the text into styled spans, so tags are rendered
            // rather than shown literally.
            labelText.setText(Html.fromHtml(text));

        }catch(Exception e){
            // An error here is only logged; the view is still returned, with whatever fields were
            // set before the failure.
            Log.e("DialogPlaneText", "Error setting up dialog views", e);
        }

        return view;

    }


}
