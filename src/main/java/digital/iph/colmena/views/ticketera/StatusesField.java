/*
 * Offers a dropdown of ticket statuses with an update button that hands the chosen status to a
 * listener supplied by the caller. The spinner lists status names only. A selection is mapped back
 * to its TicketStatus object and kept in selectedStatus until the button is pressed.
 */
package digital.iph.colmena.views.ticketera;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.TicketStatus;

import java.util.ArrayList;
import java.util.List;

public class StatusesField extends FrameLayout {

    private final TextView updateTittle;
    private Spinner spinner;
    private final Button button;
    /**
     * This stays null until the spinner reports a selection, so a click before that passes null to
     * the listener.
     */
    private TicketStatus selectedStatus;

    public StatusesField(Context context, List<TicketStatus> statuses, StatusesFieldListener listener) {
        super(context);
        inflate(context, R.layout.ticketera_statuses_field, this);

        updateTittle = findViewById(R.id.updateTittle);
        updateTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        spinner = findViewById(R.id.updateSpinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The match is by name, not by position. The first status whose name equals the
                // selected text wins, so duplicate names always resolve to the earliest one.
                for (TicketStatus status: statuses) {
                    if (status.getName().equals(spinner.getSelectedItem().toString())) {
                        selectedStatus = status;
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        List<String> names = new ArrayList<>();
        for (TicketStatus status: statuses) {
            names.add(status.getName());
        }

        // Spinner positions follow the order of statuses. The adapter is built with the
        // application context rather than the context given to the constructor.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(ColmenaApplication.Companion.getAppContextAsApp(), R.layout.spinner_row, names);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);

        button = findViewById(R.id.updateBtn);
        button.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads the field at click time, so the listener gets whatever was selected
                // last, or null.
                listener.updateStatus(StatusesField.this.selectedStatus);
            }
        });
    }

    /**
     * The owner implements this to react to the update button.
     */
    public interface StatusesFieldListener {
        void updateStatus(TicketStatus status);
    }
}
