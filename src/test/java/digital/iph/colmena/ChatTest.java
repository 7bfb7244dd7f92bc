/*
 * Drives the app's chat screens under Robolectric against the test server that AppTest provides,
 * and checks what they show against that server's store. The static helpers follow the user's
 * path. chatButton opens the authentication screen, chatHome builds the MainActivity that screen
 * starts and waits for the rooms, openRoom clicks a row and builds the ChatRoomActivity it starts,
 * and rooms, titles and messages read what the lists draw. Each test edits the store through
 * server.getStore() before or between steps to set up its case. It then reads back list rows,
 * toasts, the connection state, scheduled jobs or the records the server stored.
 */
package digital.iph.colmena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowJobService;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import chat.rocket.core.internal.realtime.socket.model.State;
import digital.iph.colmena.chat.rocket.android.authentication.ui.AuthenticationActivity;
import digital.iph.colmena.chat.rocket.android.chatroom.service.MessageService;
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomActivity;
import digital.iph.colmena.chat.rocket.android.chatrooms.adapter.RoomUiModel;
import digital.iph.colmena.chat.rocket.android.main.ui.MainActivity;
import digital.iph.colmena.chat.rocket.android.server.infrastructure.ConnectionManager;
import digital.iph.colmena.chat.rocket.android.sortingandgrouping.ui.SortingAndGroupingBottomSheetFragment;

/** The chat: opening it from the app, the rooms list, a room's messages, sending, reconnecting. */
public class ChatTest extends AppTest {

    /** Taps the floating menu's chat button: the chat's AuthenticationActivity. */
    static AuthenticationActivity chatButton(MainMenuActivity main) {
        main.findViewById(R.id.chatFab).performClick();
        return next(main, AuthenticationActivity.class);
    }

    /** From the app's main screen to the chat home, once its rooms list shows the user's 4 rooms. */
    static ActivityController<MainActivity> chatHome(MainMenuActivity main) {
        AuthenticationActivity auth = chatButton(main);
        // The authentication screen starts the next screen later, so this polls for a queued
        // intent; peeking leaves it in place for getNextStartedActivity below to take.
        waitFor("the chat home", () -> shadowOf(auth).peekNextStartedActivity() != null);
        // Robolectric does not act on a started intent by itself, so the intent is built into a
        // MainActivity and taken through setup (create, start, resume) here.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                shadowOf(auth).getNextStartedActivity()).setup();
        opened.add(home);
        // rooms() brackets header rows, so they are filtered out before counting; 4 is the number
        // of rooms the user has in the test data.
        waitFor("the rooms", () -> rooms(home.get()).stream().filter(r -> !r.startsWith("[")).count() == 4);
        return home;
    }

    static MainActivity jperezChat() {
        // Shorthand used by most tests: log in as jperez and stop at the chat home.
        return chatHome(LoginTest.loginAs("jperez", "colmena1")).get();
    }

