/*
 * Shows a single-date calendar covering the past year up to one day ahead, highlights the caller's
 * dates in that range, and hands back the chosen date when the dialog closes. The caller creates
 * it with newInstance, registers a parent fragment through addListener, and shows it. The
 * selection listener updates dateSelected only for dates in the list, and onDismiss passes
 * dateSelected to the registered listener.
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
import androidx.fragment.app.Fragment;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.calendar.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateFilterDialog extends DialogFragment {

    private List<Date> dates;
    private Date dateSelected;
    private OnDateFilterDismissListener mCallback;

    /**
     * The list is kept by reference, not copied, and neither value goes into the arguments bundle.
     * On a system-recreated instance both are null, which takes the no-highlight and today paths
     * in onCreateView.
     */
    public static DateFilterDialog newInstance(Date dateSelected,  List<Date> dates) {
        DateFilterDialog f = new DateFilterDialog();
        f.dateSelected = dateSelected;
        f.dates = dates;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DirecTvDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_filter_date, container);

        try {
            TextView labelDates = (TextView) view.findViewById(R.id.labelDates);
            labelDates.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
            labelDates.setText(getActivity().getResources().getString(R.string.filter_title));

            TextView titleBtn = (TextView) view.findViewById(R.id.tittleBtnAcept);
            titleBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

            Calendar minCalendar = Calendar.getInstance();
            minCalendar.add(Calendar.YEAR, -1);

            Calendar maxCalendar = Calendar.getInstance();
            maxCalendar.add(Calendar.DATE, 1);

            final CalendarPickerView calendar = (CalendarPickerView) view.findViewById(R.id.calendar_view);

            if (dates != null && dates.size() > 0) {

                // Only entries strictly after the lower bound are highlighted: a date thirteen
                // months old is dropped, while one eleven months old is kept.
                List<Date> datesFiltered = new ArrayList();
                for (Date date : dates) {
                    if (date.after(minCalendar.getTime())) {
                        datesFiltered.add(date);
                    }
                }
                calendar.init(minCalendar.getTime(), maxCalendar.getTime())
                        .inMode(CalendarPickerView.SelectionMode.SINGLE)
                        .withHighlightedDates(datesFiltered);
            } else {
                calendar.init(minCalendar.getTime(), maxCalendar.getTime())
                        .inMode(CalendarPickerView.SelectionMode.SINGLE);
            }

            // The preset date is not checked against the list, so the dialog can open on a date
            // without highlights.
            if (dateSelected != null) {
                calendar.selectDate(dateSelected);
            } else {
                calendar.selectDate(new Date());
            }

            calendar.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
                @Override
                public void onDateSelected(Date date) {
                      // Matching uses the full list and exact millisecond equality, so a list date
                      // only counts if its time of day equals that of the calendar cell. Without a
                      // match, dateSelected keeps its previous value while the calendar shows the
                      // new cell as selected.
                      if (calendar.getSelectedDates() != null && calendar.getSelectedDates().get(0) != null) {
                        // only dates that carry indicators can be chosen
                        boolean isHighlated = false;

                        if (dates != null) {
                            for (Date date1 : dates) {
                                if (date1.getTime() == calendar.getSelectedDates().get(0).getTime()) {
                                    isHighlated = true;
                                }
                            }
                        }
                        if (isHighlated) {
                            dateSelected = calendar.getSelectedDates().get(0);
                        } else {
                            Toast.makeText(getActivity(), "Seleccione una fecha con indicadores", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onDateUnselected(Date date) {

                }
            });

            // Accept only closes the dialog; the date is reported by onDismiss, which also runs
            // when the dialog closes any other way.
            RelativeLayout aceptButton = (RelativeLayout) view.findViewById(R.id.aceptButton);
            aceptButton.setOnClickListener(view1 -> {
                dismiss();
            });
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Se produjo un error, intentelo de nuevo", Toast.LENGTH_SHORT).show();
            dismiss();
        }

        return view;
    }

    public interface OnDateFilterDismissListener {
        void onDateFilterDismissListener(Date date);
    }

    /**
     * Reports only a non-null date. Because dateSelected starts as the value given to newInstance,
     * closing without a new valid pick still reports that value. A listener never set through
     * addListener makes the call throw, and that exception is caught and printed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            if (dateSelected != null) {
                mCallback.onDateFilterDismissListener(dateSelected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addListener(Fragment parent) {

        try {
            mCallback = (OnDateFilterDismissListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnDateFilterDismissListener");
        }
    }
}
