/*
 * Shows a scrollable news list, either the main feed (no sender) or the news of one sender,
 * fetched page by page through NewsService with an optional search text. In main-feed mode the
 * loaded items live in the application-wide list on ColmenaApplication, so a recreated fragment
 * can show them at once; in sender mode they live in senderNoticias. The current page counter is
 * kept on ColmenaApplication: loadNoticias and a top swipe reset it and fetch page 1, and a bottom
 * swipe fetches the page after it and appends. onViewCreated wires the views and registers two
 * EventManager observers, and onDestroy removes them.
 */
package digital.iph.colmena.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.MainMenuActivity;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.NewsHomeAdapter;
import digital.iph.colmena.chat.rocket.android.authentication.ui.AuthenticationActivity;
import digital.iph.colmena.model.Institucional;
import digital.iph.colmena.model.News;
import digital.iph.colmena.service.Intent.TomorrowServiceIntent;
import digital.iph.colmena.service.NewsService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.GetNewsRequest;
import digital.iph.colmena.service.response.TransactionResultNews;
import digital.iph.colmena.util.events.EventManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * NewsFragment
 *
 * NewsFragment creado para render '@link NewsHomeAdapter'
 * </p>
 */

public class NewsFragment extends FloatingMenuFragment {

    /**
     * Pull-to-refresh control that works in both directions: pulling from the top reloads the
     * first page, and pulling from the bottom appends the next page.
     */
    SwipyRefreshLayout mSwipyRefreshLayout;
    ListView newsFeedListView;
    /**
     * Replaced by a new adapter on every successful first-page load; it is bound to the
     * application-wide list in main-feed mode and to senderNoticias in sender mode.
     */
    NewsHomeAdapter newsFeedAdapter;
    /**
     * Spinner shown while a first-page request is pending; each first-page callback that reaches
     * its end hides it.
     */
    ProgressBar loading;
    private EditText searchText;
    private TextView textViewNoNews;
    private ImageButton clearSearch;
    /**
     * Null selects the main feed. Otherwise the sender's id is added to every request. It is
     * reassigned from the arguments Bundle in onViewCreated.
     */
    private Institucional sender;
    /**
     * Container hidden by onRefrescarPresentismo when the "refrescarPresentismo" event fires; the
     * null check there covers events that arrive before the view is built.
     */
    private LinearLayout tomorroyGoingContent;
    /**
     * Stops a second swipe from starting a request while one is still pending. Each refresh
     * callback clears it after stopping the indicator.
     */
    Boolean isRefreshing = false;
    /**
     * Set only on the field by newInstance and not stored in the arguments Bundle, so a fragment
     * recreated by the system starts with false.
     */
    private boolean openChat = false;
    /**
     * Sender-mode list owned by this fragment. First-page loads clear and refill it, and bottom
     * swipes append to it.
     */
    List<News> senderNoticias = new ArrayList<>();

    /**
     * A null sender means the main news feed with the main-menu title. A non-null sender limits
     * every request to that sender's id and titles the screen with its name. The sender is also
     * kept in the arguments Bundle, which a recreated fragment reads it back from.
     */
    public static NewsFragment newInstance(boolean openChat, Institucional sender) {
        NewsFragment f = new NewsFragment();
        f.openChat = openChat;
        f.sender = sender;
        Bundle args = new Bundle();
        // putSerializable takes a Serializable, so Institucional has to implement it for this to
        // compile. A null sender is stored as null and read back as null.
        args.putSerializable("sender", sender);
        f.setArguments(args);
        return f;
    }


