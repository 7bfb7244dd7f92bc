/*
 * Runs the login screen. It inflates the form, asks the server for the current app version, and
 * then either resumes a stored session or waits for the user to sign in. A version above the
 * built-in code 203 shows an update dialog instead of the session check. Any other outcome,
 * including a failed request, calls validateSession. Both the button and validateSession reach
 * doLogin, which posts the credentials and, on success, writes the user's profile and permission
 * flags to the shared preferences before goToHome. goToHome starts background fetches, then opens
 * the main menu once the institutional request answers or fails.
 */
package digital.iph.colmena.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import chat.rocket.common.model.Token;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.MainMenuActivity;
import digital.iph.colmena.R;
import digital.iph.colmena.dialog.UpdateAppDialog;
import digital.iph.colmena.model.Formulario;
import digital.iph.colmena.model.User;
import digital.iph.colmena.model.VersionApp;
import digital.iph.colmena.service.BaseService;
import digital.iph.colmena.service.LoginService;
import digital.iph.colmena.service.QuestionaryService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.VersionAppService;
import digital.iph.colmena.service.request.GetQuestionarieAnsweredRequest;
import digital.iph.colmena.service.request.GetQuestionariesRequest;
import digital.iph.colmena.service.request.InstitucionalesRequest;
import digital.iph.colmena.service.request.LoginRequest;
import digital.iph.colmena.service.request.PuntosLogisticosRequest;
import digital.iph.colmena.service.response.TransactionResultBase;
import digital.iph.colmena.service.response.TransactionResultGetQuestionariesCompleted;
import digital.iph.colmena.service.response.TransactionResultInstitucionales;
import digital.iph.colmena.service.response.TransactionResultLogin;
import digital.iph.colmena.service.response.TransactionResultQuestionaries;
import digital.iph.colmena.service.response.TransactionResultVersionApp;
import digital.iph.colmena.util.DatabaseHandler;

