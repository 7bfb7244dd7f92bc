/*
 * Drives the requests screens of MainMenuActivity under Robolectric against the test server
 * inherited from AppTest, whose store the tests both seed beforehand and inspect afterwards. Each
 * test logs in through LoginTest.loginAs and moves by handing drawer menu items straight to
 * onNavigationItemSelected. It then polls with waitFor until the expected fragment is in
 * content_main_include and the loading view is gone. Helpers find form fields by position inside
 * dynamicContent, buttons by their exact text and list rows by the SolicitudInfo ids in the
 * adapter. Before any row is read, waitForLists always runs settle, because the lists load twice.
 */
package digital.iph.colmena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import digital.iph.colmena.fragment.ticketera.CrearSolicitudFragment;
import digital.iph.colmena.fragment.ticketera.DetalleAusentismoFragment;
import digital.iph.colmena.fragment.ticketera.DetalleCambioCuadrillaFragment;
import digital.iph.colmena.fragment.ticketera.FormAdelantoFragment;
import digital.iph.colmena.fragment.ticketera.FormHomeOfficeFragment;
import digital.iph.colmena.fragment.ticketera.FormLicenciaUruFragment;
import digital.iph.colmena.fragment.ticketera.FormPedidoRRHHFragment;
import digital.iph.colmena.fragment.ticketera.FormServicioRRHHFragment;
import digital.iph.colmena.fragment.ticketera.FormTicketeraFragment;
import digital.iph.colmena.fragment.ticketera.SolicitudesFragment;
import digital.iph.colmena.model.SolicitudInfo;

/** Requests (solicitudes / ticketera): the drawer entry, the lists, creating a request and acting on one. */
public class SolicitudesTest extends AppTest {

    // ---- the jobs ----

