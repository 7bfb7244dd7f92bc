/*
 * Exercises the news feed against the server's store. Tests log in, read rows straight from the
 * feed adapter, act on their buttons and dialogs, and check both the screen and what the store
 * received. Some tests first change the store (an extra news item, attachments, a removed video
 * config), so the app's next request sees the new data. The helpers give the feed list, a row
 * built fresh for a position, a pull on the swipe layout in either direction, a dialog fragment's
 * view by tag, and the store. Asynchronous results are awaited with waitFor, and toasts are read
 * through Robolectric's shadow.
 */
package digital.iph.colmena;

import static digital.iph.colmena.MainScreenTest.idle;
import static digital.iph.colmena.MainScreenTest.screen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import digital.iph.colmena.backend.Store;
import digital.iph.colmena.dialog.ShareDialog;
import digital.iph.colmena.fragment.FullScreemImagesFragment;
import digital.iph.colmena.model.News;

/** The news feed and what a news item offers: likes, comments, share, link, attachment, images, video. */
public class NewsTest extends AppTest {

    static ListView feed(MainMenuActivity main) {
        // Fetched again on every call; after a search or clear the tests call this anew rather
        // than reuse an earlier list.
        return screen(main).getView().findViewById(R.id.newsFeedListView);
    }

    static News item(ListView list, int position) {
        // The cast fails with ClassCastException if the feed adapter holds anything other than
        // News items.
        return (News) list.getAdapter().getItem(position);
    }

    /** The row the feed shows for that position. */
    static View row(ListView list, int position) {
        // Passing null as convertView makes the adapter inflate a new row, so the view returned is
        // not one of the ListView's own children and stays bound to this position.
        return list.getAdapter().getView(position, null, list);
    }

    static void pull(Fragment news, SwipyRefreshLayoutDirection direction) {
        SwipyRefreshLayout swipy = news.getView().findViewById(R.id.swipyrefreshlayout);
        // Reads the layout's private mListener field by reflection and calls the refresh listener
        // directly, instead of simulating a swipe gesture.
        ReflectionHelpers.<SwipyRefreshLayout.OnRefreshListener>getField(swipy, "mListener").onRefresh(direction);
        // idleFor moves the main looper clock forward 150 ms, so tasks posted with a delay of up
        // to that length also run, unlike a plain idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    static View dialog(AppCompatActivity screen, String tag) {
        // The idle lets the show transaction commit; without it findFragmentByTag returns null,
        // and getView on that null throws NullPointerException.
        idle();
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    static Store store() {
        return server.getStore();
    }

    @Test
    public void feedPagesOnPullUpSearchesAndRefreshesOnPullDown() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        Fragment news = screen(main);
        ListView list = feed(main);
        // The first page holds 10 items; a bottom pull loads page 2, which brings the adapter to
        // 12, and the title of the twelfth item is checked.
        assertEquals(10, list.getAdapter().getCount());
        pull(news, SwipyRefreshLayoutDirection.BOTTOM);
        waitFor("page 2", () -> list.getAdapter().getCount() == 12);
        assertEquals("Bienvenidos a Colmena", item(list, 11).getTitulo());

        ((EditText) news.getView().findViewById(R.id.search)).setText("seguridad");
        news.getView().findViewById(R.id.btnSearch).performClick();
        waitFor("the search", () -> feed(main).getAdapter().getCount() == 2);
        news.getView().findViewById(R.id.clearSearch).performClick();
        waitFor("the whole feed", () -> feed(main).getAdapter().getCount() == 10);

        // deepCopy keeps the new item from sharing its JSON with item 3, so giving it id 13, a new
        // title and a new date leaves item 3 intact; appending it to the store lets the top pull
        // find it.
        JsonObject fresh = store().byId("news", 3L).deepCopy();
        fresh.addProperty("id", 13);
        fresh.addProperty("titulo", "Llegó la app nueva");
        fresh.addProperty("fecha", "1701000000000");
        store().list("news").add(fresh);
        pull(news, SwipyRefreshLayoutDirection.TOP);
        waitFor("the refresh", () -> item(feed(main), 0).getTitulo().equals("Llegó la app nueva"));
    }

