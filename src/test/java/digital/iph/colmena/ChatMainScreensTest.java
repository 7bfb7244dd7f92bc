/*
 * Tests the chat side reached from the app's main screen: creating rooms, the directory, the
 * profile and logout, the admin panel, drawing, the video call, switching saved accounts and the
 * chat's pushes. Each test logs in through LoginTest.loginAs and follows the chat button into the
 * authentication screen, then into the chat home. From there it opens, with open(), each activity
 * whose start intent a screen recorded. Results are checked on screen and also in the server's
 * store, and asynchronous work is awaited with waitFor. The menu ids are item ids passed to
 * clickMenuItem and findItem.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import chat.rocket.android.draw.main.ui.DrawingActivity;
import chat.rocket.android.draw.main.ui.DrawingActivityKt;
import digital.iph.colmena.chat.rocket.android.authentication.ui.AuthenticationActivity;
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomActivity;
import digital.iph.colmena.chat.rocket.android.chatroom.ui.ChatRoomFragment;
import digital.iph.colmena.chat.rocket.android.chatrooms.adapter.RoomUiModel;
import digital.iph.colmena.chat.rocket.android.createchannel.ui.CreateChannelFragment;
import digital.iph.colmena.chat.rocket.android.directory.ui.DirectoryFragment;
import digital.iph.colmena.chat.rocket.android.main.ui.MainActivity;
import digital.iph.colmena.chat.rocket.android.push.FirebaseMessagingService;
import digital.iph.colmena.chat.rocket.android.server.ui.ChangeServerActivity;
import digital.iph.colmena.chat.rocket.android.videoconference.ui.VideoConferenceActivity;
import digital.iph.colmena.chat.rocket.android.webview.adminpanel.ui.AdminPanelWebViewFragment;

/**
 * The chat home's other screens (new channel, directory, profile, admin panel, other account),
 * drawing, the video call and the chat's pushes.
 */
public class ChatMainScreensTest extends AppTest {

    // The chat home's menu items (MainActivity).
    private static final int MENU_CREATE_CHANNEL = 2;
    private static final int MENU_DIRECTORY = 3;
    private static final int MENU_PROFILE = 4;
    private static final int MENU_ADMIN_PANEL = 5;
    private static final int MENU_CHANGE_SERVER = 6;
    /** The room's menu (ChatRoomFragment). */
    private static final int MENU_VIDEO_CALL = 3;
    /**
     * MENU_DRAW shares its value with MENU_PROFILE, and the video call id with the directory's.
     * Which item is meant depends only on whose menu receives the click.
     */
    private static final int MENU_DRAW = 4;

    // ---- reaching the chat (as ChatTest does) ----

    /** From the app's main screen to the chat home, once its rooms list shows the user's 4 rooms. */
    private MainActivity chatHome(MainMenuActivity main) {
        // The authentication screen starts the chat home asynchronously, so the test polls for
        // that start intent before taking it.
        AuthenticationActivity auth = ChatTest.chatButton(main);
        waitFor("the chat home", () -> shadowOf(auth).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent; peek was used above so the intent is only
        // taken once it exists.
        MainActivity home = open(MainActivity.class, shadowOf(auth).getNextStartedActivity());
        // The home is ready when its list holds this user's 4 rooms.
        waitFor("the rooms", () -> rooms(home).size() == 4);
        return home;
    }

    private MainActivity jperezChat() {
        return chatHome(LoginTest.loginAs("jperez", "colmena1"));
    }

    /** The room names of the rooms list. */
    static List<String> rooms(MainActivity home) {
        ListView list = home.findViewById(R.id.list_chat_rooms);
        List<String> out = new ArrayList<>();
        // The null check makes rooms() return an empty list before the list view exists, so
        // waitFor can poll safely.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            // Names are read from the adapter's models rather than from rendered rows, so rooms
            // scrolled out of view still count.
            out.add(((RoomUiModel) list.getAdapter().getItem(i)).getName());
        }
        return out;
    }

    private ChatRoomActivity openRoom(MainActivity home, String name) {
        ListView list = home.findViewById(R.id.list_chat_rooms);
        int position = rooms(home).indexOf(name);
        // The row view comes from the adapter itself, so the item-click listener receives the same
        // kind of view it gets on a real tap.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return roomOpened(home);
    }

