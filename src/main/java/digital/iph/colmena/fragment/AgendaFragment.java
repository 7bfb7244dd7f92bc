/*
 * Shows the user's contacts in a list that filters as the search box changes. Contacts come from
 * the list cached on the application object when it has entries; otherwise they are fetched
 * asynchronously from the contacts service and cached there. Each load copies the data into two
 * lists: contactsOriginal keeps the full set, and contactList holds what the adapter displays.
 * Filtering rebuilds contactList from contactsOriginal. If loading fails, the list is hidden and a
 * no-data label is shown, with a no-connection message when the device is offline.
 */
package digital.iph.colmena.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.ContactAdapter;
import digital.iph.colmena.model.Contact;
import digital.iph.colmena.service.ContactsService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.GetContactsRequest;
import digital.iph.colmena.service.response.TransactionResultContacts;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgendaFragment extends Fragment {

    /**
     * Loading overlay, hidden on every path of getContacts once data has been placed or the load
     * has failed.
     */
    private RelativeLayout loading;
    private TextView labelNoData;

    private ListView listViewContact;
    private ContactAdapter contactAdapter;

    /**
     * Full, unfiltered set of contacts; only getContacts replaces it, and filterContacts reads
     * from it.
     */
    private List<Contact> contactsOriginal = new ArrayList<>();
    /**
     * Rows given to the adapter. It is changed in place with clear and addAll, never reassigned,
     * and notifyDataSetChanged follows each change.
     */
    private List<Contact> contactList = new ArrayList<>();

    public AgendaFragment() {

    }

    public static AgendaFragment newInstance() {
        AgendaFragment fragment = new AgendaFragment();
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_agenda, container, false);
        getActivity().setTitle(getString(R.string.title_activity_agenda));

        try {

            loading = (RelativeLayout) rootView.findViewById(R.id.loading);
            labelNoData = (TextView) rootView.findViewById(R.id.labelNoData);
            listViewContact = (ListView) rootView.findViewById(R.id.listViewContact);
            // The adapter is built over contactList while it is still empty; rows appear once
            // getContacts fills it.
            contactAdapter = new ContactAdapter(getActivity(), contactList, true);
            listViewContact.setAdapter(contactAdapter);
            listViewContact.setDivider(null);

            EditText search = (EditText) rootView.findViewById(R.id.search);
            search.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit refilters from the full set. An empty box keeps every contact,
                    // because any string contains the empty string.
                    filterContacts(s.toString());
                }
            });

            // Any exception in this setup is printed and swallowed, so the inflated view is still
            // returned.
            getContacts();

        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onResume() {

        try {

            // A screen-view hit is sent on each resume. Exceptions are caught so that an analytics
            // problem does not prevent super.onResume.
            Tracker mTracker = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            mTracker.setScreenName("APP");
            mTracker.setTitle("Colmena APP");
            mTracker.setPage(getString(R.string.title_activity_agenda));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        } catch(Exception ex) {
            ex.printStackTrace();
        }

        super.onResume();
    }

    /**
     * Obtiene los contactos.
     */
    private void getContacts() {

        // The network is used only when the cache is null or empty. An empty server result is
        // cached as empty, so the next visit fetches again.
        if(ColmenaApplication.Companion.getAppContextAsApp().getContactList() == null || ColmenaApplication.Companion.getAppContextAsApp().getContactList().size() == 0) {

            ContactsService contactService = (ContactsService) ServiceFactory.CONTACT_SERVICE.create();
            GetContactsRequest request = new GetContactsRequest(100, 1, ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
            // Ejecutamos de manera asincrona el llamado al servicio.
            contactService.getContacts(request).enqueue(new Callback<TransactionResultContacts>() {

                @Override
                public void onResponse(final Call<TransactionResultContacts> call, final Response<TransactionResultContacts> response) {

                    try {

                        // If the body is null, this throws and the catch shows the no-data state
                        // instead of the list.
                        ColmenaApplication.Companion.getAppContextAsApp().setContactList(response.body().getData());

                        // The same data fills the cache, the full set and the displayed list, so
                        // any current filter is dropped on reload.
                        contactsOriginal.clear();
                        contactsOriginal.addAll(response.body().getData());

                        contactList.clear();
                        contactList.addAll(response.body().getData());

                        contactAdapter.notifyDataSetChanged();
                        loading.setVisibility(View.GONE);

                    } catch(Exception ex) {
                        try {
                            loading.setVisibility(View.GONE);
                            listViewContact.setVisibility(View.GONE);
                            labelNoData.setVisibility(View.VISIBLE);
                        } catch(Exception ex1) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(final Call<TransactionResultContacts> call, final Throwable t) {

                    try {
                        loading.setVisibility(View.GONE);
                        listViewContact.setVisibility(View.GONE);
                        // The label's text is replaced only when there is no connection; otherwise
                        // it keeps the text it already has.
                        if(!ColmenaApplication.Companion.getAppContextAsApp().isConnectedOrConnecting()) {
                            labelNoData.setText(getString(R.string.no_connection));
                        }
                        labelNoData.setVisibility(View.VISIBLE);
                    } catch(Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } else {

            // Cache path: the same copying as after a network response, but done synchronously
            // during view creation.
            try {
                contactsOriginal.clear();
                contactsOriginal.addAll(ColmenaApplication.Companion.getAppContextAsApp().getContactList());

                contactList.clear();
                contactList.addAll(ColmenaApplication.Companion.getAppContextAsApp().getContactList());

                contactAdapter.notifyDataSetChanged();
                loading.setVisibility(View.GONE);
            } catch(Exception exx) {
                loading.setVisibility(View.GONE);
                listViewContact.setVisibility(View.GONE);
                labelNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Case-insensitive substring match on getNombre that keeps the order of contactsOriginal. For
     * example, filter "an" keeps "Juan" because "JUAN" contains "AN". The matches are collected
     * first, and only then is contactList replaced.
     */
    private void filterContacts(String filter) {
        // Lo recorremos y vamos filtrando
        final List<Contact> filteredList = new ArrayList<>();
        for(final Contact contact : contactsOriginal) {
            final String text = contact.getNombre().toUpperCase();
            if(text.contains(filter.toUpperCase())) {
                filteredList.add(contact);
            }
        }
        contactList.clear();
        contactList.addAll(filteredList);
        contactAdapter.notifyDataSetChanged();

    }
}
