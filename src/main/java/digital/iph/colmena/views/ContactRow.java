/*
 * Binds a Contact to a row showing photo, name, area and role, and opens that contact's profile
 * when tapped. The constructor and setContact both store the contact and call setData, which looks
 * up the views again and rebinds them all.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.fragment.PerfilFragment;
import digital.iph.colmena.model.Contact;

public class ContactRow extends RelativeLayout {
    private Context mContext;
    private Contact contact;

    public ContactRow(Context context, Contact contact) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.contact_row, this);

        mContext = context;
        this.contact = contact;

        setData();
    }

    public void setContact(Contact contact) {
        this.contact = contact;
        setData();
    }

    private void setData() {
        ImageView contactPicture = findViewById(R.id.userImage);
        // Loads the photo URL with the agenda image as a placeholder while loading and as a
        // fallback when the load fails.
        Glide.with(mContext)
                .load(contact.getFoto())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.dtv_imagen_agenda_grande)
                        .error(R.drawable.dtv_imagen_agenda_grande))
                .into(contactPicture);

        TextView labelName = findViewById(R.id.labelName);
        labelName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        labelName.setText(contact.getNombre());

        TextView labelCity = findViewById(R.id.labelCity);
        // The text is always set first, but the check below hides the label when the area is null
        // or the literal string "null". That way "Área: null" is never shown.
        labelCity.setText("Área: " + contact.getCentral());
        labelCity.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        if (contact.getCentral() == null || contact.getCentral().equals("null"))
            labelCity.setVisibility(GONE);
        else
            labelCity.setVisibility(VISIBLE);

        TextView labelPosition = findViewById(R.id.labelPosition);
        labelPosition.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        labelPosition.setText(contact.getRol());

        // The lambda reads the contact field when clicked, so it follows the latest setContact.
        // Replacing content_main_include with back-stack entry "PerfilFragment" lets Back return
        // here. The context must be an AppCompatActivity for the cast to work.
        setOnClickListener(view -> ((AppCompatActivity) mContext)
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_main_include, PerfilFragment.newInstance(contact.getId()), "PerfilFragment")
                .addToBackStack("PerfilFragment")
                .commit());

        ImageView chatImage = findViewById(R.id.chatImage);
    }
}