    /** The room the given screen started, once its messages (or that it has none) show. */
    private ChatRoomActivity roomOpened(Activity from) {
        waitFor("the room", () -> shadowOf(from).peekNextStartedActivity() != null);
        ChatRoomActivity room = open(ChatRoomActivity.class, shadowOf(from).getNextStartedActivity());
        // A room is ready once it has messages or shows its empty-state text; either one means the
        // first load finished.
        waitFor("the messages", () -> ((RecyclerView) room.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0
                || room.findViewById(R.id.text_empty).getVisibility() == View.VISIBLE);
        return room;
    }

    /** Picks an item of the chat home's menu; the screen it shows. */
    private static View menu(MainActivity home, int item, String tag) {
        // clickMenuItem calls the activity's item handler, and idling commits the fragment
        // transaction so findFragmentByTag can find it.
        shadowOf(home).clickMenuItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static void click(View screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // Each row's text is String.valueOf of the adapter item, so it follows the item's
        // toString.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(String.valueOf(list.getAdapter().getItem(i)));
        return out;
    }

    private static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static JsonObject chatUser(String id) {
        // The stored chat user record is looked up by its id field.
        return server.getStore().find("chatUsers", "id", id);
    }

    private static String string(int id) {
        return app().getString(id);
    }

    // ---- 1. new channel or private group ----

    @Test
    public void aNewPrivateGroupWithAChosenMemberOpensAndShowsInTheRooms() {
        MainActivity home = jperezChat();
        View screen = menu(home, MENU_CREATE_CHANNEL, CreateChannelFragment.TAG);
        // With no name, creating sets an error on the name field and starts no room.
        click(screen, R.id.button_create_channel);
        assertEquals(string(R.string.chat_msg_channel_name_required),
                String.valueOf(((EditText) screen.findViewById(R.id.text_channel_name)).getError()));
        assertNull(shadowOf(home).peekNextStartedActivity());

        // The spaces around the name are trimmed, as the room's title and stored name below show.
        type(screen, R.id.text_channel_name, " mantenimiento ");
        ((CheckBox) screen.findViewById(R.id.check_private_channel)).setChecked(true);
        type(screen, R.id.text_invite_members, "gómez");
        ListView found = screen.findViewById(R.id.list_found_members);
        // The member search fills the found list asynchronously; tapping the single match adds its
        // username to the chosen members.
        waitFor("the users found", () -> rows(found).equals(List.of("María Gómez (@mgomez)")));
        tapRow(found, 0);
        assertEquals("mgomez", text(screen, R.id.text_chosen_members));
        click(screen, R.id.button_create_channel);

        ChatRoomActivity room = roomOpened(home);
        assertEquals("mantenimiento", room.getTitle().toString());
        assertEquals(string(R.string.chat_msg_channel_created), ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.getStore().find("chatRooms", "name", "mantenimiento");
        // A private group is stored with type "p".
        assertEquals("p", stored.get("type").getAsString());
        // The member keys are in insertion order: the creator first, then the chosen member.
        assertEquals(List.of("chat-jperez", "chat-mgomez"), new ArrayList<>(stored.getAsJsonObject("subs").keySet()));
        waitFor("the group in the rooms", () -> rooms(home).contains("mantenimiento"));
    }

    @Test
    public void aNameAlreadyTakenGivesTheServersMessageAndOpensNothing() {
        MainActivity home = jperezChat();
        View screen = menu(home, MENU_CREATE_CHANNEL, CreateChannelFragment.TAG);
        // "general" already exists, so the server's refusal text is shown as a toast.
        type(screen, R.id.text_channel_name, "general");
        click(screen, R.id.button_create_channel);
        waitFor("the refusal", () -> "Ya existe una sala llamada general.".equals(ShadowToast.getTextOfLatestToast()));
        // The create button is enabled again for a retry, nothing is opened, and the room count
        // stays at 5.
        assertTrue(screen.findViewById(R.id.button_create_channel).isEnabled());
        assertNull(shadowOf(home).peekNextStartedActivity());
        assertEquals(5, server.getStore().list("chatRooms").size());
    }

    // ---- 2. the directory ----

    @Test
    public void theDirectoryFindsChannelsAndUsersAndOpensOneJoiningIt() {
        MainActivity home = jperezChat();
        View screen = menu(home, MENU_DIRECTORY, DirectoryFragment.TAG);
        ListView list = screen.findViewById(R.id.list_directory);
        // The directory opens on channels and lists 3 of them.
        waitFor("the channels", () -> list.getAdapter().getCount() == 3);
        // A row reads as name, member count, a newline, then the description.
        assertEquals("#anuncios (3 usuarios)\nNovedades de la empresa", rows(list).get(0));

        EditText search = screen.findViewById(R.id.text_directory_search);
        search.setText("capa");
        // The search runs on the editor's search action, not while typing.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the channel found", () -> rows(list).equals(List.of("#capacitacion (1 usuario)\nCursos y material")));
        // Opening a channel from the directory also joins the user to it, as the new entry in its
        // subs shows.
        tapRow(list, 0);
        ChatRoomActivity room = roomOpened(home);
        assertEquals("capacitacion", room.getTitle().toString());
        assertTrue(server.getStore().find("chatRooms", "id", "room-capacitacion").getAsJsonObject("subs").has("chat-jperez"));

        // "zz" under the users tab finds nothing and shows the empty text; a search that matches
        // hides that text again.
        search.setText("zz");
        click(screen, R.id.radio_directory_users);
        waitFor("nothing found", () -> screen.findViewById(R.id.text_directory_empty).getVisibility() == View.VISIBLE);
        search.setText("rodr");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the user found", () -> rows(list).equals(List.of("Lucía Rodríguez (@lrodriguez)")));
        assertEquals(View.GONE, screen.findViewById(R.id.text_directory_empty).getVisibility());
    }

    // ---- 3. the chat profile ----

    @Test
    public void theProfileShowsAndChangesTheUserAndTheAvatarOpensFullSize() throws Exception {
        MainActivity home = jperezChat();
        // The profile fragment is found by its plain tag string.
        View screen = menu(home, MENU_PROFILE, "ProfileFragment");
        waitFor("the profile", () -> text(screen, R.id.text_email).equals("juan.perez@colmena.example"));
        assertEquals("Juan Pérez", text(screen, R.id.text_name));
        assertEquals("jperez", text(screen, R.id.text_username));

        type(screen, R.id.text_name, "Juan Ignacio Pérez");
        type(screen, R.id.text_email, "jiperez@colmena.example");
        // Saving updates the stored user's name and first email address.
        click(screen, R.id.button_save_profile);
        waitFor("the change saved", () -> string(R.string.chat_msg_profile_updated).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Juan Ignacio Pérez", chatUser("chat-jperez").get("name").getAsString());
        assertEquals("jiperez@colmena.example",
                chatUser("chat-jperez").getAsJsonArray("emails").get(0).getAsJsonObject().get("address").getAsString());

        // A new avatar picked from the device's files.
        File picked = new File(app().getCacheDir(), "yo.png");
        // An 8x8 PNG in the cache dir serves as the file that gets picked.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picked);
        click(screen, R.id.button_change_avatar);
        // The avatar button opens the picker for a result; receiveResult hands back the file's URI
        // as the picker would.
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The upload is awaited as a key in the store's files map.
        waitFor("the avatar uploaded", () -> server.getStore().files.containsKey("chat-avatar/chat-jperez"));

        // Tapping the avatar opens a dialog whose image_url argument starts with the server's
        // avatar path for this user, and the test waits until the image has loaded.
        click(screen, R.id.image_avatar);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment full = home.getSupportFragmentManager().findFragmentByTag("ImageProfileDialogFragment");
        assertTrue(full.getArguments().getString("image_url").startsWith(server.getUrl() + "/avatar/jperez"));
        ImageView image = full.getView().findViewById(R.id.image_profile);
        waitFor("the avatar at full size", () -> image.getDrawable() != null);
    }

    @Test
    public void aUsernameAlreadyTakenGivesTheServersMessage() {
        MainActivity home = jperezChat();
        View screen = menu(home, MENU_PROFILE, "ProfileFragment");
        waitFor("the profile", () -> text(screen, R.id.text_username).equals("jperez"));
        type(screen, R.id.text_username, "mgomez");
        click(screen, R.id.button_save_profile);
        // The server's refusal is shown as a toast, and the stored username stays unchanged.
        waitFor("the refusal", () -> "El nombre de usuario ya está en uso.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("jperez", chatUser("chat-jperez").get("username").getAsString());
    }

    @Test
    public void loggingOutOfTheChatReturnsToTheAppWithNoChatSessionLeft() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        MainActivity home = chatHome(main);
        // With a chat session present, a new FCM token is registered with the server before
        // logout.
        Robolectric.buildService(FirebaseMessagingService.class).create().get().onNewToken("fcm-7d1e2b");
        waitFor("the token registered", () -> server.getStore().find("chatPushTokens", "value", "fcm-7d1e2b") != null);
        // Logout is only exercised once the local repository holds a current user for this server
        // URL, so there is something to clear.
        waitFor("the user kept", () -> ColmenaApplication.Companion.getAppContextAsApp().getLocalRepository().getCurrentUser(server.getUrl()) != null);
        View screen = menu(home, MENU_PROFILE, "ProfileFragment");
        click(screen, R.id.button_logout);
        waitFor("the chat left", home::isFinishing);
        // After logout, the stored auth token no longer equals the one the login used.
        assertFalse("tok-jperez-7f3a9c1e".equals(chatUser("chat-jperez").get("token").getAsString()));
        waitFor("the push token dropped", () -> server.getStore().find("chatPushTokens", "value", "fcm-7d1e2b") == null);
        // The push token is dropped on the server and the local current user is cleared.
        assertNull(ColmenaApplication.Companion.getAppContextAsApp().getLocalRepository().getCurrentUser(server.getUrl()));

        // Reopening the chat shows the no-session message and starts nothing.
        AuthenticationActivity again = ChatTest.chatButton(main);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(string(R.string.chat_msg_no_session), text(again.getWindow().getDecorView(), R.id.text_authentication_status));
        assertNull(shadowOf(again).peekNextStartedActivity());
    }

    // ---- 4. the admin panel ----

    @Test
    public void theAdminPanelLoadsTheServersAdminPageWithTheUsersLogin() throws Exception {
        MainActivity home = jperezChat();
        View screen = menu(home, MENU_ADMIN_PANEL, AdminPanelWebViewFragment.TAG);
        WebView web = screen.findViewById(R.id.web_view_admin_panel);
        String url = shadowOf(web).getLastLoadedUrl();
        // The panel loads the server's admin page in embedded layout. The user's id and auth token
        // travel as request headers rather than in the URL.
        assertEquals(server.getUrl() + "/admin/info?layout=embedded", url);
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals("chat-jperez", headers.get("X-User-Id"));
        assertEquals("tok-jperez-7f3a9c1e", headers.get("X-Auth-Token"));

        // What the page shows for that login.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        headers.forEach(page::setRequestProperty);
        assertEquals(200, page.getResponseCode());
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("Colmena Chat") && html.contains("<td>Usuarios</td><td>3</td>"));
    }

    @Test
    public void theAdminPanelIsOfferedToAdministratorsOnly() {
        // The admin role is removed from the stored user before the chat is reached, so the
        // session is built without it.
        chatUser("chat-jperez").getAsJsonArray("roles").remove(new JsonPrimitive("admin"));
        MainActivity home = jperezChat();
        // The menu as the home shows it.
        Menu menu = new MenuBuilder(home);
        home.onCreateOptionsMenu(menu);
        home.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(MENU_ADMIN_PANEL).isVisible());
        assertTrue(menu.findItem(MENU_PROFILE).isVisible());
    }

    // ---- 5. drawing ----

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSketchComesBackAsAPngThatTheRoomSendsAsAnImage() throws Exception {
        // Native graphics mode lets the canvas draw real pixels, which the getPixel checks below
        // depend on.
        ChatRoomActivity room = openRoom(jperezChat(), "general");
        shadowOf(room).clickMenuItem(MENU_DRAW);
        // The request intent is kept so that the drawing's result can be routed back to the room.
        Intent request = shadowOf(room).getNextStartedActivityForResult().intent;
        DrawingActivity drawing = open(DrawingActivity.class, request);
        click(drawing.getWindow().getDecorView(), R.id.button_send_drawing);
        // Sending an empty canvas only shows a toast, and the drawing screen stays open.
        assertEquals(string(R.string.chat_msg_empty_drawing), ShadowToast.getTextOfLatestToast());

        View canvas = drawing.findViewById(R.id.drawing_view);
        long t = SystemClock.uptimeMillis();
        // The stroke runs from (10,10) to (60,40). Its midpoint (35,25) must come out black, and
        // (10,60), off the stroke, white.
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 40, 0));
        click(drawing.getWindow().getDecorView(), R.id.button_send_drawing);
        waitFor("the drawing returned", drawing::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(drawing).getResultCode());
        // The result carries the sketch as PNG bytes, which are decoded back here.
        byte[] png = shadowOf(drawing).getResultIntent().getByteArrayExtra(DrawingActivityKt.DRAWING_BYTE_ARRAY_EXTRA_DATA);
        Bitmap sketch = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(Color.BLACK, sketch.getPixel(35, 25));
        assertEquals(Color.WHITE, sketch.getPixel(10, 60));

        // The room gets the result and sends it as an image file.
        shadowOf(room).receiveResult(request, Activity.RESULT_OK, shadowOf(drawing).getResultIntent());
        waitFor("the image sent", () -> sentDrawing() != null);
        JsonObject sent = sentDrawing();
        assertEquals("image/png", sent.get("type").getAsString());
        assertEquals(png.length, sent.get("size").getAsInt());
        assertEquals("room-general", sent.get("roomId").getAsString());
    }

