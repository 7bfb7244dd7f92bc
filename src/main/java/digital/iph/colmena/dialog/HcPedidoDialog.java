/*
 * Asks for one whole number and hands it to a listener. newInstance casts the given object to
 * HcPedidoDialogtListener and keeps it in a field. Send parses the field's text and calls onHcSet
 * before closing, while Cancel closes without calling it.
 */
package digital.iph.colmena.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;

public class HcPedidoDialog  extends DialogFragment {

    private HcPedidoDialogtListener listener;

    /**
     * The cast happens here, so an object that does not implement the interface fails with
     * ClassCastException at creation rather than on Send.
     */
    public static HcPedidoDialog  newInstance(Object listener) {
        HcPedidoDialog f = new HcPedidoDialog();
        f.listener = (HcPedidoDialogtListener) listener;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DirecTvDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.contact_border);
        View view = inflater.inflate(R.layout.dialog_pedido_hc, container);

        try {
            TextView titleObservaciones= (TextView) view.findViewById(R.id.titleObservaciones);
            titleObservaciones.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

            final EditText hc= (EditText) view.findViewById(R.id.hc);
            hc.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

            Button sendBtn = (Button) view.findViewById(R.id.sendBtn);
            sendBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
            sendBtn.setOnClickListener(view1 -> {
                // After the system recreates this dialog, the factory arguments are no longer set.
                if (listener == null) {
                    dismiss();
                    return;
                }
                // Empty text dismisses without calling the listener. Otherwise parseInt needs a
                // plain decimal int: "42" gives 42, while text with letters or beyond the int
                // range throws NumberFormatException. The try around this setup does not cover it,
                // because the click runs later.
                if (hc.getText() != null && hc.getText().toString().length() > 0) {
                    listener.onHcSet(Integer.parseInt(hc.getText().toString()));
                }
                dismiss();

            });

            Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
            cancelBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
            cancelBtn.setOnClickListener(view1 -> {
                dismiss();
            });

        } catch (Exception e) {

        }

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }


    /**
     * Implemented by the object passed to newInstance; onHcSet receives the parsed number from
     * Send.
     */
    public interface HcPedidoDialogtListener {
        void onHcSet(Integer hc);
    }
}
