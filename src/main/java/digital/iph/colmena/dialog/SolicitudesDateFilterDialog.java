/*
 * A dialog with a single-selection calendar whose result is delivered when the dialog closes. With
 * a first date the range runs from that date forward by limit days (2 when no limit is given);
 * without one it runs from today to one year ahead. Each selection is stored in selectedDate, the
 * accept button only dismisses, and onDismiss passes the stored date to the listener given through
 * addListener. firstDate and limit live only in fields set by newInstance, so a recreated dialog
 * falls back to the one-year range.
 */
package digital.iph.colmena.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.calendar.CalendarPickerView;

import java.util.Calendar;
import java.util.Date;

public class SolicitudesDateFilterDialog extends DialogFragment{

    /**
     * Number of days added to firstDate to get the end of the range; null is replaced by 2 when
     * the view is built.
     */
    private Integer limit;
    private Date firstDate;
    private Date selectedDate;
    private OnDateFilterListener mCallback;

    public static SolicitudesDateFilterDialog newInstance(Date firstDate, Integer limit) {
        SolicitudesDateFilterDialog dialogDate = new SolicitudesDateFilterDialog();
        dialogDate.firstDate = firstDate;
        dialogDate.limit = limit;
        return  dialogDate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DirecTvDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_filter_date, container);
        try {
            TextView labelDates = dialogView.findViewById(R.id.labelDates);
            labelDates.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
            labelDates.setText(getActivity().getResources().getString(R.string.filter_title));

            TextView tittleAcept = dialogView.findViewById(R.id.tittleBtnAcept);
            tittleAcept.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

            CalendarPickerView calendar_view = (CalendarPickerView)  dialogView.findViewById(R.id.calendar_view);
            if(firstDate != null) {
                Calendar lastDate = Calendar.getInstance();
                lastDate.setTime(firstDate);
                if(limit == null){
                    limit = 2;
                }
                // Example: with firstDate on day 10 and limit null, limit becomes 2 and the range
                // end is day 12.
                lastDate.add(Calendar.DATE, limit);
                calendar_view.init(firstDate, lastDate.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE);
            }else{
                Calendar nextYear = Calendar.getInstance();
                nextYear.add(Calendar.YEAR, 1);
                calendar_view.init(new Date(), nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE);
            }
            calendar_view.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
                @Override
                public void onDateSelected(Date date) {
                    // The stored value is read from the view's selection list rather than the
                    // callback argument.
                    if(calendar_view.getSelectedDates() != null && calendar_view.getSelectedDates().get(0) != null){
                        selectedDate = calendar_view.getSelectedDates().get(0);
                    }
                }

                @Override
                public void onDateUnselected(Date date) {

                }
            });

            RelativeLayout aceptButton = dialogView.findViewById(R.id.aceptButton);
            // Accepting only closes the dialog; the chosen date is delivered from onDismiss.
            aceptButton.setOnClickListener(v -> dismiss());
        }catch (Exception e){
            // Any failure while building the view shows an error toast and closes the dialog.
            Toast.makeText(getActivity(), "Se produjo un error, intentelo de nuevo", Toast.LENGTH_SHORT).show();
            dismiss();
        }

        return dialogView;
    }

    /**
     * The listener is kept only in a field, so it must be set before the dialog is dismissed and
     * is lost if the dialog is recreated.
     */
    public void addListener(OnDateFilterListener onDateFilterListener) {
        try {
            mCallback = onDateFilterListener;
        } catch (ClassCastException e) {
            throw new ClassCastException(onDateFilterListener.toString() + " must implement OnDateFilterListener");
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try{
            // The callback fires only when a date was picked. It runs on every dismissal,
            // including the accept button, and a missing listener ends in the catch below.
            if(selectedDate != null) {
                mCallback.onDateFilterListener(selectedDate);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Receives the single date chosen in the calendar.
     */
    public interface OnDateFilterListener {
        void onDateFilterListener(Date date);
    }
}