    private static JsonObject sentDrawing() {
        // Returns the first chat file whose name starts with "drawing-", or null so that waitFor
        // can keep polling.
        for (com.google.gson.JsonElement file : server.getStore().list("chatFiles")) {
            if (file.getAsJsonObject().get("name").getAsString().startsWith("drawing-")) return file.getAsJsonObject();
        }
        return null;
    }

    // ---- 6. the video call ----

    @Test
    public void aRoomsVideoCallJoinsItsAddressAndTheServerKnowsWhenItStartsAndEnds() {
        ChatRoomActivity room = openRoom(jperezChat(), "general");
        shadowOf(room).clickMenuItem(MENU_VIDEO_CALL);
        VideoConferenceActivity call = open(VideoConferenceActivity.class, shadowOf(room).getNextStartedActivity());
        String address = "https://127.0.0.1/Colmenacolmena-chat-1room-general";
        // The status text embeds the call address built from the server and the room id.
        assertEquals(call.getString(R.string.chat_msg_video_conference_in_call, address),
                text(call.getWindow().getDecorView(), R.id.text_video_conference_status));
        // Joining stores one call record for this user and room, with no "ended" field yet.
        waitFor("the call started", () -> server.getStore().list("chatVideoCalls").size() == 1);
        JsonObject stored = server.getStore().list("chatVideoCalls").get(0).getAsJsonObject();
        assertEquals("chat-jperez|room-general", stored.get("userId").getAsString() + "|" + stored.get("roomId").getAsString());
        assertFalse(stored.has("ended"));

        // Hanging up changes the status text, then finishes the activity; the record read before
        // gains "ended".
        click(call.getWindow().getDecorView(), R.id.button_hang_up);
        assertEquals(string(R.string.chat_msg_video_conference_ended), text(call.getWindow().getDecorView(), R.id.text_video_conference_status));
        waitFor("the call closed", call::isFinishing);
        assertTrue(stored.has("ended"));
    }

