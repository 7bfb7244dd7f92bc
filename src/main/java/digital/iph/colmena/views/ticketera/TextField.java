/*
 * Shows one ticket field as a titled text input, adding an asterisk after the name when the field
 * is mandatory, and prefills it with the stored value. Editable instances copy every change back
 * into the TicketField they were given; non-editable ones are disabled and never write back.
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

public class TextField extends FrameLayout implements TextWatcher {

    private final TextView textTitle;
    private final EditText textValue;

    private TicketField field;

    public TextField(Context context, TicketField field, Boolean editable) {
        super(context);
        inflate(context, R.layout.ticketera_text_field, this);
        this.field = field;

        textTitle = findViewById(R.id.textTitle);
        textTitle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        textTitle.setText(field.getName());
        if (field.getMandatory()) {
            textTitle.setText(field.getName() + "*");
        }

        textValue = findViewById(R.id.textValue);
        textValue.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        textValue.setText(field.getValue());
        // Registering the watcher after setText keeps the prefilled value from triggering a
        // write-back. A null editable would throw on unboxing.
        if (editable) {
            textValue.addTextChangedListener(this);
        } else {
            textValue.setEnabled(false);
        }
    }

    /**
     * This changes only whether the input is enabled. Write-back depends solely on the
     * constructor's flag, because the watcher is never added here.
     */
    public void setEditable(boolean editable) {
        textValue.setEnabled(editable);
    }

    /**
     * This reads the widget's text, not field.getValue(), although the two agree whenever the
     * watcher is attached.
     */
    public String getValue() {
        return this.textValue.getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each change overwrites the field with the complete current text.
        this.field.setValue(s.toString());
    }
}
