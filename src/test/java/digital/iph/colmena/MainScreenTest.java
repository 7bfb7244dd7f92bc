/*
 * Robolectric tests of MainMenuActivity's frame after logging in through LoginTest.loginAs: the
 * drawer and its groups, per-user flags, community items with unread counts, launch extras, the
 * floating menu, the attendance notification and Firebase push. The helpers act on a menu or view,
 * idle the main looper, then read the fragment in content_main_include, so screen() must follow
 * any action that posts a transaction. Some tests edit user records in the server store before
 * logging in, because flags come with the login. mainWith() builds a MainMenuActivity straight
 * from an intent to test extras without the login screen.
 */
package digital.iph.colmena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import digital.iph.colmena.chat.rocket.android.authentication.ui.AuthenticationActivity;
import digital.iph.colmena.chat.rocket.android.push.FirebaseMessagingService;
import digital.iph.colmena.dialog.DialogPlaneText;
import digital.iph.colmena.fragment.AgendaFragment;
import digital.iph.colmena.fragment.CapacitacionesFragment;
import digital.iph.colmena.fragment.NewsFragment;
import digital.iph.colmena.fragment.NotificacionesFragment;
import digital.iph.colmena.fragment.PerfilFragment;
import digital.iph.colmena.fragment.RepositorioFragment;
import digital.iph.colmena.fragment.RewardsFragment;
import digital.iph.colmena.fragment.VideoOnlineFragment;
import digital.iph.colmena.fragment.carrito.CarritoFragment;
import digital.iph.colmena.fragment.encuestas.EncuestaFragment;
import digital.iph.colmena.fragment.encuestas.EncuestaReportesFragment;
import digital.iph.colmena.fragment.eventos.EventosListFragment;
import digital.iph.colmena.fragment.indicadores.MetricsFragment;
import digital.iph.colmena.fragment.ticketera.CrearSolicitudFragment;
import digital.iph.colmena.fragment.ticketera.SolicitudesFragment;
import digital.iph.colmena.service.Alarm.AlarmReceiver;
import digital.iph.colmena.service.Intent.TomorrowServiceIntent;

/** The main screen's frame: drawer, intent extras, floating menu, the attendance notification and push. */
public class MainScreenTest extends AppTest {

    static void idle() {
        // Runs the tasks posted to the main looper, such as fragment transactions and dialog
        // shows, before the test reads their result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen shown in the main content area. */
    static Fragment screen(MainMenuActivity main) {
        // Idling first matters because drawer taps commit their fragment on the looper; without it
        // the previous fragment would be returned.
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_main_include);
    }

