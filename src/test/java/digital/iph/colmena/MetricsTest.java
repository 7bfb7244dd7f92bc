/*
 * Drives the metrics screen under Robolectric. Each test logs in and reaches the screen from the
 * floating menu or from the profile. It then picks a type and a group in two spinners and checks
 * the entity list, the expandable value rows, and the messages for no data and for a lost
 * connection. The helpers all follow one pattern: find views in the fragment now in the main
 * content container, act on them, then drain the main looper so posted work has run. Results from
 * the backend arrive later, so every check that depends on them goes through waitFor.
 */
package digital.iph.colmena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import java.util.Arrays;

import digital.iph.colmena.fragment.PerfilFragment;
import digital.iph.colmena.fragment.indicadores.MetricsFragment;

/** Metrics: pick a type and a group, the entities and their values; reached from the floating menu and the profile. */
public class MetricsTest extends AppTest {

    /**
     * Returns whatever fragment sits in the main content container at this moment; callers fetch
     * it again after each navigation instead of keeping a reference to a fragment that may have
     * been replaced.
     */
    static Fragment current(MainMenuActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_main_include);
    }

    static void idle() {
        // Runs the tasks already queued on the main looper, so work posted by a click or a spinner
        // selection has taken effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The metrics screen opened from the news' floating menu, its types loaded. */
    static MainMenuActivity fromFloatingMenu(String user, String password) {
        MainMenuActivity main = LoginTest.loginAs(user, password);
        main.findViewById(R.id.baseFloatingActionButton).performClick();
        main.findViewById(R.id.metricsFab).performClick();
        idle();
        // Four entries is what the seeded backend offers; the tests then pick types by index,
        // positions 1 to 3.
        waitFor("the metric types", () -> spinner(main, R.id.spinnerMetrics).getCount() == 4);
        return main;
    }

    static Spinner spinner(MainMenuActivity main, int id) {
        // Resolved through the current fragment's view, so this throws NullPointerException if no
        // fragment with a view is showing.
        return current(main).getView().findViewById(id);
    }

    static void pick(MainMenuActivity main, int spinner, int position) {
        // The idle lets whatever the selection posted run before the caller checks the screen.
        spinner(main, spinner).setSelection(position);
        idle();
    }

    static ListView entities(MainMenuActivity main) {
        return main.findViewById(R.id.entitiesListView);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static TextView value(View row, int container, int index) {
        // Returns the index-th child of the named container inside a metric row, then that child's
        // value text view; index 0 is the first cell of the circles, arrows or texts column.
        return ((ViewGroup) row.findViewById(container)).getChildAt(index).findViewById(R.id.texValue);
    }

    @Test
    public void pickATypeAndAGroupThenExpandAnEntitysValues() {
        MainMenuActivity main = fromFloatingMenu("jperez", "colmena1");
        assertEquals("Indicadores", main.getTitle().toString());
        assertEquals("Productividad técnica", spinner(main, R.id.spinnerMetrics).getItemAtPosition(1));

        pick(main, R.id.spinnerMetrics, 1);
        assertTrue(text(main.findViewById(R.id.descriptionContainer), R.id.descriptionText).startsWith("Órdenes de trabajo cerradas"));
        // The group spinner shows only once the chosen type's groups have arrived, so it is
        // awaited instead of asserted at once.
        waitFor("the groups", () -> spinner(main, R.id.spinnerGroups).isShown());
        Spinner groups = spinner(main, R.id.spinnerGroups);
        // Position 0 holds the prompt entry, so real groups start at 1, which is why the next pick
        // uses 1.
        assertEquals(Arrays.asList("Seleccionar Grupo", "Cuadrilla Norte", "Cuadrilla Sur"),
                Arrays.asList(groups.getItemAtPosition(0), groups.getItemAtPosition(1), groups.getItemAtPosition(2)));

        pick(main, R.id.spinnerGroups, 1);
        waitFor("the entities", () -> entities(main).getCount() == 2);
        // The adapter can already count 2 before the list has built its child rows; this idle lets
        // getChildAt return them.
        idle();
        View juan = entities(main).getChildAt(0);
        assertEquals("Juan Pérez", text(juan, R.id.entityName));
        assertEquals("María Gómez", text(entities(main).getChildAt(1), R.id.entityName));
        // Rows start collapsed; a click on the row itself opens its metrics container.
        assertEquals(View.GONE, juan.findViewById(R.id.metricsContainer).getVisibility());
        juan.performClick();
        ViewGroup metrics = juan.findViewById(R.id.metricsContainer);
        assertEquals(View.VISIBLE, metrics.getVisibility());

        View cerradas = metrics.getChildAt(0);
        assertEquals("Órdenes cerradas", text(cerradas, R.id.metricLabel));
        // For the closed-orders metric the first cell holds 42 in a ringed circle, an up arrow,
        // and a +8% text painted in the same colour as the ring's stroke.
        assertEquals("42", value(cerradas, R.id.circlesContainer, 0).getText().toString());
        GradientDrawable ring = (GradientDrawable) value(cerradas, R.id.circlesContainer, 0).getBackground();
        assertEquals(Color.parseColor("#2E7D32"), shadowOf(ring).getStrokeColor());
        assertEquals(main.getString(R.string.metrics_arrow_up), value(cerradas, R.id.arrowsContainer, 0).getText().toString());
        TextView percent = value(cerradas, R.id.textsContainer, 0);
        assertEquals("+8%", percent.getText().toString());
        assertEquals(Color.parseColor("#2E7D32"), percent.getCurrentTextColor());

        View reclamos = metrics.getChildAt(1);
        assertEquals("Reclamos", text(reclamos, R.id.metricLabel));
        // The complaints metric falls, so its arrow is the down string in another colour, and its
        // delta is a plain -2 with no percent sign.
        assertEquals(main.getString(R.string.metrics_arrow_down), value(reclamos, R.id.arrowsContainer, 0).getText().toString());
        assertEquals(Color.parseColor("#C62828"), value(reclamos, R.id.arrowsContainer, 0).getCurrentTextColor());
        assertEquals("-2", value(reclamos, R.id.textsContainer, 0).getText().toString());

        // Another group's first entity comes up closed, in the cell that was just opened.
        pick(main, R.id.spinnerGroups, 2);
        // Checking the name as well as the count makes sure the list now shows the new group and
        // not a leftover row from the previous one.
        waitFor("the other group", () -> entities(main).getChildCount() == 1 && text(entities(main).getChildAt(0), R.id.entityName).equals("Cuadrilla Sur (total)"));
        assertEquals(View.GONE, entities(main).getChildAt(0).findViewById(R.id.metricsContainer).getVisibility());

        // A type without groups and without description lists its entities at once.
        pick(main, R.id.spinnerMetrics, 2);
        assertEquals("Sin descripción", text(main.findViewById(R.id.descriptionContainer), R.id.descriptionText));
        // groups still refers to the spinner found earlier, which stays in the layout but is
        // hidden for a type that has no groups.
        assertFalse(groups.isShown());
        waitFor("the base", () -> entities(main).getChildCount() == 1 && text(entities(main).getChildAt(0), R.id.entityName).equals("Base Norte"));
    }

    @Test
    public void noDataForTheProfileAndNoConnectionGiveTheirMessages() {
        MainMenuActivity main = fromFloatingMenu("mgomez", "colmena2");
        View noData = main.findViewById(R.id.noDataMessage);
        // "Seguridad e higiene" measures another base only.
        pick(main, R.id.spinnerMetrics, 3);
        waitFor("the no-data message", noData::isShown);
        assertEquals("No hay datos cargados para tu perfil.", text(noData, R.id.noMessage));
        // While the no-data message shows, the entity list is hidden.
        assertFalse(entities(main).isShown());

        // Stopping the shared server makes every later request fail, and the next selection is
        // what triggers them.
        server.stop();
        pick(main, R.id.spinnerMetrics, 2);
        // Every call that was on its way fails: the message shows and the loading ends.
        waitFor("the failure", () -> "Sin conexión a internet.".equals(text(noData, R.id.noMessage))
                && main.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertTrue(noData.isShown());
    }

    @Test
    public void theProfilesButtonOpensMetricsAndBackReturnsThere() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        main.findViewById(R.id.menuHeader).performClick();
        idle();
        Fragment perfil = current(main);
        assertTrue(perfil instanceof PerfilFragment);
        // The profile loads its data asynchronously; its name text appearing is the sign that the
        // load has finished.
        waitFor("the profile", () -> texts(perfil.getView()).contains("Pérez, Juan"));
        perfil.getView().findViewById(R.id.btnIndicators).performClick();
        idle();
        assertTrue(current(main) instanceof MetricsFragment);
        waitFor("the metric types", () -> spinner(main, R.id.spinnerMetrics).getCount() == 4);
        pick(main, R.id.spinnerMetrics, 2);
        waitFor("the base", () -> entities(main).getCount() == 1);

        // Back pops to the profile and the activity is not finishing, so the metrics screen opened
        // from the profile sits on the back stack.
        main.onBackPressed();
        idle();
        assertTrue(current(main) instanceof PerfilFragment);
        assertFalse(main.isFinishing());
    }
}
