/*
 * Dialog that shows a list of existing PedidoObservaciones and a text field for a new comment.
 * newInstance stores a listener and the list directly on the fragment instance. onCreateView
 * renders each entry as an ObservacionRow and wires two buttons. Send passes the typed text to the
 * listener's onCommentSet and then closes. Cancel only closes.
 */
package digital.iph.colmena.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.PedidoObservaciones;
import digital.iph.colmena.views.ObservacionRow;

import java.util.List;

public class CommentPedidoDialog extends DialogFragment {

    /**
     * Set only by newInstance and kept on the instance, not in fragment arguments.
     */
    private CommentPedidoDialogtListener mListener;
    private List<PedidoObservaciones> observaciones;

    public static CommentPedidoDialog newInstance(Object listener, List<PedidoObservaciones> obs) {

        CommentPedidoDialog dialog = new CommentPedidoDialog();
        // The cast fails with ClassCastException at creation if listener does not implement
        // CommentPedidoDialogtListener; null passes the cast and simply disables the callback.
        dialog.mListener = (CommentPedidoDialogtListener) listener;
        // The caller's list is kept by reference, not copied.
        dialog.observaciones = obs;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        int style = DialogFragment.STYLE_NO_TITLE, theme = R.style.DirecTvDialogStyle;
        // setStyle must run before the dialog is created, hence onCreate.
        setStyle(style, theme);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.contact_border);

        View vw =  inflater.inflate(R.layout.dialog_pedido_comentario, container);

        try {


            TextView titleObservaciones = (TextView)vw.findViewById(R.id.titleObservaciones);
            titleObservaciones.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

            final EditText observacionesField = (EditText)vw.findViewById(R.id.observaciones);
            observacionesField.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

            Button sendBtn = (Button)vw.findViewById(R.id.sendBtn);
            sendBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
            sendBtn.setOnClickListener(v -> {

                // The callback fires only with a listener and more than one character of text;
                // e.g. "a" closes the dialog without calling onCommentSet.
                if (mListener != null && observacionesField.getText() != null && observacionesField.getText().toString().length() > 1){

                    mListener.onCommentSet(observacionesField.getText().toString());
                }
                // Dismisses whether or not the listener was called.
                CommentPedidoDialog.this.dismiss();
            });

            Button cancelBtn = (Button)vw.findViewById(R.id.cancelBtn);
            cancelBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
            cancelBtn.setOnClickListener(v -> dismiss());

            LinearLayout listaObservacionesLayout = (LinearLayout)vw.findViewById(R.id.listaObservaciones);

            // Rows are added in list order; a null or empty list leaves the section empty.
            if (observaciones != null && observaciones.size() > 0){

                for (PedidoObservaciones obs : observaciones){
                    listaObservacionesLayout.addView(new ObservacionRow(CommentPedidoDialog.this.getActivity(), obs));
                }
            }

        }catch(Exception ex){
            // Any failure while building views is printed and the partly built view is still
            // returned.
            ex.printStackTrace();
        }


        return vw;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);



    }
    @Override
    public void onDestroyView() {
        if (this.getDialog() != null) {
            this.getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    /**
     * Callback the host implements to receive the text typed into the dialog.
     */
    public interface CommentPedidoDialogtListener{

        void onCommentSet(String comment);
    }
}