    @Test
    public void likeTogglesOnTheServerAndACommentOfMoreThanOneLetterIsSent() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        View row = row(feed(main), 0);
        TextView likes = row.findViewById(R.id.newsLikes);
        // likedBy is the live array inside the store, so its size reflects each toggle as soon as
        // the server has applied it.
        JsonArray likedBy = store().byId("news", 12L).getAsJsonArray("likedBy");
        // The first row starts with one like, so the first click unlikes and the second likes
        // again; the toast is checked only after the like.
        assertEquals("1", likes.getText().toString());
        row.findViewById(R.id.imageNewsLikes).performClick();
        waitFor("the unlike", () -> likes.getText().toString().equals("0"));
        assertEquals(0, likedBy.size());
        row.findViewById(R.id.imageNewsLikes).performClick();
        waitFor("the like", () -> likes.getText().toString().equals("1"));
        assertEquals(1, likedBy.size());
        assertEquals("Te gusta esta noticia.", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.commentNewsField).performClick();
        View comments = dialog(main, "CommentDialog");
        EditText field = comments.findViewById(R.id.commentNewsField);
        // Neither a single letter nor blank text is sent; the refusal toast is awaited, and the
        // send icon must stay visible so the user can try again.
        field.setText("a");
        comments.findViewById(R.id.iconSendComment).performClick();
        field.setText("  ");
        comments.findViewById(R.id.iconSendComment).performClick();
        waitFor("the refusal", () -> "No se pudo enviar el comentario.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, comments.findViewById(R.id.iconSendComment).getVisibility());
        field.setText("Muy buena iniciativa");
        comments.findViewById(R.id.iconSendComment).performClick();
        ListView sent = comments.findViewById(R.id.listViewComments);
        // One comment in the list and exactly one in the store shows that neither refused attempt
        // reached the server.
        waitFor("the comment", () -> sent.getAdapter().getCount() == 1);
        JsonArray stored = store().byId("news", 12L).getAsJsonArray("comments");
        assertEquals(1, stored.size());
        assertEquals("Muy buena iniciativa", stored.get(0).getAsJsonObject().get("comentario").getAsString());
    }

    @Test
    public void withoutCommentPermissionTheWritingAreasAreHidden() {
        MainMenuActivity main = LoginTest.loginAs("lrodriguez", "colmena3");
        View row = row(feed(main), 0);
        // For this user the comment area in the row is gone, yet tapping the comment count still
        // opens the dialog, where the writing area is gone as well.
        assertEquals(View.GONE, row.findViewById(R.id.linearComment).getVisibility());
        row.findViewById(R.id.commentCountText).performClick();
        assertEquals(View.GONE, dialog(main, "CommentDialog").findViewById(R.id.write_content).getVisibility());
    }

    @Test
    public void shareNeedsAContactThenNotifiesTheChosenOnes() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        row(feed(main), 0).findViewById(R.id.newsShareBtn).performClick();
        View share = dialog(main, "ShareDialog");
        ListView contacts = share.findViewById(R.id.listViewContact);
        // Contacts arrive asynchronously; pressing share before choosing anyone gives the
        // validation toast straight away.
        waitFor("the contacts", () -> contacts.getAdapter().getCount() > 0);
        share.findViewById(R.id.shareBtn).performClick();
        assertEquals("Seleccioná al menos un contacto.", ShadowToast.getTextOfLatestToast());

