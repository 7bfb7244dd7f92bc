/*
 * Checks the notifications list opened from the floating menu. Opening it marks each of the user's
 * notifications as shown in the store; tapping a row marks it viewed, lowers the unread count kept
 * by the application, and opens its target. The targets covered are a section screen, a plain-text
 * dialog, and NewsDialog, where likes, comments and images work as in the feed.
 */
package digital.iph.colmena;

import static digital.iph.colmena.MainScreenTest.screen;
import static digital.iph.colmena.NewsTest.dialog;
import static digital.iph.colmena.NewsTest.row;
import static digital.iph.colmena.NewsTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;

import java.util.List;

import digital.iph.colmena.fragment.AgendaFragment;

/** The notifications list, its rows and the news a row opens in NewsDialog. */
public class NotificationsTest extends AppTest {

    /** Opens the notifications from the floating menu and waits for the list. */
    static ListView notifications(MainMenuActivity main, int count) {
        View news = screen(main).getView();
        news.findViewById(R.id.baseFloatingActionButton).performClick();
        news.findViewById(R.id.alertsFab).performClick();
        ListView list = screen(main).getView().findViewById(R.id.listView_notification);
        // Waiting for the exact count both awaits the load and checks how many rows the user has.
        waitFor("the notifications", () -> list.getAdapter().getCount() == count);
        return list;
    }

    static int unread() {
        // Reads the counter kept on the application object, so it reflects changes the list made
        // without any view being read.
        return ColmenaApplication.Companion.getAppContextAsApp().getNotificacionesNoLeidos();
    }

    @Test
    public void listIsMarkedShowedAndATapMarksItViewedAndOpensItsTextOrSection() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        ListView list = notifications(main, 3);
        List<String> first = texts(row(list, 0));
        assertTrue(first.contains("Comunicación Interna Recordá actualizar tus datos de perfil."));
        // Only user 1's notifications must be marked; entries for other users are skipped by this
        // check.
        waitFor("all marked showed", () -> {
            for (JsonElement n : store().list("notifications")) {
                if (n.getAsJsonObject().get("userId").getAsInt() == 1 && !n.getAsJsonObject().get("mostrada").getAsBoolean()) return false;
            }
            return true;
        });
        // All three are shown, yet 2 are unread: shown and viewed are separate flags, and opening
        // the list sets only the first.
        assertEquals(2, unread());

        // The third row leads to the agenda section, and its notification, id 1, turns viewed,
        // which brings the unread count from 2 to 1.
        row(list, 2).findViewById(R.id.notification_row_id).performClick();
        assertEquals(AgendaFragment.class, screen(main).getClass());
        waitFor("marked viewed", () -> store().byId("notifications", 1L).get("visto").getAsBoolean());
        waitFor("one less unread", () -> unread() == 1);

        main.onBackPressed();
        // After back the list is a new view, so it is looked up again from the current screen.
        ListView again = screen(main).getView().findViewById(R.id.listView_notification);
        waitFor("the list again", () -> again.getAdapter().getCount() == 3);
        row(again, 0).findViewById(R.id.notification_row_id).performClick();
        assertTrue(texts(dialog(main, "DialogPlaneText")).contains("Recordá actualizar tus datos de perfil."));
    }

    @Test
    public void newsNotificationOpensTheNewsInNewsDialogWithItsComments() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        row(notifications(main, 3), 1).findViewById(R.id.notification_row_id).performClick();
        // NewsDialog is an activity that starts once the news has loaded, hence the wait for a
        // started activity before next takes it.
        waitFor("the news", () -> shadowOf(main).peekNextStartedActivity() != null);
        NewsDialog news = next(main, NewsDialog.class);
        List<String> shown = texts(news.getWindow().getDecorView());
        assertTrue(shown.contains("La nueva app para estar comunicados. ¡Contanos qué te parece!"));
        assertTrue(shown.contains("Muy útil."));

        news.findViewById(R.id.imageNewsLikes).performClick();
        JsonArray likedBy = store().byId("news", 1L).getAsJsonArray("likedBy");
        // The like raises news 1 from 2 to 3 likes in the store; the icon is enabled again after
        // the response, and only then is the second click sent.
        waitFor("the like", () -> likedBy.size() == 3);
        waitFor("the liked icon", () -> news.findViewById(R.id.imageNewsLikes).isEnabled());
        news.findViewById(R.id.imageNewsLikes).performClick();
        waitFor("the unlike", () -> likedBy.size() == 2 && news.findViewById(R.id.imageNewsLikes).isEnabled());
        assertEquals("2", ((TextView) news.findViewById(R.id.newsLikes)).getText().toString());
        news.findViewById(R.id.commentCountText).performClick();
        ListView comments = dialog(news, "CommentDialog").findViewById(R.id.listViewComments);
        // The comment dialog opens over NewsDialog and lists the 2 stored comments.
        assertEquals(2, comments.getAdapter().getCount());
        ((ViewGroup) news.findViewById(R.id.leftImageContent)).getChildAt(0).performClick();
        assertNotNull(dialog(news, "GalleryDialog"));
    }
}
