/*
 * Shows a list of Contact objects either as detailed ContactRow views or as SimpleContactRow
 * views, chosen once at construction. A recycled row is rebound with setContact.
 */
package digital.iph.colmena.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import digital.iph.colmena.model.Contact;
import digital.iph.colmena.views.ContactRow;
import digital.iph.colmena.views.SimpleContactRow;

import java.util.List;

/**
 * Lista base para permitir lista de contactos
 */
public class ContactAdapter extends BaseAdapter {

    private List<Contact> contacts;
    private Context context;
    /**
     * Fixed for the adapter's lifetime, so every recycled view handed back is of the single row
     * type chosen here.
     */
    private final boolean showDetail;

    public ContactAdapter(Context context, List<Contact> contacts, boolean showDetail) {
        this.contacts = contacts;
        this.context = context;
        this.showDetail = showDetail;
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
        return contacts.size();
    }

    @Override
    public Contact getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The two branches differ only in the row class. Casting the recycled view is valid
        // because showDetail never changes, so all views come from the same branch.
        if (showDetail) {
            if(convertView==null) {
                convertView = new ContactRow(context, getItem(position));
            } else {
                ContactRow row = (ContactRow) convertView;
                row.setContact(getItem(position));
            }
        } else {
            if(convertView==null) {
                convertView = new SimpleContactRow(context, getItem(position));
            } else {
                SimpleContactRow row = (SimpleContactRow) convertView;
                row.setContact(getItem(position));
            }
        }

        return convertView;
    }
}