import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends Fragment {
    private Button loginBtn;
    /**
     * Host activity, captured in onCreateView. The network callbacks use it to send the login
     * broadcast, start the main menu and finish the login screen.
     */
    private Activity mContext;
    private TextView bad_credentials;
    /**
     * Overlay shown while a request is pending. Every error path in doLogin hides it again.
     */
    private RelativeLayout loading_view;
    private EditText nameInput, passInput;
    /**
     * True while a login started from the button is pending. Every outcome of doLogin sets it back
     * to false so the button works again. It is a boxed Boolean, but onViewCreated sets it before
     * the click listener that unboxes it is installed.
     */
    private Boolean direcTvLogInn;

    /**
     * Passes no arguments, so the fragment reads all its state from its views and the
     * application's shared preferences.
     */
    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because the callbacks fire later and need an Activity to start the menu
        // and finish.
        mContext = getActivity();
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
              // Must be set before findAndInitViews installs the click listener that reads it.
              direcTvLogInn = false;
              // Each time the login view is created, the application's news list is emptied and a
              // new notification fetch is started.
              ColmenaApplication.Companion.getAppContextAsApp().clearNoticias();
              ColmenaApplication.Companion.getAppContextAsApp().getNewNotifications();
              findAndInitViews();
    }

    private void findAndInitViews(){
        // getView() is non-null here because this method is only called from onViewCreated.
        loginBtn = (Button) getView().findViewById(R.id.btn_login);
        loading_view = (RelativeLayout) getView().findViewById(R.id.loading_view);
        bad_credentials = (TextView) getView().findViewById(R.id.bad_credentials);
        TextView register = (TextView) getView().findViewById(R.id.btn_register);
        TextView forget_password = (TextView) getView().findViewById(R.id.btn_forgot);
        nameInput = (EditText) getView().findViewById(R.id.name_imput);
        passInput = (EditText) getView().findViewById(R.id.password_input);

        loginBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        nameInput.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        passInput.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        register.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        forget_password.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        register.setOnClickListener(v -> goToRegister());

        ImageButton viewPassword = (ImageButton) getView().findViewById(R.id.viewPasswordButton);

        // The guard drops taps while a button-started login is in flight. The user name is trimmed
        // but the password is passed as typed, so leading or trailing spaces are part of it.
        loginBtn.setOnClickListener(v -> {
            if (!direcTvLogInn){
                // A screen view hit is recorded on every accepted tap, before the request is sent.
                Tracker t = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
                t.setScreenName("APP");
                t.setPage("LOGIN");
                t.setTitle("COLMENA APP");
                t.send(new HitBuilders.ScreenViewBuilder().build());

                direcTvLogInn = true;
                loading_view.setVisibility(View.VISIBLE);
                doLogin(nameInput.getText().toString().trim(), passInput.getText().toString());
            }
        });

        // Show the password while the button is held down
        viewPassword.setOnTouchListener((v, event) -> {
            // ACTION_DOWN switches to plain text and ACTION_UP restores the password variation.
            // MOVE and other actions leave the input type as it is.
            if(event.getAction() == MotionEvent.ACTION_DOWN )
            {
                passInput.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            else if(event.getAction() == MotionEvent.ACTION_UP)
            {
                passInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }

            // Returning true consumes every touch on this button, so it gets no separate click
            // handling.
            return true;
        });

        // The replacement is added to the back stack, so Back returns to this login form.
        forget_password.setOnClickListener(v -> {
            FragmentManager fragmentManager1 = getFragmentManager();
            fragmentManager1.beginTransaction()
                    .replace(R.id.content_main_include, ForgetPasswordFragment.newInstance(), "forgetPassword")
                    .addToBackStack("")
                    .commit();
        });

        // The session check waits for this version request, so a stored session is only resumed
        // after the server has answered or failed.
        VersionAppService versionAppService = ServiceFactory.VERSION_APP_SERVICE.create();
        versionAppService.getVersionApp().enqueue(new Callback<TransactionResultVersionApp>() {
            @Override
            public void onResponse(Call<TransactionResultVersionApp> call, Response<TransactionResultVersionApp> response) {
                // A null response, body or data is treated as "no newer version" and falls through
                // to the session check.
                if (response != null && response.body() != null && response.body().getData() != null) {
                    VersionApp version = response.body().getData();
                    // The same code 203 and its label 2.0.3 also appear in the dialog text below
                    // and in doLogin's request. They have to change together when the version
                    // changes.
                    Integer vName = 203; // current version
                    Integer vValue = version.getVersionApp();

                    // Example: the server reports 204, so 203 < 204 and the dialog is shown while
                    // validateSession is skipped. If the server reports 203 or lower, the stored
                    // session is checked.
                    if (vName < vValue) {
                        FragmentManager fragmentManager = getFragmentManager();
                        UpdateAppDialog newUpdateAppDialog = UpdateAppDialog.newInstance(version.getUpdateText() + "<br />Versión actual: 2.0.3");
                        newUpdateAppDialog.show(fragmentManager, "UpdateAppDialog");
                    } else
                        validateSession();
                } else
                    validateSession();
            }

            @Override
            public void onFailure(Call<TransactionResultVersionApp> call, Throwable t) {
                validateSession();
            }
        });

    }

    /**
     * Decides from the stored SESSIONTIME and credentials whether to reuse the session without a
     * server call, log in again silently, or leave the form to the user.
     */
    private void validateSession(){
        Long session_time = 0L;

        // SharedPreferences.getLong throws if the key holds a value of another type. The catch
        // then leaves session_time at 0, which means no session.
        try {
            session_time = ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().getLong("SESSIONTIME", 0);
        }catch (Exception e){
            e.printStackTrace();
        }

        // With no stored time nothing happens here. The form stays ready for a manual login and
        // the overlay keeps its current visibility.
        if (session_time != 0){

            Date registeredDate = new Date(session_time);
            Long registered_time = registeredDate.getTime();

            Date currentDate = new Date();
            Long current_time = currentDate.getTime();

            Long sessions_miliseconds = current_time - registered_time;

            // Integer division truncates. Example: 119 minutes is 7,140,000 ms / 3,600,000 = 1, so
            // the session is reused. At 120 minutes the result is 2 and a fresh login is needed.
            // The window therefore lasts just under two hours.
            long diffInHours = sessions_miliseconds / (60 * 60 * 1000);

            // Inside the window with both credentials stored, the form is filled for display and
            // goToHome runs without contacting the login service. The button is made unclickable
            // so a tap can't start a parallel login.
            if (diffInHours <= 1 && ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().getString("USERNAME", null) != null && ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().getString("PASSWORD", null) != null) {
                nameInput.setText(ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().getString("USERNAME", ""));
                passInput.setText(ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().getString("PASSWORD", ""));

                loading_view.setVisibility(View.VISIBLE);
                goToHome();
                loginBtn.setClickable(false);
            } else if (ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().getString("USERNAME", null) != null && ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().getString("PASSWORD", null) != null) {
                String username = ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().getString("USERNAME", null);
                String password = ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().getString("PASSWORD", null);

                doLogin(username, password);

            }else {
                // A session time exists but the credentials are missing, so the overlay is hidden
                // and the user must log in by hand.
                loading_view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts the credentials asynchronously. Every outcome ends with the error label shown or
     * goToHome called, and direcTvLogInn reset. The offline check runs first so no request is
     * queued without a connection.
     */
    private void doLogin(String username, String password){
        try {
            boolean connected = ColmenaApplication.Companion.getAppContextAsApp().isConnectedOrConnecting();

            if (connected) {
                loading_view.setVisibility(View.VISIBLE);

                String deviceId = ColmenaApplication.Companion.getAppContextAsApp().getDeviceId_2();

                // The device id and the app's version label and code travel with the credentials.
                LoginRequest request = new LoginRequest(username, password, deviceId, "v. 2.0.3", 203);

                LoginService loginService = ServiceFactory.LOGIN_SERVICE.create();

                loginService.login(request).enqueue(new Callback<TransactionResultLogin>() {
                    @Override
                    public void onResponse(Call<TransactionResultLogin> call, Response<TransactionResultLogin> response) {
                        try {
                            if (response != null) {
                                if (response.body() != null) {
                                    if (response.body().getSuccess()) {
                                        User user = response.body().getData();
                                        // Nothing written through this editor is stored until the
                                        // commit at the end of the success branch.
                                        SharedPreferences.Editor spe = ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().edit();

                                        // The chat token is saved only when the server returned a
                                        // chat user id.
                                        if (user.getChat_userId() != null)
                                            ColmenaApplication.Companion.getAppContextAsApp().saveToken(new Token(user.getChat_userId(), user.getChat_authToken()), user.getChat_host(), user.getUsername());
                                        spe.putString("USERNAME", user.getUsername());
                                        // The password stored is the one passed in, typed or read
                                        // back from preferences, so a later silent login in
                                        // validateSession sends the same value.
                                        spe.putString("PASSWORD", password);
                                        spe.putString("NAME", user.getApellido() + " " + user.getNombre());
                                        spe.putString("PHOTO", user.getFoto());
                                        spe.putString("DNI", user.getDni());
                                        spe.putString("ROL", user.getRol());
                                        spe.putLong("ROLID", user.getIdRol());
                                        spe.putLong("NIVEL_ROL", user.getNivelRol());
                                        spe.putString("REGION", user.getRegion());
                                        spe.putString("BASE", user.getBase());
                                        spe.putLong("BASEID", user.getBaseId());
                                        spe.putString("AREA", user.getArea());
                                        spe.putLong("AREAID", user.getAreaId());
                                        spe.putString("COMETCHATUID", user.getCometchatUid());
                                        spe.putString("COMETCHATLICENSEKEY", user.getCometchatLicenseKey());
                                        spe.putString("COMETCHATAPIKEY", user.getCometchatApiKey());
                                        // Si tiene una gerencia también le agregamos esa info
                                        if (user.getGerenciaId() != null) {
                                            spe.putString("GERENCIA", user.getGerencia());
                                            spe.putLong("GERENCIAID", user.getGerenciaId());
                                        }
                                        // Si tiene una jefatura también le agregamos esa info
                                        if (user.getJefaturaId() != null) {
                                            spe.putString("JEFATURA", user.getJefatura());
                                            spe.putLong("JEFATURAID", user.getJefaturaId());
                                        }

                                        spe.putString("PAISES", user.getPaises());
                                        spe.putString("PAISESIDS", user.getPaisesIds());
                                        spe.putBoolean("ES_EXTERNO", user.getEsExterno());
                                        spe.putString("PHOTO", user.getFoto());
                                        spe.putBoolean("CAN_COMMENT", user.getAndroid_comment_pos());
                                        spe.putLong("ID", user.getId());
                                        // Starts the session window that validateSession measures
                                        // on the next launch.
                                        spe.putLong("SESSIONTIME", new Date().getTime());
                                        spe.putBoolean("CAN_SEE_REPOSITORY", user.getAndroid_repository());
                                        spe.putBoolean("CAN_SEE_SURVEYS", user.getAndroid_surveys());
                                        spe.putBoolean("CAN_SEE_REWARDS", user.getAndroid_rewards());
                                        spe.putBoolean("CAN_SEE_REPORTS", user.getAndroid_reports());
                                        spe.putBoolean("CAN_SEE_EVENTS", user.getAndroid_eventos());
                                        spe.putBoolean("CAN_SEE_PEDIDOS", user.getAndroid_carrito());
                                        spe.putBoolean("CAN_SEE_SOLICITUDES", user.getAndroid_solicitudes());
                                        // A null menu flag from the server means the menu item is
                                        // shown, so each of these four keys defaults to true.
                                        if (user.getAndroid_menu_news() != null)
                                            spe.putBoolean("CAN_SEE_MENU_NEWS", user.getAndroid_menu_news());
                                        else
                                            spe.putBoolean("CAN_SEE_MENU_NEWS", true);
                                        if (user.getAndroid_menu_alerts() != null)
                                            spe.putBoolean("CAN_SEE_MENU_ALERTS", user.getAndroid_menu_alerts());
                                        else
                                            spe.putBoolean("CAN_SEE_MENU_ALERTS", true);
                                        if (user.getAndroid_menu_chat() != null)
                                            spe.putBoolean("CAN_SEE_MENU_CHAT", user.getAndroid_menu_chat());
                                        else
                                            spe.putBoolean("CAN_SEE_MENU_CHAT", true);
                                        if (user.getAndroid_menu_metrics() != null)
                                            spe.putBoolean("CAN_SEE_MENU_METRICS", user.getAndroid_menu_metrics());
                                        else
                                            spe.putBoolean("CAN_SEE_MENU_METRICS", true);
                                        // commit writes synchronously, so every value above is
                                        // stored before the user-switch check and navigation run.
                                        spe.commit();

                                        // The comparison must run before setLastUserLogIn. Logging
                                        // in as a different user id clears the contact list, while
                                        // the same user keeps it.
                                        if (!user.getId().equals(ColmenaApplication.Companion.getAppContextAsApp().getLastUserLogIn()))
                                            ColmenaApplication.Companion.getAppContextAsApp().cleanContactList();
                                        ColmenaApplication.Companion.getAppContextAsApp().setLastUserLogIn();

                                        // Announces the completed login to broadcast receivers
                                        // before navigating away.
                                        Intent downloadComplete = new Intent("com.directv.socialnetwork.action.APP_LOGGIN");
                                        mContext.sendBroadcast(downloadComplete);

                                        if (response.body() != null) {
                                            if (response.body().getMessage() != null) {
                                                // The server may attach an informational message to
                                                // a successful login. It is shown as a toast only
                                                // when present.
                                                Toast.makeText(ColmenaApplication.Companion.getAppContextAsApp(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        goToHome();

                                    } else {
                                        // The server rejected the login, so its own error text is
                                        // shown and the button is usable again.
                                        bad_credentials.setText(response.body().getErrorMessage());
                                        bad_credentials.setVisibility(View.VISIBLE);
                                        loading_view.setVisibility(View.GONE);
                                        loginBtn.setClickable(true);
                                    }
                                } else {
                                    // An HTTP response without a parsable body ends up here with a
                                    // fixed error code message.
                                    bad_credentials.setText("Error en la comunicación con el servidor (Error 1106).");
                                    bad_credentials.setVisibility(View.VISIBLE);
                                    loading_view.setVisibility(View.GONE);
                                    loginBtn.setClickable(true);
                                }
                            } else {
                                bad_credentials.setText("Error en la comunicación con el servidor (Error 1106).");
                                bad_credentials.setVisibility(View.VISIBLE);
                                loading_view.setVisibility(View.GONE);
                                loginBtn.setClickable(true);
                            }

                            // Reset also after success, although goToHome will normally finish the
                            // activity.
                            direcTvLogInn = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            bad_credentials.setText("Error en la comunicación con el servidor (Error inesperado).");
                            bad_credentials.setVisibility(View.VISIBLE);
                            loading_view.setVisibility(View.GONE);
                            loginBtn.setClickable(true);

                            direcTvLogInn = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<TransactionResultLogin> call, Throwable t) {
                        // Transport failures such as timeouts show the exception's own message.
                        bad_credentials.setText(t.getMessage());
                        bad_credentials.setVisibility(View.VISIBLE);
                        loading_view.setVisibility(View.GONE);
                        loginBtn.setClickable(true);

                        direcTvLogInn = false;
                    }
                });
            } else {
                // The wording depends on whether a session time was ever stored: any non-zero
                // value selects the expired-session message.
                if (ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().getLong("SESSIONTIME", 0) != 0)
                    bad_credentials.setText("Su sesion a expirado y no tiene acceso a Internet.");
                else
                    bad_credentials.setText("No tiene acceso a Internet.");

                bad_credentials.setVisibility(View.VISIBLE);
                loading_view.setVisibility(View.GONE);
                direcTvLogInn = false;
            }
        }catch (Exception e) {
            bad_credentials.setText(e.getMessage());
            bad_credentials.setVisibility(View.VISIBLE);
            loading_view.setVisibility(View.GONE);
            loginBtn.setClickable(true);

            direcTvLogInn = false;
        }
    }

    /**
     * The questionnaire and farm fetches are fire-and-forget. Navigation waits only for the
     * institutional request, so the menu can open before they finish.
     */
    private void goToHome(){
        getQuestionaries();
        getFarms();

        LoginService instiService = ServiceFactory.LOGIN_SERVICE.create();
        InstitucionalesRequest instit = new InstitucionalesRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
        instiService.getInstitucionales(instit).enqueue(new Callback<TransactionResultInstitucionales>() {
            @Override
            public void onResponse(Call<TransactionResultInstitucionales> call, Response<TransactionResultInstitucionales> response) {

                // The institutional list is saved only when the response, body and data are all
                // present. Otherwise the menu opens without it.
                if (response != null) {
                    if (response.body() != null) {
                        if (response.body().getData() != null) {
                            ColmenaApplication.Companion.getAppContextAsApp().setInstitucionales(response.body().getData().getAnd_listInstitucional());
                        }
                    }
                }

                // Finishing the host activity removes the login screen, so Back from the menu does
                // not return to it.
                Intent intent = new Intent(mContext, MainMenuActivity.class);
                mContext.startActivity(intent);
                mContext.finish();
            }

            @Override
            public void onFailure(Call<TransactionResultInstitucionales> call, Throwable t) {
                // A failed institutional request still opens the menu, so login never stalls on
                // this call.
                Intent intent = new Intent(mContext, MainMenuActivity.class);
                mContext.startActivity(intent);
                mContext.finish();
            }
        });

    }

    /**
     * Offline, it returns silently and leaves any questionnaire list already held by the
     * application unchanged.
     */
    private void getQuestionaries(){
        boolean connected = ColmenaApplication.Companion.getAppContextAsApp().isConnectedOrConnecting();

        if (connected){
            QuestionaryService questionaryService = ServiceFactory.QUESTIONARY_SERVICE.create();

            questionaryService.getFormularios(new GetQuestionariesRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2())).enqueue(new Callback<TransactionResultQuestionaries>() {
                @Override
                public void onResponse(Call<TransactionResultQuestionaries> call, Response<TransactionResultQuestionaries> response) {
                    try {
                        // A response without a body throws here and ends up in the catch below,
                        // like any other error in this callback.
                        if (response.body().getData() != null) {
                            if (response.body().getData().size() > 0) {
                                // Only a non-empty list replaces the application's questionnaire
                                // list.
                                ColmenaApplication.Companion.getAppContextAsApp().setFormularioOjtList(response.body().getData());

                                // One completed-answers request is sent for each form whose type
                                // is MORTANDAD. Example: three such forms start three parallel
                                // requests.
                                for (Formulario formulario : response.body().getData()) {
                                    if (formulario.getTipo().equals("MORTANDAD")) {
                                        getFormulariosCompletos(formulario.getId());
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<TransactionResultQuestionaries> call, Throwable t) {}
            });
        }
    }

    /**
     * Loads the farm list for the current user in the background. It needs a connection and never
     * affects navigation.
     */
    private void getFarms(){
        boolean connected = ColmenaApplication.Companion.getAppContextAsApp().isConnectedOrConnecting();

        if (connected) {
            BaseService bService = ServiceFactory.BASE_SERVICE.create();

            PuntosLogisticosRequest pls = new PuntosLogisticosRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
            bService.getBases(pls).enqueue(new Callback<TransactionResultBase>() {
                @Override
                public void onResponse(Call<TransactionResultBase> call, Response<TransactionResultBase> response) {
                    try {
                        if (response.body().getData() != null){
                            if (response.body().getData().size() > 0) {
                                // An empty or missing list is not stored, so any list set earlier
                                // remains.
                                ColmenaApplication.Companion.getAppContextAsApp().setBasesForOjt(response.body().getData());
                            }
                        }
                    } catch (Exception ex) {
                        // Errors, including a missing body, are only logged.
                        Log.e("Login in farms", String.valueOf(ex.getMessage()), ex);
                    }
                }

                @Override
                public void onFailure(Call<TransactionResultBase> call, Throwable t) {
                    Log.e("Login in farms", String.valueOf(t.getMessage()), t);
                }
            });
        }
    }

    /**
     * Fetches the answered forms of one questionnaire for the current user and stores them in the
     * local database.
     */
    private void getFormulariosCompletos(Long id){
        GetQuestionarieAnsweredRequest gqar = new GetQuestionarieAnsweredRequest();
        gqar.setUserId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
        gqar.setFormularioId(id);

        QuestionaryService qs = ServiceFactory.QUESTIONARY_SERVICE.create();
        qs.getEncuestasCompletas(gqar).enqueue(new Callback<TransactionResultGetQuestionariesCompleted>() {
            @Override
            public void onResponse(Call<TransactionResultGetQuestionariesCompleted> call, Response<TransactionResultGetQuestionariesCompleted> response) {
                if (response.body() != null) {
                    if (response.body().getData() != null) {

                        // A new database handler is created per response, and the data is handed
                        // to it as received.
                        DatabaseHandler database = new DatabaseHandler(ColmenaApplication.Companion.getAppContextAsApp());
                        database.guardarFormulariosDisponibles(response.body().getData());
                        Log.i("FORMS COMPLETOS LOGIN", "Existen formularios");

                    } else Log.i("FORMS COMPLETOS LOGIN", "No existen formularios");
                } else Log.i("FORMS COMPLETOS LOGIN", "No existen formularios");
            }

            @Override
            public void onFailure(Call<TransactionResultGetQuestionariesCompleted> call, Throwable t) {
                Log.i("FORMS COMPLETOS LOGIN", "No existen formularios");
            }
        });
    }

    /**
     * Calendar.DATE is the day of the month, so all stored questionaries are deleted only on the
     * 1st. On the 1st the table is cleared; on the 2nd through the 31st nothing happens.
     */
    private void deleteMonthQuestionary(){
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DATE);

        if (today == 1) {
            DatabaseHandler dbh = new DatabaseHandler(mContext);
            dbh.deleteAllQuestionaries();
        }
    }

    /**
     * Opens the registration form in the same container and adds it to the back stack, so Back
     * returns to login. The registration fragment is tagged "LoginFragment".
     */
    private void goToRegister(){
        FragmentManager fragmentManager1 = getFragmentManager();
        fragmentManager1.beginTransaction()
                .replace(R.id.content_main_include, RegisterFragment.newInstance(), "LoginFragment")
                .addToBackStack("")
                .commit();
    }
}
