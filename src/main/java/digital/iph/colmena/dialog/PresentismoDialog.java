/*
 * Shows a dialog where the user picks an absence reason from a spinner, and the choice decides
 * which of five input panels is shown and what the send button does. onCreateView inflates the
 * layout, fills the spinner from a string-array resource, hides all five panels and disables the
 * send button. The spinner then calls onItemSelected, which maps the selected label to an index
 * from 0 to 5. For indexes 0 to 4 it shows only the matching panel and installs a click listener
 * that passes a short code and that panel's text to markGoing. The placeholder label, or any label
 * that does not match, hides every panel and disables the button again.
 */
package digital.iph.colmena.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;

/**
 * Implements the spinner selection callbacks itself, so onCreateView registers the dialog as the
 * spinner's listener.
 */
public class PresentismoDialog extends DialogFragment implements Spinner.OnItemSelectedListener {

    private boolean sendingData = false;

    /**
     * One panel per absence reason; onItemSelected keeps at most one of them visible.
     */
    private RelativeLayout fe_content;

    private RelativeLayout lm_content;

    private RelativeLayout la_content;

    private RelativeLayout enf_content;

    private RelativeLayout ot_content;

    private Spinner spinner;

    private Button sendBtn;

    /**
     * Text inputs inside the matching panels; each click listener reads only the input of the
     * panel that was shown when it was installed.
     */
    private EditText input_enf, input_fe, input_lm, input_la, input_ot;