    // ---- 7. change server ----

    @Test
    public void anotherSavedAccountTakesOverTheChat() {
        // mgomez's chat is on the same stand-in under another address: a second saved server.
        String other = server.getUrl().replace("127.0.0.1", "localhost");
        // The second user's chat is pointed at the other address, so that user's account is saved
        // under a different server URL.
        server.getStore().find("users", "username", "mgomez").addProperty("chat_host", other);
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        chatHome(main).finish();
        main.findViewById(R.id.closeSesionButton).performClick();
        // Closing the app session asks for confirmation; confirming it starts the login screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        MainActivity mgomez = chatHome(LoginTest.loginAs("mgomez", "colmena2"));
        // The second user's rooms include a direct room with the first user.
        assertTrue(rooms(mgomez).contains("Juan Pérez"));
        // The account repository saves the second account under the other URL, with the server's
        // name.
        waitFor("mgomez's account saved", () -> ColmenaApplication.Companion.getAppContextAsApp().accountRepository.load()
                .stream().anyMatch(a -> a.getServerUrl().equals(other) && "Colmena Chat".equals(a.getServerName())));

        shadowOf(mgomez).clickMenuItem(MENU_CHANGE_SERVER);
        ChangeServerActivity change = open(ChangeServerActivity.class, shadowOf(mgomez).getNextStartedActivity());
        ListView list = change.findViewById(R.id.list_servers);
        // Each row reads "user @ server", and the account in use is marked "(actual)".
        assertEquals(List.of("jperez @ Colmena Chat", "mgomez @ Colmena Chat (actual)"), rows(list));
        // Tapping the first saved account finishes the chooser and starts a chat home for it; the
        // current server then goes back to the original URL.
        tapRow(list, 0);
        assertTrue(change.isFinishing());
        MainActivity jperez = open(MainActivity.class, shadowOf(change).getNextStartedActivity());
        waitFor("jperez's rooms", () -> rooms(jperez).contains("María Gómez"));
        assertEquals(server.getUrl(), ColmenaApplication.Companion.getAppContextAsApp().getCurrentServerInteractor.get());
    }

