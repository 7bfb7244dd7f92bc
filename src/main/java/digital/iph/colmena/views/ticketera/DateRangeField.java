/*
 * Date-range ticket field whose value is stored as one string, from part and to part joined by
 * "|", each formatted dd/MM/yyyy. The constructor splits an existing value into the two texts and
 * tries to parse the from part. When editable, both texts open SolicitudesDateFilterDialog, and
 * dateFromClicked records which side the answer belongs to. onDateFilterListener writes the date
 * to that side and rebuilds the whole joined value on the TicketField.
 */
package digital.iph.colmena.views.ticketera;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.dialog.SolicitudesDateFilterDialog;
import digital.iph.colmena.model.TicketField;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateRangeField extends FrameLayout implements SolicitudesDateFilterDialog.OnDateFilterListener {

    private final Context context;
    private final TextView dateFromTitle;
    private final TextView dateToTitle;
    private final TextView dateFromValue;
    private final TextView dateToValue;
    private TicketField field;
    private final SimpleDateFormat dateFormat;
    /**
     * Holds the parsed from date, which is handed to each dialog that opens. It stays null until a
     * from date is parsed or picked.
     */
    private Date dateFromSelected;
    /**
     * Null until the from text is tapped. It is true while a from pick is pending and false for a
     * to pick.
     */
    private Boolean dateFromClicked;

    public DateRangeField(Context context, TicketField field, Boolean canEditFields){
        super(context);

        this.context = context;
        this.field = field;

        inflate(context, R.layout.ticketera_date_range, this);

        dateFormat = new SimpleDateFormat ("dd/MM/yyyy");

        dateFromTitle = (TextView)findViewById(R.id.dateFromTitle);
        dateFromTitle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        dateFromTitle.setText(field.getName()+" desde");
        if (field.getMandatory()){
            dateFromTitle.setText(field.getName()+" desde*");
        }

        dateToTitle = (TextView)findViewById(R.id.dateToTitle);
        dateToTitle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        dateToTitle.setText(field.getName()+" hasta");
        if (field.getMandatory()){
            dateToTitle.setText(field.getName()+" hasta*");
        }

        dateFromValue = (TextView)findViewById(R.id.dateFromValue);
        dateFromValue.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());

        dateToValue = (TextView)findViewById(R.id.dateToValue);
        dateToValue.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());

        if (field.getValue() != null){
            // The -1 limit keeps a trailing empty part, so "a|" splits into "a" and "", and
            // date[1] exists. A stored value with no "|" gives a single element, and date[1]
            // throws.
            String[] date = field.getValue().split("\\|", -1);
            dateFromValue.setText(date[0]);
            dateToValue.setText(date[1]);
            try {
                // An empty or unparsable from part leaves dateFromSelected null.
                dateFromSelected = dateFormat.parse(date[0]);
            } catch (ParseException ignored) {

            }
        }

        if (canEditFields){
            dateFromValue.setOnClickListener(view -> {
                dateFromClicked = true;
                showDatePickerDialog();
            });

            dateToValue.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The to picker opens only after the from text has been tapped in this view,
                    // even when a from date came from the stored value. After one to tap the flag
                    // is false, not null, so later to taps still open the picker.
                    if(dateFromClicked != null){
                        dateFromClicked = false;
                        showDatePickerDialog();
                    }else{
                        Toast.makeText(context,"Por favor, seleccione una Fecha Desde",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    private void showDatePickerDialog() {
        FragmentManager fm = ((AppCompatActivity)context).getSupportFragmentManager();
        // Both the from and to dialogs receive the current from date.
        SolicitudesDateFilterDialog dateFragment = SolicitudesDateFilterDialog.newInstance(dateFromSelected, 99);
        dateFragment.addListener(this);
        dateFragment.show(fm, "SolicitudesDateFilterDialog");
    }

    @Override
    public void onDateFilterListener(Date seletedDate) {
        // The flag is non-null here because every dialog is opened after a tap has set it.
        if(dateFromClicked) {
            dateFromSelected = seletedDate;
            dateFromValue.setText(dateFormat.format(seletedDate));
        }else{
            dateToValue.setText(dateFormat.format(seletedDate));
        }
        // Both texts are joined into the value. If only the from side has been picked, the value
        // is the from text, then "|", then whatever the to text holds.
        field.setValue(dateFromValue.getText().toString()+"|"+dateToValue.getText().toString());
    }

    /**
     * Uses the same "|" join as the stored value.
     */
    public String getValue() {
        return dateFromValue.getText().toString() + "|" + dateToValue.getText().toString();
    }

}
