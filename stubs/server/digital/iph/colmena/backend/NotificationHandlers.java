package digital.iph.colmena.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Notifications of each user (the "notifications" collection, one item per recipient with its
 * userId): unshowed count, list, mark all showed, mark one viewed. Shares add to it (NewsHandlers).
 */
public class NotificationHandlers {

    private final Store store;

    public NotificationHandlers(Store store) {
        this.store = store;
    }

    public void routes(Router r) {
        r.add("POST", "notification/getUnShowedNotifications", this::unShowed);
        r.add("POST", "notification/getNotificationsForUser", this::forUser);
        r.add("POST", "notification/setNotificationsShowed", this::setShowed);
        r.add("POST", "notification/setNotificationsViewed", this::setViewed);
    }

    /** NotificationRequest{userId}: how many have mostrada == false. */
    private JsonObject unShowed(Req req) {
        int count = 0;
        for (JsonObject n : of(req.lng("userId"))) {
            if (!Store.flag(n, "mostrada")) count++;
        }
        JsonObject answer = Reply.ok((JsonElement) null);
        answer.addProperty("data", count);
        return answer;
    }

    /** NotificationRequest{userId}: the user's notifications, newest first. */
    private JsonObject forUser(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject n : of(req.lng("userId"))) out.add(n);
        return Reply.ok(out);
    }

    /** NotificationRequest{userId}: marks all of them showed (mostrada). */
    private JsonObject setShowed(Req req) {
        for (JsonObject n : of(req.lng("userId"))) n.addProperty("mostrada", true);
        return Reply.ok((JsonElement) null);
    }

    /** NotificationRequest{userId, notificationId}: marks that one viewed now. */
    private JsonObject setViewed(Req req) {
        JsonObject n = store.byId("notifications", req.lng("notificationId"));
        if (n == null || !String.valueOf(req.lng("userId")).equals(Store.str(n, "userId"))) {
            return Reply.fail("No existe la notificación.");
        }
        if (!Store.flag(n, "visto")) {
            n.addProperty("visto", true);
            n.addProperty("fechaVisto", Store.nowText());
        }
        n.addProperty("mostrada", true);
        return Reply.ok((JsonElement) null);
    }

    /** The user's notifications, newest (highest id) first. */
    private List<JsonObject> of(Long userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (userId != null && userId.equals(Store.lng(n, "userId"))) out.add(n);
        }
        out.sort((a, b) -> Long.compare(Store.num(b, "id"), Store.num(a, "id")));
        return out;
    }

    /** Adds a notification for a user (used by shares). */
    static JsonObject add(Store store, long userId, String text, String sender, String senderFoto,
                          boolean esAlarma, String seccion, JsonArray extraData) {
        JsonObject n = new JsonObject();
        n.addProperty("id", store.nextId("notifications"));
        n.addProperty("userId", userId);
        n.addProperty("text", text);
        n.addProperty("dateCreated", Store.nowText());
        n.addProperty("sender", sender);
        n.addProperty("senderFoto", senderFoto);
        n.addProperty("esAlarma", esAlarma);
        n.addProperty("seccion", seccion);
        n.add("extraData", extraData);
        n.addProperty("visto", false);
        n.addProperty("mostrada", false);
        store.list("notifications").add(n);
        return n;
    }
}