    // ---- 8. chat pushes ----

    private static RemoteMessage chatPush(String host, String roomId, String roomName, String sender, String text) {
        // Builds a data-only FCM message. Its ejson field carries host, room id, type "c", room
        // name and sender username, spliced in as raw text, so arguments must not contain quotes.
        return new RemoteMessage.Builder("colmena@fcm.googleapis.com")
                .addData("title", sender)
                .addData("message", text)
                .addData("ejson", "{\"host\":\"" + host + "\",\"rid\":\"" + roomId + "\",\"type\":\"c\",\"name\":\""
                        + roomName + "\",\"sender\":{\"username\":\"" + sender + "\"}}")
                .build();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void chatPushesGroupInOneNotificationThatOpensTheRoomAndDismissingItStartsAfresh() throws Exception {
        // The chat home is reached, then closed, so that a chat account for this host is saved
        // before any push arrives.
        jperezChat().finish();
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        String host = server.getUrl();
        service.onMessageReceived(chatPush(host, "room-logistica", "logistica", "mgomez", "Llegaron los repuestos"));
        service.onMessageReceived(chatPush(host, "room-general", "general", "lrodriguez", "Se cambió la sala"));

        // Two pushes for the same host, from different rooms, are grouped into one notification
        // keyed by host.hashCode(). It shows count 2, the latest sender as title, and the messages
        // in arrival order.
        assertEquals(1, shadowOf(notifications()).size());
        Notification shown = shadowOf(notifications()).getNotification(host.hashCode());
        assertEquals(2, shown.number);
        assertEquals("lrodriguez", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("[Llegaron los repuestos, Se cambió la sala]",
                Arrays.toString(shown.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)));

        // The content intent opens the room of the latest push, "general".
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chatRoom = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatRoomActivity room = open(ChatRoomActivity.class, chatRoom);
        assertEquals("general", room.getTitle().toString());

        // The delete intent resets the group, so the next push starts again at a count of 1.
        shown.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        service.onMessageReceived(chatPush(host, "room-general", "general", "mgomez", "Listo"));
        Notification again = shadowOf(notifications()).getNotification(host.hashCode());
        assertEquals(1, again.number);
    }

    @Test
    public void aPushForAServerWithNoSavedAccountShowsNothing() {
        // Only the app is logged in and no chat account is saved for that host, so the push shows
        // nothing.
        LoginTest.loginAs("jperez", "colmena1");
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        service.onMessageReceived(chatPush("http://chat.other.example", "room-general", "general", "mgomez", "Hola"));
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void aNewPushTokenIsRegisteredWithTheChatServer() {
        jperezChat().finish();
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        // The token is registered under the chat user whose session the home left saved.
        service.onNewToken("fcm-7d1e2b");
        waitFor("the token registered", () -> server.getStore().find("chatPushTokens", "value", "fcm-7d1e2b") != null);
        assertEquals("chat-jperez", server.getStore().find("chatPushTokens", "value", "fcm-7d1e2b").get("userId").getAsString());
    }
}
