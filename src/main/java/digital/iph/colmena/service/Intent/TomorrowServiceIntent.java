package digital.iph.colmena.service.Intent;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import digital.iph.colmena.R;

/**
 * Posts a yes/no attendance notification. Its buttons broadcast the two actions that AlarmReceiver
 * handles.
 */
public class TomorrowServiceIntent extends IntentService {
    public Handler handler = null;
    public static Runnable runnable = null;
    public Context context = this;
    static final String YES_ACTION = "yes";
    static final String NO_ACTION = "no";

    public TomorrowServiceIntent() {
        super("TomorrowServiceIntent");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent intentno = new Intent();
        intentno.setAction(NO_ACTION);
        // Both PendingIntents use request code 12345 but differ by action, so Android keeps them
        // as two separate PendingIntents.
        PendingIntent no = PendingIntent.getBroadcast(this, 12345, intentno, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intentyes = new Intent();
        intentyes.setAction(YES_ACTION);
        PendingIntent yes = PendingIntent.getBroadcast(this, 12345, intentyes, PendingIntent.FLAG_UPDATE_CURRENT);

        // Tapping the notification body sends the same yes broadcast as the Yes button.
        Notification noti = new Notification.Builder(this)
                .setContentTitle("Directv App")
                .setContentText("Confirma tu asistencia")
                .setSmallIcon(R.drawable.logo_full)
                .setContentIntent(yes)
                .addAction(0, "Yes", yes)
                .addAction(0, "No", no)
                .build();

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The fixed id 0 replaces any earlier notification with that id instead of adding another.
        notificationManager.notify(0, noti);
    }

}
