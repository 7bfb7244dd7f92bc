/*
 * Renders one Notification as a row showing the formatted time, the sender name in bold followed
 * by the HTML-decoded text, and the sender photo, on a light blue background while the
 * notification has no seen date. A click on an alarm notification opens a section fragment chosen
 * by its seccion name, or a text dialog when there is none. Other notifications fetch the news
 * item named by their idNoticia extra and open NewsDialog with it, showing the parent fragment's
 * loading indicator in the meantime. After that routing, the click marks the notification seen on
 * the server and updates the app-wide unread count.
 */
package digital.iph.colmena.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.NewsDialog;
import digital.iph.colmena.R;
import digital.iph.colmena.dialog.DialogPlaneText;
import digital.iph.colmena.fragment.AgendaFragment;
import digital.iph.colmena.fragment.NotificacionesFragment;
import digital.iph.colmena.fragment.PerfilFragment;
import digital.iph.colmena.fragment.RepositorioFragment;
import digital.iph.colmena.fragment.carrito.CarritoFragment;
import digital.iph.colmena.fragment.encuestas.EncuestaFragment;
import digital.iph.colmena.fragment.eventos.EventosListFragment;
import digital.iph.colmena.fragment.ticketera.SolicitudesFragment;
import digital.iph.colmena.model.NotificacionExtraData;
import digital.iph.colmena.model.Notification;
import digital.iph.colmena.service.NewsService;
import digital.iph.colmena.service.NotificationService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.GetNewRequest;
import digital.iph.colmena.service.request.NotificationRequest;
import digital.iph.colmena.service.response.TransactionResultNew;
import digital.iph.colmena.service.response.TransactionResultNotification;
import digital.iph.colmena.util.RoundedImageView;
import digital.iph.colmena.util.events.EventManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Notification_Row extends RelativeLayout {
    Activity mContext;
    Notification notification;
    /**
     * Looked up in setData and used again by the seen-status callbacks to recolor the row.
     */
    private RelativeLayout notificationRow;
    /**
     * Used only on the news path, where it is cast to NotificacionesFragment to show and hide the
     * loading indicator.
     */
    Fragment father;



    public Notification_Row (Activity _context, Notification _notification, Fragment _father) {
        super(_context);
        LayoutInflater
                .from(_context)
                .inflate(R.layout.notification_row, this);
        mContext  = _context;
        father= _father;
        notification = _notification;
        setData();
    }

    /**
     * Rebinds this row to another notification. setData rereads every view and installs a new
     * click listener, which replaces the previous one.
     */
    public void setNotification(Notification _notification) {
        notification = _notification;
        setData();
    }

    private void setData() {
        // The whole body runs inside one try, so an exception at any step stops the remaining
        // steps, including setting the click listener and the background.
        try{
            Typeface dinLight = ColmenaApplication.Companion.getAppContextAsApp().getDinLight();
            TextView notificationTime = (TextView) findViewById(R.id.notificationTime);
            notificationTime.setTypeface(dinLight);
            try {
                SimpleDateFormat formatoentrada = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
                SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm", new Locale("es", "ES"));
                // The server string must follow the input pattern. If parsing fails, the time view
                // keeps its previous text, which on a rebound row is the earlier notification's
                // time.
                Date date = formatoentrada.parse(notification.getDateCreated());
                notificationTime.setText(sdf.format(date));
            } catch (Exception  e) {
            }
            TextView notificationTitle = (TextView) findViewById(R.id.notificationTitle);
            // The builder holds the sender, one space, then the decoded text, so the sender
            // occupies indexes 0 up to its length.
            SpannableStringBuilder str = new SpannableStringBuilder(notification.getSender() + " "+Html.fromHtml(notification.getText()));
            try {
                final StyleSpan bss = new StyleSpan(Typeface.BOLD);
                final StyleSpan bssNor = new StyleSpan(Typeface.NORMAL);
                // Bold covers exactly the sender characters. If either span fails, for example
                // because the sender is null, the error is printed and the text is still shown
                // without the spans that were not yet applied.
                str.setSpan(bss, 0,notification.getSender().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                str.setSpan(bssNor, notification.getSender().length()+1+1,notification.getSender().length()+Html.fromHtml(notification.getText()).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }catch (Exception err){
                err.printStackTrace();
            }
            notificationTitle.setText(str);
            notificationTitle.setTypeface(dinLight);

            RoundedImageView notificationUserImage = (RoundedImageView) findViewById(R.id.notificationUserImage);
            // A missing or failing photo URL shows default_avatar, both while loading and on
            // error.
            Glide.with(mContext).asBitmap().load(notification.getSenderFoto()).apply(new RequestOptions().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar)).into(notificationUserImage);

            notificationRow = (RelativeLayout)findViewById(R.id.notification_row_id);
            notificationRow.setOnClickListener( (  View view) -> {
                // Alarm notifications never call the news service; they go to a section or, when
                // seccion is null or empty, to a plain text dialog.
                if(notification.isEsAlarma()) {
                    if(notification.getSeccion()!=null && !notification.getSeccion().equals("")) {
                        // Section names are compared ignoring case. Each section replaces
                        // content_main_include and is pushed on the back stack under its own name.
                        // An unrecognised name only triggers the seen marking below.
                        if(notification.getSeccion().equalsIgnoreCase("agenda")) {
                            ((AppCompatActivity)mContext).getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, AgendaFragment.newInstance(),"AgendaFragment").addToBackStack("AgendaFragment").commit();
                        }
                        else if(notification.getSeccion().equalsIgnoreCase("archivos")) {
                            ((AppCompatActivity)mContext).getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, RepositorioFragment.newInstance(),"RepositorioFragment").addToBackStack("RepositorioFragment").commit();
                        }
                        else if(notification.getSeccion().equalsIgnoreCase("encuestas")) {
                            ((AppCompatActivity)mContext).getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, EncuestaFragment.newInstance(),"EncuestaFragment").addToBackStack("EncuestaFragment").commit();
                        }
                        else if(notification.getSeccion().equalsIgnoreCase("perfil")) {
                            ((AppCompatActivity)mContext).getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, PerfilFragment.newInstance(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2()),"PerfilFragment").addToBackStack("PerfilFragment").commit();
                        }
                        else if(notification.getSeccion().equalsIgnoreCase("eventos")) {
                            ((AppCompatActivity)mContext).getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, EventosListFragment.newInstance(),"EventosListFragment").addToBackStack("EventosListFragment").commit();
                        }
                        else if(notification.getSeccion().equalsIgnoreCase("carrito")) {
                            ((AppCompatActivity)mContext).getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, CarritoFragment.newInstance(),"CarritoFragment").addToBackStack("CarritoFragment").commit();
                        }
                        else if(notification.getSeccion().equalsIgnoreCase("solicitudes")) {
                            ((AppCompatActivity)mContext).getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, SolicitudesFragment.newInstance(),"SolicitudesFragment").addToBackStack("SolicitudesFragment").commit();
                        }
                    }
                    else{//Abrir un dialog
                        FragmentManager fm = ((AppCompatActivity)mContext).getSupportFragmentManager();
                        // The dialog receives the raw text and the unformatted date string, not
                        // the decoded and reformatted values shown in the row.
                        DialogPlaneText cd = DialogPlaneText.newInstance(notification.getText(), notification.getDateCreated(), notification.getSenderFoto(), notification.getSender());
                        cd.show(fm, "DialogPlaneText");
                    }
                }
                else {
                    // A non-alarm notification without an idNoticia extra opens nothing.
                    String idNoticia = getIdNoticia();
                    if(idNoticia!=null) {
                        ((NotificacionesFragment)father).showLoading();
                        NewsService newsService = ServiceFactory.NEWS_SERVICE.create();
                        // idNoticia must be a decimal long, because it is parsed here when the row
                        // is clicked.
                        newsService.getNewsById(new GetNewRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), Long.parseLong(idNoticia))).enqueue(new Callback<TransactionResultNew>() {
                            @Override
                            public void onResponse(Call<TransactionResultNew> call, Response<TransactionResultNew> response) {
                                if (response.isSuccessful()) {
                                    // The loading indicator is hidden here once data has
                                    // arrived, below when there is none, or in onFailure.
                                    if( response.body()!=null && response.body().getData() != null ) {
                                        Intent newsDialogIntent = new Intent(mContext, NewsDialog.class);
                                        newsDialogIntent.putExtra("noticia", response.body().getData());
                                        newsDialogIntent.putExtra("senderFoto", notification.getSenderFoto());
                                        ((NotificacionesFragment)father).hideLoading();
                                        mContext.startActivity(newsDialogIntent);
                                        // Returning here skips the error toast and the second
                                        // hideLoading below.
                                        return;
                                    }
                                }
                                // Reached for an unsuccessful status, or when the body or its data
                                // is null.
                                Toast.makeText(mContext, ("Imposible mostrar la noticia. Intentelo más tarde."), Toast.LENGTH_SHORT).show();
                                ((NotificacionesFragment)father).hideLoading();
                            }

                            @Override
                            public void onFailure(Call<TransactionResultNew> call, Throwable t) {
                                Toast.makeText(mContext, ("Imposible mostrar la noticia. Intentelo más tarde."), Toast.LENGTH_SHORT).show();
                                ((NotificacionesFragment)father).hideLoading();
                            }
                        });
                    }
                }
                // Runs as soon as the news request is queued, without waiting for it to finish, so
                // the seen marking does not depend on the news fetch.
                sendNotificacionVista();
            });
            // The unread colour depends only on fechaVisto being null, the same field
            // sendNotificacionVista sets and may reset.
            if(notification.getFechaVisto()==null)
                notificationRow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundLightBlue));
            else
                notificationRow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value of the first extra whose name equals idNoticia ignoring case, or null when
     * none matches.
     */
    private String getIdNoticia() {
        for (NotificacionExtraData data:notification.getExtraData()) {
            if(data.getName().equalsIgnoreCase("idNoticia"))
                return data.getValue();
        }
        return null;
    }

    private void sendNotificacionVista() {
        // The local copy is marked seen before the request. If the request fails, the
        // background goes back to light blue and a previously unread copy is unread again.
        final boolean wasUnread = notification.getFechaVisto() == null;
        // The stored value is Date.toString(), not the server's dd/MM/yyyy format. This class only
        // checks whether it is null.
        notification.setFechaVisto(new Date().toString());
        Long userId = ColmenaApplication.Companion.getAppContextAsApp().getUserId_2();
        NotificationService notificationService = ServiceFactory.NOTIFICATION_SERVICE.create();
        notificationService.setNotificationsViewed(new NotificationRequest(userId, notification.getId())).enqueue(new Callback<TransactionResultNotification>() {
            @Override
            public void onResponse(Call<TransactionResultNotification> call, Response<TransactionResultNotification> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        notificationRow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                        // The unread count is lowered only after the server accepts the change,
                        // and only when the notification was unread.
                        if (wasUnread) {
                            ColmenaApplication.Companion.getAppContextAsApp().removeNotificacionNoLeidos(1);
                            // The event name must match the name the listener registered with for
                            // the option bar counts to refresh.
                            EventManager.getInstance().notify("refrescarCantidadesEnBarraDeOpciones", null);
                        }
                    } else {
                        // fechaVisto is reset only when this click set it, so an already-seen
                        // notification keeps its earlier value.
                        if (wasUnread) notification.setFechaVisto(null);
                        notificationRow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundLightBlue));
                    }
                } catch ( Exception e) {
                }
            }

            @Override
            public void onFailure(Call<TransactionResultNotification> call, Throwable t) {
                // Exceptions inside either callback are caught and dropped.
                try {
                    if (wasUnread) notification.setFechaVisto(null);
                    notificationRow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroundLightBlue));
                }catch (Exception e) {
                }
            }
        });
    }
}
