/*
 * A dialog that lets the user pick contacts and send one news item to them through the news
 * service. Contacts come from the application-wide cached list, or from the contacts service when
 * that cache is null or empty, and the fetched list is stored back into the cache. Each load fills
 * contactsOriginal (the full set) and contactList (the rows shown). Tapping a row moves the
 * contact from contactList into contactsSelected and adds a deletable tag, and deleting a tag
 * moves it back. Search text rebuilds contactList from contactsOriginal minus the selected
 * contacts, and share() sends the ids of contactsSelected.
 */
package digital.iph.colmena.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.ContactAdapter;
import digital.iph.colmena.model.Contact;
import digital.iph.colmena.model.News;
import digital.iph.colmena.service.ContactsService;
import digital.iph.colmena.service.NewsService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.GetContactsRequest;
import digital.iph.colmena.service.request.ShareNewsRequest;
import digital.iph.colmena.service.response.TransactionResultContacts;
import digital.iph.colmena.service.response.TransactionResultShareNews;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareDialog extends DialogFragment implements AdapterView.OnItemClickListener{

    /**
     * Full loaded set, used only as the source for filterContacts; it is not shown directly.
     */
    private List<Contact> contactsOriginal = new ArrayList<>();
    /**
     * Rows backing the adapter; it is always changed in place and followed by
     * notifyDataSetChanged, so it must stay the same object handed to ContactAdapter.
     */
    private List<Contact> contactList = new ArrayList<>();
    /**
     * Contacts currently shown as tags; share() sends their ids and filterContacts hides them from
     * the list.
     */
    private List<Contact> contactsSelected = new ArrayList<>();
    private ListView listViewContact;
    private TextView labelNoData;
    private Button shareBtn;
    private RelativeLayout loading;
    private ContactAdapter contactAdapter;
    private News news;
    private TagView tagGroup;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog= super.onCreateDialog(savedInstanceState);
        // Window features must be requested before the window receives content, which is why the
        // title is removed here rather than in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * news is kept only in a field; onCreateView reads news.getContenido() and share() reads its
     * id. A dialog recreated through the empty constructor has no news and closes itself.
     */
    public static ShareDialog newInstance(News news) {
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.news = news;
        return  shareDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when called before the dialog is created, so it belongs in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DirecTvDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_share_news, container);
        // After the system recreates this dialog, the factory arguments are no longer set.
        if (news == null) {
            dismiss();
            return dialogView;
        }

        try {
            loading = dialogView.findViewById(R.id.loading);
            labelNoData = dialogView.findViewById(R.id.labelNoData);
            listViewContact = dialogView.findViewById(R.id.listViewContact);
            // Blocking descendant focus keeps focusable row children from taking the touch, so
            // item clicks still reach onItemClick.
            listViewContact.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            listViewContact.setOnItemClickListener(this);
            contactAdapter = new ContactAdapter(getActivity(), contactList, false);
            listViewContact.setAdapter(contactAdapter);
            listViewContact.setDivider(null);

            ((TextView)dialogView.findViewById(R.id.titleAntiguedad)).setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
            TextView postDescription = dialogView.findViewById(R.id.postDescription);
            postDescription.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
            // news.getContenido() holds HTML markup, rendered as styled text rather than shown
            // raw.
            postDescription.setText(Html.fromHtml(news.getContenido()));

            shareBtn = dialogView.findViewById(R.id.shareBtn);
            shareBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
            shareBtn.setOnClickListener(v -> {
                // Disabling the button first prevents a second request while one is in flight;
                // every non-success path in share() turns it back on.
                shareBtn.setClickable(false);
                share();
            });

            EditText search = dialogView.findViewById(R.id.search);
            search.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Filtering runs after every edit, so clearing the field shows all unselected
                    // contacts again.
                    filterContacts(s.toString());
                }
            });

           // The service is queried only when the cached list is null or empty; otherwise the
           // cache is copied and no request is made.
           if(ColmenaApplication.Companion.getAppContextAsApp().getContactList() == null ||
                   (ColmenaApplication.Companion.getAppContextAsApp().getContactList() != null &&
                ColmenaApplication.Companion.getAppContextAsApp().getContactList().size() == 0)){
               ContactsService contactsService = (ContactsService) ServiceFactory.CONTACT_SERVICE.create();
               GetContactsRequest getContactsRequest = new GetContactsRequest(100, 1, ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
               Call<TransactionResultContacts> call = contactsService.getContacts(getContactsRequest);
               call.enqueue(new Callback<TransactionResultContacts>() {
                   @Override
                   public void onResponse(Call<TransactionResultContacts> call, Response<TransactionResultContacts> response) {
                       try {
                           // If the body is null this throws and is caught before any list
                           // changes, so contactsOriginal stays empty and the no-data label is
                           // shown below.
                           ColmenaApplication.Companion.getAppContextAsApp().setContactList(response.body().getData());
                           contactsOriginal.clear();
                           contactsOriginal.addAll(response.body().getData());
                           contactList.clear();
                           contactList.addAll(response.body().getData());
                           contactAdapter.notifyDataSetChanged();
                       }catch (Exception e){
                           e.printStackTrace();
                       }
                       // This runs whether or not the body was read, so the spinner is always
                       // hidden once a response arrives.
                       loading.setVisibility(View.GONE);
                       if (contactsOriginal.isEmpty()) {
                           listViewContact.setVisibility(View.GONE);
                           labelNoData.setVisibility(View.VISIBLE);
                       }
                   }

                   @Override
                   public void onFailure(Call<TransactionResultContacts> call, Throwable t) {
                       // A network failure is shown the same way as an empty result: the list is
                       // hidden and the no-data label appears.
                       loading.setVisibility(View.GONE);
                       listViewContact.setVisibility(View.GONE);
                       labelNoData.setVisibility(View.VISIBLE);
                   }
               });
           }else{
               contactsOriginal.clear();
               contactsOriginal.addAll(ColmenaApplication.Companion.getAppContextAsApp().getContactList());
               contactList.clear();
               contactList.addAll(ColmenaApplication.Companion.getAppContextAsApp().getContactList());
               contactAdapter.notifyDataSetChanged();
           }

            tagGroup = (TagView) dialogView.findViewById(R.id.contactsSelected);
            // A deleted tag is matched back to its contact by case-insensitive name; the first
            // match returns to the end of contactList whatever the current search text.
            tagGroup.setOnTagDeleteListener((view, tag, position) -> {
                for(Contact c : contactsSelected) {
                    if (c.getNombre().equalsIgnoreCase(tag.text)) {
                        contactsSelected.remove(c);
                        contactList.add(c);
                        contactAdapter.notifyDataSetChanged();
                        // Leaving the loop right after remove avoids a
                        // ConcurrentModificationException from iterating a list that was just
                        // changed.
                        break;
                    }
                }
                // The tag is removed by position even when no contact matched its text.
                tagGroup.remove(position);
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        return dialogView;
    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // i is the row index in contactList as currently filtered; for rows [A, B, C], tapping
        // position 1 removes B and turns it into a tag.
        Contact contact = contactList.remove(i);
        Tag tag = new Tag(contact.getNombre());
        tag.isDeletable = true;
        tag.layoutColor = ContextCompat.getColor(getActivity(), R.color.colorWhite);
        tag.layoutBorderColor = ContextCompat.getColor(getActivity(), R.color.shareBlue);
        tag.layoutBorderSize = 1f;
        tag.tagTextColor = ContextCompat.getColor(getActivity(), R.color.shareGrayText);
        tag.deleteIndicatorColor = ContextCompat.getColor(getActivity(), R.color.shareGrayText);
        tag.tagTextSize = 13f;

        tagGroup.addTag(tag);
        contactsSelected.add(contact);
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the shown rows with a case-insensitive substring match over the full set, skipping
     * selected contacts; for example "an" matches a name containing "AN" or "an".
     */
    private void filterContacts(String text){
        List<Contact> filteredList = new ArrayList<>();
        for(Contact c : contactsOriginal){
            if(c.getNombre().toUpperCase().contains(text.toUpperCase()) && !contactsSelected.contains(c)){
                filteredList.add(c);
            }
        }
        contactList.clear();
        contactList.addAll(filteredList);
        contactAdapter.notifyDataSetChanged();
    }

    private void share(){
        // The spinner is shown before the empty-selection check, so the else branch must hide it
        // again.
        loading.setVisibility(View.VISIBLE);
        NewsService newsService = (NewsService) ServiceFactory.NEWS_SERVICE.create();
        List<String> contactsIds = new ArrayList<>();
        for(Contact c: contactsSelected){
            contactsIds.add(c.getId().toString());
        }
        // With no contacts selected no request is sent; the user gets a prompt and the button is
        // re-enabled.
        if(contactsIds.size() > 0) {
            ShareNewsRequest params = new ShareNewsRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), news.getId().toString(), contactsIds);
            Call<TransactionResultShareNews> call = newsService.shareNews(params);
            call.enqueue(new Callback<TransactionResultShareNews>() {
                @Override
                public void onResponse(Call<TransactionResultShareNews> call, Response<TransactionResultShareNews> response) {
                    try {
                        loading.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            Toast toast;
                            if (response.body() != null && response.body().getMessage() != null) {
                                // When the server returns a message, it goes on a second line
                                // under the fixed success text.
                                toast = Toast.makeText(getActivity(), getString(R.string.post_share_ok) + "\n" + response.body().getMessage(), Toast.LENGTH_SHORT);
                            } else {
                                toast = Toast.makeText(getActivity(), getString(R.string.post_share_ok), Toast.LENGTH_SHORT);
                            }
                            // getView() may return null for plain text toasts, so the text is
                            // centred only when a view is available.
                            TextView messageText = toast.getView() != null ? toast.getView().findViewById(android.R.id.message) : null;
                            if (messageText != null) {
                                messageText.setGravity(Gravity.CENTER);
                            }
                            toast.show();
                            // Only a successful response closes the dialog; the button stays
                            // disabled because the dialog is going away.
                            dismiss();
                        } else {
                            // A non-2xx response keeps the dialog open and re-enables the button
                            // so the user can retry.
                            Toast.makeText(getActivity(), R.string.post_share_error, Toast.LENGTH_LONG).show();
                            shareBtn.setClickable(true);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(Call<TransactionResultShareNews> call, Throwable t) {
                    try {
                        loading.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), R.string.post_share_error, Toast.LENGTH_LONG).show();
                        shareBtn.setClickable(true);
                    } catch (Exception e) {
                    }
                }
            });
        }else{
            Toast.makeText(ColmenaApplication.Companion.getAppContextAsApp(), getResources().getString(R.string.seleccione_usuarios), Toast.LENGTH_SHORT).show();

            loading.setVisibility(View.GONE);
            shareBtn.setClickable(true);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onDismiss(final DialogInterface dialog)
    {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView()
    {
        if (getDialog() != null)
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }
}