    /**
     * onCreateView
     * Método llamado a la hora de crear la vista @link newsFragment mediante el LayoutInflater objeto
     *
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_news, container, false);
    }


    /**
     * onViewCreated
     *
     * Acá es considerado el mejor lugar al que ir para crear, cargar, enlazar las vistas y la configuración de los
     * mismos.
     *
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Reading the sender from the arguments lets a fragment recreated without newInstance
        // still know its sender.
        sender = (Institucional) getArguments().getSerializable("sender");

        // This block runs before the try below, so in main-feed mode the host activity must be a
        // MainMenuActivity, or the cast throws out of onViewCreated.
        if(sender == null) {
            getActivity().setTitle(R.string.title_activity_main_menu);
            ((MainMenuActivity)getActivity()).setMenuItemSelected(0);
        } else {
            getActivity().setTitle(sender.getNombre());
        }
        try {

            // Starts TomorrowServiceIntent again each time the fragment's view is created.
            getActivity().startService(new Intent(getActivity(), TomorrowServiceIntent.class));

            // Observers added here are removed in onDestroy; the handlers
            // onRefrescarCantidadesEnBarraDeOpciones and onRefrescarPresentismo carry the matching
            // event names.
            EventManager.getInstance().addObserver(this, "refrescarCantidadesEnBarraDeOpciones");

            EventManager.getInstance().addObserver(this, "refrescarPresentismo");


            textViewNoNews = getView().findViewById(R.id.textViewNoNews);
            newsFeedListView = view.findViewById(R.id.newsFeedListView);
            // Unbinds any adapter left from an earlier view until cached or fetched data is bound.
            newsFeedListView.setAdapter(null);
            loading = view.findViewById(R.id.loading);

            // Main feed with a cached list: shows it right away while loadNoticias below fetches a
            // fresh first page. Sender mode never uses the cache, so it always starts with the
            // spinner.
            if(ColmenaApplication.Companion.getAppContextAsApp().getNoticias() != null && sender == null) {
                newsFeedAdapter = new NewsHomeAdapter(getActivity(), R.layout.video_news_row, ColmenaApplication.Companion.getAppContextAsApp().getNoticias());
                newsFeedListView.setAdapter(newsFeedAdapter);
                newsFeedAdapter.notifyDataSetChanged();
            }
            else {
                loading.setVisibility(View.VISIBLE);
            }

            mSwipyRefreshLayout = view.findViewById(R.id.swipyrefreshlayout);

            // The listener reads searchText when a swipe happens; searchText is assigned further
            // down in this method, before any swipe can take place.
            mSwipyRefreshLayout.setOnRefreshListener(direction -> {

                if(!isRefreshing) {

                    isRefreshing = true;

                    // Bottom swipe: loads the next page and appends it to the current list.
                    if (direction == SwipyRefreshLayoutDirection.BOTTOM) {

                        // Waits 100 ms, then builds and sends the request on the UI thread.
                        new Handler().postDelayed(() -> getActivity().runOnUiThread(() -> {

                            NewsService newsService = ServiceFactory.NEWS_SERVICE.create();

                            if(sender == null) {

                                // The current search text is sent with every next-page request, so
                                // the pages appended belong to the same filtered list.
                                String txtSearch = "";

                                if (searchText.getText() != null) {
                                    txtSearch = searchText.getText().toString();
                                } else {
                                    txtSearch = "";
                                }

                                // Asks for page currentPage + 1 with the application's
                                // visibleThreshold as its size. For example, with currentPage 1 it
                                // requests page 2, and the counter becomes 2 only if that page
                                // comes back non-empty.
                                newsService.getNews(
                                        new GetNewsRequest(
                                                ColmenaApplication.Companion.getAppContextAsApp().getVisibleThreshold(),
                                                ColmenaApplication.Companion.getAppContextAsApp().getCurrentPage() + 1,
                                                ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(),
                                                txtSearch
                                        )
                                ).enqueue(new Callback<TransactionResultNews>() {
                                    @Override
                                    public void onResponse(Call<TransactionResultNews> call, Response<TransactionResultNews> response) {

                                        try {
                                            // An unsuccessful response, a missing body or an empty
                                            // page leaves the counter and the list unchanged, so
                                            // the next bottom swipe asks for the same page again.
                                            if (response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {

                                                ColmenaApplication.Companion.getAppContextAsApp().setCurrentPage(ColmenaApplication.Companion.getAppContextAsApp().getCurrentPage() + 1);

                                                // Appends to the application-wide list, then rebinds
                                                // the adapter to that list and redraws it.
                                                ColmenaApplication.Companion.getAppContextAsApp().addNoticias(response.body().getData());

                                                newsFeedAdapter.setItems(ColmenaApplication.Companion.getAppContextAsApp().getNoticias());
                                                newsFeedAdapter.notifyDataSetChanged();

                                            }

                                            // Stops the indicator and clears the guard whether or
                                            // not new items arrived.
                                            mSwipyRefreshLayout.setRefreshing(false);
                                            isRefreshing = false;
                                        }
                                        catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<TransactionResultNews> call, Throwable t) {
                                        // A failed call changes no data; it only stops the
                                        // indicator and clears the guard so the user can swipe
                                        // again.
                                        try {
                                            mSwipyRefreshLayout.setRefreshing(false);
                                            isRefreshing = false;
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });

                            }
                            else{

                                String txtSearch = "";

                                if (searchText.getText() != null) {
                                    txtSearch = searchText.getText().toString();
                                } else {
                                    txtSearch = "";
                                }

                                // Sender variant of the next-page request; it adds sender.getId()
                                // and pages the same way as the main feed.
                                newsService.getNewsbySender(
                                        new GetNewsRequest(
                                                ColmenaApplication.Companion.getAppContextAsApp().getVisibleThreshold(),
                                                ColmenaApplication.Companion.getAppContextAsApp().getCurrentPage() + 1,
                                                ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(),
                                                sender.getId(),
                                                txtSearch
                                        )
                                ).enqueue(new Callback<TransactionResultNews>() {
                                    @Override
                                    public void onResponse(Call<TransactionResultNews> call, Response<TransactionResultNews> response) {

                                        try {
                                            if (response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {

                                                ColmenaApplication.Companion.getAppContextAsApp().setCurrentPage(ColmenaApplication.Companion.getAppContextAsApp().getCurrentPage() + 1);

                                                // Appends to the fragment's own list instead of the
                                                // application-wide one.
                                                senderNoticias.addAll(response.body().getData());

                                                // The adapter is still null when no first sender
                                                // page has been bound, so it is created and attached
                                                // here before the update.
                                                if (newsFeedAdapter == null) {
                                                    newsFeedAdapter = new NewsHomeAdapter(getActivity(), R.layout.video_news_row, senderNoticias);
                                                    newsFeedListView.setAdapter(newsFeedAdapter);
                                                }
                                                newsFeedAdapter.setItems(senderNoticias);
                                                newsFeedAdapter.notifyDataSetChanged();

                                            }

                                            mSwipyRefreshLayout.setRefreshing(false);
                                            isRefreshing = false;
                                        }
                                        catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<TransactionResultNews> call, Throwable t) {
                                        try {
                                            mSwipyRefreshLayout.setRefreshing(false);
                                            isRefreshing = false;
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                            }

                        }), 100);
                    }

                    else {

                        // Top swipe: the counter drops to 0 and becomes 1 only when the first page
                        // succeeds. If the request fails, it stays 0, and the next bottom swipe
                        // then requests page 1.
                        ColmenaApplication.Companion.getAppContextAsApp().setCurrentPage(0);

                        NewsService newsService = ServiceFactory.NEWS_SERVICE.create();

                        if(sender == null) {

                            String txtSearch = "";

                            if (searchText.getText() != null) {
                                txtSearch = searchText.getText().toString();
                            } else {
                                txtSearch = "";
                            }

                            // The first page is always page 1 with a fixed size of 10, whatever
                            // visibleThreshold holds.
                            newsService.getNews(
                                    new GetNewsRequest(
                                            10,
                                            1,
                                            ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(),
                                            txtSearch
                                    )
                            ).enqueue(new Callback<TransactionResultNews>() {
                                @Override
                                public void onResponse(Call<TransactionResultNews> call, Response<TransactionResultNews> response) {
                                    try {
                                        // A missing body or a success flag of false keeps the list
                                        // on screen as it was. Unlike loadNoticias, this path
                                        // never shows or hides the no-news text.
                                        if (response.body() != null) {

                                            if (response.body().getSuccess()) {

                                                // The cached list is cleared and then replaced with
                                                // this page, so items from earlier pages or another
                                                // search don't stay behind.
                                                ColmenaApplication.Companion.getAppContextAsApp().clearNoticias();
                                                ColmenaApplication.Companion.getAppContextAsApp().setNoticias(response.body().getData());

                                                ColmenaApplication.Companion.getAppContextAsApp().setCurrentPage(1);

                                                // A new adapter is built on the refreshed list and
                                                // attached, replacing the one bound before.
                                                newsFeedAdapter = new NewsHomeAdapter(getActivity(), R.layout.video_news_row, ColmenaApplication.Companion.getAppContextAsApp().getNoticias());

                                                newsFeedListView.setAdapter(newsFeedAdapter);

                                                newsFeedAdapter.notifyDataSetChanged();

                                                // Hides the spinner in case the first load from
                                                // onViewCreated is still showing it.
                                                loading.setVisibility(View.GONE);
                                            }

                                        }

                                        mSwipyRefreshLayout.setRefreshing(false);

                                        isRefreshing = false;
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Call<TransactionResultNews> call, Throwable t) {

                                    try {
                                        mSwipyRefreshLayout.setRefreshing(false);
                                        isRefreshing = false;
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                }
                            });

                        }
                        else{

                            String txtSearch = "";

                            if (searchText.getText() != null) {
                                txtSearch = searchText.getText().toString();
                            } else {
                                txtSearch = "";
                            }

                            newsService.getNewsbySender(
                                    new GetNewsRequest(
                                            10,
                                            1,
                                            ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(),
                                            sender.getId(),
                                            txtSearch
                                    )
                            ).enqueue(new Callback<TransactionResultNews>() {
                                @Override
                                public void onResponse(Call<TransactionResultNews> call, Response<TransactionResultNews> response) {
                                    try {
                                        if (response.body() != null) {

                                            if (response.body().getSuccess()) {

                                                // Counter set to 1 because the page just received is
                                                // page 1.
                                                ColmenaApplication.Companion.getAppContextAsApp().setCurrentPage(1);

                                                // The first page replaces what was loaded before
                                                senderNoticias.clear();
                                                senderNoticias.addAll(response.body().getData());

                                                // A new adapter on senderNoticias, which now holds
                                                // only this first page.
                                                newsFeedAdapter = new NewsHomeAdapter(getActivity(), R.layout.video_news_row, senderNoticias);
                                                newsFeedListView.setAdapter(newsFeedAdapter);

                                                newsFeedAdapter.notifyDataSetChanged();

                                                loading.setVisibility(View.GONE);
                                            }

                                        }

                                        mSwipyRefreshLayout.setRefreshing(false);

                                        isRefreshing = false;
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Call<TransactionResultNews> call, Throwable t) {

                                    try {
                                        mSwipyRefreshLayout.setRefreshing(false);
                                        isRefreshing = false;
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                }
                            });
                        }
                    }
                }
            });

            // Hidden by onRefrescarPresentismo when the "refrescarPresentismo" event fires.
            tomorroyGoingContent = view.findViewById(R.id.tomorrowContent);
            RelativeLayout btn = view.findViewById(R.id.tomorroyNotGoingBtn);

            TextView text = view.findViewById(R.id.tommorrowNotGoinBtnText);
            // Applies the application's shared DinRegular typeface to this label.
            text.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());


            // The chat opens only on the first view creation of this instance, because the flag is
            // cleared before the activity starts.
            if (this.openChat) {
                this.openChat = false;

                // Sets the application's unread-message count to 0 before opening the chat.
                ColmenaApplication.Companion.getAppContextAsApp().setMensajesNoLeidos(0);

                Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP: if an AuthenticationActivity is already in the task,
                // the activities above it are closed and that one is reused.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
            }

            // First load, with no search text. It runs even when a cached list is already shown
            // and replaces it when the answer arrives. It doesn't touch searchText, so calling it
            // before searchText is assigned is fine.
            loadNoticias(null);

            // Keeps the keyboard hidden when the screen opens, even though it contains a search
            // field.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            searchText = view.findViewById(R.id.search);

            // Takes focus away from the search field so the keyboard isn't raised for it.
            searchText.clearFocus();

            ImageView btnSearch = view.findViewById(R.id.btnSearch);

            // Restarts from page 1 with the typed text, throwing away the pages loaded so far.
            btnSearch.setOnClickListener(view1 -> {

                if(searchText.getText() != null) {
                    loadNoticias(searchText.getText().toString());
                }


            });


            clearSearch = getView().findViewById(R.id.clearSearch);

            // Empties the field and reloads the unfiltered first page; the empty text then hides
            // this button through the watcher below.
            clearSearch.setOnClickListener(view1 -> {

                searchText.setText("");
                loadNoticias("");
            });

            searchText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The clear button shows only while the field has text. INVISIBLE keeps its
                    // space in the layout, so the field doesn't shift.
                    if (charSequence.length() != 0) {
                        clearSearch.setVisibility(View.VISIBLE);
                    } else {
                        clearSearch.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        }
        catch(Exception ex){
            // An exception at any step here is printed, and the setup steps after it are skipped.
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Sends an analytics screen view each time the fragment resumes. The title is fixed, and
        // the page and screen name depend on whether a sender is set.
        try{
            Tracker mTracker = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            mTracker.setTitle("COLMENA APP");
            if(sender == null) {
                mTracker.setPage(getString(R.string.title_activity_main_menu));
                mTracker.setScreenName("APP");
            }
            else{
                mTracker.setPage(sender.getNombre());
                mTracker.setScreenName("COMUNIDADES");
            }

            // Builds and sends the screen-view hit with the title, page and screen name set above.
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }catch(Exception ex){
            ex.printStackTrace();
        }

        // Called outside the try, so a tracker failure never keeps the superclass from resuming.
        super.onResume();
    }

    /**
     * Handler for the "refrescarPresentismo" event registered in onViewCreated; it hides the
     * tomorrow container.
     */
    public void onRefrescarPresentismo(Object notification) {

        if (tomorroyGoingContent != null) {
            tomorroyGoingContent.setVisibility(View.GONE);
        }
    }