    @Test
    public void drawerGroupTogglesCreateAndListAndTheNotificationRowOpensTheLists() {
        // After login the group entry is visible but its children stay hidden until the group item
        // is selected.
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertTrue(menu.findItem(R.id.nav_solicitudes_group).isVisible());
        assertFalse(menu.findItem(R.id.nav_solicitudes_lista).isVisible());
        // Selecting the group item toggles both children; the second selection further down hides
        // them again.
        drawer(main, R.id.nav_solicitudes_group);
        assertTrue(menu.findItem(R.id.nav_solicitudes_crear).isVisible() && menu.findItem(R.id.nav_solicitudes_lista).isVisible());
        drawer(main, R.id.nav_solicitudes_crear);
        // This login sees exactly two areas, so the count doubles as a check that the area list
        // comes from the server data for this user.
        waitFor("the areas", () -> main.findViewById(R.id.spinnerArea) != null && ((Spinner) main.findViewById(R.id.spinnerArea)).getCount() == 2);
        assertTrue(screen(main) instanceof CrearSolicitudFragment);
        drawer(main, R.id.nav_solicitudes_lista);
        // The lists screen is awaited through its fragment tag; the screen check that follows
        // confirms which class the tag belongs to.
        waitFor("the lists", () -> main.getSupportFragmentManager().findFragmentByTag("MisSolicitudesFragment") != null);
        assertTrue(screen(main) instanceof SolicitudesFragment);
        drawer(main, R.id.nav_solicitudes_group);
        assertFalse(menu.findItem(R.id.nav_solicitudes_crear).isVisible() || menu.findItem(R.id.nav_solicitudes_lista).isVisible());

        drawer(main, R.id.nav_home);
        // Idling lets the home screen settle before the notification panel is opened over it.
        shadowOf(Looper.getMainLooper()).idle();
        // Notification 1 is rewritten in the store before the panel is opened, so the fetch that
        // fills the panel carries the Solicitudes section and the request number 5002.
        JsonObject alarm = server.getStore().byId("notifications", 1L);
        alarm.addProperty("seccion", "Solicitudes");
        alarm.addProperty("text", "cambió tu solicitud N° 5002 a <b>Rechazado parcialmente</b>");
        main.findViewById(R.id.baseFloatingActionButton).performClick();
        main.findViewById(R.id.alertsFab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView alerts = main.findViewById(R.id.listView_notification);
        waitFor("the alarm", () -> texts(alerts).toString().contains("Rechazado parcialmente"));
        // Only the rows currently laid out as children are scanned; the click goes to the row's
        // inner notification_row_id view, which carries the handler.
        for (int i = 0; i < alerts.getChildCount(); i++) {
            if (texts(alerts.getChildAt(i)).toString().contains("N° 5002")) alerts.getChildAt(i).findViewById(R.id.notification_row_id).performClick();
        }
        waitForLists(main);
        // A Solicitudes notification opens the lists; for this login they hold four requests,
        // highest number first.
        assertEquals(List.of(5004L, 5003L, 5002L, 5001L), rows(main));
    }

    @Test
    public void listsOpenAssignedFirstFilterBySearchAndOpenARowsDetail() {
        // This login reviews requests, so the lists open on the assigned tab.
        MainMenuActivity main = LoginTest.loginAs("mgomez", "colmena2");
        openList(main);
        assertEquals(List.of(5004L, 5001L), rows(main));
        EditText search = main.findViewById(R.id.search);
        // The filter runs as the text changes, with no wait: a partial word keeps 5001, a request
        // number keeps 5004, and an empty box restores both rows in their first order.
        search.setText("vacac");
        assertEquals(List.of(5001L), rows(main));
        search.setText("5004");
        assertEquals(List.of(5004L), rows(main));
        search.setText("");
        assertEquals(List.of(5004L, 5001L), rows(main));

        // The own-requests button reuses the same asignadasListContent list view, so rows keeps
        // working after the switch.
        main.findViewById(R.id.misSolicitudesBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(5005L), rows(main));
        openRow(main, 0);
        List<String> shown = texts(screen(main).getView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Operaciones", "Reparación de vehículo", "Solicitado", "María Gómez", "Estado: Solicitado")));
        assertTrue(shown.toString(), shown.contains("Pierde aceite"));
        // Opening one's own request in its initial state shows its fields, its value and its first
        // history step, but no action button.
        assertTrue(shown.toString(), buttons(main).isEmpty());
    }

    @Test
    public void createBuildsTheTypesFormAndSendsItWithCommentsAndAnAttachment() throws Exception {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        // Area 1 is picked by position and the type by its shown name.
        openForm(main, 1, "Pedido de herramientas");
        // Titles come from five title ids per field, in field order; an asterisk marks a mandatory
        // field.
        assertEquals(List.of("Herramienta*", "Descripción", "Cantidad*", "Fecha de entrega", "Prioridad*", "Comentarios"),
                titles(main, R.id.textTitle, R.id.contentTittle, R.id.amountTitle, R.id.dateTitle, R.id.dropdownTitle));
        ((EditText) field(main, 0).findViewById(R.id.textValue)).setText("Pinza amperométrica");
        ((EditText) field(main, 1).findViewById(R.id.contentValue)).setText("Para medir consumo");
        ((EditText) field(main, 2).findViewById(R.id.amountValue)).setText("3");
        // Today's day of the current month is picked; the returned dd/MM/yyyy text is the value
        // later expected in the stored request.
        String day = pickDate(main, field(main, 3).findViewById(R.id.dateValue), false, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        ((Spinner) field(main, 4).findViewById(R.id.spinner)).setSelection(1);
        ((EditText) field(main, 5).findViewById(R.id.contentValue)).setText("Se rompió la anterior");
        File photo = File.createTempFile("remito", ".jpg");
        // The three bytes give a known length, which is checked against the upload stored on the
        // server.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        field(main, 6).findViewById(R.id.archivoUpload).performClick();
        // The attachment button starts a content picker for a result; the test answers that
        // request itself instead of opening a real picker.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Returning the temp file's URI as the picker result makes the form show that file's name.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(photo.getName(), ((TextView) main.findViewById(R.id.archivoName)).getText().toString());

        // On a new request, the send button is labelled with the state it creates.
        press(main, "Solicitado");
        waitForLists(main);
        assertEquals("La solicitud se envió correctamente.", ShadowToast.getTextOfLatestToast());
        // The new request is stored as 5006, the number after the highest one in the data, 5005.
        JsonObject stored = server.getStore().byId("solicitudes", 5006L);
        // Values are stored as one JSON object keyed by field id: text and numbers as typed, the
        // date as dd/MM/yyyy, and the dropdown as its option text, not its position. The
        // Comentarios field is stored apart from them.
        assertEquals("{\"1201\":\"Pinza amperométrica\",\"1202\":\"Para medir consumo\",\"1203\":\"3\",\"1204\":\"" + day
                + "\",\"1205\":\"Alta\"}", stored.get("valores").toString());
        assertEquals("Se rompió la anterior", stored.get("comentarios").getAsString());
        assertEquals(photo.getName(), stored.getAsJsonArray("archivos").get(0).getAsJsonObject().get("nombre").getAsString());
        // Uploaded bytes are filed under "solicitud-" plus the request number plus the file name.
        assertEquals(3, server.getStore().files.get("solicitud-5006-" + photo.getName()).length);
        // The new request heads the requester's list.
        assertEquals(List.of(5006L, 5004L, 5003L, 5002L, 5001L), rows(main));
    }

    @Test
    public void reviewerMovesAndRejectsInPartThenRequesterResubmitsAndTheHistoryShowsEachStep() {
        MainMenuActivity main = LoginTest.loginAs("mgomez", "colmena2");
        openList(main);
        // Row 1 of this reviewer's assigned list is 5001, which offers an update plus three
        // outcomes.
        openRow(main, 1);
        assertEquals(List.of("Actualizar", "Aprobado", "Rechazado", "Rechazado parcialmente"), buttons(main));
        ((Spinner) main.findViewById(R.id.updateSpinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        comment(main, "Falta el formulario firmado");
        // Each action sends the comment together with the step and returns to the lists.
        press(main, "Actualizar");
        waitForLists(main);
        assertEquals("La solicitud se envió correctamente.", ShadowToast.getTextOfLatestToast());
        openRow(main, 1);
        assertTrue(texts(main.findViewById(R.id.status)).contains("Esperando documentación"));
        comment(main, "Solo 14 días seguidos");
        // A partial rejection takes 5001 off the reviewer's assigned list, leaving only 5004.
        press(main, "Rechazado parcialmente");
        waitForLists(main);
        assertEquals(List.of(5004L), rows(main));

        main = switchTo(main, "jperez", "colmena1");
        openList(main);
        // In the requester's list (5004, 5003, 5002, 5001), position 3 is 5001, and the only
        // action it offers is resubmitting.
        openRow(main, 3);
        assertEquals(List.of("Solicitado"), buttons(main));
        comment(main, "Corregido a 14 días");
        press(main, "Solicitado");
        waitForLists(main);
        openRow(main, 3);
        assertEquals("Solicitado", ((TextView) main.findViewById(R.id.status)).getText().toString());
        List<String> history = texts(main.findViewById(R.id.historialContent));
        // History entries that start with a digit (timestamps) are dropped. What remains is, for
        // each step, the author and the state, then the comment; the first step has no comment.
        assertEquals(List.of("Juan Pérez", "Estado: Solicitado", "María Gómez", "Estado: Esperando documentación", "Comentario: Falta el formulario firmado",
                "María Gómez", "Estado: Rechazado parcialmente", "Comentario: Solo 14 días seguidos", "Juan Pérez", "Estado: Solicitado",
                "Comentario: Corregido a 14 días"), history.stream().filter(t -> !t.matches("\\d.*")).collect(Collectors.toList()));
        // After the resubmission the store again holds state id 101 for 5001.
        assertEquals(101, server.getStore().byId("solicitudes", 5001L).get("estadoId").getAsInt());
    }


    // ---- the rules and error paths they rest on ----

    @Test
    public void typeListHoldsOnlyMobileTypesAndEachEmptyMandatoryFieldStopsTheSendUntilTheRangeIsPicked() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        // The area's type list holds a placeholder and one type, and the form of that type opens.
        assertEquals(List.of("Seleccione un tipo", "Vacaciones"), openForm(main, 0, "Vacaciones"));
        // The stored count taken now proves that neither blocked send reaches the server.
        int before = server.getStore().list("solicitudes").size();
        press(main, "Solicitado");
        // Pressing send checks the mandatory fields in order and stops at the first empty one,
        // naming it in a toast; the space before the period is part of the message.
        assertEquals("Debe completar el campo Período .", ShadowToast.getTextOfLatestToast());
        // The end date cannot be chosen before the start date; tapping it only raises a toast.
        field(main, 0).findViewById(R.id.dateToValue).performClick();
        assertEquals("Por favor, seleccione una Fecha Desde", ShadowToast.getTextOfLatestToast());
        String from = pickDate(main, field(main, 0).findViewById(R.id.dateFromValue), false, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // The end is day 1 of the next month, so it always falls after a start of today.
        String to = pickDate(main, field(main, 0).findViewById(R.id.dateToValue), true, 1);
        press(main, "Solicitado");
        // With the range filled, validation moves on to the next mandatory field.
        assertEquals("Debe completar el campo Días hábiles .", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.getStore().list("solicitudes").size());
        ((EditText) field(main, 1).findViewById(R.id.amountValue)).setText("10");
        press(main, "Solicitado");
        waitForLists(main);
        // A date range is stored as one string: start, a vertical bar, then end.
        assertEquals(from + "|" + to, server.getStore().byId("solicitudes", 5006L).getAsJsonObject("valores").get("1001").getAsString());
    }

    @Test
    public void aSendThatCannotReachTheServerSaysSoAndStaysOnTheForm() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        openForm(main, 1, "Reparación de vehículo");
        ((Spinner) field(main, 0).findViewById(R.id.spinner)).setSelection(2);
        ((EditText) field(main, 1).findViewById(R.id.contentValue)).setText("No arranca");
        // With the server stopped, the send fails at the transport level rather than with an error
        // answer.
        server.stop();
        press(main, "Solicitado");
        // Any toast is awaited first, because the failure arrives asynchronously.
        waitFor("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No se pudo enviar la solicitud. Intente nuevamente.", ShadowToast.getTextOfLatestToast());
        // After the failure the form stays open, so the user can retry without retyping.
        assertTrue(screen(main) instanceof FormTicketeraFragment);
    }

    @Test
    public void aSingleAreaWithTwoTypesOpensTheSecondTypesFormAtOnce() {
        // Before login, each listed type gets a one-element creatorRoles array; the create flow
        // then offers this login a single area with two types, as the test name states.
        for (long tipo : new long[]{1, 2, 3, 4, 5, 6, 7, 10}) {
            JsonArray roles = new JsonArray();
            roles.add(3);
            server.getStore().byId("solicitudTipos", tipo).add("creatorRoles", roles);
        }
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        drawer(main, R.id.nav_solicitudes_group);
        drawer(main, R.id.nav_solicitudes_crear);
        // No area or type is selected here: the create item alone has to bring up a filled form.
        waitFor("the form", () -> screen(main) instanceof FormTicketeraFragment
                && ((TextView) main.findViewById(R.id.contentTitle)).getText().length() > 0);
        assertEquals("Reparación de vehículo", ((TextView) main.findViewById(R.id.contentTitle)).getText().toString());
    }

    @Test
    public void supervisorApprovalComesFirstThenTheReviewersFinalStepClosesTheRequest() {
        MainMenuActivity main = LoginTest.loginAs("mgomez", "colmena2");
        openList(main);
        // Row 0 is 5004, whose first step is the supervisor's decision.
        openRow(main, 0);
        assertEquals(List.of("Aprobado por supervisor", "Rechazado por supervisor"), buttons(main));
        press(main, "Aprobado por supervisor");
        waitForLists(main);
        // Supervisor approval stores state id 122 and keeps the request on the list with new
        // actions.
        assertEquals(122, server.getStore().byId("solicitudes", 5004L).get("estadoId").getAsInt());
        openRow(main, 0);
        assertEquals(List.of("Aprobado", "Rechazado"), buttons(main));
        press(main, "Rechazado");
        waitForLists(main);
        // The final rejection stores state id 125 and takes 5004 off the assigned list.
        assertEquals(125, server.getStore().byId("solicitudes", 5004L).get("estadoId").getAsInt());
        assertEquals(List.of(5001L), rows(main));
    }

    @Test
    public void aStepTheServerRefusesLeavesTheRequestAndTheFormAsTheyWere() {
        MainMenuActivity main = LoginTest.loginAs("mgomez", "colmena2");
        openList(main);
        openRow(main, 1);
        // The stored state is changed after the detail was loaded, so the step pressed next no
        // longer matches the server's current state.
        server.getStore().byId("solicitudes", 5001L).addProperty("estadoId", 102);
        press(main, "Rechazado");
        // Loading going away marks the answer; settle then lets any late answer land before the
        // checks.
        waitFor("the answer", () -> main.findViewById(R.id.loading).getVisibility() == View.GONE);
        settle();
        assertTrue(screen(main) instanceof FormTicketeraFragment);
        assertNull(ShadowToast.getTextOfLatestToast());
        // A refused step shows no toast, stays on the form and leaves the stored state as it was.
        assertEquals(102, server.getStore().byId("solicitudes", 5001L).get("estadoId").getAsInt());
    }

    @Test
    public void aClosedOwnRequestShowsEveryAttachmentAndItsHistoryWithNoActions() {
        JsonObject second = new JsonObject();
        second.addProperty("nombre", "factura.pdf");
        // A second attachment is added to 5003 before login, so the detail must list more than one
        // file.
        server.getStore().byId("solicitudes", 5003L).getAsJsonArray("archivos").add(second);
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        openList(main);
        // Row 1 of the requester's list is 5003, a closed request.
        openRow(main, 1);
        List<String> shown = texts(screen(main).getView());
        assertTrue(shown.toString(), shown.containsAll(List.of("presupuesto.pdf", "factura.pdf", "Estado: Aprobado por supervisor", "Comentario: Retirar en depósito")));
        // The history shows three entries, one child view each.
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.historialContent)).getChildCount());
        assertTrue(buttons(main).isEmpty());
    }

    // ---- helpers ----

    /** Logs out from the drawer and logs in as another user. */
    private static MainMenuActivity switchTo(MainMenuActivity main, String user, String password) {
        main.findViewById(R.id.closeSesionButton).performClick();
        // Logging out asks for confirmation; the positive button of the latest dialog confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logging out starts LoginActivity; a fresh login then returns a new activity, which
        // callers must use in place of the old one.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        return LoginTest.loginAs(user, password);
    }

    /** Types into the action area's comment box. */
    private static void comment(MainMenuActivity main, String text) {
        ViewGroup content = main.findViewById(R.id.dynamicContent);
        // The scan runs from the last child backward, so the action area's comment box at the end
        // wins over a form field also titled Comentarios earlier in the form.
        for (int k = content.getChildCount() - 1; k >= 0; k--) {
            TextView title = content.getChildAt(k).findViewById(R.id.contentTittle);
            if (title != null && title.getText().toString().equals("Comentarios")) {
                ((EditText) content.getChildAt(k).findViewById(R.id.contentValue)).setText(text);
                return;
            }
        }
        // Failing loudly keeps a missing box from passing silently as an empty comment.
        throw new AssertionError("no comment box");
    }

    /** Opens "Crear", picks the area at this position and then the type; returns the types offered. */
    private static List<Object> openForm(MainMenuActivity main, int area, String tipo) {
        drawer(main, R.id.nav_solicitudes_group);
        drawer(main, R.id.nav_solicitudes_crear);
        // Any non-empty area list is enough here, unlike the exact count checked in the drawer
        // test.
        waitFor("the areas", () -> main.findViewById(R.id.spinnerArea) != null && ((Spinner) main.findViewById(R.id.spinnerArea)).getCount() > 0);
        ((Spinner) main.findViewById(R.id.spinnerArea)).setSelection(area);
        // Idling after the area is picked fills the type spinner for that area before its entries
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        Spinner tipos = main.findViewById(R.id.spinnerTipo);
        List<Object> offered = new ArrayList<>();
        // The entries offered are copied out before the pick, so callers can assert on the whole
        // list, placeholder included.
        for (int i = 0; i < tipos.getCount(); i++) offered.add(tipos.getItemAtPosition(i));
        tipos.setSelection(offered.indexOf(tipo));
        // The form counts as ready only once it is shown, loading is hidden and dynamicContent has
        // children.
        waitFor("the form", () -> screen(main) instanceof FormTicketeraFragment
                && main.findViewById(R.id.loading).getVisibility() == View.GONE && ((ViewGroup) main.findViewById(R.id.dynamicContent)).getChildCount() > 0);
        return offered;
    }

    /** The form's i-th field, the separators skipped. */
    private static View field(MainMenuActivity main, int i) {
        ViewGroup content = main.findViewById(R.id.dynamicContent);
        int at = 0;
        for (int k = 0; k < content.getChildCount(); k++) {
            View child = content.getChildAt(k);
            // Only groups that hold children count as fields, so separators (plain views or empty
            // groups) do not shift positions; an index past the last field gives null.
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0) {
                if (at++ == i) return child;
            }
        }
        return null;
    }

