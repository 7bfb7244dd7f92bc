/*
 * Shows one repository description, upper-cased, as a tappable row. A tap publishes an
 * "openRepositorio" event through the shared EventManager with the description as its payload, and
 * the listeners of that event decide what happens.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.util.events.EventManager;

public class RepositoryDescriptionItem extends RelativeLayout {

    private Context mContext;

    public RepositoryDescriptionItem(@NonNull Context context, String itemDescrip) {
        super(context);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.repository_description_item, this);

        this.mContext = context;
        TextView labelName = (TextView)findViewById(R.id.labelName);
        labelName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        // Upper-casing uses the default locale and needs a non-null description. The event still
        // carries the text as it was passed in.
        labelName.setText(itemDescrip.toUpperCase());

        this.setOnClickListener(e -> {
            EventManager.getInstance().notify("openRepositorio", itemDescrip);
        });
    }
}
