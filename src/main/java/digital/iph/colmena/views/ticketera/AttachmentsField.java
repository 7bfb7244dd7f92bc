/*
 * Attachment section of a ticket form: bold titles, a text line and the name of a chosen file. The
 * upload area starts hidden and is shown only when fields are editable. In that case its icon
 * opens the system content picker through the fragment, so the picked result goes to that
 * fragment's onActivityResult and not to this view. setFile then stores a file and shows its name.
 */
package digital.iph.colmena.views.ticketera;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;

import java.io.File;

public class AttachmentsField extends FrameLayout {

    private final TextView adjunto;
    private final TextView archivoName;
    private LinearLayout linearLayout;
    private File archivoAdjunto;

    public AttachmentsField (Fragment fragment, Boolean canEditFields){
        // The fragment must be attached to an activity, because getActivity() returns null
        // otherwise and that becomes the view's context.
        super(fragment.getActivity());

        inflate(fragment.getActivity(), R.layout.ticketera_attachments, this);
        linearLayout = (LinearLayout) findViewById(R.id.archivosUploadContent);
        TextView adjuntoInfo = (TextView) findViewById(R.id.adjuntoTittle);
        adjuntoInfo.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        TextView archivoTitulo = (TextView) findViewById(R.id.archivoTittle);
        archivoTitulo.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        linearLayout.setVisibility(GONE);

        if(canEditFields){
            linearLayout.setVisibility(VISIBLE);
            ImageView archivoUpload = (ImageView) findViewById(R.id.archivoUpload);
            archivoUpload.setOnClickListener(view -> {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                // Request code 5 marks this picker's result in the fragment's onActivityResult.
                fragment.startActivityForResult(intent, 5);
            });
        }

        adjunto = (TextView)findViewById(R.id.adjunto);
        adjunto.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        archivoName = (TextView)findViewById(R.id.archivoName);
        archivoName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

    }


    /**
     * Sets only the adjunto label and leaves the file name untouched.
     */
    public void setText(String text){
        adjunto.setText(text);
    }

    /**
     * Keeps the file and shows only its name, not its path. A null file throws when getName is
     * called.
     */
    public void setFile(File file){
        archivoAdjunto = file;
        archivoName.setText(archivoAdjunto.getName());
    }

}
