/*
 * Robolectric tests drive the login screen through its views against the test server that AppTest
 * provides. login() starts LoginActivity and type() fills an EditText by id. loginAs() chains
 * them, clicks login and returns the MainMenuActivity once its news text appears; the other test
 * classes reuse it. Each test checks one of these: the server's error text, the update dialog when
 * the store holds a higher version, the saved session logging in on a second start, the register
 * and forgot-password flows writing to the store, and logout removing USERNAME.
 */
package digital.iph.colmena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import digital.iph.colmena.service.ServiceFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** The start: login, the version gate, auto-login, register, forgotten password, logout. */
public class LoginTest extends AppTest {

    /**
     * Builds a new LoginActivity on every call; savedSessionLogsInOnTheNextStart calls it twice to
     * see the second start skip the form.
     */
    static Activity login() {
        return start(LoginActivity.class);
    }

    /**
     * The cast needs the id to name an EditText in the activity, or it throws ClassCastException;
     * setText replaces earlier text, which lets a test retype a field.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Logs in from the launcher and returns the main screen once the news are shown. */
    static MainMenuActivity loginAs(String user, String password) {
        Activity screen = login();
        // The version check's answer, come after this login, would log in again from the saved session.
        OkHttpClient http = (OkHttpClient) ReflectionHelpers.<Retrofit.Builder>getStaticField(ServiceFactory.class, "retrofitBuilder").build().callFactory();
        // Reaches the call factory set on ServiceFactory's static Retrofit.Builder by reflection,
        // then waits until its dispatcher reports zero running calls before anything is typed.
        waitFor("the version check", () -> http.dispatcher().runningCallsCount() == 0);
        type(screen, R.id.name_imput, user);
        type(screen, R.id.password_input, password);
        screen.findViewById(R.id.btn_login).performClick();
        // The shadow records the launch intent; next() then yields the started MainMenuActivity
        // from it.
        waitFor("the main screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        MainMenuActivity main = next(screen, MainMenuActivity.class);
        // Returning only after a known news title is on screen means callers start with the feed
        // loaded.
        waitFor("the news", () -> texts(main.getWindow().getDecorView()).contains("Semana de la seguridad vial"));
        return main;
    }

    @Test
    public void seedUserReachesTheMainScreenWithDrawerAndNews() {
        // The NAME preference holds last name before first name: "Pérez Juan".
        MainMenuActivity main = loginAs("jperez", "colmena1");
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.nav_carrito).isVisible());
        assertEquals("Pérez Juan", ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().getString("NAME", null));
    }

    @Test
    public void userFlagsHideDrawerItems() {
        // The same drawer item as above is hidden for lrodriguez, so visibility follows the user
        // who logs in.
        MainMenuActivity main = loginAs("lrodriguez", "colmena3");
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertFalse(nav.getMenu().findItem(R.id.nav_carrito).isVisible());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Activity screen = login();
        type(screen, R.id.name_imput, "jperez");
        type(screen, R.id.password_input, "nope");
        screen.findViewById(R.id.btn_login).performClick();
        TextView bad = screen.findViewById(R.id.bad_credentials);
        // The message is the server's own text, compared verbatim, and no activity is started.
        waitFor("the error", () -> bad.getText().length() > 0);
        assertEquals("Usuario o contraseña incorrectos.", bad.getText().toString());
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void newerServerVersionBlocksTheApp() {
        // The store's versionApp must change before the login screen starts, because the check
        // runs on start.
        server.getStore().object("versionApp").addProperty("versionApp", 204);
        Activity screen = login();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("Versión actual: 2.0.3"));
    }

    @Test
    public void savedSessionLogsInOnTheNextStart() {
        loginAs("jperez", "colmena1");
        // After loginAs has saved the session, a second LoginActivity forwards to MainMenuActivity
        // with nothing typed.
        Activity again = login();
        waitFor("the main screen", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(MainMenuActivity.class.getName(), shadowOf(again).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerChecksEachFieldThenStoresTheUser() {
        Activity screen = login();
        screen.findViewById(R.id.btn_register).performClick();
        // The first click switches to the registration form, and idling applies it; the second
        // click, with every field empty, gives the missing-name toast.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_register).performClick();
        assertEquals(screen.getString(R.string.error_missing_name), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.name_imput, "Ana");
        type(screen, R.id.lastname_imput, "Sosa");
        type(screen, R.id.document_imput, "40111222");
        type(screen, R.id.email_imput, "ana.sosa@colmena.example");
        type(screen, R.id.password_input, "clave1");
        // A confirmation that differs from the password trips the mismatch check, shown as a
        // toast.
        type(screen, R.id.confirm_pass_imput, "clave2");
        screen.findViewById(R.id.btn_register).performClick();
        assertEquals(screen.getString(R.string.error_missing_password_mismatch), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.confirm_pass_imput, "clave1");
        screen.findViewById(R.id.btn_register).performClick();
        waitFor("the welcome", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The welcome alert follows the server storing the user, found by dni 40111222.
        assertNotNull(server.getStore().find("users", "dni", "40111222"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The new account logs in with its document number as the user name.
        assertNotNull(loginAs("40111222", "clave1"));
    }

    @Test
    public void forgottenPasswordSendsTheEmail() {
        Activity screen = login();
        screen.findViewById(R.id.btn_forgot).performClick();
        // After btn_forgot and idling, name_imput takes the e-mail address.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        type(screen, R.id.name_imput, "juan.perez@colmena.example");
        screen.findViewById(R.id.btn_send).performClick();
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Solicitud recibida, se le enviará un correo electrónico con las instrucciones a seguir.", ShadowToast.getTextOfLatestToast());
        // Exactly one entry in the store's mails list shows the request reached the server.
        assertEquals(1, server.getStore().list("mails").size());
    }

    @Test
    public void logoutReturnsToLoginWithTheSessionCleared() {
        MainMenuActivity main = loginAs("jperez", "colmena1");
        main.findViewById(R.id.closeSesionButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // With USERNAME gone, the next start shows the form instead of logging in again.
        assertNull(ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().getString("USERNAME", null));
    }
}
