/*
 * Dialog where a signed-in user changes their password. onCreateView binds three input fields and
 * two controls; the change button calls changePassword. changePassword checks the fields on the
 * device and sends a ProfileService request. On success the user must press the accept button,
 * which clears the app's private preferences and restarts at LoginActivity. Every other outcome
 * shows a message and leaves the dialog open.
 */
package digital.iph.colmena.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.LoginActivity;
import digital.iph.colmena.R;
import digital.iph.colmena.service.ProfileService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.ProfileRequest;
import digital.iph.colmena.service.response.TransactionResultProfile;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordDialog extends DialogFragment {

    /**
     * Bound in onCreateView and read only by changePassword, so changePassword must not run before
     * the view exists.
     */
    private EditText current_password;
    private EditText new_password;
    private EditText repeat_new_password;



    /**
     * Takes no arguments and stores none, so a recreated dialog needs nothing restored beyond what
     * the user typed.
     */
    public static ChangePasswordDialog newInstance() {

        ChangePasswordDialog cpd = new ChangePasswordDialog();

        return cpd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // setStyle only takes effect if called before the dialog is created, which is why it sits
        // in onCreate.
        int style = DialogFragment.STYLE_NO_TITLE, theme = R.style.DirecTvDialogStyle;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View vw =  inflater.inflate(R.layout.dialog_change_password, container);
        current_password = (EditText)vw.findViewById(R.id.current_password_input);
        new_password = (EditText)vw.findViewById(R.id.new_password_input);
        repeat_new_password = (EditText)vw.findViewById(R.id.repeat_new_password_input);
        TextView cancelText = (TextView)vw.findViewById(R.id.cancel_change_password);
        Button changePasswordButton = (Button)vw.findViewById(R.id.btn_change_password);
        try {


            // Cancel just dismisses; no request is made and the typed text is discarded.
            cancelText.setOnClickListener(v -> dismiss());

            changePasswordButton.setOnClickListener(v -> {

                ChangePasswordDialog.this.changePassword();


            });

        }catch(Exception e){


        }
        return vw;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);



    }
    @Override
    public void onDestroyView() {
        // Clears the Dialog's stored dismiss Message before the view is torn down, so the dialog
        // keeps no message pointing back at this fragment.
        if (this.getDialog() != null) {
            this.getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public void changePassword(){
        // One AlertDialog for device-side validation messages; server replies build their own
        // dialogs later.
        final AlertDialog dialog = new AlertDialog.Builder(this.getActivity()).create();


        String oldPasswordStr = current_password.getText().toString();
        String newPasswordStr = new_password.getText().toString();
        String repeatPasswordStr = repeat_new_password.getText().toString();


        // An empty errorStr means all three fields are filled; checks stop at the first empty
        // field, e.g. current filled but new and repeat empty reports only the missing new
        // password.
        String errorStr = "";

        if (oldPasswordStr.isEmpty()) {
            errorStr = "Por favor ingresa tu contrase\u00f1a actual.";

        } else if (newPasswordStr.isEmpty()) {
            errorStr = "Por favor ingresa tu nueva contrase\u00f1a.";
        } else if (repeatPasswordStr.isEmpty()) {
            errorStr = "Por favor repite tu nueva contrase\u00f1a.";

        }
        if (errorStr.isEmpty()) {

            // The match check runs only once all fields are non-empty and uses exact,
            // case-sensitive equality.
            if (!newPasswordStr.equals(repeatPasswordStr)) {
                dialog.setMessage("La nueva contrase\u00f1a no coincide.");
                dialog.show();
                return;
            } else {
                final ColmenaApplication colmenaApplication = ColmenaApplication.Companion.getAppContextAsApp();
                Long userId = colmenaApplication.getUserId_2();


                ProfileService change = ((ProfileService) ServiceFactory.PROFILE_SERVICE.create());
                // enqueue is asynchronous; the method returns at once and Retrofit delivers the
                // callbacks later on the Android main thread.
                change.changePassword(new ProfileRequest(userId, oldPasswordStr, newPasswordStr)).enqueue(new Callback<TransactionResultProfile>() {
                    @Override
                    public void onResponse(Call<TransactionResultProfile> call, Response<TransactionResultProfile> response) {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                            // Retrofit leaves body() null for non-2xx responses, so server errors
                            // without a body end here with a generic retry message.
                            if (response.body() == null) {
                                builder.setMessage("No se pudo cambiar la contrase\u00f1a. Por favor intenta nuevamente.");
                                builder.create().show();
                                return;
                            }

                            // A null error message is the only success signal; any non-null text
                            // is shown to the user as the failure reason.
                            if (response.body().getErrorMessage() == null) {
                                builder.setMessage("La contrase\u00f1a se cambi\u00f3 con \u00e9xito. Por favor iniciar sesi\u00f3n nuevamente.");

                                // Not cancelable, so the only way out is the accept button that
                                // logs the user out.
                                builder.setCancelable(false)
                                        .setPositiveButton(getResources().getString(R.string.accept), (dialog1, id) -> {


                                            SharedPreferences sharedPreferencesPrivate = colmenaApplication.getMySharedPreferences();
                                            SharedPreferences.Editor editor = sharedPreferencesPrivate.edit();
                                            // clear() wipes every key in this preferences file,
                                            // not only the password; commit() writes
                                            // synchronously, so the data is gone before
                                            // LoginActivity starts.
                                            editor.clear();
                                            editor.commit();

                                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            // finishAffinity closes the other activities of this
                                            // task affinity, so Back cannot return to the
                                            // signed-in screens.
                                            getActivity().finishAffinity();

                                        });

                                builder.create().show();
                            } else {

                                builder.setMessage(response.body().getErrorMessage());
                                builder.create().show();
                            }

                        } catch (Exception e) {
                            // Any exception while building the result dialogs is only printed; the
                            // user then sees nothing.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<TransactionResultProfile> call, Throwable t) {
                        // Checks that the fragment still has an activity, since the request may
                        // finish after the dialog is gone.
                        if (getActivity() != null) {
                            new AlertDialog.Builder(getActivity())
                                    .setMessage("No se pudo cambiar la contrase\u00f1a. Por favor intenta nuevamente.")
                                    .create().show();
                        }
                    }
                });
            }
        } else {
            dialog.setMessage(errorStr);
            dialog.show();
        }



    }
}