    private RelativeLayout loading;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requestFeature throws if the window's content has already been set; catching here lets
        // the dialog be returned either way.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        try {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            // Do Nothing
        }
        return dialog;
    }

    public static PresentismoDialog newInstance() {
        return new PresentismoDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style and no-title flag are set here, before onCreateDialog runs, so the dialog is built
        // with this theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DirecTvDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_presentismo, container);
        try {

            loading = v.findViewById(R.id.loading);

            spinner = v.findViewById(R.id.spinner);
            // The adapter is built from the application context, with a custom layout for the
            // closed spinner and the platform dropdown layout for the open list.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(ColmenaApplication.Companion.getAppContextAsApp(),
                    R.array.notice_of_absenteeism_array,
                    R.layout.presentismo_spinner_text_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            // The spinner reports its initial item through this listener once it is laid out,
            // which happens after the panels and button below have been looked up.
            spinner.setOnItemSelectedListener(this);

            enf_content = v.findViewById(R.id.enf_content);
            // All panels start hidden; onItemSelected decides which one to show.
            enf_content.setVisibility(View.GONE);

            fe_content = v.findViewById(R.id.fe_content);
            fe_content.setVisibility(View.GONE);

            lm_content = v.findViewById(R.id.lm_content);
            lm_content.setVisibility(View.GONE);

            la_content = v.findViewById(R.id.la_content);
            la_content.setVisibility(View.GONE);

            ot_content = v.findViewById(R.id.ot_content);
            ot_content.setVisibility(View.GONE);

            input_enf = v.findViewById(R.id.input_enf);
            input_fe = v.findViewById(R.id.input_fe);
            input_lm = v.findViewById(R.id.input_lm);
            input_la = v.findViewById(R.id.input_la);
            input_ot = v.findViewById(R.id.input_ot);

            sendBtn = v.findViewById(R.id.sendBtn);
            sendBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
            // Disabled until a selection arrives; onItemSelected enables it, and the placeholder
            // branch disables it again.
            sendBtn.setEnabled(false);
            sendBtn.setClickable(false);

        } catch (Exception e) {

        }

        return v;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        // Clears the dialog's dismiss message before the view is torn down, so no stored message
        // is sent when the dialog goes away.
        if (getDialog() != null)
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

        // Enabled first on every selection; only the placeholder or default branch below turns it
        // off again.
        sendBtn.setEnabled(true);
        sendBtn.setClickable(true);

        // Matching relies on the exact labels in the string array, so a renamed entry leaves
        // selectedOption at -1 and falls into the default branch. Example: "Licencia Médica" gives
        // 2, which shows lm_content and sends the code "LM".
        int selectedOption = -1;
        // Uses the spinner's selected label rather than pos, so the result depends on the text and
        // not on the entry's position.
        String item = spinner.getSelectedItem().toString();
        switch (item) {
            case "Enfermedad":
                selectedOption = 0;
                break;
            case "Familiar Enfermo":
                selectedOption = 1;
                break;
            case "Licencia Médica":
                selectedOption = 2;
                break;
            case "Licencia ART":
                selectedOption = 3;
                break;
            case "Otro":
                selectedOption = 4;
                break;
            case "Seleccione Motivo de ausencia":
                selectedOption = 5;
                break;
        }

        switch (selectedOption) {
            case 0:
                enf_content.setVisibility(View.VISIBLE);
                fe_content.setVisibility(View.GONE);
                lm_content.setVisibility(View.GONE);
                la_content.setVisibility(View.GONE);
                ot_content.setVisibility(View.GONE);
                // Replaces any listener left from an earlier choice. The input must be longer than
                // 2 characters: "ab" shows the toast, while "abc" is sent with the code "ENF".
                sendBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(input_enf.getText().toString().length() > 2)
                            markGoing("ENF", input_enf.getText().toString());
                        else
                            Toast.makeText(ColmenaApplication.Companion.getAppContextAsApp(), "Por favor, ingrese el domicilio.", Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case 1:
                enf_content.setVisibility(View.GONE);
                fe_content.setVisibility(View.VISIBLE);
                lm_content.setVisibility(View.GONE);
                la_content.setVisibility(View.GONE);
                ot_content.setVisibility(View.GONE);
                sendBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This reason has no length check, so even empty text is passed on.
                        markGoing("FE", input_fe.getText().toString());
                    }
                });
                break;
            case 2:
                enf_content.setVisibility(View.GONE);
                fe_content.setVisibility(View.GONE);
                lm_content.setVisibility(View.VISIBLE);
                la_content.setVisibility(View.GONE);
                ot_content.setVisibility(View.GONE);
                sendBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        markGoing("LM", input_lm.getText().toString());
                    }
                });
                break;
            case 3:
                enf_content.setVisibility(View.GONE);
                fe_content.setVisibility(View.GONE);
                lm_content.setVisibility(View.GONE);
                la_content.setVisibility(View.VISIBLE);
                ot_content.setVisibility(View.GONE);
                sendBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        markGoing("LA", input_la.getText().toString());
                    }
                });
                break;
            case 4:
                enf_content.setVisibility(View.GONE);
                fe_content.setVisibility(View.GONE);
                lm_content.setVisibility(View.GONE);
                la_content.setVisibility(View.GONE);
                ot_content.setVisibility(View.VISIBLE);
                sendBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same length rule as the ENF branch: 3 or more characters are sent with
                        // the code "OT", and fewer show the toast.
                        if(input_ot.getText().toString().length() > 2)
                            markGoing("OT", input_ot.getText().toString());
                        else
                            Toast.makeText(ColmenaApplication.Companion.getAppContextAsApp(), "Por favor, ingrese el motivo.", Toast.LENGTH_LONG).show();
                    }
                });
                break;
            // Covers the placeholder entry and any unmatched label. Nothing is shown, and the
            // listener is cleared so a handler left from an earlier choice cannot fire.
            case 5:
            default:
                enf_content.setVisibility(View.GONE);
                fe_content.setVisibility(View.GONE);
                lm_content.setVisibility(View.GONE);
                la_content.setVisibility(View.GONE);
                ot_content.setVisibility(View.GONE);
                sendBtn.setOnClickListener(null);
                sendBtn.setEnabled(false);
                sendBtn.setClickable(false);
                break;
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Receives the reason code (ENF, FE, LM, LA or OT) as its first argument and the panel's text
     * as its second.
     */
    private void markGoing(String comment, String motivo){
    }
}
