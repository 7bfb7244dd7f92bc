/*
 * Free-text ticket field: the field's name, with an asterisk when mandatory, above an EditText
 * pre-filled with the field's value. When editable, every edit is copied into the TicketField
 * through afterTextChanged. Otherwise the input is disabled.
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

public class ContentField extends FrameLayout implements TextWatcher {

    private final TextView contentTittle;
    private final EditText contentValue;

    private TicketField field;

    public ContentField (Context context, TicketField field, Boolean canEditFields){
        super (context);

        inflate(context, R.layout.ticketera_content_field, this);
        this.field = field;

        contentTittle = (TextView) findViewById(R.id.contentTittle);
        contentTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        contentTittle.setText(field.getName());
        if (field.getMandatory()){
            contentTittle.setText(field.getName()+"*");
        }

        contentValue = (EditText)findViewById(R.id.contentValue);
        contentValue.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        // The initial text is set before the watcher is added, so pre-filling does not call
        // field.setValue.
        contentValue.setText(field.getValue());
        if(canEditFields){
            contentValue.addTextChangedListener(this);
        }else {
            contentValue.setEnabled(false);
        }

    }

    /**
     * Changes only the enabled state. The constructor alone decides whether edits are written to
     * the TicketField.
     */
    public void setEditable(boolean canEdit){
        contentValue.setEnabled(canEdit);
    }

    /**
     * Reads the widget's text, not the TicketField's value.
     */
    public String getValue() {
        return contentValue.getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Copies the whole current text into the field after each edit.
     */
    @Override
    public void afterTextChanged(Editable e) {
        field.setValue(e.toString());
    }
}