    /**
     * Handler for the "refrescarCantidadesEnBarraDeOpciones" event; it refreshes the counts in the
     * options bar.
     */
    public void onRefrescarCantidadesEnBarraDeOpciones(Object notification) {
        showCantidadesEnBarraDeOpciones();
    }

    /**
     * Shows the spinner, resets the page counter to 0 and requests page 1 of size 10 with the
     * given search text (null or empty means no filter). It is used by the first load, the search
     * button and the clear button.
     */
    private void loadNoticias(String search) {
        loading.setVisibility(View.VISIBLE);

        // The counter stays 0 until a successful answer sets it to 1, so a failed load makes the
        // next bottom swipe request page 1.
        ColmenaApplication.Companion.getAppContextAsApp().setCurrentPage(0);

        NewsService newsService = ServiceFactory.NEWS_SERVICE.create();

        if(sender == null) {

            newsService.getNews(
                    new GetNewsRequest(
                            10,
                            1,
                            ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(),
                            search
                    )
            ).enqueue(new Callback<TransactionResultNews>() {
                @Override
                public void onResponse(Call<TransactionResultNews> call, Response<TransactionResultNews> response) {
                    try {
                        // One check covers a missing body and a success flag of false. Both go to
                        // the no-news message instead of the list.
                        if (response != null && response.body() != null && response.body().getSuccess()) {

                            ColmenaApplication.Companion.getAppContextAsApp().clearNoticias();
                            // Replaces the application-wide list, which the cached display at the
                            // start of onViewCreated reads later.
                            ColmenaApplication.Companion.getAppContextAsApp().setNoticias(response.body().getData());

                            ColmenaApplication.Companion.getAppContextAsApp().setCurrentPage(1);

                            newsFeedAdapter = new NewsHomeAdapter(getActivity(), R.layout.video_news_row, ColmenaApplication.Companion.getAppContextAsApp().getNoticias());
                            newsFeedListView.setAdapter(newsFeedAdapter);

                            newsFeedAdapter.notifyDataSetChanged();

                            // Hides an earlier no-news message once a successful answer arrives.
                            // This happens even when the page has no items.
                            textViewNoNews.setVisibility(View.GONE);
                            loading.setVisibility(View.GONE);
                        } else {
                            // Fills in the no-news text before showing it, since the failure path
                            // below shows the same view without setting its text.
                            textViewNoNews.setText(getString(R.string.no_news));
                            textViewNoNews.setVisibility(View.VISIBLE);
                            loading.setVisibility(View.GONE);

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure (Call < TransactionResultNews > call, Throwable t){
                    try {
                        // A network failure shows the no-news view with whatever text it already
                        // holds and keeps the list as it was.
                        textViewNoNews.setVisibility(View.VISIBLE);
                        loading.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        }
        else{

            newsService.getNewsbySender(
                    new GetNewsRequest(
                            10,
                            1,
                            ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(),
                            sender.getId(),
                            search
                    )
            ).enqueue(new Callback<TransactionResultNews>() {
                @Override
                public void onResponse(Call<TransactionResultNews> call, Response<TransactionResultNews> response) {
                    try {
                        // Same checks as the main feed, but the results go into senderNoticias
                        // instead of the application-wide list.
                        if (response != null && response.body() != null && response.body().getSuccess()) {

                            ColmenaApplication.Companion.getAppContextAsApp().setCurrentPage(1);

                            // The first page replaces what was loaded before
                            senderNoticias.clear();
                            senderNoticias.addAll(response.body().getData());

                            // A new adapter bound to senderNoticias replaces any adapter left from
                            // an earlier load.
                            newsFeedAdapter = new NewsHomeAdapter(getActivity(), R.layout.video_news_row, senderNoticias);
                            newsFeedListView.setAdapter(newsFeedAdapter);

                            newsFeedAdapter.notifyDataSetChanged();

                            textViewNoNews.setVisibility(View.GONE);
                            loading.setVisibility(View.GONE);
                        } else {
                            textViewNoNews.setText(getString(R.string.no_news));
                            textViewNoNews.setVisibility(View.VISIBLE);
                            loading.setVisibility(View.GONE);

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure (Call < TransactionResultNews > call, Throwable t){
                    try {
                        // A failed sender request shows the no-news view and hides the spinner,
                        // like the main-feed failure path.
                        textViewNoNews.setVisibility(View.VISIBLE);
                        loading.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes both observers added in onViewCreated, so EventManager no longer calls this
        // fragment after it is destroyed.
        EventManager.getInstance().removeObserver(this, "refrescarCantidadesEnBarraDeOpciones");
        EventManager.getInstance().removeObserver(this, "refrescarPresentismo");

    }
}
