/*
 * Stand-in for the chat server, which can't be had (a test-side stub, not part of the app).
 *
 * It shares the backend stand-in's process, port and Store: BackendServer.start registers it for
 * /api/v1/ (the chat SDK replacement's calls, stubs/lib/chat/rocket/core/internal/rest), /avatar/,
 * /emoji-custom/, /file-upload/ and /admin/info (the admin page; the rest of /admin/ is the
 * backend's), so the chat host is the server's URL (http://127.0.0.1:PORT).
 * Its data come from stubs/server/seed-chat.json, in the Store under these names:
 *   chatUsers   {id, username, name, status, utcOffset, emails, roles, token, backendUser, color}
 *   chatRooms   {id, type c|p|d, name, fullName, topic, description, readonly, createdBy, updatedAt,
 *                roles {userId: [role]}, subs {userId: {favorite, open, lastSeen}}} (subs = members)
 *   chatMessages {id, roomId, message, timestamp, sender, editedAt, type, attachments, mentions,
 *                pinned, starred [user], reactions {emoji: [username]}}
 *   chatFiles, chatSettings, chatPermissions, chatEmojis, chatPushTokens, chatVideoCalls.
 * At start each chat user's backend user (backendUser = its id in "users") gets chat_userId,
 * chat_authToken and chat_host, which the app's login answer then carries.
 * A room's unread count is what others wrote after the user's lastSeen there; reading the newest
 * page of a room's history (or writing in it) sets lastSeen. Read receipts come from lastSeen too.
 */
package digital.iph.colmena.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static digital.iph.colmena.backend.Store.flag;
import static digital.iph.colmena.backend.Store.num;
import static digital.iph.colmena.backend.Store.str;

public class ChatHandlers {

    private static final Pattern MENTION = Pattern.compile("@([A-Za-z0-9._-]+)");

    private final Store store;
    /** e.g. http://127.0.0.1:8080 */
    private final String serverUrl;

    public ChatHandlers(Store store, String serverUrl) {
        this.store = store;
        this.serverUrl = serverUrl;
        for (JsonElement e : store.list("chatUsers")) linkBackendUser(e.getAsJsonObject());
        store.object("chatSettings").add("Site_Url", value(new JsonPrimitive(serverUrl)));
        for (JsonElement e : store.list("chatFiles")) {
            JsonObject f = e.getAsJsonObject();
            byte[] bytes = Store.makePdf(str(f, "text"));
            store.files.put(fileKey(str(f, "id"), str(f, "name")), bytes);
            f.addProperty("size", bytes.length);
        }
    }

    /** Answers the chat's paths on the given server. */
    public void register(HttpServer server) {
        ChatRouter r = new ChatRouter(store);
        r.add("GET", "me", c -> myself(c.user));
        r.addOpen("GET", "settings.public", c -> store.object("chatSettings"));
        r.add("GET", "permissions", c -> store.list("chatPermissions"));
        r.add("POST", "push.token", this::registerPushToken);
        r.addOpen("DELETE", "push.token", this::unregisterPushToken);
        r.add("GET", "emoji-custom.list", c -> store.list("chatEmojis"));
        r.add("GET", "rooms.roles", this::roomRoles);
        r.add("GET", "rooms.get", this::rooms);
        r.add("POST", "rooms.create", this::createRoom);
        r.add("POST", "rooms.join", this::joinRoom);
        r.add("GET", "directory", this::directory);
        r.add("POST", "users.updateOwnBasicInfo", this::updateOwnBasicInfo);
        r.add("POST", "users.setAvatar", this::setAvatar);
        r.add("POST", "users.deleteOwnAccount", this::deleteOwnAccount);
        r.add("POST", "logout", this::logout);
        r.add("POST", "video-conference.start", c -> videoCall(c, true));
        r.add("POST", "video-conference.end", c -> videoCall(c, false));
        r.add("GET", "chat.history", this::history);
        r.add("GET", "chat.message", c -> messageView(message(c.q("msgId"), c.user)));
        r.add("POST", "chat.send", this::send);
        r.add("POST", "chat.react", this::react);
        r.add("POST", "chat.pinMessage", c -> pin(c, true));
        r.add("POST", "chat.unPinMessage", c -> pin(c, false));
        r.add("POST", "chat.starMessage", c -> star(c, true));
        r.add("POST", "chat.unStarMessage", c -> star(c, false));
        r.add("POST", "rooms.upload", this::upload);
        r.add("GET", "chat.readReceipts", this::readReceipts);
        r.add("GET", "chat.mentions", c -> roomMessages(c, m -> mentions(m, c.user)));
        r.add("GET", "chat.pinned", c -> roomMessages(c, m -> flag(m, "pinned")));
        r.add("GET", "chat.starred", c -> roomMessages(c, m -> hasUser(Store.array(m, "starred"), id(c.user))));
        r.add("GET", "rooms.info", c -> roomView(room(c.q("roomId"), c.user, false), c.user));
        r.add("GET", "rooms.members", this::members);
        r.add("GET", "rooms.files", this::files);
        r.add("POST", "rooms.invite", this::invite);
        r.add("GET", "users.search", this::searchUsers);
        r.add("GET", "users.info", c -> userView(found(store.find("chatUsers", "id", c.q("userId")), "el usuario")));
        r.add("POST", "im.create", this::createDirectMessage);
        r.addOpen("GET", "avatar", this::avatar);
        r.addOpen("GET", "emoji-custom", this::emojiImage);
        r.add("GET", "file-upload", this::download);
        r.add("GET", "admin", this::adminPage);
        for (String path : new String[]{"/api/v1/", "/avatar/", "/emoji-custom/", "/file-upload/", "/admin/info"}) {
            server.createContext(path, r);
        }
    }

