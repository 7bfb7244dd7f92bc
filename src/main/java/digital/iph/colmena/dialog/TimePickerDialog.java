/*
 * Despite its name, shows a platform date picker preset to today's date and reports the chosen
 * date to the listener passed to newInstance. The listener is held only in a field, so a recreated
 * dialog has none.
 */
package digital.iph.colmena.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private DatePickerDialog.OnDateSetListener listener;

    public static TimePickerDialog newInstance(DatePickerDialog.OnDateSetListener onDateSetListener) {
        TimePickerDialog timePickerDialog = new TimePickerDialog();
        timePickerDialog.listener = onDateSetListener;
        return  timePickerDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is the same month form DatePickerDialog expects, so
        // no adjustment is needed.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(getActivity(), listener, year, month, day);
    }


}
