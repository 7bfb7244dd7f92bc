package digital.iph.colmena.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.NotificationAdapter;
import digital.iph.colmena.model.Notification;
import digital.iph.colmena.service.NotificationService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.NotificationRequest;
import digital.iph.colmena.service.response.TransactionResultNotification;
import digital.iph.colmena.util.events.EventManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NotificacionesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NotificacionesFragment extends FloatingMenuFragment {

    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place and never
     * reassigned; a new list would leave the adapter showing the old one.
     */
    private List<Notification> notificationList = new ArrayList<>();
    private NotificationAdapter notiAdapter;
    private ListView listView_notification;
    private RelativeLayout loading;
    private TextView textViewNoAlert;

    public static NotificacionesFragment newInstance() {
        return new NotificacionesFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_notificaciones, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.title_activity_main_alert);

        try {
            // The unread counter is reset whenever this screen opens. getNotificaciones then adds
            // one for each notification not yet shown, so this reset must run first or counts
            // would pile up across visits.
            ColmenaApplication.Companion.getAppContextAsApp().clearAllNotificacionesNoLeidos();

            textViewNoAlert = view.findViewById(R.id.textViewNoAlert);
            loading = view.findViewById(R.id.loading);
            EventManager.getInstance().addObserver(this, "refrescarCantidadesEnBarraDeOpciones");
            EventManager.getInstance().addObserver(this,"refrescarPresentismo");
            listView_notification = view.findViewById(R.id.listView_notification);

            // A non-empty cached list is shown at once and the spinner hidden. With no cache, the
            // spinner stays up until getNotificaciones finishes.
            if (ColmenaApplication.Companion.getAppContextAsApp().getNotificationList() != null && ColmenaApplication.Companion.getAppContextAsApp().getNotificationList().size() > 0) {
                notificationList.clear();
                notificationList.addAll(ColmenaApplication.Companion.getAppContextAsApp().getNotificationList());
                loading.setVisibility(View.GONE);
            }

            notiAdapter = new NotificationAdapter(getActivity(), R.layout.notification_row, notificationList, this);

            listView_notification.setAdapter(notiAdapter);

            showCantidadesEnBarraDeOpciones();

            getNotificaciones();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        try {
            Tracker tracker = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            tracker.setScreenName("APP");
            String title = getString(R.string.title_activity_main_alert);
            tracker.setPage(title);
            tracker.setTitle("COLMENA APP");
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {

        }
        super.onResume();
    }

    /**
     * Without a connection no request is made: the spinner is hidden and the empty-state text is
     * replaced by the no-connection message.
     */
    private void getNotificaciones() {
        if (ColmenaApplication.Companion.getAppContextAsApp().isConnectedOrConnecting()) {
            NotificationService notificationService = ServiceFactory.NOTIFICATION_SERVICE.create();
            Call<TransactionResultNotification> call = notificationService.getNotificationsForUser(new NotificationRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2()));
            call.enqueue(new Callback<TransactionResultNotification>() {
                @Override
                public void onResponse(@NonNull Call<TransactionResultNotification> call, @NonNull Response<TransactionResultNotification> response) {
                    // Marks the user's notifications as shown on the server. Both callbacks are
                    // empty, so the outcome is never checked and nothing on screen depends on it.
                    // Sent once the list is read; sent together with it, the mark could land
                    // first and every item come back shown, leaving the unread count at 0.
                    notificationService.setNotificationsShoweds(new NotificationRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2())).enqueue(new Callback<TransactionResultNotification>() {
                        @Override
                        public void onResponse(@NonNull Call<TransactionResultNotification> call, @NonNull Response<TransactionResultNotification> response) {
                        }

                        @Override
                        public void onFailure(@NonNull Call<TransactionResultNotification> call, @NonNull Throwable t) {
                        }
                    });
                    try {
                        // Only a successful response with a body whose success flag is set changes
                        // the list. Any other response leaves the list and the empty-state text as
                        // they were.
                        if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                            List<Notification> notificationData = response.body().getData();

                            if (notificationData != null && notificationData.size() > 0) {

                                for (Notification notification : notificationData) {
                                    // Adds one per entry not yet shown. For example, 5
                                    // notifications with 2 unshown add 2 to the counter reset in
                                    // onViewCreated.
                                    if (!notification.getMostrada()) {
                                        ColmenaApplication.Companion.getAppContextAsApp().addNotificacionesNoLeidos();
                                    }
                                }

                                notificationList.clear();

                                notificationList.addAll(notificationData);

                                // Caches the fresh list in the application, so the next visit can
                                // show it before the network answers.
                                ColmenaApplication.Companion.getAppContextAsApp().setNotificationList(notificationData);

                                notiAdapter.notifyDataSetChanged();

                                textViewNoAlert.setVisibility(View.GONE);
                            } else {
                                textViewNoAlert.setVisibility(View.VISIBLE);
                            }
                            showCantidadesEnBarraDeOpciones();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This sits outside the try, so the spinner is hidden after every response,
                    // even an unsuccessful one or one whose handling threw.
                    loading.setVisibility(View.GONE);
                }


                @Override
                public void onFailure(@NonNull Call<TransactionResultNotification> call, @NonNull Throwable t) {
                    try {
                        loading.setVisibility(View.GONE);
                        textViewNoAlert.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            loading.setVisibility(View.GONE);
            textViewNoAlert.setText(getString(R.string.no_connection));
            textViewNoAlert.setVisibility(View.VISIBLE);
        }
    }

    public void onRefrescarCantidadesEnBarraDeOpciones(final Object object) {
        showCantidadesEnBarraDeOpciones();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Writes the current list back to the application cache that onViewCreated reads on the
        // next visit.
        ColmenaApplication.Companion.getAppContextAsApp().setNotificationList(notificationList);
        EventManager.getInstance().removeObserver(this, "refrescarPresentismo");
    }

    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }
}