    // ---- users ----

    private void linkBackendUser(JsonObject chatUser) {
        JsonObject backend = store.user(Store.lng(chatUser, "backendUser"));
        if (backend == null) return;
        backend.addProperty("chat_userId", id(chatUser));
        backend.addProperty("chat_authToken", str(chatUser, "token"));
        backend.addProperty("chat_host", serverUrl);
    }

    private static String id(JsonObject o) {
        return str(o, "id");
    }

    private static JsonObject simpleUser(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id(user));
        o.addProperty("username", str(user, "username"));
        o.addProperty("name", str(user, "name"));
        return o;
    }

    private static JsonObject myself(JsonObject user) {
        JsonObject o = simpleUser(user);
        o.addProperty("status", str(user, "status"));
        o.add("emails", Store.array(user, "emails"));
        o.add("roles", Store.array(user, "roles"));
        return o;
    }

    private static JsonObject userView(JsonObject user) {
        JsonObject o = myself(user);
        o.add("utcOffset", user.get("utcOffset"));
        return o;
    }

    private JsonArray searchUsers(ChatRouter.Call c) {
        String query = String.valueOf(c.q("query")).toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("chatUsers")) {
            JsonObject u = e.getAsJsonObject();
            if (contains(str(u, "username"), query) || contains(str(u, "name"), query)) out.add(userView(u));
        }
        return out;
    }

    private JsonObject updateOwnBasicInfo(ChatRouter.Call c) {
        String username = trimmed(c.str("username"));
        if (username != null && !username.equals(str(c.user, "username"))) {
            if (store.find("chatUsers", "username", username) != null) throw new ChatRouter.Fail(400, "El nombre de usuario ya está en uso.");
            c.user.addProperty("username", username);
        }
        String name = trimmed(c.str("name"));
        if (name != null) c.user.addProperty("name", name);
        String email = trimmed(c.str("email"));
        if (email != null) {
            JsonObject address = new JsonObject();
            address.addProperty("address", email);
            address.addProperty("verified", false);
            JsonArray emails = new JsonArray();
            emails.add(address);
            c.user.add("emails", emails);
        }
        return userView(c.user);
    }

    /**
     * Only an uploaded image part is accepted here; the chat server's setAvatar call also takes an
     * avatarUrl to fetch the picture from, which this stub does not read.
     */
    private Object setAvatar(ChatRouter.Call c) {
        Req.Part image = c.part("image");
        if (image == null || image.bytes.length == 0) throw new ChatRouter.Fail(400, "No se envió ninguna imagen.");
        store.files.put("chat-avatar/" + id(c.user), image.bytes);
        return null;
    }

    /** The user's uploaded avatar, or a picture in the user's color (grey for unknown names). */
    private ChatRouter.Bytes avatar(ChatRouter.Call c) {
        JsonObject user = store.find("chatUsers", "username", c.rest);
        byte[] uploaded = user == null ? null : store.files.get("chat-avatar/" + id(user));
        if (uploaded != null) return new ChatRouter.Bytes(uploaded, "image/png");
        return new ChatRouter.Bytes(Store.makePng(user == null ? "#9E9E9E" : str(user, "color")), "image/png");
    }

    /**
     * No password is read from the request, whereas the chat server's call for deleting one's own
     * account requires the user's current password before it removes anything.
     */
    private Object deleteOwnAccount(ChatRouter.Call c) {
        for (JsonElement e : store.list("chatRooms")) e.getAsJsonObject().getAsJsonObject("subs").remove(id(c.user));
        store.list("chatUsers").remove(c.user);
        JsonObject backend = store.user(Store.lng(c.user, "backendUser"));
        if (backend != null) {
            for (String key : new String[]{"chat_userId", "chat_authToken", "chat_host"}) backend.remove(key);
        }
        return null;
    }

    /** The token stops being accepted; the next app login carries a new one. */
    private Object logout(ChatRouter.Call c) {
        c.user.addProperty("token", "tok-" + UUID.randomUUID());
        linkBackendUser(c.user);
        return null;
    }

    private Object registerPushToken(ChatRouter.Call c) {
        String value = trimmed(c.str("value"));
        if (value == null) throw new ChatRouter.Fail(400, "No se envió ningún token.");
        removePushToken(value);
        JsonObject token = new JsonObject();
        token.addProperty("userId", id(c.user));
        token.addProperty("value", value);
        store.list("chatPushTokens").add(token);
        return null;
    }

    /** Open: the token itself is the device's secret, and the app drops it after the chat's logout. */
    private Object unregisterPushToken(ChatRouter.Call c) {
        // The chat server asks for a logged-in user on this call, while here no login is checked
        // (it is registered with addOpen), so any caller who knows a token's value can remove it.
        if (!removePushToken(c.q("value"))) throw new ChatRouter.Fail(404, "No existe ese token de notificaciones.");
        return null;
    }

    private boolean removePushToken(String value) {
        JsonObject old = store.find("chatPushTokens", "value", value);
        return old != null && store.list("chatPushTokens").remove(old);
    }

    private ChatRouter.Bytes emojiImage(ChatRouter.Call c) {
        String name = c.rest.contains(".") ? c.rest.substring(0, c.rest.lastIndexOf('.')) : c.rest;
        JsonObject emoji = found(store.find("chatEmojis", "name", name), "el emoji");
        return new ChatRouter.Bytes(Store.makePng(str(emoji, "color")), "image/png");
    }

    // ---- rooms ----

    /** The room, checked to be seen by the user: a member, or (unless memberOnly) anyone for a channel. */
    private JsonObject room(String roomId, JsonObject user, boolean memberOnly) {
        JsonObject room = found(store.find("chatRooms", "id", roomId), "la sala");
        boolean member = subs(room).has(id(user));
        if (!member && (memberOnly || !"c".equals(str(room, "type")))) {
            throw new ChatRouter.Fail(403, "Usted no es miembro de esta sala.");
        }
        return room;
    }

    private static JsonObject subs(JsonObject room) {
        if (!room.has("subs")) room.add("subs", new JsonObject());
        return room.getAsJsonObject("subs");
    }

    /** The room as the user sees it: the other user's names for a direct message, and the user's own state. */
    private JsonObject roomView(JsonObject room, JsonObject user) {
        JsonObject o = new JsonObject();
        String type = str(room, "type");
        o.addProperty("id", id(room));
        o.addProperty("type", type);
        o.addProperty("name", str(room, "name"));
        o.addProperty("fullName", str(room, "fullName"));
        if ("d".equals(type)) {
            for (String member : subs(room).keySet()) {
                JsonObject other = store.find("chatUsers", "id", member);
                if (other != null && (!member.equals(id(user)) || subs(room).size() == 1)) {
                    o.addProperty("name", str(other, "username"));
                    o.addProperty("fullName", str(other, "name"));
                }
            }
        }
        JsonObject creator = store.find("chatUsers", "id", str(room, "createdBy"));
        o.add("user", creator == null ? null : simpleUser(creator));
        o.addProperty("topic", str(room, "topic"));
        o.addProperty("description", str(room, "description"));
        o.addProperty("readonly", flag(room, "readonly"));
        JsonObject sub = subs(room).has(id(user)) ? subs(room).getAsJsonObject(id(user)) : new JsonObject();
        o.addProperty("favorite", flag(sub, "favorite"));
        o.addProperty("open", flag(sub, "open"));
        long lastSeen = num(sub, "lastSeen");
        long unread = 0;
        long userMentions = 0;
        JsonObject last = null;
        for (JsonObject m : messagesOf(id(room))) {
            if (last == null) last = m;
            if (num(m, "timestamp") > lastSeen && !id(user).equals(str(m.getAsJsonObject("sender"), "id"))) {
                unread++;
                if (mentions(m, user)) userMentions++;
            }
        }
        o.addProperty("unread", sub.has("lastSeen") ? unread : 0);
        o.addProperty("userMentions", sub.has("lastSeen") ? userMentions : 0);
        o.add("lastMessage", last == null ? null : messageView(last));
        o.add("lastSeen", sub.get("lastSeen"));
        o.addProperty("updatedAt", num(room, "updatedAt"));
        return o;
    }

    private JsonArray rooms(ChatRouter.Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("chatRooms")) {
            JsonObject room = e.getAsJsonObject();
            if (subs(room).has(id(c.user))) out.add(roomView(room, c.user));
        }
        return out;
    }

    private JsonObject createRoom(ChatRouter.Call c) {
        String type = c.str("type");
        String name = trimmed(c.str("name"));
        if (!"c".equals(type) && !"p".equals(type)) throw new ChatRouter.Fail(400, "El tipo de sala debe ser c o p.");
        if (name == null) throw new ChatRouter.Fail(400, "La sala necesita un nombre.");
        if (store.find("chatRooms", "name", name) != null) throw new ChatRouter.Fail(400, "Ya existe una sala llamada " + name + ".");
        JsonObject room = newRoom(type, name, c.user);
        room.addProperty("fullName", name);
        room.addProperty("readonly", c.body.has("readOnly") && c.body.get("readOnly").getAsBoolean());
        JsonObject roles = new JsonObject();
        JsonArray owner = new JsonArray();
        owner.add("owner");
        roles.add(id(c.user), owner);
        room.add("roles", roles);
        if (c.body.has("members") && c.body.get("members").isJsonArray()) {
            for (JsonElement username : c.body.getAsJsonArray("members")) {
                JsonObject member = found(store.find("chatUsers", "username", username.getAsString()), "el usuario " + username.getAsString());
                subscribe(room, member);
            }
        }
        return roomView(room, c.user);
    }

    private JsonObject newRoom(String type, String name, JsonObject creator) {
        JsonObject room = new JsonObject();
        room.addProperty("id", "room-" + UUID.randomUUID());
        room.addProperty("type", type);
        room.addProperty("name", name);
        room.addProperty("readonly", false);
        room.addProperty("createdBy", id(creator));
        room.addProperty("updatedAt", System.currentTimeMillis());
        room.add("roles", new JsonObject());
        room.add("subs", new JsonObject());
        subscribe(room, creator);
        store.list("chatRooms").add(room);
        return room;
    }

    /** Makes the user a member (or opens the room again for a member who had closed it). */
    private static void subscribe(JsonObject room, JsonObject user) {
        JsonObject sub = subs(room).has(id(user)) ? subs(room).getAsJsonObject(id(user)) : new JsonObject();
        if (!sub.has("favorite")) sub.addProperty("favorite", false);
        if (!sub.has("lastSeen")) sub.addProperty("lastSeen", System.currentTimeMillis());
        sub.addProperty("open", true);
        subs(room).add(id(user), sub);
    }

    private JsonObject joinRoom(ChatRouter.Call c) {
        JsonObject room = room(c.str("roomId"), c.user, false);
        subscribe(room, c.user);
        return roomView(room, c.user);
    }

    private Object invite(ChatRouter.Call c) {
        JsonObject room = room(c.str("roomId"), c.user, true);
        if (!c.body.has("userIds") || c.body.getAsJsonArray("userIds").size() == 0) throw new ChatRouter.Fail(400, "No hay usuarios para invitar.");
        for (JsonElement userId : c.body.getAsJsonArray("userIds")) {
            subscribe(room, found(store.find("chatUsers", "id", userId.getAsString()), "el usuario " + userId.getAsString()));
        }
        return null;
    }

    private JsonObject createDirectMessage(ChatRouter.Call c) {
        JsonObject other = found(store.find("chatUsers", "username", c.str("username")), "el usuario");
        for (JsonElement e : store.list("chatRooms")) {
            JsonObject room = e.getAsJsonObject();
            JsonObject subs = subs(room);
            boolean same = other == c.user ? subs.size() == 1 : subs.size() == 2;
            if ("d".equals(str(room, "type")) && same && subs.has(id(c.user)) && subs.has(id(other))) {
                subscribe(room, c.user);
                return roomView(room, c.user);
            }
        }
        JsonObject room = newRoom("d", "", c.user);
        subscribe(room, other);
        return roomView(room, c.user);
    }

    private JsonArray roomRoles(ChatRouter.Call c) {
        JsonObject room = room(c.q("roomId"), c.user, false);
        JsonArray out = new JsonArray();
        JsonObject roles = room.has("roles") ? room.getAsJsonObject("roles") : new JsonObject();
        for (String userId : roles.keySet()) {
            JsonObject user = store.find("chatUsers", "id", userId);
            if (user == null) continue;
            JsonObject o = new JsonObject();
            o.add("user", simpleUser(user));
            o.add("roles", roles.get(userId));
            out.add(o);
        }
        return out;
    }

    private JsonArray members(ChatRouter.Call c) {
        JsonObject room = room(c.q("roomId"), c.user, false);
        List<JsonElement> all = new ArrayList<>();
        for (String userId : subs(room).keySet()) {
            JsonObject user = store.find("chatUsers", "id", userId);
            if (user != null) all.add(userView(user));
        }
        all.sort(Comparator.comparing(u -> String.valueOf(str(u.getAsJsonObject(), "username"))));
        return page(all, c);
    }

    private JsonArray files(ChatRouter.Call c) {
        JsonObject room = room(c.q("roomId"), c.user, false);
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement e : store.list("chatFiles")) {
            if (id(room).equals(str(e.getAsJsonObject(), "roomId"))) all.add(e);
        }
        all.sort(Comparator.comparingLong((JsonElement f) -> num(f.getAsJsonObject(), "uploadedAt")).reversed());
        JsonArray out = new JsonArray();
        for (JsonElement f : page(all, c)) {
            JsonObject o = new JsonObject();
            for (String key : new String[]{"id", "name", "type", "size", "url", "uploadedAt", "user"}) o.add(key, f.getAsJsonObject().get(key));
            out.add(o);
        }
        return out;
    }

    /** GET /file-upload/<id>/<name>, with the login in the rc_uid / rc_token query. */
    private ChatRouter.Bytes download(ChatRouter.Call c) {
        String[] idAndName = c.rest.split("/", 2);
        JsonObject file = found(store.find("chatFiles", "id", idAndName[0]), "el archivo");
        room(str(file, "roomId"), c.user, false);
        return new ChatRouter.Bytes(store.files.get(fileKey(id(file), str(file, "name"))), String.valueOf(str(file, "type")));
    }

    private JsonArray directory(ChatRouter.Call c) {
        String text = String.valueOf(c.q("text") == null ? "" : c.q("text")).toLowerCase(Locale.ROOT);
        List<JsonElement> all = new ArrayList<>();
        if ("users".equals(c.q("type"))) {
            for (JsonElement e : store.list("chatUsers")) {
                JsonObject u = e.getAsJsonObject();
                if (!contains(str(u, "username"), text) && !contains(str(u, "name"), text)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", id(u));
                o.addProperty("name", str(u, "name"));
                o.addProperty("username", str(u, "username"));
                all.add(o);
            }
        } else if ("channels".equals(c.q("type"))) {
            for (JsonElement e : store.list("chatRooms")) {
                JsonObject room = e.getAsJsonObject();
                if (!"c".equals(str(room, "type")) || !contains(str(room, "name"), text)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", id(room));
                o.addProperty("name", str(room, "name"));
                o.addProperty("topic", str(room, "topic"));
                o.addProperty("usersCount", subs(room).size());
                all.add(o);
            }
        } else {
            throw new ChatRouter.Fail(400, "El tipo de directorio debe ser channels o users.");
        }
        all.sort(Comparator.comparing(o -> String.valueOf(str(o.getAsJsonObject(), "name")).toLowerCase(Locale.ROOT)));
        return page(all, c);
    }

    private Object videoCall(ChatRouter.Call c, boolean start) {
        JsonObject room = room(c.str("roomId"), c.user, true);
        JsonObject call = null;
        for (JsonElement e : store.list("chatVideoCalls")) {
            JsonObject o = e.getAsJsonObject();
            if (id(room).equals(str(o, "roomId")) && id(c.user).equals(str(o, "userId")) && !o.has("ended")) call = o;
        }
        if (start) {
            if (call == null) {
                call = new JsonObject();
                call.addProperty("roomId", id(room));
                call.addProperty("userId", id(c.user));
                call.addProperty("started", System.currentTimeMillis());
                store.list("chatVideoCalls").add(call);
            }
        } else {
            if (call == null) throw new ChatRouter.Fail(400, "Usted no tiene ninguna llamada en curso en esta sala.");
            call.addProperty("ended", System.currentTimeMillis());
        }
        return null;
    }

    /** GET /admin/info: the server's figures, an HTML page for administrators (the app's admin panel shows it). */
    private ChatRouter.Bytes adminPage(ChatRouter.Call c) {
        if (!"info".equals(c.rest)) throw new ChatRouter.Fail(404, "No existe esa página de administración.");
        if (!Store.array(c.user, "roles").contains(new JsonPrimitive("admin"))) {
            throw new ChatRouter.Fail(403, "Usted no tiene permiso para ver la administración.");
        }
        JsonObject siteName = store.object("chatSettings").getAsJsonObject("Site_Name");
        String html = "<html><body><h1>" + (siteName == null ? serverUrl : siteName.get("value").getAsString()) + "</h1><table>"
                + "<tr><td>Usuarios</td><td>" + store.list("chatUsers").size() + "</td></tr>"
                + "<tr><td>Salas</td><td>" + store.list("chatRooms").size() + "</td></tr>"
                + "<tr><td>Mensajes</td><td>" + store.list("chatMessages").size() + "</td></tr>"
                + "</table></body></html>";
        return new ChatRouter.Bytes(html.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=UTF-8");
    }

    // ---- messages ----

    /** The room's messages, newest first. */
    private List<JsonObject> messagesOf(String roomId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("chatMessages")) {
            JsonObject m = e.getAsJsonObject();
            if (roomId.equals(str(m, "roomId"))) out.add(m);
        }
        out.sort(Comparator.comparingLong((JsonObject m) -> num(m, "timestamp")).reversed());
        return out;
    }

    /** The message, checked to be in a room the user sees. */
    private JsonObject message(String messageId, JsonObject user) {
        JsonObject m = found(store.find("chatMessages", "id", messageId), "el mensaje");
        room(str(m, "roomId"), user, false);
        return m;
    }

    private static JsonObject messageView(JsonObject m) {
        JsonObject o = m.deepCopy();
        for (String list : new String[]{"attachments", "mentions", "starred"}) Store.array(o, list);
        if (!o.has("reactions")) o.add("reactions", new JsonObject());
        if (!o.has("pinned")) o.addProperty("pinned", false);
        return o;
    }

    private static boolean mentions(JsonObject m, JsonObject user) {
        return hasUser(Store.array(m, "mentions"), id(user));
    }

    private static boolean hasUser(JsonArray users, String userId) {
        for (JsonElement e : users) {
            if (userId.equals(str(e.getAsJsonObject(), "id"))) return true;
        }
        return false;
    }

    /** GET chat.history: newest first; reading the newest page marks the room read for the user. */
    private JsonArray history(ChatRouter.Call c) {
        JsonObject room = room(c.q("roomId"), c.user, false);
        List<JsonElement> all = new ArrayList<>(messagesOf(id(room)));
        if (c.qInt("offset", 0) == 0 && subs(room).has(id(c.user))) {
            subs(room).getAsJsonObject(id(c.user)).addProperty("lastSeen", System.currentTimeMillis());
        }
        JsonArray out = new JsonArray();
        for (JsonElement m : page(all, c)) out.add(messageView(m.getAsJsonObject()));
        return out;
    }

    private JsonArray roomMessages(ChatRouter.Call c, Predicate<JsonObject> which) {
        JsonObject room = room(c.q("roomId"), c.user, false);
        List<JsonElement> all = new ArrayList<>();
        for (JsonObject m : messagesOf(id(room))) {
            if (which.test(m)) all.add(messageView(m));
        }
        return page(all, c);
    }

    /** POST chat.send {id, roomId, msg}: stored once per id (a message sent again answers the stored one). */
    private JsonObject send(ChatRouter.Call c) {
        String messageId = c.str("id") == null ? UUID.randomUUID().toString() : c.str("id");
        JsonObject old = store.find("chatMessages", "id", messageId);
        if (old != null) return messageView(old);
        String text = c.str("msg");
        if (text == null || text.trim().isEmpty()) throw new ChatRouter.Fail(400, "El mensaje está vacío.");
        JsonObject room = room(c.str("roomId"), c.user, true);
        if (flag(room, "readonly") && !mayPostReadonly(room, c.user)) {
            throw new ChatRouter.Fail(403, "Esta sala es de solo lectura.");
        }
        return messageView(addMessage(room, c.user, messageId, text, null));
    }

    private boolean mayPostReadonly(JsonObject room, JsonObject user) {
        List<String> roles = new ArrayList<>();
        for (JsonElement r : Store.array(user, "roles")) roles.add(r.getAsString());
        JsonObject roomRoles = room.has("roles") ? room.getAsJsonObject("roles") : new JsonObject();
        if (roomRoles.has(id(user))) for (JsonElement r : roomRoles.getAsJsonArray(id(user))) roles.add(r.getAsString());
        JsonObject permission = store.find("chatPermissions", "id", "post-readonly");
        if (permission == null) return false;
        for (JsonElement r : Store.array(permission, "roles")) {
            if (roles.contains(r.getAsString())) return true;
        }
        return false;
    }

    private JsonObject addMessage(JsonObject room, JsonObject user, String messageId, String text, JsonArray attachments) {
        long now = System.currentTimeMillis();
        JsonObject m = new JsonObject();
        m.addProperty("id", messageId);
        m.addProperty("roomId", id(room));
        m.addProperty("message", text);
        m.addProperty("timestamp", now);
        m.add("sender", simpleUser(user));
        m.addProperty("pinned", false);
        m.add("starred", new JsonArray());
        m.add("reactions", new JsonObject());
        m.add("attachments", attachments == null ? new JsonArray() : attachments);
        JsonArray mentions = new JsonArray();
        Matcher matcher = MENTION.matcher(text);
        // Each @word is looked up as a username, so @all and @here count only if a chat user has
        // that exact name; the chat server instead treats them as notifying the room's members,
        // which this stub does not do.
        while (matcher.find()) {
            JsonObject mentioned = store.find("chatUsers", "username", matcher.group(1));
            if (mentioned != null && !hasUser(mentions, id(mentioned))) mentions.add(simpleUser(mentioned));
        }
        m.add("mentions", mentions);
        store.list("chatMessages").add(m);
        room.addProperty("updatedAt", now);
        subs(room).getAsJsonObject(id(user)).addProperty("lastSeen", now);
        // A direct message shows again for the other user if it was closed.
        if ("d".equals(str(room, "type"))) {
            for (String member : subs(room).keySet()) subs(room).getAsJsonObject(member).addProperty("open", true);
        }
        return m;
    }

    /** POST rooms.upload (multipart roomId, msg, file): the file is kept and sent to the room as a message. */
    private JsonObject upload(ChatRouter.Call c) {
        // The room id comes from a multipart part named roomId, whereas the chat server's
        // rooms.upload call takes the room id in the URL path.
        Req.Part roomId = c.part("roomId");
        Req.Part file = c.part("file");
        if (roomId == null || file == null || file.bytes.length == 0) throw new ChatRouter.Fail(400, "No se envió ningún archivo.");
        JsonObject room = room(new String(roomId.bytes, java.nio.charset.StandardCharsets.UTF_8), c.user, true);
        Number max = store.object("chatSettings").has("FileUpload_MaxFileSize")
                ? store.object("chatSettings").getAsJsonObject("FileUpload_MaxFileSize").get("value").getAsNumber() : null;
        if (max != null && max.longValue() > 0 && file.bytes.length > max.longValue()) throw new ChatRouter.Fail(400, "El archivo es demasiado grande.");
        String fileId = "file-" + UUID.randomUUID();
        String name = file.filename == null ? "file" : file.filename;
        String type = file.contentType == null ? "application/octet-stream" : file.contentType;
        String url = "/file-upload/" + fileId + "/" + name;
        store.files.put(fileKey(fileId, name), file.bytes);
        JsonObject attachment = new JsonObject();
        attachment.addProperty("title", name);
        attachment.addProperty("titleLink", url);
        if (type.startsWith("image/")) attachment.addProperty("imageUrl", url);
        if (type.startsWith("audio/")) attachment.addProperty("audioUrl", url);
        if (type.startsWith("video/")) attachment.addProperty("videoUrl", url);
        attachment.addProperty("type", "file");
        JsonArray attachments = new JsonArray();
        attachments.add(attachment);
        Req.Part msg = c.part("msg");
        String text = msg == null ? "" : new String(msg.bytes, java.nio.charset.StandardCharsets.UTF_8);
        JsonObject m = addMessage(room, c.user, UUID.randomUUID().toString(), text, attachments);
        JsonObject meta = new JsonObject();
        meta.addProperty("id", fileId);
        meta.addProperty("roomId", id(room));
        meta.addProperty("messageId", id(m));
        meta.addProperty("name", name);
        meta.addProperty("type", type);
        meta.addProperty("size", file.bytes.length);
        meta.addProperty("url", url);
        meta.addProperty("uploadedAt", num(m, "timestamp"));
        meta.add("user", simpleUser(c.user));
        store.list("chatFiles").add(meta);
        return messageView(m);
    }

    /** POST chat.react {messageId, emoji}: adds the user's reaction, or takes it back. */
    private Object react(ChatRouter.Call c) {
        JsonObject m = message(c.str("messageId"), c.user);
        String emoji = trimmed(c.str("emoji"));
        if (emoji == null) throw new ChatRouter.Fail(400, "No se envió ningún emoji.");
        if (!m.has("reactions")) m.add("reactions", new JsonObject());
        JsonObject reactions = m.getAsJsonObject("reactions");
        JsonArray users = reactions.has(emoji) ? reactions.getAsJsonArray(emoji) : new JsonArray();
        JsonPrimitive me = new JsonPrimitive(str(c.user, "username"));
        if (!users.remove(me)) users.add(me);
        if (users.size() == 0) reactions.remove(emoji);
        else reactions.add(emoji, users);
        return null;
    }

    private Object pin(ChatRouter.Call c, boolean pinned) {
        message(c.str("messageId"), c.user).addProperty("pinned", pinned);
        return null;
    }

    private Object star(ChatRouter.Call c, boolean starred) {
        JsonArray by = Store.array(message(c.str("messageId"), c.user), "starred");
        for (int i = by.size() - 1; i >= 0; i--) {
            if (id(c.user).equals(str(by.get(i).getAsJsonObject(), "id"))) by.remove(i);
        }
        if (starred) by.add(simpleUser(c.user));
        return null;
    }

    /** Members other than the sender who have seen the room since the message came. */
    private JsonArray readReceipts(ChatRouter.Call c) {
        JsonObject m = message(c.q("messageId"), c.user);
        JsonObject room = store.find("chatRooms", "id", str(m, "roomId"));
        JsonArray out = new JsonArray();
        for (String userId : subs(room).keySet()) {
            long lastSeen = num(subs(room).getAsJsonObject(userId), "lastSeen");
            JsonObject user = store.find("chatUsers", "id", userId);
            if (user == null || userId.equals(str(m.getAsJsonObject("sender"), "id")) || lastSeen < num(m, "timestamp")) continue;
            JsonObject receipt = new JsonObject();
            receipt.addProperty("messageId", id(m));
            receipt.add("user", simpleUser(user));
            receipt.addProperty("timestamp", lastSeen);
            out.add(receipt);
        }
        return out;
    }

    // ---- helpers ----

    private static JsonArray page(List<JsonElement> all, ChatRouter.Call c) {
        int offset = Math.max(0, c.qInt("offset", 0));
        int count = c.qInt("count", 50);
        JsonArray out = new JsonArray();
        for (int i = offset; i < all.size() && (count <= 0 || out.size() < count); i++) out.add(all.get(i));
        return out;
    }

    private static JsonObject found(JsonObject o, String what) {
        if (o == null) throw new ChatRouter.Fail(404, "No se encontró " + what + ".");
        return o;
    }

    private static JsonObject value(JsonElement v) {
        JsonObject o = new JsonObject();
        o.add("value", v);
        return o;
    }

    private static String fileKey(String fileId, String name) {
        return "chat-upload/" + fileId + "/" + name;
    }

    private static boolean contains(String s, String lowerQuery) {
        return s != null && s.toLowerCase(Locale.ROOT).contains(lowerQuery);
    }

    private static String trimmed(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }
}