    static Menu drawer(MainMenuActivity main) {
        // The returned Menu is live, so visibility changes made by later group taps show in the
        // same object.
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    /** Taps a drawer item as the user does (its own click listener, then the drawer's). */
    static Fragment tap(MainMenuActivity main, int item) {
        // performIdentifierAction runs the item's own listener and then the navigation listener,
        // as a real tap does.
        drawer(main).performIdentifierAction(item, 0);
        return screen(main);
    }

    static String shown(Activity a) {
        // Joins the window's texts into one string so tests can check for a phrase with contains.
        return texts(a.getWindow().getDecorView()).toString();
    }

    static MainMenuActivity mainWith(Intent extras) {
        // setClass keeps the given extras but targets MainMenuActivity; setup() runs the lifecycle
        // through resume and visible before get() returns it.
        return Robolectric.buildActivity(MainMenuActivity.class, extras.setClass(app(), MainMenuActivity.class)).setup().get();
    }

    static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void drawerItemsOpenTheirScreensGroupsToggleAndCommunitiesOpenTheirNews() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        // Each pair is a drawer id and the fragment class it must show; nav_home comes last to
        // bring the news back.
        Object[][] leaves = {{R.id.nav_agenda, AgendaFragment.class}, {R.id.nav_repository, RepositorioFragment.class},
                {R.id.nav_videos, VideoOnlineFragment.class}, {R.id.nav_capacitaciones, CapacitacionesFragment.class},
                {R.id.nav_eventos, EventosListFragment.class}, {R.id.nav_rewards, RewardsFragment.class},
                {R.id.nav_carrito, CarritoFragment.class}, {R.id.nav_home, NewsFragment.class}};
        for (Object[] leaf : leaves) assertEquals(leaf[1], tap(main, (Integer) leaf[0]).getClass());

        Menu menu = drawer(main);
        // A group's child items stay hidden until the group item is tapped, and a second tap hides
        // them again.
        assertFalse(menu.findItem(R.id.nav_solicitudes_lista).isVisible());
        tap(main, R.id.nav_solicitudes_group);
        assertTrue(menu.findItem(R.id.nav_solicitudes_crear).isVisible());
        assertEquals(SolicitudesFragment.class, tap(main, R.id.nav_solicitudes_lista).getClass());
        // Waiting for the fragment tagged MisSolicitudesFragment keeps the next tap from racing
        // the lists' load.
        waitFor("the lists", () -> main.getSupportFragmentManager().findFragmentByTag("MisSolicitudesFragment") != null);
        assertEquals(CrearSolicitudFragment.class, tap(main, R.id.nav_solicitudes_crear).getClass());
        tap(main, R.id.nav_solicitudes_group);
        assertFalse(menu.findItem(R.id.nav_solicitudes_lista).isVisible());
        tap(main, R.id.nav_encuestas_group);
        assertEquals(EncuestaFragment.class, tap(main, R.id.nav_encuestas_mis_encuestas).getClass());
        assertEquals(EncuestaReportesFragment.class, tap(main, R.id.nav_encuestas_reportes).getClass());

        // Communities: one item each with its unread count; opening one shows only its news and clears the count.
        assertEquals("Comunicación Interna", menu.findItem(1).getTitle().toString());
        // Community items use ids 1 and 2, and each item's action view is a TextView holding its
        // unread count: 6 and 4.
        assertEquals("6", ((TextView) MenuItemCompat.getActionView(menu.findItem(1))).getText().toString());
        assertEquals("4", ((TextView) MenuItemCompat.getActionView(menu.findItem(2))).getText().toString());
        Fragment community = tap(main, 1);
        ListView list = community.getView().findViewById(R.id.newsFeedListView);
        // The community's news screen lists 6 items, the same number as its badge showed.
        waitFor("the community's news", () -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        assertEquals("Comunicación Interna", main.getTitle().toString());
        // Opening the community removes the badge view outright rather than setting it to zero.
        assertNull(MenuItemCompat.getActionView(menu.findItem(1)));
        // Searches for news id 1 because the test doesn't assume its position in the list.
        int first = 0;
        while (NewsTest.item(list, first).getId() != 1L) first++;
        View liked = NewsTest.row(list, first); // liked by two others
        TextView likes = liked.findViewById(R.id.newsLikes);
        // Like and then unlike; each time the count changes only after the server answers, 2 to 3
        // and back to 2.
        liked.findViewById(R.id.imageNewsLikes).performClick();
        waitFor("the like", () -> likes.getText().toString().equals("3"));
        liked.findViewById(R.id.imageNewsLikes).performClick();
        waitFor("the unlike", () -> likes.getText().toString().equals("2"));
        // After rebuilt(main), the new list must again hold the community's 6 items, and the title
        // must stay.
        ListView rebuilt = rebuilt(main).getView().findViewById(R.id.newsFeedListView);
        waitFor("the rebuilt community's news", () -> rebuilt.getAdapter() != null && rebuilt.getAdapter().getCount() == 6);
        assertEquals("Comunicación Interna", main.getTitle().toString());

        // The drawer header opens the user's own profile, which shows "Pérez, Juan".
        main.findViewById(R.id.menuHeader).performClick();
        assertEquals(PerfilFragment.class, screen(main).getClass());
        waitFor("the own profile", () -> shown(main).contains("Pérez, Juan"));
    }

    @Test
    public void userFlagsHideDrawerItemsAndReportsStayHiddenInTheSurveysGroup() {
        // Turns on android_surveys for user 3 before login, so the surveys group shows its own
        // list while reports stay hidden.
        server.getStore().byId("users", 3L).addProperty("android_surveys", true);
        MainMenuActivity main = LoginTest.loginAs("lrodriguez", "colmena3");
        for (int item : new int[]{R.id.nav_repository, R.id.nav_solicitudes_group, R.id.nav_eventos, R.id.nav_rewards}) {
            assertFalse(drawer(main).findItem(item).isVisible());
        }
        assertTrue(drawer(main).findItem(R.id.nav_videos).isVisible());
        tap(main, R.id.nav_encuestas_group);
        assertTrue(drawer(main).findItem(R.id.nav_encuestas_mis_encuestas).isVisible());
        assertFalse(drawer(main).findItem(R.id.nav_encuestas_reportes).isVisible());
    }

    @Test
    public void theCommunitiesAreFetchedWhenTheAppHoldsNone() {
        LoginTest.loginAs("jperez", "colmena1");
        // Clearing the app's institucionales field by reflection forces the new activity to fetch
        // the communities; item 1 appears only after that fetch.
        ReflectionHelpers.setField(ColmenaApplication.Companion.getAppContextAsApp(), "institucionales", null);
        MainMenuActivity main = mainWith(new Intent().putExtra("idNoticia", 1L));
        waitFor("the communities", () -> drawer(main).findItem(1) != null);
        assertEquals("Comunicación Interna", drawer(main).findItem(1).getTitle().toString());
    }

    @Test
    public void intentExtrasOpenTheSectionTheNewsOrThePlainText() {
        LoginTest.loginAs("jperez", "colmena1");
        // The seccion extra "agenda" opens AgendaFragment directly.
        assertEquals(AgendaFragment.class, screen(mainWith(new Intent().putExtra("seccion", "agenda"))).getClass());

        MainMenuActivity withNews = mainWith(new Intent().putExtra("idNoticia", 1L));
        // With idNoticia, the activity starts NewsDialog once news 1 is fetched.
        waitFor("the news", () -> shadowOf(withNews).peekNextStartedActivity() != null);
        assertTrue(shown(next(withNews, NewsDialog.class)).contains("La nueva app para estar comunicados."));

        // The message is HTML; the bold tags are gone from the shown text, and the sender and text
        // appear in a DialogPlaneText fragment.
        MainMenuActivity plain = mainWith(new Intent().putExtra("user", "Recursos Humanos").putExtra("plainTextMessage", "Mañana <b>no</b> hay clases"));
        idle();
        DialogPlaneText dialog = (DialogPlaneText) plain.getSupportFragmentManager().findFragmentByTag("DialogPlaneText");
        assertTrue(texts(dialog.getView()).containsAll(java.util.Arrays.asList("Recursos Humanos", "Mañana no hay clases")));
    }

    @Test
    public void floatingMenuOpensEachScreenAndShowsTheUnreadBadge() {
        // The unread count comes with the start of a saved session.
        LoginTest.loginAs("jperez", "colmena1");
        // A second start of the login screen takes the saved-session path, and that path loads the
        // unread count of 2.
        Activity again = LoginTest.login();
        waitFor("the main screen", () -> shadowOf(again).peekNextStartedActivity() != null);
        MainMenuActivity main = next(again, MainMenuActivity.class);
        waitFor("the unread count", () -> ColmenaApplication.Companion.getAppContextAsApp().getNotificacionesNoLeidos() == 2);
        View news = screen(main).getView();
        // The news button is hidden on the news screen itself.
        assertFalse(news.findViewById(R.id.newsFab).isShown());
        news.findViewById(R.id.baseFloatingActionButton).performClick();
        assertEquals("2", ((TextView) news.findViewById(R.id.notificationsNotSaw)).getText().toString());
        // One column at the bottom end corner, each badge on its own button.
        idle();
        View alertsFab = news.findViewById(R.id.alertsFab), badge = news.findViewById(R.id.notificationsNotSaw), base = news.findViewById(R.id.baseFloatingActionButton);
        // Moves alertsFab's midpoint into its parent's frame. Example: a parent at left 900 and a
        // child spanning 0 to 56 give 928, which must equal base's left plus half its width. The
        // badge must share alertsFab's right edge.
        int center = ((View) alertsFab.getParent()).getLeft() + (alertsFab.getLeft() + alertsFab.getRight()) / 2;
        assertEquals(base.getLeft() + base.getWidth() / 2, center);
        assertEquals(alertsFab.getRight(), badge.getRight());

        news.findViewById(R.id.chatFab).performClick();
        // chatFab starts the chat's AuthenticationActivity.
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        news.findViewById(R.id.alertsFab).performClick();
        // The floating menu belongs to each screen: alerts leads to notifications, that screen's
        // metrics button leads to MetricsFragment, and its news button returns to news.
        View alerts = screen(main).getView();
        assertEquals(NotificacionesFragment.class, screen(main).getClass());
        alerts.findViewById(R.id.metricsFab).performClick();
        assertEquals(MetricsFragment.class, screen(main).getClass());
        screen(main).getView().findViewById(R.id.newsFab).performClick();
        assertEquals(NewsFragment.class, screen(main).getClass());
    }

    @Test
    public void floatingMenuHidesWhatTheFlagsForbid() {
        MainMenuActivity limited = LoginTest.loginAs("lrodriguez", "colmena3");
        View news = screen(limited).getView();
        // lrodriguez's flags make the chat container GONE, yet the base button still shows.
        assertEquals(View.GONE, news.findViewById(R.id.chatContainer).getVisibility());
        assertTrue(news.findViewById(R.id.baseFloatingActionButton).isShown());
        news.findViewById(R.id.baseFloatingActionButton).performClick();
        idle();
        // The buttons that the fragment hides (news on its own screen, metrics unpermitted) take no room when the menu opens: neither drawn nor tapped.
        assertEquals(0, news.findViewById(R.id.newsFab).getHeight() + news.findViewById(R.id.metricsFab).getHeight());

        JsonObject user = server.getStore().byId("users", 3L);
        // With news and alerts also turned off, no menu button remains for this user, so after
        // logging out and in again the base button is hidden.
        user.addProperty("android_menu_news", false);
        user.addProperty("android_menu_alerts", false);
        limited.findViewById(R.id.closeSesionButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        next(limited, LoginActivity.class);
        MainMenuActivity none = LoginTest.loginAs("lrodriguez", "colmena3");
        assertFalse(screen(none).getView().findViewById(R.id.baseFloatingActionButton).isShown());
    }

    @Test
    public void newsScreenPostsTheAttendanceNotificationWhoseButtonsReachTheReceiver() throws Exception {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        Intent started = shadowOf(main).getNextStartedService();
        // Logging in starts TomorrowServiceIntent; the test runs its handler itself to post the
        // notification.
        assertEquals(TomorrowServiceIntent.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(TomorrowServiceIntent.class, started).create().handleIntent();

        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Confirma tu asistencia", n.extras.getString(Notification.EXTRA_TEXT));
        // The notification's channel has to be registered with the manager, since notifications on
        // a missing channel are dropped on Android 8 and later.
        assertTrue(notifications().getNotificationChannel(n.getChannelId()) != null);
        // Both actions target AlarmReceiver; sending each one and idling gives "yesss" for the
        // first action and "nooo" for the second.
        for (int i = 0; i < 2; i++) {
            assertEquals(AlarmReceiver.class.getName(), shadowOf(n.actions[i].actionIntent).getSavedIntent().getComponent().getClassName());
            n.actions[i].actionIntent.send();
            idle();
            assertEquals(i == 0 ? "yesss" : "nooo", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void newsPushShowsANotificationOpeningTheNewsAndANewTokenRegistersTheDevice() {
        LoginTest.loginAs("jperez", "colmena1");
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        // A data message with idNoticia gives a notification whose content intent carries that
        // news id.
        service.onMessageReceived(new RemoteMessage.Builder("colmena@fcm.googleapis.com")
                .addData("title", "Comunicación Interna").addData("body", "Nueva noticia").addData("idNoticia", "1").build());

        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Comunicación Interna", n.extras.getString(Notification.EXTRA_TITLE));
        // Building the activity from the saved content intent follows the same path as tapping the
        // notification.
        MainMenuActivity opened = mainWith(shadowOf(n.contentIntent).getSavedIntent());
        waitFor("the news", () -> shadowOf(opened).peekNextStartedActivity() != null);
        assertTrue(shown(next(opened, NewsDialog.class)).contains("La nueva app para estar comunicados."));

        // onNewToken sends the token to the server, which stores it as a device of user 1, the
        // jperez session.
        service.onNewToken("token-nuevo");
        waitFor("the device", () -> server.getStore().find("devices", "pushToken", "token-nuevo") != null);
        assertEquals("1", server.getStore().find("devices", "pushToken", "token-nuevo").get("userId").getAsString());
    }

    @Test
    public void pushWithoutASessionOnlyCountsAsUnread() {
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        // With no logged-in user, a push posts no notification but raises the app's unread count
        // from 0 to 1.
        service.onMessageReceived(new RemoteMessage.Builder("colmena@fcm.googleapis.com").addData("body", "Hola").build());
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        assertEquals(1, (int) ColmenaApplication.Companion.getAppContextAsApp().getNotificacionesNoLeidos());
    }
}
