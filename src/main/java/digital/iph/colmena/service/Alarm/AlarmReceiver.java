/*
 * Shows a long toast for the Yes or No button of the notification that TomorrowServiceIntent
 * posts, picking the message from the broadcast's action string.
 */
package digital.iph.colmena.service.Alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class AlarmReceiver extends BroadcastReceiver {
    static final String YES_ACTION = "yes";
    static final String NO_ACTION = "no";

    @Override
    public void onReceive(final Context context, Intent intent) {
        String resultadoReceiver = intent.getAction();
        // Calling equals on the constant handles a null action, which matches neither branch, so
        // nothing is shown.
        if (YES_ACTION.equals(resultadoReceiver)) {
            Toast.makeText(context, "yesss", Toast.LENGTH_LONG).show();
        } else if (NO_ACTION.equals(resultadoReceiver)) {
            Toast.makeText(context, "nooo", Toast.LENGTH_LONG).show();
        }
    }

}
