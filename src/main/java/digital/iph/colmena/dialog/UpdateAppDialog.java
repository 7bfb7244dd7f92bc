/*
 * A non-cancelable dialog that shows an HTML message and closes the hosting activity when OK is
 * pressed. The message is put both in a field and in the fragment arguments, and onCreate reads it
 * back from the arguments, so the text survives when the system recreates the fragment.
 */
package digital.iph.colmena.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;

public class UpdateAppDialog extends DialogFragment {
    private String text;

    public static UpdateAppDialog newInstance(String text){
        UpdateAppDialog updateDialog = new UpdateAppDialog();
        updateDialog.text = text;
        // Arguments are kept across fragment recreation, unlike the field set just above.
        Bundle args = new Bundle();
        args.putString("text", text);
        updateDialog.setArguments(args);
        return updateDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DirecTvDialogStyle);
        if (getArguments() != null) {
            // Restoring from arguments covers the case where the system rebuilt the fragment
            // through its empty constructor.
            text = getArguments().getString("text");
        }
        // Back presses and outside taps do not close the dialog, so the OK button is the only way
        // out.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_update_app, container);
        try {
            Button okBtn = dialogView.findViewById(R.id.okBtn);
            // OK finishes the whole activity rather than just dismissing the dialog.
            okBtn.setOnClickListener(v -> getActivity().finish());

            TextView labelText = dialogView.findViewById(R.id.labelText);
            labelText.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
            labelText.setText(Html.fromHtml(text));
        }catch (Exception e){
        }
        return dialogView;
    }
}
