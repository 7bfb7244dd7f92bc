/*
 * Shows one Contact as a row with a photo loaded through Glide and a name label. The constructor
 * inflates the layout once and then binds the data. setContact replaces the contact and binds
 * again into the same views.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Contact;

public class SimpleContactRow extends RelativeLayout {

    private Context mContext;
    private Contact contact;

    public SimpleContactRow(@NonNull Context context, Contact contact) {
        super(context);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.simple_contact_row, this);

        this.mContext = context;
        this.contact = contact;

        this.setData();
    }

    public void setContact(Contact contact) {
        this.contact = contact;
        this.setData();
    }

    private void setData() {
        ImageView userImage = (ImageView)findViewById(R.id.userImage);

        // The same drawable is shown while the photo loads and when loading fails, so a failed
        // load still leaves a picture in place.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.dtv_imagen_agenda_grande)
                .error(R.drawable.dtv_imagen_agenda_grande);

        // Glide ties the request to mContext's lifecycle. Loading into the same ImageView again on
        // a rebind replaces the earlier request for that view.
        Glide.with(mContext)
                .load(this.contact.getFoto())
                .apply(options)
                .into(userImage);

        TextView labelName = (TextView)findViewById(R.id.labelName);
        labelName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        labelName.setText(this.contact.getNombre());
    }
}
