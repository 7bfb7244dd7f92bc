/*
 * Collects an order number and an estimated arrival date for a Pedido, and on save writes both
 * onto that object and passes it to the RequestPedidosManager's aprobarPedidoLogistica.
 * newInstance stores the order and manager in fields only. The save handler therefore first checks
 * that both are still set, and simply dismisses when the fragment was recreated without them. Both
 * inputs must be non-empty, and their text is stored as typed, with no trimming or date parsing.
 */
package digital.iph.colmena.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Pedido;
import digital.iph.colmena.util.carrito.RequestPedidosManager;

public class SSIDataDialog extends DialogFragment {

    /**
     * Input read by the save handler; it must hold text before the order is approved.
     */
    private EditText fechaEstimada;

    /**
     * Input read by the save handler; it must hold text before the order is approved.
     */
    private EditText numeroPedido;

    private Pedido mPedido;

    private RequestPedidosManager mRequestPedidosManager;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar from the window, alongside the STYLE_NO_TITLE set in onCreate.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public static SSIDataDialog newInstance(Pedido pedido, RequestPedidosManager requestPedidosManager) {
        SSIDataDialog dialog = new SSIDataDialog();
        dialog.mPedido = pedido;
        dialog.mRequestPedidosManager = requestPedidosManager;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DirecTvDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_ssi_data, container);

        TextView labelTitle = (TextView) v.findViewById(R.id.labelTitle);
        labelTitle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView labelNumeroPedidoTitle = (TextView) v.findViewById(R.id.labelNumeroPedidoTitle);
        labelNumeroPedidoTitle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        numeroPedido = (EditText) v.findViewById(R.id.numeroPedido);
        numeroPedido.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        TextView labelFechaEstiamadaTitle = (TextView) v.findViewById(R.id.labelFechaEstiamadaTitle);
        labelFechaEstiamadaTitle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        fechaEstimada = (EditText) v.findViewById(R.id.fechaEstimada);
        fechaEstimada.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        Button saveBtn = (Button) v.findViewById(R.id.saveBtn);
        saveBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        saveBtn.setOnClickListener(v1 -> {
            // After the system recreates this dialog, the factory arguments are no longer set.
            if (mPedido == null || mRequestPedidosManager == null) {
                dismiss();
                return;
            }
            // Lengths are checked without trimming, so a single space counts as filled; for
            // example, " " entered as the date passes.
            if(numeroPedido.getText()!=null && numeroPedido.getText().toString().length()>0
                    && fechaEstimada.getText()!=null && fechaEstimada.getText().toString().length()>0){
                mPedido.setNumeroPedidoSSI(numeroPedido.getText().toString());
                mPedido.setFechaEstimadaLlegada(fechaEstimada.getText().toString());
                // The updated order is handed over, and the dialog closes as soon as this call
                // returns.
                mRequestPedidosManager.aprobarPedidoLogistica(mPedido);
                dismiss();
            }else{
                Toast.makeText(getActivity(), "Debe completar todos los datos.", Toast.LENGTH_SHORT).show();
            }
        });

        return v;
    }
}
