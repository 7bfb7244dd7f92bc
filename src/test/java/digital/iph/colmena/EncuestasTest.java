/*
 * Drives the survey screens of MainMenuActivity under Robolectric against the test server's store
 * and the app's local DatabaseHandler database. Helpers open a list from the drawer, pick a form
 * by name, choose farm and breeding or warehouse on the farm data screen, tap or type answers into
 * question rows and press continue. Each of these helpers idles the main looper, so fragment
 * transactions and posted work run before the next lookup. Tests read results back from toasts,
 * from the fragment in content_main_include, from the server's encuestasCompletas records and from
 * the forms kept on the device. Where a test needs history, drafts or pending sends, it seeds them
 * with local() before logging in.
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
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerInitializer;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import digital.iph.colmena.backend.Store;
import digital.iph.colmena.fragment.encuestas.EncuestaCompletarRespuestasFragment;
import digital.iph.colmena.fragment.encuestas.EncuestaDatosTecnicosFragment;
import digital.iph.colmena.fragment.encuestas.EncuestaFragment;
import digital.iph.colmena.fragment.encuestas.EncuestaVerRespuestasFragment;
import digital.iph.colmena.model.Farm;
import digital.iph.colmena.model.Formulario;
import digital.iph.colmena.model.FormularioCompleto;
import digital.iph.colmena.model.RespuestaCompleta;
import digital.iph.colmena.util.DatabaseHandler;
import digital.iph.colmena.worker.PendingPollsUploadWorker;

/** Surveys (encuestas): the forms list and history, filling and sending forms, the reports, the upload worker. */
public class EncuestasTest extends AppTest {

    // ---- the jobs ----

