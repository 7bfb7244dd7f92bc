/*
 * Password-recovery screen. A typed email is sent to the login service's recoverPass call
 * asynchronously while a loading overlay is shown. Success shows a confirmation toast and pops the
 * back stack. A failure reported by the server shows the server's message, and a missing body or a
 * transport failure shows a fixed message. The login link pops the back stack without sending
 * anything.
 */
package digital.iph.colmena.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.service.LoginService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.RecoverPassRequest;
import digital.iph.colmena.service.response.TransactionResultBase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordFragment extends Fragment {

    /**
     * Set in onCreateView and shown or hidden by sendEmail and its callbacks.
     */
    private RelativeLayout loadingView;

    public ForgetPasswordFragment() {
    }

    public static ForgetPasswordFragment newInstance() {
        ForgetPasswordFragment fragment = new ForgetPasswordFragment();
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_forgot_password, container, false);

        try {

            Button sendButton = (Button) rootView.findViewById(R.id.btn_send);
            TextView login = (TextView) rootView.findViewById(R.id.btn_login);
            TextView subtitle = (TextView) rootView.findViewById(R.id.subtitle_text);
            EditText name = (EditText) rootView.findViewById(R.id.name_imput);

            loadingView = (RelativeLayout) rootView.findViewById(R.id.loading_view);

            Typeface dinMedium = ColmenaApplication.Companion.getAppContextAsApp().getDinMedium();
            Typeface dinLight = ColmenaApplication.Companion.getAppContextAsApp().getDinLight();

            sendButton.setTypeface(dinMedium);
            subtitle.setTypeface(dinMedium);
            name.setTypeface(dinLight);
            login.setTypeface(dinLight);

            // Returns to the screen below this one on the back stack.
            login.setOnClickListener($ -> getFragmentManager().popBackStack());

            // The input is looked up again through getView at click time, so the text sent is
            // whatever is in the field at that moment.
            sendButton.setOnClickListener($ -> sendEmail(((EditText) getView().findViewById(R.id.name_imput)).getText().toString()));

        } catch(Exception ex) {
            ex.printStackTrace();
        }

        return rootView;
    }

    private void sendEmail(String email) {

        // Input shorter than three characters is ignored silently: no request and no message. For
        // example, "ab" has length 2 and returns here.
        if(email.length() < 3) return;

        RecoverPassRequest recoverPassRequest = new RecoverPassRequest();
        recoverPassRequest.setEmail(email);

        // The overlay is shown before the call. Every path in both callbacks hides it again while
        // the screen is still attached.
        loadingView.setVisibility(View.VISIBLE);
        LoginService service = (LoginService) ServiceFactory.LOGIN_SERVICE.create();
        Call<TransactionResultBase> call = service.recoverPass(recoverPassRequest);
        call.enqueue(new Callback<TransactionResultBase>() {

            @Override
            public void onResponse(Call<TransactionResultBase> call, final Response<TransactionResultBase> response) {
                // The reply can arrive after the fragment has left its activity. getActivity is
                // then null, so the method returns before creating toasts or using the fragment
                // manager.
                if (getActivity() == null) return;

                try {
                    loadingView.setVisibility(View.GONE);
                    // A Retrofit response without a body, such as an unsuccessful HTTP status,
                    // goes to the fixed-code message branch.
                    if(response != null && response.body() != null) {
                        if(response.body().getSuccess()) {
                            Toast.makeText(getActivity(), "Solicitud recibida, se le enviará un correo electrónico con las instrucciones a seguir.", Toast.LENGTH_SHORT).show();
                            getFragmentManager().popBackStack();
                        } else {
                            Toast.makeText(getActivity(), response.body().getErrorMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Error en la comunicación con el servidor (Error " + 1106 + ").", Toast.LENGTH_SHORT).show();
                    }
                } catch(Exception ex) {
                    // If anything above throws, a generic message is shown and the overlay is
                    // hidden here as well.
                    Toast.makeText(getActivity(), "Error en la comunicación con el servidor (Error inesperado).", Toast.LENGTH_SHORT).show();
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<TransactionResultBase> call, Throwable t) {
                // The trace is printed before the attachment check, so failures are logged even
                // after the screen is gone.
                t.printStackTrace();
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "No tiene acceso a Internet.", Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
            }
        });
    }
}
