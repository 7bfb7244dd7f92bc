/*
 * Robolectric tests that drive a chat room's screens the way a user would, and check both what the
 * screens show and what the test server's store holds afterwards. Each test opens a room through
 * openRoom and follows every screen start with started(). It polls with waitFor until asynchronous
 * loads finish, then reads lists by binding their adapters directly through row and rows. Helpers
 * depend on call order: list() clicks a button on the details screen, so details() must run first,
 * and onBackPressed returns to details between lists. Some tests change the store before opening
 * the room, so the app loads the changed data.
 */
package digital.iph.colmena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import digital.iph.colmena.chat.rocket.android.authentication.ui.AuthenticationActivity;
import digital.iph.colmena.chat.rocket.android.chatinformation.ui.MessageInfoActivity;
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomActivity;
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomFragment;
import digital.iph.colmena.chat.rocket.android.main.ui.MainActivity;

/**
 * A room's screens, from an open room: details, members, a user's details and direct message,
 * inviting users, mentions, pinned and starred messages, files, and who has read a message.
 */
public class ChatRoomScreensTest extends AppTest {

    // The room's menu items (ChatRoomFragment).
    private static final int MENU_DETAILS = 1;
    /**
     * These values are item ids passed to clickMenuItem, so they must equal the ids the fragment
     * gives its menu items, not the items' positions.
     */
    private static final int MENU_INVITE_USERS = 2;
    // A message's actions (long click).
    private static final int ACTION_INFO = 0;
    /**
     * Action values are positions in the long-click dialog's list: info, then pin, then star, the
     * order aMessagePinnedAndOneStarred checks.
     */
    private static final int ACTION_PIN = 1;
    private static final int ACTION_STAR = 2;

    // ---- reaching a room (as ChatTest does) ----