    /** The rows of the rooms list: room names as shown, headers in brackets. */
    static List<String> rooms(MainActivity home) {
        ListView list = home.findViewById(R.id.list_chat_rooms);
        List<String> out = new ArrayList<>();
        // The null check lets waitFor conditions poll before the list exists: they get an empty
        // list and keep waiting instead of throwing.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            RoomUiModel row = (RoomUiModel) list.getAdapter().getItem(i);
            // Brackets set headers apart from room names, so tests can compare a grouped layout as
            // one flat list.
            out.add(row.isHeader() ? "[" + row.getName() + "]" : row.getName());
        }
        return out;
    }

    /** The rows' titles as drawn (with the unread counts). */
    static List<String> titles(MainActivity home) {
        ListView list = home.findViewById(R.id.list_chat_rooms);
        List<String> out = new ArrayList<>();
        // Unlike rooms(), there is no null check here, so call this only once the rooms list is
        // shown.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no view to reuse inflates a fresh row, so the text is what the adapter
            // draws, unread count included, e.g. "general (2)".
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(android.R.id.text1)).getText().toString());
        }
        return out;
    }

    /** Opens the room shown under that name in the list, once its messages are shown. */
    static ChatRoomActivity openRoom(MainActivity home, String name) {
        ListView list = home.findViewById(R.id.list_chat_rooms);
        // The position counts header rows, because rooms() lists them; a name that is not a row
        // gives -1.
        int position = rooms(home).indexOf(name);
        // The click goes through the list's item listener, which starts ChatRoomActivity; the
        // position is also passed as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ActivityController<ChatRoomActivity> controller = Robolectric.buildActivity(ChatRoomActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        opened.add(controller);
        ChatRoomActivity room = controller.get();
        // Waits until at least one message row is bound.
        waitFor("the messages", () -> !messages(room).isEmpty());
        return room;
    }

    /** The room's message list top to bottom, each "text | time" (rows bound as the list binds them). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static List<String> messages(ChatRoomActivity room) {
        RecyclerView list = room.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder is created for each position with that item's view type and bound like
            // the RecyclerView would bind it, so rows off screen are read too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(R.id.text_content)).getText()
                    + " | " + ((TextView) holder.itemView.findViewById(R.id.text_time)).getText());
        }
        return out;
    }

    /**
     * The looper is not idled here; callers idle it or wait for the result.
     */
    static void send(ChatRoomActivity room, String text) {
        ((EditText) room.findViewById(R.id.text_message)).setText(text);
        room.findViewById(R.id.button_send).performClick();
    }

    static JsonObject storedMessage(String text) {
        // Returns the first stored chat message whose text matches exactly, or null; tests use
        // null to show a message never reached the store.
        for (JsonElement e : server.getStore().list("chatMessages")) {
            if (text.equals(e.getAsJsonObject().get("message").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** jperez's own state in a room of the stand-in. */
    static JsonObject jperezIn(String roomId) {
        // The object under subs keyed by the chat user id "chat-jperez"; tests write to it before
        // the chat loads to change jperez's read or open state.
        return server.getStore().find("chatRooms", "id", roomId).getAsJsonObject("subs").getAsJsonObject("chat-jperez");
    }

    static void showSheetAndClick(MainActivity home, int... ids) {
        // Menu item id 1 opens the sorting and grouping sheet that is looked up below by its tag.
        shadowOf(home).clickMenuItem(1);
        // Runs the fragment transaction so the sheet's view exists before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = home.getSupportFragmentManager().findFragmentByTag(SortingAndGroupingBottomSheetFragment.TAG).getView();
        // Clicks the sheet's radio and check buttons in the order given.
        for (int id : ids) sheet.findViewById(id).performClick();
    }

    private static int portOf(String url) {
        return Integer.parseInt(url.substring(url.lastIndexOf(':') + 1));
    }

    // ---- the jobs ----

    @Test
    public void chatButtonGoesOnToTheRoomsWithTheLoginSaved() {
        MainActivity home = jperezChat();
        // By latest activity, unread counts beside the names, a direct message by the other's real name.
        assertEquals(List.of("María Gómez (1)", "general (2)", "logistica", "anuncios"), titles(home));
    }

    @Test
    public void withoutAChatLoginTheChatSaysSoAndGoesNowhere() {
        // Without a chat user id on the app's user record, the authentication screen has no chat
        // session to use.
        server.getStore().find("users", "username", "jperez").remove("chat_userId");
        AuthenticationActivity auth = chatButton(LoginTest.loginAs("jperez", "colmena1"));
        // Lets the authentication screen finish its pending work before its status text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(auth.getString(R.string.chat_msg_no_session),
                ((TextView) auth.findViewById(R.id.text_authentication_status)).getText().toString());
        // Nothing was started: the user stays on the authentication screen.
        assertNull(shadowOf(auth).peekNextStartedActivity());
    }

    @Test
    public void sortingAndGroupingApplyAndAreKeptForTheNextTime() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        MainActivity home = chatHome(main).get();
        // Sort by name and group by type, clicked in that order.
        showSheetAndClick(home, R.id.radio_sort_by_name, R.id.check_group_by_type);
        List<String> grouped = List.of("[Canales]", "anuncios", "general", "[Grupos privados]", "logistica",
                "[Mensajes directos]", "María Gómez");
        waitFor("the rooms by name and type", () -> rooms(home).equals(grouped));

        // Finishing the home and opening the chat again from the same main menu must show the
        // grouped order as soon as the rooms are in. This proves the choice is kept, not only
        // applied.
        home.finish();
        MainActivity again = chatHome(main).get();
        assertEquals(grouped, rooms(again));
    }

    @Test
    public void aRoomShowsItsMessagesNewestLastAndSendsWhatIsWritten() {
        ChatRoomActivity room = openRoom(jperezChat(), "general");
        List<String> shown = messages(room);
        assertTrue(shown.get(0), shown.get(0).startsWith("Buen día a todos"));
        // Five messages, oldest at index 0 and newest at index 4.
        assertTrue(shown.get(4), shown.get(4).startsWith("Reunión a las 15 en la sala 2"));

        int stored = server.getStore().list("chatMessages").size();
        // A message of only spaces must not reach the server; the looper is idled first so any
        // send would already have happened.
        send(room, "   ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stored, server.getStore().list("chatMessages").size());

        send(room, "Ya está en el repositorio");
        // The five earlier messages plus the one just sent.
        waitFor("the message sent", () -> messages(room).size() == 6);
        assertTrue(messages(room).get(5).startsWith("Ya está en el repositorio"));
        JsonObject sent = storedMessage("Ya está en el repositorio");
        assertEquals("room-general", sent.get("roomId").getAsString());
        assertEquals("chat-jperez", sent.getAsJsonObject("sender").get("id").getAsString());
        // The composer is emptied after a successful send.
        assertEquals("", ((EditText) room.findViewById(R.id.text_message)).getText().toString());
    }

    @Test
    public void goingToTheBackgroundDisconnectsAndComingBackReconnects() {
        jperezChat();
        // The application's factory hands out the ConnectionManager for this server URL, the same
        // one the chat screens use.
        ConnectionManager connection = ColmenaApplication.Companion.getAppContextAsApp()
                .getConnectionManagerFactory().get(server.getUrl());
        waitFor("the connection", () -> connection.getState() == State.Connected.INSTANCE);
        // The process lifecycle is a LifecycleRegistry, so the test can drive its events directly.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Moves the registry to STARTED first, so the ON_STOP below is a real move down and
        // reaches its observers.
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);

        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // Checked with no wait, so the disconnect happens during the ON_STOP dispatch itself.
        assertEquals(State.Disconnected.INSTANCE, connection.getState());
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        waitFor("the connection again", () -> connection.getState() == State.Connected.INSTANCE);
    }

    @Test
    public void aMessageWrittenOfflineIsQueuedAndSentByTheJobOnceTheServerIsBack() throws Exception {
        ChatRoomActivity room = openRoom(jperezChat(), "general");
        // The port is kept so the server comes back at the same URL the app already holds.
        int port = portOf(server.getUrl());
        server.stop();
        send(room, "Sin señal en la base");
        String unsent = room.getString(R.string.chat_room_unsent);
        // Shown in the list with the unsent marker where its time would be.
        waitFor("the message kept unsent", () -> messages(room).contains("Sin señal en la base | " + unsent));
        JobScheduler scheduler = (JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job id 1 is the message job that later runs the queue.
        assertNotNull(shadowOf(scheduler).getPendingJob(1));

        // Still offline: the job keeps the message and asks to run again.
        MessageService service = Robolectric.buildService(MessageService.class).create().get();
        ShadowJobService job = shadowOf(service);
        // The service is called as the scheduler would call it, with parameters carrying job id 1.
        service.onStartJob(new JobParameters(null, null, 1, null, null, null, 0, false, false, false, null, null, null));
        waitFor("the job finished", job::getIsJobFinished);
        // With the server still down, the job finishes and asks to be rescheduled.
        assertTrue(job.getIsRescheduleNeeded());

        server.start(port);
        // A new service instance, so the first run's finished and reschedule flags do not carry
        // over.
        MessageService again = Robolectric.buildService(MessageService.class).create().get();
        again.onStartJob(new JobParameters(null, null, 1, null, null, null, 0, false, false, false, null, null, null));
        waitFor("the job finished again", shadowOf(again)::getIsJobFinished);
        // With the server back, the queue empties and no further run is asked for.
        assertFalse(shadowOf(again).getIsRescheduleNeeded());
        assertEquals("room-general", storedMessage("Sin señal en la base").get("roomId").getAsString());
    }

    // ---- rules and error paths ----

    @Test
    public void closedRoomsAreHiddenAndFavoritesAndUnreadComeFirstWhenChosen() {
        // A lastSeen of now marks the direct message as read.
        jperezIn("room-dm-jperez-mgomez").addProperty("lastSeen", System.currentTimeMillis());
        JsonObject closed = new JsonObject();
        closed.addProperty("open", false);
        // A subscription with open set to false keeps room-capacitacion out of the list.
        server.getStore().find("chatRooms", "id", "room-capacitacion").getAsJsonObject("subs").add("chat-jperez", closed);
        MainActivity home = jperezChat();
        // Unread on top, plus grouping by favorites.
        showSheetAndClick(home, R.id.check_unread_on_top, R.id.check_group_by_favorites);
        // anuncios is under Favoritos. general, the room still unread, leads Conversaciones.
        // capacitacion is absent.
        waitFor("favorites and unread first", () -> rooms(home).equals(List.of(
                "[Favoritos]", "anuncios", "[Conversaciones]", "general", "María Gómez", "logistica")));
    }

    @Test
    public void aRoomReadIsNoLongerCountedUnreadBackInTheList() {
        ActivityController<MainActivity> home = chatHome(LoginTest.loginAs("jperez", "colmena1"));
        // Pause and stop the home as if the room screen covered it, which is the lifecycle the
        // return path below needs.
        home.pause().stop();
        ChatRoomActivity room = openRoom(home.get(), "general");
        room.finish();
        // Restarting and resuming the home reloads the rooms, so general's count is gone while
        // María Gómez's unread count stays.
        home.restart().resume();
        waitFor("general read", () -> titles(home.get()).contains("general"));
        assertTrue(titles(home.get()).contains("María Gómez (1)"));
    }

    @Test
    public void offlineTheChatShowsTheRoomsAndMessagesTheDeviceKept() {
        ActivityController<MainActivity> home = chatHome(LoginTest.loginAs("jperez", "colmena1"));
        home.pause().stop();
        // Opening general once keeps its rooms and messages on the device before the server stops.
        openRoom(home.get(), "general").finish();
        server.stop();
        home.restart().resume();
        // The failed refresh is reported with a toast, and the four kept rooms stay listed.
        waitFor("the refresh failure", () -> home.get().getString(R.string.chat_msg_rooms_not_refreshed)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, rooms(home.get()).size());

        List<String> kept = messages(openRoom(home.get(), "general"));
        // The same five messages shown online, read from what the device kept.
        assertEquals(5, kept.size());
        assertTrue(kept.get(0), kept.get(0).startsWith("Buen día a todos"));
        assertTrue(kept.get(4), kept.get(4).startsWith("Reunión a las 15"));
    }

    @Test
    public void aMessageTheServerRefusesIsShownAsAnErrorAndNotQueued() {
        ChatRoomActivity room = openRoom(jperezChat(), "general");
        // Removing jperez's subscription to general makes the server refuse the next message.
        server.getStore().find("chatRooms", "id", "room-general").getAsJsonObject("subs").remove("chat-jperez");
        send(room, "¿Sigo en el canal?");
        // The toast carries the server's own refusal text.
        waitFor("the server's refusal", () -> "Usted no es miembro de esta sala.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(storedMessage("¿Sigo en el canal?"));
        // The refused message is neither stored nor kept in the room's list.
        assertFalse(String.join("\n", messages(room)).contains("¿Sigo en el canal?"));
        JobScheduler scheduler = (JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Nor is a job scheduled to retry it.
        assertNull(shadowOf(scheduler).getPendingJob(1));
    }

    @Test
    public void aReadOnlyRoomLetsWriteOnlyThoseWithARoleAllowedToPostThere() {
        // Without the admin role, jperez cannot post in the read-only room anuncios.
        server.getStore().find("chatUsers", "id", "chat-jperez").getAsJsonArray("roles").remove(new JsonPrimitive("admin"));
        MainActivity home = jperezChat();
        ChatRoomActivity asUser = openRoom(home, "anuncios");
        // The composer is hidden and a toast says the room is read only.
        waitFor("the composer hidden", () -> asUser.findViewById(R.id.layout_message_composer).getVisibility() == View.GONE);
        assertEquals(asUser.getString(R.string.chat_room_read_only), ShadowToast.getTextOfLatestToast());
        asUser.finish();

        // A moderator of the room may post in it.
        JsonArray moderator = new JsonArray();
        moderator.add("moderator");
        // A moderator role for chat-jperez in room-anuncios' roles gives the right to post there.
        server.getStore().find("chatRooms", "id", "room-anuncios").getAsJsonObject("roles").add("chat-jperez", moderator);
        // Opened again from the same home, so the room's roles are read afresh.
        ChatRoomActivity asModerator = openRoom(home, "anuncios");
        send(asModerator, "Mañana no hay servicio");
        waitFor("the moderator's message", () -> storedMessage("Mañana no hay servicio") != null
                && String.join("\n", messages(asModerator)).contains("Mañana no hay servicio"));
        assertEquals(View.VISIBLE, asModerator.findViewById(R.id.layout_message_composer).getVisibility());
    }

    @Test
    public void aChatLoginTheServerRefusesEndsTheChatSession() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        // Changing the chat user's token on the server makes the login the app saved be refused.
        server.getStore().find("chatUsers", "id", "chat-jperez").addProperty("token", "revoked");
        AuthenticationActivity auth = chatButton(main);
        waitFor("the chat home", () -> shadowOf(auth).peekNextStartedActivity() != null);
        MainActivity home = next(auth, MainActivity.class);
        // The chat home closes itself once the login is refused.
        waitFor("the chat left", home::isFinishing);

        AuthenticationActivity again = chatButton(main);
        // The next visit finds no chat session and says so.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(again.getString(R.string.chat_msg_no_session),
                ((TextView) again.findViewById(R.id.text_authentication_status)).getText().toString());
    }
}
