/*
 * Robolectric UI tests for the profile screen, for one's own and another user's profile, and for
 * the contact agenda. They borrow navigation and lookup helpers from MainScreenTest and NewsTest,
 * check the texts shown, and read the fake server's store of users and files. The three helpers
 * near the top carry the shared sequence: ownProfile opens and waits for the profile, alert waits
 * for a shown alert and returns its message, and accept confirms it and resets the shadow. That
 * reset matters because alert() otherwise finds the previous dialog.
 */
package digital.iph.colmena;

import static digital.iph.colmena.MainScreenTest.idle;
import static digital.iph.colmena.MainScreenTest.screen;
import static digital.iph.colmena.MainScreenTest.shown;
import static digital.iph.colmena.MainScreenTest.tap;
import static digital.iph.colmena.NewsTest.dialog;
import static digital.iph.colmena.NewsTest.row;
import static digital.iph.colmena.NewsTest.store;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import digital.iph.colmena.fragment.PerfilFragment;
import digital.iph.colmena.fragment.indicadores.MetricsFragment;

/** The profile (own and another's) with its changes, and the agenda. */
public class ProfileTest extends AppTest {

    static View ownProfile(MainMenuActivity main) {
        // Opens the profile from the menu header; the "250 Pts." text marks the logged-in user's
        // profile as loaded.
        main.findViewById(R.id.menuHeader).performClick();
        waitFor("the profile", () -> shown(main).contains("250 Pts."));
        return screen(main).getView();
    }

    /** The message of the alert shown last, once it is shown. */
    static String alert() {
        // DatePickerDialog is also an AlertDialog and may be the latest one after a date is
        // picked, so it is excluded.
        waitFor("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof DatePickerDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void accept() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Resetting clears the latest dialog, so the next alert() waits for a new one.
        ShadowAlertDialog.reset();
    }

    @Test
    public void ownProfileShowsTheDataAndChangesBirthdayAndPhoto() throws Exception {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        View profile = ownProfile(main);
        // The birthday is shown unpadded as year-month-day.
        assertTrue(texts(profile).containsAll(java.util.Arrays.asList("Pérez, Juan", "Técnico", "Hola Juan", "30111222", "1988-5-14", "juan.perez@colmena.example", "Argentina")));

        profile.findViewById(R.id.changeProfileBirthday).performClick();
        idle();
        // The picker fragment is found by its tag; updateDate takes zero-based months, so month 0
        // shows as 1 in the profile text.
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TimePickerDialog")).getDialog();
        picker.updateDate(1990, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("La fecha de cumpleaños se cambió con éxito.", alert());
        accept();
        waitFor("the new birthday", () -> shown(main).contains("1990-1-5"));

        File picked = new File(app().getCacheDir(), "foto.png");
        // Copies the stored avatar bytes to a cache file, so the picker result points at a real
        // file.
        Files.write(picked.toPath(), store().files.get("avatar.png"));
        screen(main).getView().findViewById(R.id.changeProfileImage).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("La imagen de perfil se cambió con éxito.", alert());
        String photo = store().user(1L).get("foto").getAsString();
        // The uploaded bytes are found through the "file" query parameter of the user's stored
        // photo URL and must match the source.
        assertArrayEquals(store().files.get("avatar.png"), store().files.get(Uri.parse(photo).getQueryParameter("file")));

        accept();
        // After the alert, the profile reloads and still shows the changed birthday.
        waitFor("the profile reloaded", () -> shown(main).contains("1990-1-5"));
        screen(main).getView().findViewById(R.id.btnIndicators).performClick();
        assertEquals(MetricsFragment.class, screen(main).getClass());
    }

    @Test
    public void passwordChangeReturnsToLoginAndTheNewPasswordLogsIn() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        ownProfile(main).findViewById(R.id.btnChangePassword).performClick();
        View change = dialog(main, "ChangePasswordDialog");
        ((EditText) change.findViewById(R.id.current_password_input)).setText("colmena1");
        ((EditText) change.findViewById(R.id.new_password_input)).setText("nueva123");
        ((EditText) change.findViewById(R.id.repeat_new_password_input)).setText("nueva123");
        change.findViewById(R.id.btn_change_password).performClick();
        assertTrue(alert().startsWith("La contraseña se cambió con éxito."));
        accept();
        // A successful change restarts at login and clears the stored USERNAME; logging in with
        // the new password shows the server saved it.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(ColmenaApplication.Companion.getAppContextAsApp().getMySharedPreferences().getString("USERNAME", null));
        LoginTest.loginAs("jperez", "nueva123");
    }

    @Test
    public void passwordDialogChecksEachFieldThenShowsTheServersRefusal() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        ownProfile(main).findViewById(R.id.btnChangePassword).performClick();
        View change = dialog(main, "ChangePasswordDialog");
        // Each row gives the three inputs and the expected alert: current, new and repeat are
        // checked in turn, then a mismatch, then the server's refusal of a wrong current password.
        String[][] steps = {{"", "", "", "Por favor ingresa tu contraseña actual."},
                {"colmena1", "", "", "Por favor ingresa tu nueva contraseña."},
                {"colmena1", "nueva123", "", "Por favor repite tu nueva contraseña."},
                {"colmena1", "nueva123", "nueva124", "La nueva contraseña no coincide."},
                {"otra", "nueva123", "nueva123", "La contraseña actual no es correcta."}};
        for (String[] step : steps) {
            ((EditText) change.findViewById(R.id.current_password_input)).setText(step[0]);
            ((EditText) change.findViewById(R.id.new_password_input)).setText(step[1]);
            ((EditText) change.findViewById(R.id.repeat_new_password_input)).setText(step[2]);
            change.findViewById(R.id.btn_change_password).performClick();
            assertEquals(step[3], alert());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            // Dismissing and resetting keeps the next step from reading this alert.
            ShadowAlertDialog.reset();
        }
        // No step changed the stored password.
        assertEquals("colmena1", store().user(1L).get("password").getAsString());
    }

    @Test
    public void agendaListsAndSearchesContactsAndOpensAnothersProfile() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        View agenda = tap(main, R.id.nav_agenda).getView();
        ListView contacts = agenda.findViewById(R.id.listViewContact);
        // Waits until the adapter holds more than one contact.
        waitFor("the contacts", () -> contacts.getAdapter() != null && contacts.getAdapter().getCount() > 1);
        assertTrue(texts(row(contacts, 0)).contains("María Gómez"));
        ((EditText) agenda.findViewById(R.id.search)).setText("lucía");
        // The filter applies without idle(), and a lower-case query finds the contact.
        assertEquals(1, contacts.getAdapter().getCount());

        row(contacts, 0).performClick();
        assertEquals(PerfilFragment.class, screen(main).getClass());
        waitFor("her profile", () -> shown(main).contains("Rodríguez, Lucía"));
        View profile = screen(main).getView();
        // Another user's profile hides the password and photo controls and the greeting.
        assertFalse(profile.findViewById(R.id.btnChangePassword).isShown());
        assertFalse(profile.findViewById(R.id.changeProfileImage).isShown());
        assertFalse(shown(main).contains("Hola Lucía"));
    }
}