    /**
     * The next screen of that type started, once it is started. Another start seen meanwhile is
     * passed over: the login screen of an earlier test may still start the app's main screen.
     */
    private static Intent started(Class<? extends Activity> type) {
        // Only intents with an explicit component of exactly that class match; an implicit intent
        // is never matched and is skipped.
        return started(type.getSimpleName(), i -> i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()));
    }

    private static Intent started(String what, Predicate<Intent> which) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(what, () -> {
            Intent next = app.peekNextStartedActivity();
            // A start that doesn't match is consumed so the next peek sees the following one;
            // without this an older start at the head would block the wait until it times out.
            if (next != null && !which.test(next)) app.getNextStartedActivity();
            return next != null && which.test(next);
        });
        // peek left the matching intent at the head of the queue, so this call takes exactly that
        // one.
        return app.getNextStartedActivity();
    }

    /** jperez logs in, taps the chat button and opens the room of that name, once its messages show. */
    private ChatRoomActivity openRoom(String name) {
        // The chat button leads to authentication, which then starts the main screen, so each
        // screen is opened from the intent the previous one started, in that order.
        LoginTest.loginAs("jperez", "colmena1").findViewById(R.id.chatFab).performClick();
        open(AuthenticationActivity.class, started(AuthenticationActivity.class));
        MainActivity home = open(MainActivity.class, started(MainActivity.class));
        // The room's index is read only once its name is present; indexOf would give -1 before the
        // rooms load.
        waitFor("the rooms", () -> ChatTest.rooms(home).contains(name));
        ListView list = home.findViewById(R.id.list_chat_rooms);
        int position = ChatTest.rooms(home).indexOf(name);
        // performItemClick needs a row view, so one is built for that position; the position also
        // serves as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ChatRoomActivity room = open(ChatRoomActivity.class, started(ChatRoomActivity.class));
        // Callers index the room's messages right away, so the room is returned only once at least
        // one message shows.
        waitFor("the messages", () -> !ChatTest.messages(room).isEmpty());
        return room;
    }

    /** The screen the room shows now (messages, details, a list...). */
    private static View screen(ChatRoomActivity room) {
        return room.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    /** The room's details screen, once it shows the room's name. */
    private static View details(ChatRoomActivity room) {
        // The name field can exist before the room's data arrives, so the wait is for non-empty
        // text rather than for the view alone.
        shadowOf(room).clickMenuItem(MENU_DETAILS);
        waitFor("the details", () -> room.findViewById(R.id.text_name) != null
                && ((TextView) room.findViewById(R.id.text_name)).length() > 0);
        return screen(room);
    }

    /** From the room's details shown, the list behind that button, once loaded (or said empty). */
    private static List<List<String>> list(ChatRoomActivity room, int button) {
        // The button is looked up on the current screen, so the details screen must be showing.
        room.findViewById(button).performClick();
        // Either rows or the empty text ends the wait, so an empty list returns [] instead of
        // timing out; the null check covers the moments before the list screen exists.
        waitFor("the list", () -> list(room) != null && (list(room).getAdapter().getItemCount() > 0
                || room.findViewById(R.id.text_empty).getVisibility() == View.VISIBLE));
        return rows(room);
    }

    private static RecyclerView list(Activity screen) {
        // Finds whichever recycler_view the activity currently shows, so the same helper serves
        // members, mentions, files, search results and readers.
        return screen.findViewById(R.id.recycler_view);
    }

    /** Row [position] of the screen's list, bound as the list binds it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View row(Activity screen, int position) {
        RecyclerView.Adapter adapter = list(screen).getAdapter();
        // A fresh holder is created and bound, so any position can be read whether or not the list
        // has laid that row out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(screen), adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The texts of each row of the screen's list. */
    private static List<List<String>> rows(Activity screen) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list(screen).getAdapter().getItemCount(); i++) out.add(texts(row(screen, i)));
        return out;
    }

    /** Long-clicks the room's message that starts with [text]; the actions offered, then picks [action]. */
    private static List<String> messageAction(ChatRoomActivity room, String text, int action) {
        List<String> shown = ChatTest.messages(room);
        int position = 0;
        while (!shown.get(position).startsWith(text)) position++;
        row(room, position).performLongClick();
        // The long click's dialog appears only after the main looper runs the pending work.
        shadowOf(Looper.getMainLooper()).idle();
        ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> offered = new ArrayList<>();
        // Labels are collected before the pick, so callers can see which actions were offered, for
        // example "Fijar" against "Desfijar".
        for (int i = 0; i < actions.getAdapter().getCount(); i++) offered.add(actions.getAdapter().getItem(i).toString());
        actions.performItemClick(actions.getAdapter().getView(action, null, actions), action, action);
        // Runs the picked action's pending work before returning, so waits can start on its
        // results.
        shadowOf(Looper.getMainLooper()).idle();
        return offered;
    }

    private static JsonObject message(String id) {
        // Reads the server's stored copy, so waits see what the app's requests changed rather than
        // what the screen shows.
        return server.getStore().find("chatMessages", "id", id);
    }

    private static JsonObject members(String roomId) {
        // The "subs" object is keyed by subscription names such as "chat-jperez"; membership
        // checks use has and remove on it.
        return server.getStore().find("chatRooms", "id", roomId).getAsJsonObject("subs");
    }

    private static boolean onRoomMessages(ChatRoomActivity room) {
        // True once the message list fragment fills the container again, which is how the invite
        // screen is seen to close.
        return room.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ChatRoomFragment;
    }

    // ---- the jobs ----

    @Test
    public void roomDetailsShowTheRoomsNameTypeTopicAndDescription() {
        ChatRoomActivity room = openRoom("general");
        View details = details(room);
        assertEquals(room.getString(R.string.chat_room_details), room.getTitle().toString());
        // Only the first four texts are compared; later texts on the details screen, such as
        // buttons, are not checked.
        assertEquals(List.of("general", "Canal público", "Tema: Charla de todo el equipo", "Descripción: El canal de todos"),
                texts(details).subList(0, 4));
    }

    @Test
    public void membersListsTheRoomsMembersAndATapOpensTheirDetails() {
        ChatRoomActivity room = openRoom("general");
        details(room);
        assertEquals(List.of(List.of("Juan Pérez", "@jperez"), List.of("Lucía Rodríguez", "@lrodriguez"),
                List.of("María Gómez", "@mgomez")), list(room, R.id.button_members));

        // Row 2 is María Gómez in the members list asserted just above.
        row(room, 2).performClick();
        waitFor("María's details", () -> room.findViewById(R.id.text_status) != null
                && ((TextView) room.findViewById(R.id.text_status)).length() > 0);
        assertEquals(List.of("María Gómez", "@mgomez", "away", room.getString(R.string.chat_room_direct_message)),
                texts(screen(room)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void userDetailsShowTheSenderAndOpenANewDirectMessageWithThem() {
        ChatRoomActivity room = openRoom("general");
        int lucia = 0;
        while (!ChatTest.messages(room).get(lucia).startsWith("¿Alguien tiene el manual")) lucia++;
        // Tapping the sender's name on a message row opens that user's details within the same
        // room screen.
        row(room, lucia).findViewById(R.id.text_sender).performClick();
        waitFor("Lucía's details", () -> room.findViewById(R.id.text_status) != null
                && ((TextView) room.findViewById(R.id.text_status)).length() > 0);
        assertEquals("Lucía Rodríguez", room.getTitle().toString());
        assertEquals(List.of("Lucía Rodríguez", "@lrodriguez", "offline"),
                texts(screen(room)).subList(0, 3));
        ImageView avatar = room.findViewById(R.id.image_avatar);
        waitFor("the avatar", () -> avatar.getDrawable() instanceof BitmapDrawable);
        // NATIVE graphics mode makes the avatar a real bitmap, so the pixel at (1,1) carries the
        // drawn color.
        assertEquals(Color.parseColor("#1565C0"), ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(1, 1));

        // The new room is expected to be appended, so the count taken here is also its index in
        // the store's list below.
        int rooms = server.getStore().list("chatRooms").size();
        room.findViewById(R.id.button_direct_message).performClick();
        Intent direct = started(ChatRoomActivity.class);
        assertEquals(rooms + 1, server.getStore().list("chatRooms").size());
        JsonObject made = server.getStore().list("chatRooms").get(rooms).getAsJsonObject();
        assertEquals("d", made.get("type").getAsString());
        // The keys come out in insertion order, so the creator's subscription must be stored
        // before Lucía's.
        assertEquals(List.of("chat-jperez", "chat-lrodriguez"), new ArrayList<>(made.getAsJsonObject("subs").keySet()));
        // Starting the direct message room finishes the room it was opened from.
        assertTrue(room.isFinishing());

        ChatRoomActivity dm = open(ChatRoomActivity.class, direct);
        ChatTest.send(dm, "Hola Lucía");
        waitFor("the message in the direct room", () -> ChatTest.storedMessage("Hola Lucía") != null);
        // The message sent from the new screen lands in the room that was just created, not in
        // "general".
        assertEquals(made.get("id").getAsString(), ChatTest.storedMessage("Hola Lucía").get("roomId").getAsString());
    }

    @Test
    public void inviteUsersFindsAUserByNameAndAddsTheChosenOneToTheRoom() {
        ChatRoomActivity room = openRoom("logistica");
        shadowOf(room).clickMenuItem(MENU_INVITE_USERS);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) room.findViewById(R.id.text_search)).setText("rodr");
        waitFor("the users found", () -> list(room).getAdapter().getItemCount() > 0);
        assertEquals(List.of(List.of("Lucía Rodríguez", "@lrodriguez")), rows(room));

        row(room, 0).performClick();
        // The chosen user's username is shown after the "Elegidos:" label once its row is tapped.
        assertEquals("Elegidos: lrodriguez", ((TextView) room.findViewById(R.id.text_chosen_users)).getText().toString());
        room.findViewById(R.id.button_invite).performClick();
        // After a successful invitation the screen goes back to the room's messages.
        waitFor("the invitation", () -> onRoomMessages(room));
        assertTrue(members("room-logistica").has("chat-lrodriguez"));
        assertEquals(room.getString(R.string.chat_room_users_invited), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mentionsListTheRoomsMessagesThatNameTheUser() {
        ChatRoomActivity room = openRoom("general");
        details(room);
        List<List<String>> mentions = list(room, R.id.button_mentions);
        assertEquals(1, mentions.size());
        assertEquals("María Gómez", mentions.get(0).get(0));
        assertTrue(mentions.get(0).contains("@jperez gracias, avisame cuando esté"));
    }

    @Test
    public void aMessagePinnedAndOneStarredInTheRoomShowInTheirLists() {
        ChatRoomActivity room = openRoom("general");
        assertEquals(List.of(room.getString(R.string.chat_room_message_info), "Fijar mensaje", "Destacar mensaje"),
                messageAction(room, "Lo subo al repositorio hoy", ACTION_PIN));
        // The pin is sent to the server asynchronously, so the wait is on the stored message, not
        // on the screen.
        waitFor("the pin", () -> message("msg-g3").get("pinned").getAsBoolean());
        messageAction(room, "Reunión a las 15", ACTION_STAR);
        waitFor("the star", () -> message("msg-g5").getAsJsonArray("starred").size() == 1);

        details(room);
        List<List<String>> pinned = list(room, R.id.button_pinned);
        assertEquals(1, pinned.size());
        assertTrue(pinned.get(0).contains("Lo subo al repositorio hoy"));
        // Back returns to the details screen, whose buttons list() clicks next.
        room.onBackPressed();
        List<List<String>> starred = list(room, R.id.button_favorites);
        assertEquals(1, starred.size());
        assertTrue(starred.get(0).contains("Reunión a las 15 en la sala 2"));
    }

    @Test
    public void filesListTheRoomsFilesAndATapOpensOneWithTheLogin() throws Exception {
        ChatRoomActivity room = openRoom("logistica");
        details(room);
        List<List<String>> files = list(room, R.id.button_files);
        assertEquals(1, files.size());
        assertEquals("inventario.pdf", files.get(0).get(0));
        // The row's text is passed as the failure message, so a mismatch shows what the row said.
        assertTrue(files.get(0).get(1), files.get(0).get(1).startsWith("María Gómez · 2024-06-0"));

        row(room, 0).performClick();
        // The viewer intent is implicit, so it is matched by the ACTION_VIEW action instead of by
        // class.
        Intent view = started("the file's viewer", i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals("application/pdf", view.getType());
        // Opening the URL from the intent must return the file itself, whose first four bytes are
        // the PDF header.
        try (InputStream in = new URL(view.getDataString()).openStream()) {
            assertEquals("%PDF", new String(in.readNBytes(4), "US-ASCII"));
        }
    }

    @Test
    public void aFileOnAnotherHostOpensWithoutTheLogin() {
        // The store is edited before the room opens, so the app loads the file with its new URL.
        JsonObject file = server.getStore().list("chatFiles").get(0).getAsJsonObject();
        file.addProperty("url", "https://docs.example.org/inventario.pdf");
        ChatRoomActivity room = openRoom("logistica");
        details(room);
        list(room, R.id.button_files);
        row(room, 0).performClick();
        Intent view = started("the file's viewer", i -> Intent.ACTION_VIEW.equals(i.getAction()));
        // A URL on another host is handed to the viewer exactly as stored.
        assertEquals("https://docs.example.org/inventario.pdf", view.getDataString());
    }

    @Test
    public void messageInfoShowsTheMessageAndWhoHasReadIt() {
        ChatRoomActivity room = openRoom("general");
        messageAction(room, "Lo subo al repositorio hoy", ACTION_INFO);
        MessageInfoActivity info = open(MessageInfoActivity.class, started(MessageInfoActivity.class));
        waitFor("the readers", () -> list(info).getAdapter().getItemCount() > 0);
        assertEquals("Lo subo al repositorio hoy", ((TextView) info.findViewById(R.id.text_content)).getText().toString());
        List<String> readers = new ArrayList<>();
        for (List<String> row : rows(info)) readers.add(row.get(0));
        assertEquals(List.of("María Gómez", "Lucía Rodríguez"), readers);
    }

    // ---- rules and error paths ----

    @Test
    public void offlineTheDetailsShowWhatTheDeviceKeptOfTheRoomAndSaySo() {
        ChatRoomActivity room = openRoom("logistica");
        // The server stops after the room has loaded, so the details can come only from what the
        // device kept.
        server.stop();
        View details = details(room);
        assertEquals(List.of("logistica", "Grupo privado", "Tema: Pedidos y repuestos"), texts(details).subList(0, 3));
        // The details still show, and a toast then reports that the request to the server failed.
        waitFor("the failure", () -> room.getString(R.string.chat_room_unknown_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void inviteWithNoUserChosenSaysSoAndARefusedInviteSaysWhy() {
        ChatRoomActivity room = openRoom("logistica");
        shadowOf(room).clickMenuItem(MENU_INVITE_USERS);
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing has been chosen yet, so pressing invite only shows a toast and sends nothing.
        room.findViewById(R.id.button_invite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(room.getString(R.string.chat_room_no_users_chosen), ShadowToast.getTextOfLatestToast());

        // Removed from the group meanwhile: the server refuses, the screen stays.
        members("room-logistica").remove("chat-jperez");
        ((EditText) room.findViewById(R.id.text_search)).setText("gomez");
        // The search runs after jperez was removed, yet still finds a user; the refusal comes only
        // when inviting.
        waitFor("the users found", () -> list(room).getAdapter().getItemCount() > 0);
        row(room, 0).performClick();
        room.findViewById(R.id.button_invite).performClick();
        // The server's own refusal text is shown in the toast.
        waitFor("the refusal", () -> "Usted no es miembro de esta sala.".equals(ShadowToast.getTextOfLatestToast()));
        // The invite screen stays on a refusal instead of returning to the messages.
        assertFalse(onRoomMessages(room));
    }

    @Test
    public void unpinningAndUnstarringTakeTheMessageOutOfTheirLists() {
        // The pin is set in the store before the room opens, so the message's actions offer
        // unpinning.
        server.getStore().find("chatMessages", "id", "msg-l1").addProperty("pinned", true);
        ChatRoomActivity room = openRoom("logistica");
        // msg-l1 comes pinned and starred by jperez.
        assertEquals(List.of(room.getString(R.string.chat_room_message_info), "Desfijar mensaje", "Quitar de destacados"),
                messageAction(room, "Pedido de repuestos enviado", ACTION_PIN));
        // Unpinning sets the stored flag to false rather than removing the property, which this
        // wait reads.
        waitFor("the unpin", () -> !message("msg-l1").get("pinned").getAsBoolean());
        messageAction(room, "Pedido de repuestos enviado", ACTION_STAR);
        waitFor("the unstar", () -> message("msg-l1").getAsJsonArray("starred").size() == 0);

        details(room);
        assertEquals(List.of(), list(room, R.id.button_pinned));
        assertEquals(room.getString(R.string.chat_room_no_pinned_messages),
                ((TextView) room.findViewById(R.id.text_empty)).getText().toString());
        room.onBackPressed();
        assertEquals(List.of(), list(room, R.id.button_favorites));
    }

    @Test
    public void aLongListShowsItsFirstPageAndTheNextOneWhenScrolledToItsEnd() {
        // Adds 35 pinned copies of msg-g1, each with its own id, text and a timestamp one
        // millisecond later than the one before.
        for (int i = 0; i < 35; i++) {
            JsonObject pinned = message("msg-g1").deepCopy();
            pinned.addProperty("id", "msg-pin-" + i);
            pinned.addProperty("message", "Fijado " + i);
            pinned.addProperty("timestamp", 1717230000000L + i);
            pinned.addProperty("pinned", true);
            server.getStore().list("chatMessages").add(pinned);
        }
        ChatRoomActivity room = openRoom("general");
        details(room);
        List<List<String>> firstPage = list(room, R.id.button_pinned);
        // The first page holds 30 of the 35 pinned messages, with "Fijado 34", the latest
        // timestamp, in row 0.
        assertEquals(30, firstPage.size());
        assertTrue(firstPage.get(0).contains("Fijado 34"));

        // Scrolling far past the end reaches the last row, which makes the list fetch its next
        // page.
        list(room).scrollBy(0, 1_000_000);
        waitFor("the next page", () -> list(room).getAdapter().getItemCount() == 35);
        // With the remaining 5 loaded, row 34 is "Fijado 0", the oldest of the copies.
        assertTrue(rows(room).get(34).contains("Fijado 0"));
    }

    @Test
    public void aMessageNobodyHasReadYetSaysSo() {
        ChatRoomActivity room = openRoom("general");
        ChatTest.send(room, "Recién enviado");
        // Waits until the room shows six messages, which this test takes to mean the new message
        // is on screen.
        waitFor("the message sent", () -> ChatTest.messages(room).size() == 6);
        messageAction(room, "Recién enviado", ACTION_INFO);
        MessageInfoActivity info = open(MessageInfoActivity.class, started(MessageInfoActivity.class));
        waitFor("the message", () -> ((TextView) info.findViewById(R.id.text_content)).length() > 0);
        // With no readers, the empty text shows instead of rows.
        waitFor("nobody", () -> info.findViewById(R.id.text_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, list(info).getAdapter().getItemCount());
    }
}