        ((EditText) share.findViewById(R.id.search)).setText("maría");
        // Typing in the search box filters the contact adapter at once, down to one match, which
        // performItemClick then selects into the selected strip.
        assertEquals(1, contacts.getAdapter().getCount());
        contacts.performItemClick(null, 0, 0);
        assertTrue(texts(share.findViewById(R.id.contactsSelected)).contains("María Gómez"));
        share.findViewById(R.id.shareBtn).performClick();
        waitFor("the share", () -> ShadowToast.getTextOfLatestToast().startsWith("La noticia se compartió con éxito."));
        // The newest notification has the id just below nextId; it targets user 2 and carries the
        // shared news id, 12, as extra data.
        JsonObject notification = store().byId("notifications", store().nextId("notifications") - 1);
        assertEquals(2, notification.get("userId").getAsInt());
        assertEquals("[{\"name\":\"idNoticia\",\"value\":\"12\"}]", notification.get("extraData").toString());
    }

    @Test
    public void linkIsTrackedThenOpenedAttachmentIsDownloadedAndOpenedImagesGoFullScreen() throws Exception {
        // Before login, item 4 gets an attachment the store serves and item 6 one whose URL names
        // no known file; with the feed in descending id order starting at 12, id 6 sits in row 6
        // and id 4 in row 8.
        store().byId("news", 4L).add("adjuntos", JsonParser.parseString("[{\"url\":\"" + store().fileUrl("manual.pdf") + "\"}]"));
        store().byId("news", 6L).add("adjuntos", JsonParser.parseString("[{\"url\":\"" + store().baseUrl + "/files/get?nombre=x\"}]"));
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        ListView list = feed(main);

        row(list, 9).findViewById(R.id.imageNewsLink).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://capacitacion.colmena.example/inscripcion", browser.getDataString());
        // The browser intent starts at once, but the link-track record reaches the store
        // separately, so its count is awaited.
        waitFor("the tracked link", () -> store().list("linkTracks").size() == 1);

        row(list, 6).findViewById(R.id.imageNewsDownload).performClick();
        assertEquals("No es posible descargar este archivo", ShadowToast.getTextOfLatestToast());
        row(list, 8).findViewById(R.id.imageNewsDownload).performClick();
        // The download finishes asynchronously and the open intent starts only after it, so the
        // test peeks for the intent before taking it.
        waitFor("the attachment opened", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("application/pdf", open.getType());
        // The file is handed over through a FileProvider authority, and the bytes saved in
        // Downloads must equal the store's copy.
        assertEquals("gta.colmena.digital.fileprovider", open.getData().getAuthority());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "manual.pdf");
        assertArrayEquals(store().files.get("manual.pdf"), Files.readAllBytes(saved.toPath()));

        View images = row(list, 5);
        ((android.view.ViewGroup) images.findViewById(R.id.leftImageContent)).getChildAt(0).performClick();
        assertEquals(FullScreemImagesFragment.class, screen(main).getClass());
    }

    @Test
    public void vimeoVideoPlaysFromItsConfigAndSavesPointsOnceYoutubeGoesToItsPlayer() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        ListView list = feed(main);
        View vimeo = row(list, 3);
        // The play button gets its listener only once the video config has arrived, so a click any
        // earlier would do nothing.
        waitFor("the video config", () -> vimeo.findViewById(R.id.imageViewPlay).hasOnClickListeners());
        vimeo.findViewById(R.id.imageViewPlay).performClick();
        VideoViewActivity player = next(main, VideoViewActivity.class);
        assertEquals(store().fileUrl("instalacion.m3u8"), player.getIntent().getStringExtra("VIDEOURL"));
        VideoView video = player.findViewById(R.id.videoViewMain);
        // Completion is fired through the shadow's listener; the first end awards 10 points, and
        // the second only reports that they were already earned, leaving the user's stored points
        // at 260.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        waitFor("the points", () -> "¡Sumaste 10 puntos!".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        waitFor("the second end", () -> "Ya sumaste estos puntos.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(260, store().user(1L).get("puntos").getAsInt());
        player.findViewById(R.id.newsShareVideoBtn).performClick();
        // The player's share dialog uses another tag but the same contact flow, and its
        // notification carries id 9, the news item in row 3.
        View share = dialog(player, "shareDialogPopUp");
        assertTrue(((TextView) share.findViewById(R.id.postDescription)).getText().toString().startsWith("Ya están disponibles"));
        ListView contacts = share.findViewById(R.id.listViewContact);
        waitFor("the contacts", () -> contacts.getAdapter().getCount() > 0);
        contacts.performItemClick(null, 0, 0);
        share.findViewById(R.id.shareBtn).performClick();
        waitFor("the share", () -> ShadowToast.getTextOfLatestToast().startsWith("La noticia se compartió con éxito."));
        assertEquals("[{\"name\":\"idNoticia\",\"value\":\"9\"}]", store().byId("notifications", store().nextId("notifications") - 1).get("extraData").toString());

        // Rebound to an item whose config holds no stream, the row does not play the earlier one.
        store().list("vimeoVideos").remove(0);
        // Passing vimeo as convertView makes the adapter rebind that same view instead of
        // inflating a new one.
        list.getAdapter().getView(3, vimeo, list).findViewById(R.id.imageViewPlay).performClick();
        assertEquals("Se produjo un error intentando reproducir el video.", ShadowToast.getTextOfLatestToast());

        row(list, 7).findViewById(R.id.imageViewPlay).performClick();
        YoutubePlayerActivity youtube = next(main, YoutubePlayerActivity.class);
        // The idle lets the YouTube player activity show its content before its texts are read.
        idle();
        assertTrue(texts(youtube.getWindow().getDecorView()).contains("YouTube video M7lc1UVf-VE"));
    }

    /** As the system rebuilds it (rotation, process restore): through the empty constructor, without its news. */
    @Test
    public void shareDialogRebuiltWithoutItsNewsCloses() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        new ShareDialog().show(main.getSupportFragmentManager(), "x");
        idle();
        // After the show commits, the dialog has removed itself, so nothing is left under its tag.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("x"));
    }
}
