/*
 * Single-date ticket field: a bold title, with an asterisk when mandatory, and a tappable text
 * that holds the date. When editable, a tap opens SolicitudesDateFilterDialog from the host
 * activity's support fragment manager, with this view registered as its listener. The chosen date
 * is formatted as dd/MM/yyyy and written both to the text and to the TicketField.
 */
package digital.iph.colmena.views.ticketera;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.dialog.SolicitudesDateFilterDialog;
import digital.iph.colmena.model.TicketField;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateField extends FrameLayout implements SolicitudesDateFilterDialog.OnDateFilterListener {

    private final Context context;
    private final TextView dateTitle;
    private final TextView dateValue;
    private TicketField field;

    public DateField (Context context, TicketField field, Boolean canEditFields){
        super(context);

        this.context = context;
        this.field = field;

        inflate(context, R.layout.ticketera_date_simple, this);
        dateTitle = (TextView)findViewById(R.id.dateTitle);
        dateTitle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        dateTitle.setText(field.getName());
        if (field.getMandatory()){
            dateTitle.setText(field.getName()+"*");
        }

        dateValue = (TextView) findViewById(R.id.dateValue);
        dateValue.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        dateValue.setText(field.getValue());
        if (canEditFields){
            dateValue.setOnClickListener(view -> showDatePickerDialog());
        }

    }

    private void showDatePickerDialog() {
        // The cast requires the constructor's context to be an AppCompatActivity. Any other
        // context throws a ClassCastException on tap.
        FragmentManager fm = ((AppCompatActivity)context).getSupportFragmentManager();
        SolicitudesDateFilterDialog dateFragment = SolicitudesDateFilterDialog.newInstance(null, 99);
        dateFragment.addListener(this);
        dateFragment.show(fm, "SolicitudesDateFilterDialog");
    }

    @Override
    public void onDateFilterListener(Date seletedDate) {
        // The pattern pads the day and month to two digits, so day 5 of month 3 shows as 05/03
        // followed by the four-digit year. The default locale and time zone apply.
        SimpleDateFormat format = new SimpleDateFormat ("dd/MM/yyyy");
        String dateStr = format.format(seletedDate);

        dateValue.setText(dateStr);
        field.setValue(dateStr);

    }

    /**
     * Returns the displayed text. Before any pick, that is the value the field had at
     * construction.
     */
    public String getValue() {
        return dateValue.getText().toString();
    }

}
