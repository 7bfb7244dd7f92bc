/*
 * Shows one ticket field as a titled numeric input, marking mandatory fields with a trailing
 * asterisk and prefilling the field's current value. When built editable, every edit is copied
 * back into the shared TicketField through the TextWatcher callbacks; otherwise the input is
 * disabled.
 */
package digital.iph.colmena.views.ticketera;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.TicketField;

public class NumericField extends FrameLayout implements TextWatcher {

    private final TextView amountTitle;
    private final EditText amountValue;

    private TicketField field;

    public NumericField(Context context, TicketField field, Boolean editable) {
        super(context);
        inflate(context, R.layout.ticketera_numeric_field, this);
        this.field = field;

        amountTitle = findViewById(R.id.amountTitle);
        amountTitle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        amountTitle.setText(field.getName());
        if (field.getMandatory()) {
            amountTitle.setText(field.getName() + "*");
        }

        amountValue = findViewById(R.id.amountValue);
        amountValue.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        amountValue.setText(field.getValue());
        // The watcher is attached after the initial setText, so prefilling does not write back
        // into the field. Because editable is a boxed Boolean, passing null fails when it is
        // unboxed here.
        if (editable) {
            amountValue.addTextChangedListener(this);
        } else {
            amountValue.setEnabled(false);
        }

    }

    /**
     * This only toggles the enabled state. The watcher is attached only in the constructor, so
     * enabling the input later does not start copying edits into the field.
     */
    public void setEditable(boolean editable) {
        amountValue.setEnabled(editable);
    }

    public String getValue() {
        return this.amountValue.getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        this.field.setValue(s.toString());
    }
}
