package digital.iph.colmena.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A month calendar to pick a day (SINGLE) or a span of days (RANGE) between a first date and a
 * last date (exclusive), set by init. Arrows in the header move between the months of that span.
 * Days outside it are greyed and cannot be picked; highlighted days are shown in bold and
 * underlined. Dates handed in and out are days at midnight, local time.
 */
public class CalendarPickerView extends LinearLayout {

    public enum SelectionMode {
        /** One day. Each pick replaces the one before. */
        SINGLE,
        /** A first and a last day, and every day between. A third pick starts a new span. */
        RANGE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    /**
     * Returned by init to set the mode and the highlighted days.
     */
    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            clearSelection(false);
            render();
            return this;
        }

        public FluentInitializer withHighlightedDates(Collection<Date> dates) {
            highlighted.clear();
            for (Date date : dates) {
                highlighted.add(dayOf(date));
            }
            render();
            return this;
        }
    }

    private static final int SELECTED_COLOR = Color.rgb(33, 150, 243);
    private static final int DISABLED_COLOR = Color.LTGRAY;

    private final TextView monthTitle;
    private final TextView previous;
    private final TextView next;
    private final LinearLayout grid;

    private Date minDate;
    private Date maxDate;
    private final Calendar shownMonth = Calendar.getInstance();
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private final List<Date> selected = new ArrayList<>();
    private final List<Date> highlighted = new ArrayList<>();
    private OnDateSelectedListener listener;

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        previous = headerText(context, "<");
        monthTitle = headerText(context, "");
        next = headerText(context, ">");
        header.addView(previous, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(monthTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        previous.setOnClickListener(v -> moveMonth(-1));
        next.setOnClickListener(v -> moveMonth(1));

        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView headerText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 16, 0, 16);
        view.setTextSize(18);
        return view;
    }

    /**
     * Days from minDate up to, but not including, maxDate can be picked. Clears the selection
     * and the highlighted days, and shows the month of today, or of minDate when today is out of
     * the span.
     */
    public FluentInitializer init(Date minDate, Date maxDate) {
        if (minDate == null || maxDate == null || !minDate.before(maxDate)) {
            throw new IllegalArgumentException("minDate must be before maxDate: " + minDate + " " + maxDate);
        }
        this.minDate = dayOf(minDate);
        this.maxDate = maxDate;
        selectionMode = SelectionMode.SINGLE;
        selected.clear();
        highlighted.clear();
        Date today = new Date();
        showMonthOf(isSelectable(today) ? today : this.minDate);
        return new FluentInitializer();
    }

    /**
     * Selects the day of date as if tapped, without telling the listener, and shows its month.
     * Returns false, changing nothing, when the day is outside the span given to init.
     */
    public boolean selectDate(Date date) {
        if (minDate == null || date == null || !isSelectable(date)) {
            return false;
        }
        pick(dayOf(date), false);
        showMonthOf(date);
        return true;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The selected days in order: none or one in SINGLE mode, every day of the span in RANGE mode.
     */
    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>(selected);
        Collections.sort(dates);
        if (selectionMode == SelectionMode.RANGE && dates.size() == 2) {
            Calendar day = Calendar.getInstance();
            day.setTime(dates.get(0));
            Date last = dates.get(1);
            dates.clear();
            while (!day.getTime().after(last)) {
                dates.add(day.getTime());
                day.add(Calendar.DATE, 1);
            }
        }
        return dates;
    }

    private void pick(Date day, boolean notify) {
        if (selectionMode == SelectionMode.SINGLE) {
            clearSelection(notify);
        } else if (selected.size() != 1 || day.before(selected.get(0))) {
            clearSelection(notify);
        } else if (selected.get(0).equals(day)) {
            return;
        }
        selected.add(day);
        render();
        if (notify && listener != null) {
            listener.onDateSelected(day);
        }
    }

    private void clearSelection(boolean notify) {
        List<Date> old = new ArrayList<>(selected);
        selected.clear();
        if (notify && listener != null) {
            for (Date date : old) {
                listener.onDateUnselected(date);
            }
        }
    }

    private boolean isSelectable(Date date) {
        return !dayOf(date).before(minDate) && date.before(maxDate);
    }

    private void showMonthOf(Date date) {
        shownMonth.setTime(dayOf(date));
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    private void moveMonth(int months) {
        shownMonth.add(Calendar.MONTH, months);
        render();
    }

    private static Date dayOf(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * Rebuilds the header and the day grid of the shown month.
     */
    private void render() {
        if (minDate == null) {
            return;
        }
        Context context = getContext();
        monthTitle.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(shownMonth.getTime()));

        Calendar firstOfMonth = (Calendar) shownMonth.clone();
        Calendar lastOfMonth = (Calendar) shownMonth.clone();
        lastOfMonth.add(Calendar.MONTH, 1);
        previous.setVisibility(firstOfMonth.getTime().after(minDate) ? VISIBLE : INVISIBLE);
        next.setVisibility(lastOfMonth.getTime().before(maxDate) ? VISIBLE : INVISIBLE);

        grid.removeAllViews();
        int firstDayOfWeek = shownMonth.getFirstDayOfWeek();
        LinearLayout names = new LinearLayout(context);
        Calendar dayName = Calendar.getInstance();
        SimpleDateFormat nameFormat = new SimpleDateFormat("EEE", Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            dayName.set(Calendar.DAY_OF_WEEK, (firstDayOfWeek - 1 + i) % 7 + 1);
            TextView name = cell(context, nameFormat.format(dayName.getTime()));
            name.setTextColor(Color.GRAY);
            names.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        grid.addView(names);

        List<Date> selectedDays = getSelectedDates();
        Calendar day = (Calendar) shownMonth.clone();
        int month = day.get(Calendar.MONTH);
        day.add(Calendar.DATE, -((day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7));
        while (day.get(Calendar.MONTH) == month || day.before(shownMonth)) {
            LinearLayout week = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                final Date date = day.getTime();
                TextView cell = cell(context, "");
                if (day.get(Calendar.MONTH) == month) {
                    cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                    if (!isSelectable(date)) {
                        cell.setTextColor(DISABLED_COLOR);
                    } else {
                        cell.setOnClickListener(v -> pick(date, true));
                    }
                    if (highlighted.contains(date)) {
                        cell.setTypeface(Typeface.DEFAULT_BOLD);
                        cell.setPaintFlags(cell.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);
                    }
                    if (selectedDays.contains(date)) {
                        cell.setBackgroundColor(SELECTED_COLOR);
                        cell.setTextColor(Color.WHITE);
                    }
                }
                week.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                day.add(Calendar.DATE, 1);
            }
            grid.addView(week);
        }
    }

    private static TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 20, 0, 20);
        return view;
    }
}
