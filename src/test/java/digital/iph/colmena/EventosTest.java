/*
 * Drives the app's events section under Robolectric against a test server whose Store the tests
 * seed beforehand and inspect afterwards. The static helpers build on each other: eventos logs in
 * and opens the drawer item, convencion then opens the first event on its agenda tab, and apertura
 * then opens that event's first activity. Each test starts from one of these and clicks through
 * the UI. It then checks the texts in the content container, the fragment placed there, the latest
 * toast and the rows the server stored. idle runs queued main-looper work before assertions, and
 * waitFor covers results that arrive later.
 */
package digital.iph.colmena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import digital.iph.colmena.backend.Store;
import digital.iph.colmena.fragment.eventos.DetailsActividadFragment;
import digital.iph.colmena.fragment.eventos.DetailsAsistenteFragment;
import digital.iph.colmena.fragment.eventos.DetailsOradorFragment;
import digital.iph.colmena.fragment.eventos.EventoFragment;
import digital.iph.colmena.fragment.eventos.EventosListFragment;
import digital.iph.colmena.fragment.eventos.QuestionActividadFragment;
import digital.iph.colmena.fragment.eventos.RatingActividadFragment;
import digital.iph.colmena.fragment.eventos.RatingOradorFragment;

/** Events: the grid, an event's tabs, an activity's details, ratings, questions and likes, speakers, attendees. */
public class EventosTest extends AppTest {

    /**
     * Seeded event name, used as text to find and tap; find compares whole strings with equals, so
     * it must match the shown text exactly.
     */
    private static final String CONVENCION = "Convención Anual Colmena 2025";
    private static final String APERTURA = "Apertura y bienvenida";