    @Test
    public void drawerNotificationAndSectionOpenTheFormsWithTheHistoryTab() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        // openForms waits until all five forms the server offers are listed.
        ListView forms = openForms(main);
        assertEquals("Encuestas", main.getTitle().toString());
        assertEquals(List.of("Trivia de bioseguridad", "Encuesta de clima laboral", "OJT de bioseguridad", "Pesada", "Mortandad"), names(forms));
        // The history tab hides the forms list and shows the history content.
        main.findViewById(R.id.labelHIstorial).performClick();
        assertEquals(View.GONE, forms.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.historialContent).getVisibility());

        // Notification 1 gets the section "encuestas", so tapping it should open the forms.
        server.getStore().byId("notifications", 1L).addProperty("seccion", "encuestas");
        main.onNavigationItemSelected(menu(main).findItem(R.id.nav_home));
        idle();
        // The floating menu button, then its alerts button, opens the notifications list.
        main.findViewById(R.id.baseFloatingActionButton).performClick();
        main.findViewById(R.id.alertsFab).performClick();
        idle();
        ListView alerts = main.findViewById(R.id.listView_notification);
        waitFor("the alarm", () -> texts(alerts).toString().contains("reunión de equipo"));
        View alarm = alerts.getChildAt(0);
        // Walks the rows already laid out until one reads "reunión"; getChildAt only reaches
        // visible rows.
        for (int i = 0; !texts(alarm).toString().contains("reunión"); i++) alarm = alerts.getChildAt(i);
        alarm.findViewById(R.id.notification_row_id).performClick();
        idle();
        // The failure message names the fragment actually shown.
        assertTrue(String.valueOf(screen(main)), screen(main) instanceof EncuestaFragment);

        // An intent carrying the same seccion extra, given at launch, opens the forms list
        // directly.
        MainMenuActivity pushed = Robolectric.buildActivity(MainMenuActivity.class,
                new Intent(app(), MainMenuActivity.class).putExtra("seccion", "encuestas")).setup().get();
        waitFor("the forms", () -> ((ListView) pushed.findViewById(R.id.listViewEncuesta)).getCount() == 5);
    }

    @Test
    public void triviaIsCheckedThenSentScoredAndShownWithRightAndWrongAnswers() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        pick(main, openForms(main), "Trivia de bioseguridad");
        View form = screen(main).getView();
        // Sending with nothing answered is refused with the mandatory-questions toast.
        send(main);
        assertEquals("Debe responder todas las preguntas obligatorias (*).", ShadowToast.getTextOfLatestToast());
        tap(form, "Todos los días");
        tap(form, "Botas limpias");
        tap(form, "Overol");
        tap(form, "20 °C");
        send(main);
        // Once sent, the screen switches to the answers view.
        waitFor("the answers", () -> screen(main) instanceof EncuestaVerRespuestasFragment);
        // Three of the four answers are right.
        assertEquals("Formulario enviado.\nPuntaje: 3 de 4", ShadowToast.getTextOfLatestToast());
        View shown = screen(main).getView();
        // In the answers view, "32 °C", which was not chosen, shows checked, while the chosen "20
        // °C" carries the error drawable.
        assertTrue(((CompoundButton) find(shown, "32 °C")).isChecked());
        assertEquals(R.drawable.respond_checkbox_error, shadowOf(((CompoundButton) find(shown, "20 °C")).getButtonDrawable()).getCreatedFromResId());
        // The server's record for form 1 holds all four answers.
        JsonObject sent = server.getStore().find("encuestasCompletas", "formularioId", "1");
        assertEquals(4, sent.getAsJsonArray("respuestaCompletas").size());
    }

    @Test
    public void encuestaTakesTextNumbersAndChoicesChecksTheMandatoryOnesAndIsSent() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        pick(main, openForms(main), "Encuesta de clima laboral");
        View form = screen(main).getView();
        // One answer alone still leaves mandatory questions open.
        tap(form, "Regular");
        send(main);
        assertEquals("Debe responder todas las preguntas obligatorias (*).", ShadowToast.getTextOfLatestToast());
        type(edit(form, 1), "Más capacitación");
        type(edit(form, 2), "1.5");
        // A second decimal point inserted into "1.5" is refused, so the text stays "1.5".
        edit(form, 2).getText().insert(1, ".");
        assertEquals("1.5", edit(form, 2).getText().toString());
        // A letter is refused with a toast and dropped, so the field keeps "4".
        type(edit(form, 2), "4x");
        assertEquals("Ingrese solo números.", ShadowToast.getTextOfLatestToast());
        assertEquals("4", edit(form, 2).getText().toString());
        tap(form, "Tablet");
        tap(form, "Balanza");
        // Tapping Termómetro twice leaves it unticked, so it is not among the answers sent.
        tap(form, "Termómetro");
        tap(form, "Termómetro");
        tap(form, "Buen estado");
        tap(form, "No");
        send(main);
        waitFor("the list", () -> screen(main) instanceof EncuestaFragment);
        assertEquals("Formulario enviado.", ShadowToast.getTextOfLatestToast());
        // Each entry is preguntaId:respuestaId:textoLibre, with null for the part an answer lacks:
        // choices carry an id, text and numbers carry text.
        assertEquals(List.of("201:2012:null", "202:null:Más capacitación", "205:2051:null", "205:2052:null", "206:2061:null", "207:2072:null", "203:null:4"),
                answers(sent("2")));
    }

    @Test
    public void farmFormsTakeFarmBreedingAndWarehouseAndPesadaBackKeepsADraft() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        pick(main, openForms(main), "OJT de bioseguridad");
        // Farm at index 1 and its warehouse at index 1.
        farm(main, 1, 1);
        // The breeding spinner is filled for the chosen farm.
        assertEquals("Crianza 2024-S", ((Spinner) main.findViewById(R.id.breeding_spinner)).getSelectedItem());
        // The first continue leaves the farm screen for the questions.
        send(main);
        tap(screen(main).getView(), "Sí");
        send(main);
        waitFor("the list", () -> screen(main) instanceof EncuestaFragment);
        JsonObject extra = sent("3").getAsJsonObject("extraData");
        // The ids of the farm, breeding and warehouse chosen are sent in extraData, read here as
        // 2, 21 and 202.
        assertEquals("2/21/202", extra.get("granjaId") + "/" + extra.get("crianzaId") + "/" + extra.get("galponId"));

        // forms() waits for the list shown again after the send.
        pick(main, forms(main), "Pesada");
        farm(main, 0, 0);
        // Farm 0 offers a single breeding.
        assertEquals(1, ((Spinner) main.findViewById(R.id.breeding_spinner)).getCount());
        send(main);
        View form = screen(main).getView();
        type(edit(form, 0), "1.9");
        type(edit(form, 1), "30");
        // Back on a half-filled form asks whether to keep it as a draft; the positive button keeps
        // it.
        main.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("¿Desea guardar la encuesta para completarla más tarde?", shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen(main) instanceof EncuestaFragment);
        FormularioCompleto draft = store().getFormulariosCompletos().get(0);
        // The draft is kept as TEMPORAL with the chosen warehouse, 101.
        assertEquals("TEMPORAL 101", draft.getEstado() + " " + draft.getExtraData().getGalponId());
        // The typed answer is kept with it.
        assertEquals("1.9", store().getFormularioCompletoWithRespuestas(draft).getRespuestasCompletas().get(0).getTextoLibre());
    }

    @Test
    public void mortandadGridIsPrefilledPerWarehouseWithTotalsAndSendsTheCells() {
        // The first farm's breedings.
        JsonArray breedings = server.getStore().list("bases").get(0).getAsJsonObject().getAsJsonArray("breedings");
        breedings.add(breedings.remove(0)); // the inactive breeding is listed first
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        pick(main, openForms(main), "Mortandad");
        farm(main, 0, 0);
        // For Mortandad the third spinner lists weeks, titled "Semana".
        assertEquals("Semana", ((TextView) main.findViewById(R.id.warehouse_title)).getText().toString());
        send(main);
        waitFor("the grid", () -> screen(main) instanceof EncuestaCompletarRespuestasFragment);
        // Row 0's options hold a wrapper whose first child is the grid; its children are the table
        // rows.
        ViewGroup grid = (ViewGroup) ((ViewGroup) ((ViewGroup) row(screen(main).getView(), 0).findViewById(R.id.optionsContent)).getChildAt(0)).getChildAt(0);
        assertEquals(List.of("N", "Total", "Muerte natural", "Descarte", "Otras causas"), texts(grid.getChildAt(0)));
        // Week row 1: total 16 = 12 + 3 + 1.
        assertEquals(List.of("1", "16", "12", "3", "1"), texts(grid.getChildAt(1)));
        // The totals row has no N cell: 49 = 37 + 9 + 3.
        assertEquals(List.of("49", "37", "9", "3"), texts(grid.getChildAt(4)));
        ((EditText) ((ViewGroup) grid.getChildAt(1)).getChildAt(2)).setText("20");
        // Cell 2 of row 1 set to 20 recomputes both ways: row total 20 + 3 + 1 = 24, column 37 −
        // 12 + 20 = 45, grand total 49 + 8 = 57.
        assertEquals(List.of("1", "24", "20", "3", "1"), texts(grid.getChildAt(1)));
        assertEquals(List.of("57", "45", "9", "3"), texts(grid.getChildAt(4)));
        // Another cell is emptied while it has the focus, before sending.
        EditText focused = (EditText) ((ViewGroup) grid.getChildAt(2)).getChildAt(2);
        assertTrue(focused.requestFocus());
        focused.setText("");
        send(main);
        // After the send, the screen returns to the farm data screen.
        waitFor("the farm screen", () -> screen(main) instanceof EncuestaDatosTecnicosFragment);
        JsonObject cell = server.getStore().byId("encuestasCompletas", 1L).getAsJsonArray("respuestaCompletas").get(0).getAsJsonObject();
        // The first cell sent is row 1, answer 5011, with the edited value 20.
        assertEquals("1 5011 20", Store.str(cell, "nombreFila") + " " + Store.str(cell, "respuestaId") + " " + Store.str(cell, "textoLibre"));
        // The breeding sent is 11, the active one, even though the inactive breeding is listed
        // first.
        assertEquals("11", Store.str(server.getStore().byId("encuestasCompletas", 1L).getAsJsonObject("extraData"), "crianzaId"));
    }

    @Test
    public void mortandadOnAFarmWithoutAWarehouseListGoesOnToTheAnswers() {
        // The second farm is left with no warehouse list.
        server.getStore().list("bases").get(1).getAsJsonObject().remove("warehouses");
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        pick(main, openForms(main), "Mortandad");
        farm(main, 1, 0);
        send(main);
        // With no weeks to show, the form goes straight on to its answers.
        waitFor("the answers", () -> screen(main) instanceof EncuestaCompletarRespuestasFragment);
    }

    @Test
    public void commentAndPhotoOnAQuestionAreSentAndThePhotoUploaded() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        pick(main, openForms(main), "Encuesta de clima laboral");
        View form = screen(main).getView();
        tap(form, "Buena");
        // The comment button of row 0 opens a dialog with a text field.
        row(form, 0).findViewById(R.id.commentButton).performClick();
        idle();
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.editText)).setText("  Falta luz ");
        comment.findViewById(R.id.saveButton).performClick();
        // With a comment saved, row 0's photo button is hidden.
        assertEquals(View.GONE, row(form, 0).findViewById(R.id.photoButton).getVisibility());
        File photo = takePhoto(main, row(form, 4));
        // The saved file's name carries the form id, 2, and the question id, 206.
        assertTrue(photo.getName(), photo.getName().matches("2_1_206_\\d+\\.png"));
        type(edit(form, 1), "Más luz");
        send(main);
        // A successful upload deletes the local photo file.
        waitFor("the upload", () -> !photo.exists());
        // The comment is sent trimmed.
        assertEquals("Falta luz", Store.str(sent("2").getAsJsonArray("respuestaCompletas").get(0).getAsJsonObject(), "comentario"));
        // The server records the photo against question 206 and stores its bytes.
        assertEquals("206", Store.str(server.getStore().find("encuestaFotos", "nombre", photo.getName()), "preguntaId"));
        assertTrue(server.getStore().files.containsKey(photo.getName()));
    }

    @Test
    public void answerWithChildQuestionsOpensADialogThatClosesOnlyWhenTheyAreAnswered() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        pick(main, openForms(main), "Encuesta de clima laboral");
        // This answer opens a dialog of child questions that cannot be dismissed by cancelling.
        tap(screen(main).getView(), "Mala");
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("QuestionarDialog");
        assertFalse(dialog.isCancelable());
        // Closing with a mandatory child question unanswered is refused with a toast, and the
        // dialog stays.
        dialog.getView().findViewById(R.id.buttonClose).performClick();
        idle();
        assertEquals("Debe responder las preguntas obligatorias.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
        tap(dialog.getView(), "Carga de trabajo");
        dialog.getView().findViewById(R.id.buttonClose).performClick();
        idle();
        // Once the child question is answered, close removes the dialog.
        assertFalse(dialog.isAdded());
        type(edit(screen(main).getView(), 1), "Más personal");
        send(main);
        waitFor("the list", () -> screen(main) instanceof EncuestaFragment);
        // The record holds the parent answer and the child answer alike.
        assertTrue(answers(sent("2")).containsAll(List.of("201:2013:null", "204:2041:null")));
    }

    @Test
    public void reportsShowMortandadAndPesadaTablesOfAFarmAndBreeding() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        // The reports list offers only the two forms with reports.
        ListView reports = openList(main, R.id.nav_encuestas_reportes, 2);
        assertEquals(List.of("Pesada", "Mortandad"), names(reports));
        pick(main, reports, "Mortandad");
        // Reports need no third spinner, so it is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.spinner_warehouse).getVisibility());
        // Farm 0, and no third spinner to set.
        farm(main, 0, -1);
        send(main);
        ViewGroup report = main.findViewById(R.id.reportContentScroll);
        waitFor("the table", () -> report.getChildCount() == 1);
        assertEquals("REPORTE DE Mortandad", main.getTitle().toString());
        TableLayout table = (TableLayout) report.getChildAt(0);
        // Row 1 of the table, a dash where a cell has no data.
        assertEquals(List.of("1", "27 (0.22%)", "16", "11", "-", "-", "-", "-", "-", "-", "-"), texts(table.getChildAt(1)));
        // The totals row, with zeros where the week rows have dashes.
        assertEquals(List.of("85 (0.24%)", "49", "36", "0", "0", "0", "0", "0", "0", "0"), texts(table.getChildAt(4)));

        // Two back presses, from the table and from the farm screen, return to the reports list.
        main.onBackPressed();
        main.onBackPressed();
        idle();
        ListView again = main.findViewById(R.id.listViewEncuesta);
        waitFor("the reports", () -> again.getCount() == 2);
        pick(main, again, "Pesada");
        // The arguments are kept to rebuild the farm screen below.
        Bundle reportArgs = screen(main).getArguments();
        farm(main, 0, -1);
        send(main);
        ViewGroup pesadas = main.findViewById(R.id.reportContentScroll);
        waitFor("the table", () -> pesadas.getChildCount() == 1);
        assertTrue(texts(pesadas).containsAll(List.of("101", "11850", "1.85", "28")));

        // As the system rebuilds the farm screen (rotation, process restore): empty constructor, saved arguments.
        Fragment rebuilt = new EncuestaDatosTecnicosFragment();
        rebuilt.setArguments(reportArgs);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, rebuilt).commitNow();
        // The warehouse spinner is still hidden, so that choice comes from the arguments alone.
        assertEquals(View.GONE, rebuilt.getView().findViewById(R.id.spinner_warehouse).getVisibility());
    }

    @Test
    public void failedSendIsKeptPendingAndTheWorkerSendsItWithThePhotos() throws Exception {
        // Robolectric starts no content provider of the manifest: the WorkManager one is started as a device does.
        Robolectric.setupContentProvider(WorkManagerInitializer.class, "gta.colmena.digital.workmanager-init");
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        pick(main, openForms(main), "OJT de bioseguridad");
        // Farm 0, warehouse at index 2.
        farm(main, 0, 2);
        send(main);
        View form = screen(main).getView();
        tap(form, "No");
        File photo = takePhoto(main, row(form, 1));
        // The port is kept so the server can start again at the same URL.
        int port = java.net.URI.create(server.getUrl()).getPort();
        server.stop();
        send(main);
        // A failed send returns to the forms list with a toast and keeps the form as PENDIENTE.
        waitFor("the failure", () -> screen(main) instanceof EncuestaFragment);
        assertEquals("No se pudo enviar el formulario.", ShadowToast.getTextOfLatestToast());
        assertEquals("PENDIENTE", store().getFormulariosCompletos().get(0).getEstado());
        // The pending forms are queued as unique work under this name.
        List<WorkInfo> work = WorkManager.getInstance(app()).getWorkInfosForUniqueWork("PENDING_POLLS_WORKER").get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        server.start(port);
        // The parameters carry the queued work's id and empty input; Runnable::run runs the
        // worker's tasks on the calling thread.
        WorkerParameters params = new WorkerParameters(work.get(0).getId(), Data.EMPTY, List.of(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        // doWork is called directly rather than through WorkManager.
        assertEquals(ListenableWorker.Result.success(), new PendingPollsUploadWorker(app(), params).doWork());
        waitFor("the upload", () -> !photo.exists());
        assertEquals("ENVIADO", store().getFormulariosCompletos().get(0).getEstado());
        // The pending form's answer and its photo both reach the server.
        assertEquals(List.of("301:3012:null"), answers(sent("3")));
        assertNotNull(server.getStore().find("encuestaFotos", "nombre", photo.getName()));
    }

    @Test
    public void historyShowsASentFormDeletesOneAndResumesADraft() {
        // A draft Pesada and a sent OJT; their dates make the OJT the newer one.
        local(4, "PESADA", "TEMPORAL", "1717000000000", 103, 401, null, "1.9");
        local(3, "OJT", "ENVIADO", "1717100000000", 102, 301, 3011L, null);
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        openForms(main);
        ListView history = history(main);
        // Newest first: row 1 is the draft, showing its state, breeding and warehouse.
        assertTrue(texts(history.getAdapter().getView(1, null, history)).containsAll(List.of("TEMPORAL", "Crianza 2024-1", "Galpón: 3")));
        // Clicking the sent form opens its answers read-only, with the stored choice checked.
        history.performItemClick(null, 0, 0);
        idle();
        assertTrue(screen(main) instanceof EncuestaVerRespuestasFragment);
        assertTrue(((CompoundButton) find(screen(main).getView(), "Sí")).isChecked());

        main.onBackPressed();
        idle();
        forms(main);
        ListView again = history(main);
        // Deletion asks for confirmation; the positive button removes the sent form, row 0.
        again.getAdapter().getView(0, null, again).findViewById(R.id.btn_delete).performClick();
        assertEquals("¿Está seguro de que desea eliminar este formulario?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, store().getFormulariosCompletos().size());
        // The draft, now row 0, reopens on the farm screen with its warehouse selected again.
        again.performItemClick(null, 0, 0);
        idle();
        assertTrue(screen(main) instanceof EncuestaDatosTecnicosFragment);
        waitFor("the farms", () -> ((Spinner) main.findViewById(R.id.warehouse_spinner)).getCount() == 3);
        assertEquals(2, ((Spinner) main.findViewById(R.id.warehouse_spinner)).getSelectedItemPosition());
        send(main);
        // The draft's kept answer is put back in the form.
        assertEquals("1.9", edit(screen(main).getView(), 0).getText().toString());
        View form = screen(main).getView();
        type(edit(form, 0), "2.35");
        type(edit(form, 1), "35");
        type(edit(form, 2), "11900");
        send(main);
        waitFor("the answer", () -> "Formulario enviado.".equals(ShadowToast.getTextOfLatestToast()));
        // The draft is sent with the new values in place of the kept one.
        assertEquals(List.of("401:null:2.35", "402:null:35", "403:null:11900"), answers(sent("4")));
    }

    // ---- the rules and error paths the jobs rest on ----

    @Test
    public void sendingThePendingFormsKeepsTheRefusedOnesPending() {
        // Two pending forms; the server takes the one for warehouse 102 and refuses the one for
        // 201.
        local(3, "OJT", "PENDIENTE", "1717100000000", 102, 301, 3011L, null);
        local(3, "OJT", "PENDIENTE", "1717200000000", 201, 301, 3012L, null);
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        openForms(main);
        history(main);
        main.findViewById(R.id.sendButton).performClick();
        // A toast beginning "Algunos" reports that some were not sent.
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Algunos"));
        // The refused one stays PENDIENTE and the accepted one becomes ENVIADO.
        assertEquals("PENDIENTE 1717200000000, ENVIADO 1717100000000", states());
        assertEquals(List.of("301:3011:null"), answers(sent("3")));
        // The send button works again afterwards.
        assertTrue(main.findViewById(R.id.sendButton).isClickable());
    }

    @Test
    public void openingTheListDropsLocalFormsWhoseFarmDataIsGone() {
        // Week 9 and warehouse 999 are not in the farm data, so the pending and draft forms are
        // dropped; the sent form is kept even with warehouse 999.
        local(5, "MORTANDAD", "PENDIENTE", "1717000000000", -9, 501, 5011L, "1");
        local(4, "PESADA", "TEMPORAL", "1717100000000", 999, 401, null, "1.9");
        local(3, "OJT", "ENVIADO", "1717200000000", 999, 301, 3011L, null);
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        openForms(main);
        assertEquals("ENVIADO 1717200000000", states());
    }

    @Test
    public void formsListFallsBackToTheCachedFormsOfflineAndSaysWhenThereAreNone() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        // The server now lists no forms.
        server.getStore().data.add("formularios", new com.google.gson.JsonArray());
        main.onNavigationItemSelected(menu(main).findItem(R.id.nav_encuestas_group));
        main.onNavigationItemSelected(menu(main).findItem(R.id.nav_encuestas_mis_encuestas));
        idle();
        // An empty list is hidden behind the no-data label.
        waitFor("the no-data label", () -> main.findViewById(R.id.labelNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.listViewEncuesta).getVisibility());
        // With no active network, the list falls back to the five forms kept on the device.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.onNavigationItemSelected(menu(main).findItem(R.id.nav_encuestas_mis_encuestas));
        idle();
        assertEquals(5, forms(main).getCount());
    }

    @Test
    public void offlineMortandadOpensTheCopyKeptAtLoginAndRefusesAWeekWithoutOne() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        pick(main, openForms(main), "Mortandad");
        // With the network gone, the week is checked against the copies kept at login.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        farm(main, 0, 2);
        send(main);
        // The week at index 2 has no kept copy, so the app says so and stays on the farm screen.
        assertEquals("No existe el formulario", ShadowToast.getTextOfLatestToast());
        assertTrue(screen(main) instanceof EncuestaDatosTecnicosFragment);
        ((Spinner) main.findViewById(R.id.warehouse_spinner)).setSelection(1);
        idle();
        send(main);
        ViewGroup grid = (ViewGroup) ((ViewGroup) ((ViewGroup) row(screen(main).getView(), 0).findViewById(R.id.optionsContent)).getChildAt(0)).getChildAt(0);
        assertEquals(List.of("36", "28", "6", "2"), texts(grid.getChildAt(4)));
    }

    @Test
    public void reportErrorIsToldAndTheLoadingEnds() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        ListView reports = openList(main, R.id.nav_encuestas_reportes, 2);
        pick(main, reports, "Mortandad");
        // The second farm is chosen, then removed from the server before the report is asked for.
        farm(main, 1, -1);
        server.getStore().list("bases").remove(1);
        send(main);
        waitFor("the error", () -> "Error cargando el reporte".equals(ShadowToast.getTextOfLatestToast()));
        // After the error, the loading indicator is hidden.
        assertEquals(View.GONE, screen(main).getView().findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void storeKeepsOneMortandadRowPerWeekAndTheUpgradeDropsPendingForms() {
        // Two Mortandad forms for the same farm, breeding and week 1; the later one replaces the
        // earlier, as the states below show.
        local(5, "MORTANDAD", "ENVIADO", "1717000000000", -1, 501, 5011L, "3");
        local(5, "MORTANDAD", "PENDIENTE", "1717100000000", -1, 501, 5011L, "4");
        local(3, "OJT", "ENVIADO", "1717200000000", 102, 301, 3011L, null);
        assertEquals("ENVIADO 1717200000000, PENDIENTE 1717100000000", states());

        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("gta_v1").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Setting the stored version back to 1 makes the next open run the database upgrade.
        db.setVersion(1);
        db.close();
        // After the upgrade the pending form is gone.
        assertEquals("ENVIADO 1717200000000", states());
        // And the remaining form comes back with no answers.
        assertTrue(store().getFormularioCompletoWithRespuestas(store().getFormulariosCompletos().get(0)).getRespuestasCompletas().isEmpty());
    }

    // ---- helpers ----

    private static Menu menu(MainMenuActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    /** Drawer: Encuestas → Mis encuestas; the list once the forms are in. */
    private static ListView openForms(MainMenuActivity main) {
        return openList(main, R.id.nav_encuestas_mis_encuestas, 5);
    }

    /** Opens that item of the drawer's forms group: its list, once it holds that many items. */
    private static ListView openList(MainMenuActivity main, int item, int count) {
        // The group item is selected before the item inside it, as a tap in the drawer would.
        main.onNavigationItemSelected(menu(main).findItem(R.id.nav_encuestas_group));
        main.onNavigationItemSelected(menu(main).findItem(item));
        idle();
        ListView list = main.findViewById(R.id.listViewEncuesta);
        // Waits until the list holds exactly count items, since the forms arrive later.
        waitFor("the list's items", () -> list.getCount() == count);
        return list;
    }

    private static void pick(MainMenuActivity main, ListView list, String nombre) {
        int i = names(list).indexOf(nombre);
        // Fails with the missing name if it is not in the list.
        assertTrue(nombre, i >= 0);
        list.performItemClick(null, i, i);
        idle();
    }

    private static ListView forms(MainMenuActivity main) {
        ListView forms = main.findViewById(R.id.listViewEncuesta);
        // Waits for the five forms again, after a screen change.
        waitFor("the forms", () -> forms.getCount() == 5);
        return forms;
    }

    /** On the farm data screen once the farms are in: picks a farm and (unless -1) the third spinner's item. */
    private static void farm(MainMenuActivity main, int farm, int third) {
        Spinner farms = main.findViewById(R.id.farm_spinner);
        // Waits for the two farms the test data offers.
        waitFor("the farms", () -> farms.getCount() == 2);
        farms.setSelection(farm);
        idle();
        // The third spinner holds warehouses or, for Mortandad, weeks.
        if (third >= 0) ((Spinner) main.findViewById(R.id.warehouse_spinner)).setSelection(third);
        idle();
    }

    /** Taps the current screen's continue button. */
    private static void send(MainMenuActivity main) {
        screen(main).getView().findViewById(R.id.continueButton).performClick();
        idle();
    }

    private static View row(View form, int index) {
        // The question row at that index of the questions container.
        return ((ViewGroup) form.findViewById(R.id.questionsContent)).getChildAt(index);
    }

    private static EditText edit(View form, int index) {
        // The text field of that question row.
        return row(form, index).findViewById(R.id.labelEditName);
    }

    /** Types into a field as a user does: it takes the focus, so the field before it gives it up. */
    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        idle();
    }

    /** The photo button of a question row, the camera, and the picture it returns: the file the app saved. */
    private static File takePhoto(MainMenuActivity main, View row) {
        // The photo button opens a chooser; item 1 leads to the camera.
        row.findViewById(R.id.photoButton).performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera's result carries an 8 × 8 bitmap under "data", which the app saves as a file.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        File[] photos = new File(Environment.getExternalStorageDirectory(), "COLMENA/questionaryPhotos").listFiles();
        // Exactly one photo is expected, so the folder must hold no other photos when this is
        // called.
        assertEquals(1, photos.length);
        return photos[0];
    }

    /** The last record the server holds for that form. */
    private static JsonObject sent(String formularioId) {
        JsonObject last = null;
        for (JsonElement e : server.getStore().list("encuestasCompletas")) {
            // The last match wins, so after repeated sends of one form this returns the latest
            // record.
            if (formularioId.equals(Store.str(e.getAsJsonObject(), "formularioId"))) last = e.getAsJsonObject();
        }
        assertNotNull("no record of form " + formularioId, last);
        return last;
    }

    /** "preguntaId:respuestaId:textoLibre" of each answer of a record. */
    private static List<String> answers(JsonObject record) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : record.getAsJsonArray("respuestaCompletas")) {
            JsonObject a = e.getAsJsonObject();
            out.add(Store.str(a, "preguntaId") + ":" + Store.str(a, "respuestaId") + ":" + Store.str(a, "textoLibre"));
        }
        return out;
    }

    /** A form kept on the device (farm Base Norte, breeding 11, that warehouse or, below 0, that week) with one answer. */
    private static void local(long formId, String tipo, String estado, String fecha, long galpon, long preguntaId, Long respuestaId, String texto) {
        FormularioCompleto f = new FormularioCompleto();
        f.setFormularioId(formId);
        // The name comes from the type: "PESADA" gives "Pesada", and OJT gets its full form name.
        f.setName(tipo.equals("OJT") ? "OJT de bioseguridad" : tipo.charAt(0) + tipo.substring(1).toLowerCase());
        f.setTipo(tipo);
        f.setEstado(estado);
        f.setFecha(fecha);
        Farm farm = new Farm();
        farm.setGranjaId(1L);
        farm.setCrianzaId(11L);
        // A positive galpon is a warehouse; otherwise its negation is the week, e.g. -1 gives week
        // 1.
        if (galpon > 0) farm.setGalponId(galpon); else farm.setSemana(-galpon);
        f.setExtraData(farm);
        RespuestaCompleta answer = new RespuestaCompleta();
        answer.setPreguntaId(preguntaId);
        answer.setRespuestaId(respuestaId);
        answer.setTextoLibre(texto);
        f.addRespuestaCompleta(answer);
        // Written straight to the device database, as if the app had kept it.
        store().insertFormularioCompleto(f);
    }

    /** "estado fecha" of each form kept on the device, newest first. */
    private static String states() {
        List<String> out = new ArrayList<>();
        // In the order the store returns them.
        for (FormularioCompleto f : store().getFormulariosCompletos()) out.add(f.getEstado() + " " + f.getFecha());
        return String.join(", ", out);
    }

    /** The history tab of the forms screen. */
    private static ListView history(MainMenuActivity main) {
        // Switches to the history tab before its list is returned.
        main.findViewById(R.id.labelHIstorial).performClick();
        return main.findViewById(R.id.listViewHistorial);
    }

    private static DatabaseHandler store() {
        // A new handler on each call, over the app's database.
        return new DatabaseHandler(app());
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        // Each list item is a Formulario, listed by its name.
        for (int i = 0; i < list.getCount(); i++) out.add(((Formulario) list.getItemAtPosition(i)).getNombre());
        return out;
    }

    private static Fragment screen(MainMenuActivity main) {
        // The fragment in the main content container is the current screen.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_main_include);
    }

    /** The first visible view under root showing exactly this text. */
    private static View find(View root, String text) {
        // Views that are not VISIBLE, and all their children, are skipped, so hidden options
        // cannot be tapped.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth first in child order: the first match found wins.
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tap(View root, String text) {
        View view = find(root, text);
        // Fails with the text itself when no visible view shows it.
        assertNotNull(text, view);
        view.performClick();
        idle();
    }

    private static void idle() {
        // Runs everything queued on the main looper, such as fragment transactions and posted
        // updates.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
