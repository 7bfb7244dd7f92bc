/*
 * Ticket field with choices taken from the TicketField's options. When editable, a spinner lists a
 * "Seleccione <name>" prompt at position 0 followed by every option label, and preselects the
 * label equal to the current value. Each selection writes that label, or null for the prompt, into
 * the TicketField. When read-only, the spinner area is hidden and the value is shown as plain
 * text. getValue always reads from the field, not from the widget.
 */
package digital.iph.colmena.views.ticketera;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.TicketField;
import digital.iph.colmena.model.TicketFieldOptions;

import java.util.ArrayList;
import java.util.List;

public class DropdownField extends FrameLayout implements AdapterView.OnItemSelectedListener {

    private final TextView dorpdownValue;
    private Spinner spinner;

    private TicketField field;

    public DropdownField(Context context, TicketField field, Boolean canEditFields){
        super (context);

        inflate(context, R.layout.ticketera_dropdown_field, this);
        this.field = field;

        TextView dropdownTitle = (TextView) findViewById(R.id.dropdownTitle);
        dropdownTitle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        dropdownTitle.setText(field.getName());

        dorpdownValue = (TextView) findViewById(R.id.dorpdownValue);
        dorpdownValue.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        if(field.getMandatory()){
            dropdownTitle.setText(field.getName()+"*");
        }

        RelativeLayout spinnerContent = (RelativeLayout)findViewById(R.id.spinnerContent);
        spinner = (Spinner) findViewById(R.id.spinner);
        // Android reports the spinner's initial selection to this listener after layout. So when
        // no label matches, position 0 is reported and the field's value is set to null.
        spinner.setOnItemSelectedListener(this);

        if(canEditFields){
            List < String > dropdownValues = new ArrayList<>();
            dropdownValues.add("Seleccione "+field.getName());
            // Position counts from 1 because the prompt sits at index 0. With options A, B, C and
            // value "B", the list is prompt, A, B, C, and position becomes 2. The loop does not
            // stop at a match, so with duplicate labels the last match wins.
            int position = 0;
            int counter = 0;
            for(TicketFieldOptions element: field.getOptions()){
                dropdownValues.add(element.getLabel());
                counter++;
                if(element.getLabel().equals(field.getValue())){
                    position = counter;
                }
            }

            // The adapter uses the application context with the spinner_row layout. The
            // dropdown_item layout is used for the open list.
            ArrayAdapter <String> spinnerArrayAdapter = new ArrayAdapter< > (ColmenaApplication.Companion.getAppContextAsApp(), R.layout.spinner_row, dropdownValues);
            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinner.setAdapter(spinnerArrayAdapter);
            spinner.setSelection(position);
        }else{
            spinnerContent.setVisibility(GONE);
            dorpdownValue.setVisibility(VISIBLE);
            dorpdownValue.setText(field.getValue());
        }

    }

    /**
     * Toggles the spinner itself, not spinnerContent. In read-only mode it refreshes the text from
     * the field's current value.
     */
    public void setEditable(boolean canEdit){
        if(canEdit){
            spinner.setVisibility(VISIBLE);
            dorpdownValue.setVisibility(GONE);

        }else{
            spinner.setVisibility(GONE);
            dorpdownValue.setVisibility(VISIBLE);
            dorpdownValue.setText(field.getValue());
        }
    }

    public String getValue() {
        return field.getValue();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Index 0 is the prompt, so selecting it clears the value instead of storing the prompt
        // text.
        if(i > 0){
            field.setValue(spinner.getSelectedItem().toString());
        }else{
            field.setValue(null);
        }
    }

    /**
     * When nothing is selected, the field's value is cleared to null.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        field.setValue(null);
    }
}