    /** Logs in and opens the drawer's "Eventos" item. */
    static MainMenuActivity eventos(String user, String password) {
        MainMenuActivity main = LoginTest.loginAs(user, password);
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_eventos));
        // Runs the fragment transaction queued by the menu selection before the list is inspected.
        idle();
        // Waits only when the store holds events; with an empty list the name never appears, and
        // noEventsShowsTheNoDataLabel relies on this skip.
        if (server.getStore().list("eventos").size() > 0) waitFor("the events", () -> shown(main).contains(CONVENCION));
        return main;
    }

    /** jperez's first event, on its agenda tab. */
    static MainMenuActivity convencion() {
        MainMenuActivity main = eventos("jperez", "colmena1");
        tap(main, CONVENCION);
        // The fragment is placed before its data arrives, so the loading view must also be GONE
        // before the agenda option is clicked and its rows read.
        waitFor("the event", () -> current(main) instanceof EventoFragment
                && main.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        // The pager reopens on the tab last chosen in any event: back to the agenda.
        main.findViewById(R.id.option_agenda).performClick();
        // Lets the pager settle on the agenda page so the APERTURA row is visible to shown and
        // tap.
        idle();
        assertTrue(shown(main).contains(APERTURA));
        return main;
    }

    /** The convention's first activity, its ratings and questions loaded. */
    static MainMenuActivity apertura() {
        MainMenuActivity main = convencion();
        tap(main, APERTURA);
        // Also matching the name keeps a details screen left from another activity from passing.
        waitFor("the activity", () -> current(main) instanceof DetailsActividadFragment
                && text(main, R.id.benefit_name).equals(APERTURA));
        return main;
    }

    /**
     * Restricts the text search to the main content container.
     */
    static List<String> shown(Activity a) {
        return texts(a.findViewById(R.id.content_main_include));
    }

    /**
     * The fragment now occupying the content container, or null if none has been placed.
     */
    static Fragment current(MainMenuActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_main_include);
    }

    /**
     * Assumes the id names a TextView in the current layout; another widget type fails the cast.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only the latest toast is returned and it stays until another replaces it, so each check
     * follows the action that should show it.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Runs every task due now on the paused main looper; work that finishes later, such as server
     * replies, needs waitFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the visible text as a user would: the list or grid cell holding it, or its clickable parent. */
    static void tap(Activity a, String text) {
        // Takes the first match in depth-first order, so duplicate texts resolve to the earliest
        // view in the tree.
        View view = find(a.findViewById(R.id.content_main_include), text);
        assertNotNull("no view shows " + text, view);
        // Climbs from the matched text toward the root and acts at the first level that is either
        // a row of an AdapterView or a view with its own click listener.
        for (View v = view; v != null; v = (View) v.getParent()) {
            // Checked before click listeners so list and grid cells go through the item-click path
            // that their OnItemClickListener handles.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                // Maps the row view to its adapter position, which differs from its child index
                // once the list has scrolled: child 0 may be position 5.
                int position = list.getPositionForView(v);
                // Passes the adapter's id for that position, as a real touch on the row would.
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                break;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
        }
        idle();
    }

    static View find(View view, String text) {
        // Hidden or gone views are skipped with all their children, so text on a hidden page or
        // collapsed section is not found.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Whole-text match only: a cell showing "10/04/2025 " with its trailing space is not found
        // by "10/04/2025".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static int star(View imageButton) {
        // Reads through Robolectric's shadow the resource id the button's drawable was built from,
        // so tests compare it with R.drawable ids.
        return shadowOf(((android.widget.ImageButton) imageButton).getDrawable()).getCreatedFromResId();
    }

    /** Picks n stars on the rating screen and accepts. */
    static void rate(Activity a, int stars) {
        // Zero stars leaves every star unpicked to test the refusal; otherwise the star whose tag
        // is the count as a string, such as "4", is clicked.
        if (stars > 0) {
            ViewGroup container = a.findViewById(R.id.stars_container);
            container.findViewWithTag(String.valueOf(stars)).performClick();
        }
        // The same accept button id serves the rating and question screens.
        a.findViewById(R.id.qr_accept).performClick();
        idle();
    }

    @Test
    public void eventsGridShowsTheUsersEvents() {
        MainMenuActivity main = eventos("jperez", "colmena1");
        List<String> shown = shown(main);
        assertEquals("EVENTOS", main.getTitle().toString());
        assertTrue(shown.contains("Jornada de Seguridad en Altura"));
        assertTrue(shown.contains("Centro de Convenciones, Buenos Aires"));
        // The range is split across two views padded with spaces, so each half is matched with its
        // space.
        assertTrue(shown.contains("10/04/2025 ") && shown.contains(" 11/04/2025"));
    }

    @Test
    public void aNotificationRowAndAPushOpenOnlyThatUsersEvents() {
        // Points notification 4 at the events section, so tapping its row opens events instead of
        // another screen.
        server.getStore().byId("notifications", 4L).addProperty("seccion", "eventos");
        MainMenuActivity main = LoginTest.loginAs("mgomez", "colmena2");
        main.findViewById(R.id.baseFloatingActionButton).performClick();
        main.findViewById(R.id.alertsFab).performClick();
        idle();
        ListView alerts = main.findViewById(R.id.listView_notification);
        waitFor("the alarm", () -> texts(alerts).toString().contains("nuevos archivos"));
        // Clicks the clickable part inside the first alert row, not the row itself.
        alerts.getChildAt(0).findViewById(R.id.notification_row_id).performClick();
        waitFor("the events", () -> shown(main).contains(CONVENCION));
        // mgomez sees only the convention, not jperez's other event.
        assertFalse(shown(main).contains("Jornada de Seguridad en Altura"));

        // A fresh activity started with the section extra, as a push would open it, must land on
        // the events list.
        Intent push = new Intent(app(), MainMenuActivity.class).putExtra("seccion", "eventos");
        MainMenuActivity pushed = Robolectric.buildActivity(MainMenuActivity.class, push).setup().get();
        waitFor("the pushed events", () -> shown(pushed).contains(CONVENCION));
        assertTrue(current(pushed) instanceof EventosListFragment);
    }

    @Test
    public void noEventsShowsTheNoDataLabel() {
        // Gson's add replaces the existing "eventos" member, so the server returns no events.
        server.getStore().data.add("eventos", new com.google.gson.JsonArray());
        MainMenuActivity main = eventos("jperez", "colmena1");
        waitFor("the no-data label", () -> main.findViewById(R.id.labelNoData).getVisibility() == View.VISIBLE);
        assertTrue(current(main) instanceof EventosListFragment);
        assertEquals("No hay eventos para mostrar.", text(main, R.id.labelNoData));
        assertEquals(View.GONE, main.findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void eventShowsAgendaSpeakersAndAttendeesTabs() {
        MainMenuActivity main = convencion();
        ViewPager pager = main.findViewById(R.id.benefits_pager);
        List<String> agenda = shown(main);
        assertTrue(agenda.contains("Nuevas tecnologías de instalación") && agenda.contains("Taller de atención al cliente"));
        // The agenda's time range is split over two views, each checked with its parenthesis.
        assertTrue(agenda.contains("(09:00 - ") && agenda.contains("09:30)"));

        main.findViewById(R.id.option_oradores).performClick();
        idle();
        // Pager pages follow the tab order: agenda 0, speakers 1, attendees 2.
        assertEquals(1, pager.getCurrentItem());
        List<String> oradores = shown(main);
        assertTrue(oradores.contains("Laura Fernández") && oradores.contains("Martín Sosa") && oradores.contains("Carla Ruiz"));
        assertTrue(oradores.contains("Directora de Operaciones"));

        main.findViewById(R.id.option_asistentes).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        List<String> asistentes = shown(main);
        assertTrue(asistentes.contains("Juan Pérez") && asistentes.contains("María Gómez") && asistentes.contains("Lucía Rodríguez"));
        assertTrue(asistentes.contains("maria.gomez@colmena.example"));
    }

    @Test
    public void activityDetailsShowItsRatingsAndQuestionsMostLikedFirst() {
        MainMenuActivity main = apertura();
        // Two seeded ratings of 4 and 5 give the 4.5 average below.
        assertEquals("2 Votos", text(main, R.id.benefit_rating_votes));
        assertEquals(4.5f, ((RatingBar) main.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        assertEquals("09:00 hs. a 09:30 hs.", text(main, R.id.labelTime));
        assertEquals("Oradores: Laura Fernández", text(main, R.id.labelOrador));

        // Each section's label is clicked before its content is read.
        main.findViewById(R.id.labelCalification).performClick();
        List<String> ratings = texts(main.findViewById(R.id.calificationContent));
        assertTrue(ratings.toString(), ratings.contains("María Gómez") && ratings.contains("Muy clara la presentación."));

        main.findViewById(R.id.labelQuestions).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.buttonSendQuestion).getVisibility());
        List<String> questions = texts(main.findViewById(R.id.questionsContent));
        // Questions are ordered by likes: the most liked is at index 0 and the least at 2.
        assertEquals("¿Habrá transmisión en vivo para las bases?", questions.get(0));
        assertEquals("¿Se van a compartir las diapositivas?", questions.get(2));

        // After the activity is rebuilt, the details fragment must show the same activity again.
        rebuilt(main);
        waitFor("the rebuilt activity", () -> text(main, R.id.benefit_name).equals(APERTURA));
    }

    @Test
    public void rateAnActivityOnceAndItsVotesGrow() {
        MainMenuActivity main = apertura();
        main.findViewById(R.id.rating_caontainer).performClick();
        idle();
        assertTrue(current(main) instanceof RatingActividadFragment);
        // Accepting with no star shows a toast and stays on the rating screen without sending
        // anything.
        rate(main, 0);
        assertEquals("Elegí al menos una estrella.", toast());

        ((EditText) main.findViewById(R.id.observacionesEditText)).setText("Muy buena apertura.");
        rate(main, 4);
        waitFor("the saved rating", () -> current(main) instanceof DetailsActividadFragment);
        assertEquals("¡Gracias! Tu calificación fue guardada.", toast());
        waitFor("the new count", () -> text(main, R.id.benefit_rating_votes).equals("3 Votos"));
        // The new 4 joins the seeded 4 and 5: (4 + 5 + 4) / 3 = 4.33, with 0.1 tolerance.
        assertEquals((4 + 5 + 4) / 3f, ((RatingBar) main.findViewById(R.id.ratingBar)).getRating(), 0.1f);
        // Index 3 is the fourth row: three were seeded, two of them for this activity.
        JsonObject stored = server.getStore().list("calificacionesActividad").get(3).getAsJsonObject();
        // userId 1 is jperez, the logged-in user.
        assertEquals(1, Store.num(stored, "userId"));
        assertEquals("Muy buena apertura.", Store.str(stored, "observacion"));

        // Waits until the new rating is listed, so the app's own duplicate check can see it.
        waitFor("the ratings", () -> ((ViewGroup) main.findViewById(R.id.calificationContent)).getChildCount() == 3);
        main.findViewById(R.id.rating_caontainer).performClick();
        idle();
        // This time the app refuses locally and never opens the rating screen.
        assertEquals("Ya calificaste esta actividad.", toast());
        assertTrue(current(main) instanceof DetailsActividadFragment);
    }

    @Test
    public void aRatingTheServerAlreadyHoldsIsRefusedAsADuplicate() {
        MainMenuActivity main = apertura();
        main.findViewById(R.id.rating_caontainer).performClick();
        idle();
        // Rated meanwhile from another device: the app's own check no longer knows of it.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("actividadId", 1);
        earlier.addProperty("userId", 1);
        earlier.addProperty("rating", 2);
        server.getStore().list("calificacionesActividad").add(earlier);
        rate(main, 5);
        waitFor("the refusal", () -> current(main) instanceof DetailsActividadFragment);
        assertEquals("Ya calificaste esta actividad.", toast());
        // Three seeded rows plus the injected one: the 5-star rating was not stored.
        assertEquals(4, server.getStore().list("calificacionesActividad").size());
    }

    @Test
    public void aRatingThatCannotBeSentKeepsTheScreenOpen() {
        MainMenuActivity main = apertura();
        main.findViewById(R.id.rating_caontainer).performClick();
        idle();
        // With the server down the save request fails.
        server.stop();
        rate(main, 3);
        waitFor("the error", () -> "No se pudo guardar la calificación. Intentá más tarde.".equals(toast()));
        assertTrue(current(main) instanceof RatingActividadFragment);
        // After the failure the loading indicator is hidden again and the form stays for another
        // try.
        assertEquals(View.GONE, main.findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void askAQuestionAboutAnActivity() {
        MainMenuActivity main = apertura();
        main.findViewById(R.id.labelQuestions).performClick();
        main.findViewById(R.id.buttonSendQuestion).performClick();
        idle();
        assertTrue(current(main) instanceof QuestionActividadFragment);
        main.findViewById(R.id.qr_accept).performClick();
        // An empty question is refused in the app without a request; two seeded questions remain.
        assertEquals("Debe redactar su pregunta.", toast());
        assertEquals(2, server.getStore().list("consultas").size());

        ((EditText) main.findViewById(R.id.preguntaEditText)).setText("¿Dónde se retiran los certificados?");
        main.findViewById(R.id.qr_accept).performClick();
        waitFor("the answer", () -> current(main) instanceof DetailsActividadFragment);
        assertEquals("Su consulta se envio con exito.", toast());
        // Index 2 is the new third row after the two seeded ones.
        JsonObject stored = server.getStore().list("consultas").get(2).getAsJsonObject();
        assertEquals(1, Store.num(stored, "userId"));
        assertEquals(1, Store.num(stored, "actividadId"));
        // Three rows: the two seeded questions plus the new one.
        waitFor("the new question", () -> ((ViewGroup) main.findViewById(R.id.questionsContent)).getChildCount() == 3);
        main.findViewById(R.id.labelQuestions).performClick();
        assertTrue(texts(main.findViewById(R.id.questionsContent)).contains("¿Dónde se retiran los certificados?"));
    }

    @Test
    public void aQuestionOfSpacesPassesTheAppButTheServerRefusesIt() {
        MainMenuActivity main = apertura();
        main.findViewById(R.id.labelQuestions).performClick();
        main.findViewById(R.id.buttonSendQuestion).performClick();
        idle();
        ((EditText) main.findViewById(R.id.preguntaEditText)).setText("   ");
        main.findViewById(R.id.qr_accept).performClick();
        waitFor("the answer", () -> current(main) instanceof DetailsActividadFragment);
        assertEquals("Imposible enviar su consulta, intente nuevamente más tarde.", toast());
        assertEquals(2, server.getStore().list("consultas").size());
    }

    @Test
    public void likeAQuestionOnce() {
        MainMenuActivity main = apertura();
        main.findViewById(R.id.labelQuestions).performClick();
        ViewGroup questions = main.findViewById(R.id.questionsContent);
        // Most liked first: jperez already liked the first one, whose star takes no tap.
        View liked = questions.getChildAt(0).findViewById(R.id.ratingButton);
        assertEquals(R.drawable.star_full_big, star(liked));
        assertFalse(liked.hasOnClickListeners());
        View like = questions.getChildAt(1).findViewById(R.id.ratingButton);
        like.performClick();
        // consultas id 1 sits at index 1; its likes go from [3] to [3,1] as user 1 is appended.
        JsonObject consulta = server.getStore().byId("consultas", 1L);
        waitFor("the full star", () -> star(like) == R.drawable.star_full_big);
        assertEquals("[3,1]", Store.array(consulta, "likes").toString());

        // The star still takes the tap, but the server refuses a second like and the count stays
        // 2.
        like.performClick();
        waitFor("the refusal", () -> "Imposible dar like en este momento. Inténtelo más tarde.".equals(toast()));
        assertEquals(2, Store.array(consulta, "likes").size());
    }

    @Test
    public void speakerDetailsAndRating() {
        MainMenuActivity main = convencion();
        main.findViewById(R.id.option_oradores).performClick();
        idle();
        tap(main, "Laura Fernández");
        assertTrue(current(main) instanceof DetailsOradorFragment);
        assertEquals("Directora de Operaciones", text(main, R.id.benefit_description_text));
        // One seeded vote of 5 stars.
        assertEquals("1 Votos", text(main, R.id.benefit_rating_votes));
        assertEquals(5f, ((RatingBar) main.findViewById(R.id.ratingBar)).getRating(), 0.01f);

        main.findViewById(R.id.rating_caontainer).performClick();
        idle();
        assertTrue(current(main) instanceof RatingOradorFragment);
        rate(main, 0);
        assertEquals("Elegí al menos una estrella.", toast());
        rate(main, 4);
        waitFor("the saved rating", () -> current(main) instanceof DetailsOradorFragment);
        assertEquals("¡Gracias! Tu calificación fue guardada.", toast());
        // Two seeded speaker ratings plus the new one.
        assertEquals(3, server.getStore().list("calificacionesOrador").size());

        main.findViewById(R.id.rating_caontainer).performClick();
        idle();
        // Unlike activities, a second speaker rating reaches the server, which refuses it; the
        // rating screen stays open.
        rate(main, 2);
        waitFor("the refusal", () -> "Ya calificaste a este orador.".equals(toast()));
        assertTrue(current(main) instanceof RatingOradorFragment);
        assertEquals(3, server.getStore().list("calificacionesOrador").size());
    }

    @Test
    public void attendeeDetails() {
        MainMenuActivity main = convencion();
        main.findViewById(R.id.option_asistentes).performClick();
        idle();
        tap(main, "María Gómez");
        assertTrue(current(main) instanceof DetailsAsistenteFragment);
        assertEquals("María Gómez", text(main, R.id.benefit_name));
    }

    @Test
    public void backFromAnActivityReturnsToTheEventsAgenda() {
        MainMenuActivity main = apertura();
        // The first back pops the activity details to the event; the second returns to the events
        // list.
        main.onBackPressed();
        idle();
        assertTrue(current(main) instanceof EventoFragment);
        waitFor("the agenda again", () -> shown(main).contains(APERTURA));
        main.onBackPressed();
        idle();
        assertTrue(shown(main).contains(CONVENCION));
    }
}