    /** The shown titles of the form's fields, in order. */
    private static List<String> titles(MainMenuActivity main, int... ids) {
        List<String> out = new ArrayList<>();
        ViewGroup content = main.findViewById(R.id.dynamicContent);
        for (int k = 0; k < content.getChildCount(); k++) {
            // For each child, every given id is tried in order; a child with none of them adds
            // nothing.
            for (int id : ids) {
                TextView title = content.getChildAt(k).findViewById(id);
                if (title != null) out.add(title.getText().toString());
            }
        }
        return out;
    }

    /** Taps the date view, picks the day (of the next month if asked) in the calendar and accepts; returns it dd/MM/yyyy. */
    private static String pickDate(MainMenuActivity main, View dateView, boolean nextMonth, int day) {
        dateView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The date dialog is found by its tag after idling, since it is shown asynchronously.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SolicitudesDateFilterDialog");
        View calendar = dialog.getView().findViewById(R.id.calendar_view);
        // The ">" control moves the calendar one month forward before the day is tapped.
        if (nextMonth) findText(calendar, ">").performClick();
        findText(calendar, String.valueOf(day)).performClick();
        dialog.getView().findViewById(R.id.aceptButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar c = Calendar.getInstance();
        // The result is computed from the clock rather than read from the view: day 1 with
        // nextMonth gives the first of the following month.
        if (nextMonth) c.add(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, day);
        return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
    }

    private static View findText(View view, String text) {
        // Only clickable TextViews with exactly this text match, which skips plain labels with the
        // same text; Buttons match as TextViews.
        if (view instanceof TextView && view.hasOnClickListeners() && text.equals(((TextView) view).getText().toString())) return view;
        // Depth-first in child order, so the first match in view-tree order is returned, or null
        // when there is none.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Fragment screen(MainMenuActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_main_include);
    }

    private static void openList(MainMenuActivity main) {
        drawer(main, R.id.nav_solicitudes_group);
        drawer(main, R.id.nav_solicitudes_lista);
        waitForLists(main);
    }

    private static void drawer(MainMenuActivity main, int item) {
        // Calling the handler directly skips opening the drawer and its animation.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
    }

    private static void waitForLists(MainMenuActivity main) {
        // The lists count as loaded once their fragment is shown, the list view exists and loading
        // is hidden.
        waitFor("the lists", () -> screen(main) instanceof SolicitudesFragment && main.findViewById(R.id.asignadasListContent) != null
                && main.findViewById(R.id.loading).getVisibility() == View.GONE);
        settle();
    }

    /** Lets the answers of requests already sent land (the lists load twice on opening). */
    private static void settle() {
        // The fixed 400 ms of wall time is waited out through waitFor, without a condition of its
        // own.
        long end = System.currentTimeMillis() + 400;
        waitFor("a pause", () -> System.currentTimeMillis() > end);
    }

    /** The request numbers the shown list holds, in order. */
    private static List<Long> rows(MainMenuActivity main) {
        ListView list = main.findViewById(R.id.asignadasListContent);
        List<Long> out = new ArrayList<>();
        // Adapter items are read instead of child views, so rows scrolled out of view still count.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((SolicitudInfo) list.getAdapter().getItem(i)).getSolicitudId());
        }
        return out;
    }

