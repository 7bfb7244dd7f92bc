/*
 * Posts a notification asking the user to confirm attendance. It has Yes and No buttons, and each
 * one sends a broadcast to AlarmReceiver; tapping the body sends the Yes broadcast. IntentService
 * calls onHandleIntent on its worker thread, once for each started intent. Every run posts under
 * notification id 0, so the new notification replaces any that is still showing.
 */
package digital.iph.colmena.service.Intent;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import digital.iph.colmena.R;
import digital.iph.colmena.service.Alarm.AlarmReceiver;

public class TomorrowServiceIntent extends IntentService {
    public Handler handler = null;
    public static Runnable runnable = null;
    public Context context = this;
    /**
     * These must stay equal to AlarmReceiver's constants, since that receiver picks its toast by
     * comparing these strings.
     */
    static final String YES_ACTION = "yes";
    static final String NO_ACTION = "no";

    public TomorrowServiceIntent() {
        super("TomorrowServiceIntent");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Android 8+ delivers no implicit broadcast to a manifest receiver, so both intents name
        // AlarmReceiver.
        Intent intentno = new Intent(this, AlarmReceiver.class);
        intentno.setAction(NO_ACTION);
        PendingIntent no = PendingIntent.getBroadcast(this, 12345, intentno, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intentyes = new Intent(this, AlarmReceiver.class);
        intentyes.setAction(YES_ACTION);
        // Both PendingIntents use request code 12345 but stay distinct because their actions
        // differ. FLAG_UPDATE_CURRENT reuses an existing match and updates its extras.
        PendingIntent yes = PendingIntent.getBroadcast(this, 12345, intentyes, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle("Directv App")
                .setContentText("Confirma tu asistencia")
                .setSmallIcon(R.drawable.logo_full)
                .setContentIntent(yes)
                .addAction(0, "Yes", yes)
                .addAction(0, "No", no);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Android 8+ drops a notification on no channel; it goes on the app's push channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists leaves it unchanged, so repeating this on
            // every intent keeps the first settings.
            notificationManager.createNotificationChannel(new NotificationChannel("colmena_channel", "colmena_channel", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("colmena_channel");
        }
        Notification noti = builder.build();
        notificationManager.notify(0, noti);
    }

}