    private static void openRow(MainMenuActivity main, int position) {
        ListView list = main.findViewById(R.id.asignadasListContent);
        // A row view is built from the adapter for the click; the position also stands in as the
        // item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // The detail is ready once the form is shown, loading is hidden and the history is
        // visible.
        waitFor("the request", () -> screen(main) instanceof FormTicketeraFragment
                && main.findViewById(R.id.loading).getVisibility() == View.GONE
                && main.findViewById(R.id.historialContent).getVisibility() == View.VISIBLE);
    }

    /** The texts of the action buttons shown on the form. */
    private static List<String> buttons(MainMenuActivity main) {
        List<String> out = new ArrayList<>();
        collectButtons(screen(main).getView(), out);
        return out;
    }

    private static void collectButtons(View view, List<String> out) {
        // Any Button subclass counts, collected in view-tree order.
        if (view instanceof android.widget.Button) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectButtons(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Clicks the form's button with this text. */
    private static void press(MainMenuActivity main, String text) {
        View button = findText(screen(main).getView(), text);
        // A missing button fails with its text rather than with a later NullPointerException.
        assertNotNull("no button " + text, button);
        button.performClick();
    }

    /** As the system rebuilds them (rotation, process restore): through the empty constructor. */
    @Test
    public void formsRebuiltWithoutTheirFactoryStateOpenEmpty() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        for (Fragment form : List.of(new FormTicketeraFragment(), new FormAdelantoFragment(), new FormHomeOfficeFragment(), new FormPedidoRRHHFragment(),
                new FormLicenciaUruFragment(), new FormServicioRRHHFragment(), new DetalleAusentismoFragment(), new DetalleCambioCuadrillaFragment())) {
            // commitNow swaps each form in synchronously, built by its empty constructor with no
            // arguments.
            main.getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, form, "x").commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            // Without arguments, each form must end with loading hidden instead of waiting
            // forever.
            assertEquals(form.getClass().getSimpleName(), View.GONE, form.getView().findViewById(R.id.loading).getVisibility());
        }
    }
}
