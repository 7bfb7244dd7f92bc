package digital.iph.colmena.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * News: feed (paging, search, sender filter), one by id, like toggle, comment, share (one
 * notification per recipient) and link tracking. Each stored news keeps its own likes
 * ("likedBy": user ids) and comments ({userId, comentario, fecha}); the counts, tieneLike and
 * the sender's name/photo/country are computed for the requester on every answer.
 */
public class NewsHandlers {

    private final Store store;

    public NewsHandlers(Store store) {
        this.store = store;
    }

    public void routes(Router r) {
        r.add("POST", "news/getNews", this::getNews);
        r.add("POST", "news/getNewsbySender", this::getNews);
        r.add("POST", "news/GetNewsById", this::getNewsById);
        r.add("POST", "news/LikeNews", this::like);
        r.add("POST", "news/CommentNews", this::comment);
        r.add("POST", "news/ShareNews", this::share);
        r.add("POST", "linkTracker/track", this::trackLink);
    }

    /** GetNewsRequest{pageSize, page (1-based), userId, senderId?, search?}: newest first. */
    private JsonObject getNews(Req req) {
        Long senderId = req.lng("senderId");
        String search = req.str("search");
        search = search == null ? "" : search.trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("news")) {
            JsonObject n = e.getAsJsonObject();
            if (senderId != null && !senderId.equals(Store.lng(n, "senderId"))) continue;
            String text = (String.valueOf(Store.str(n, "titulo")) + " " + String.valueOf(Store.str(n, "contenido"))).toLowerCase();
            if (!search.isEmpty() && !text.contains(search)) continue;
            found.add(n);
        }
        found.sort((a, b) -> Long.compare(Store.num(b, "fecha"), Store.num(a, "fecha")));
        int size = Math.max(req.integer("pageSize", 10), 1);
        int from = (Math.max(req.integer("page", 1), 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < found.size() && i < from + size; i++) {
            out.add(view(found.get(i), req.lng("userId")));
        }
        return Reply.ok(out);
    }

    /** GetNewRequest{userId, newsId}. */
    private JsonObject getNewsById(Req req) {
        JsonObject n = store.byId("news", req.lng("newsId"));
        return n == null ? Reply.fail("No existe la noticia.") : Reply.ok(view(n, req.lng("userId")));
    }

    /** LikeNewsRequest{newsId, userId, fecha}: like if not liked yet, else unlike. Data = the new count. */
    private JsonObject like(Req req) {
        JsonObject n = store.byId("news", req.lng("newsId"));
        JsonObject user = store.user(req.lng("userId"));
        if (n == null || user == null) return Reply.fail("No existe la noticia o el usuario.");
        JsonArray likedBy = Store.array(n, "likedBy");
        long userId = Store.num(user, "id");
        String message;
        if (Store.contains(likedBy, userId)) {
            for (int i = likedBy.size() - 1; i >= 0; i--) {
                if (likedBy.get(i).getAsLong() == userId) likedBy.remove(i);
            }
            message = "Ya no te gusta esta noticia.";
        } else {
            likedBy.add(userId);
            message = "Te gusta esta noticia.";
        }
        JsonObject answer = Reply.ok((JsonElement) null, message);
        answer.addProperty("data", likedBy.size());
        return answer;
    }

    /** CommentNewsRequest{newsId, userId, fecha, comentario}: stores it, answers the NewsComment. */
    private JsonObject comment(Req req) {
        JsonObject n = store.byId("news", req.lng("newsId"));
        JsonObject user = store.user(req.lng("userId"));
        String text = req.str("comentario");
        if (n == null || user == null) return Reply.fail("No existe la noticia o el usuario.");
        if (text == null || text.trim().isEmpty()) return Reply.fail("El comentario está vacío.");
        JsonObject c = new JsonObject();
        c.addProperty("userId", Store.num(user, "id"));
        c.addProperty("comentario", text);
        c.addProperty("fecha", req.str("fecha") != null ? req.str("fecha") : Store.nowMillis());
        Store.array(n, "comments").add(c);
        return Reply.ok(commentView(c));
    }

    /** ShareNewsRequest{userId, newsId (text), contactos [ids as text]}: one notification per recipient. */
    private JsonObject share(Req req) {
        JsonObject n = store.byId("news", req.lng("newsId"));
        JsonObject sharer = store.user(req.lng("userId"));
        if (n == null || sharer == null) return Reply.fail("No existe la noticia o el usuario.");
        if (!req.body.has("contactos") || req.body.getAsJsonArray("contactos").size() == 0) {
            return Reply.fail("No eligió contactos.");
        }
        int sent = 0;
        for (JsonElement e : req.body.getAsJsonArray("contactos")) {
            JsonObject to = store.user(e.isJsonNull() ? null : Store.parseLong(e.getAsString()));
            if (to == null) continue;
            JsonArray extra = new JsonArray();
            JsonObject idNoticia = new JsonObject();
            idNoticia.addProperty("name", "idNoticia");
            idNoticia.addProperty("value", String.valueOf(Store.num(n, "id")));
            extra.add(idNoticia);
            NotificationHandlers.add(store, Store.num(to, "id"),
                    "compartió con vos la noticia: <b>" + Store.str(n, "titulo") + "</b>",
                    Store.fullName(sharer), Store.str(sharer, "foto"), false, "", extra);
            sent++;
        }
        if (sent == 0) return Reply.fail("Ninguno de los contactos existe.");
        return Reply.ok((JsonElement) null, "Compartida con " + sent + (sent == 1 ? " contacto." : " contactos."));
    }

    /** LinkTrackRequest{userId, link}: stores (userId, link, time). */
    private JsonObject trackLink(Req req) {
        if (req.str("link") == null) return Reply.fail("Falta el link.");
        JsonObject track = new JsonObject();
        track.addProperty("userId", req.lng("userId"));
        track.addProperty("link", req.str("link"));
        track.addProperty("fecha", Store.nowText());
        store.list("linkTracks").add(track);
        return Reply.ok((JsonElement) null);
    }

    /** The News as the app reads it, for this requester. */
    private JsonObject view(JsonObject n, Long requester) {
        JsonObject out = n.deepCopy();
        out.remove("likedBy");
        out.remove("comments");
        JsonObject sender = store.user(Store.lng(n, "senderId"));
        out.addProperty("sender", sender == null ? "" : Store.fullName(sender));
        out.addProperty("senderProfile", Store.str(sender, "foto"));
        out.addProperty("senderPais", Store.str(sender, "pais"));
        JsonArray likedBy = Store.array(n, "likedBy");
        out.addProperty("likes", likedBy.size());
        out.addProperty("tieneLike", requester != null && Store.contains(likedBy, requester));
        JsonArray comments = new JsonArray();
        for (JsonElement c : Store.array(n, "comments")) comments.add(commentView(c.getAsJsonObject()));
        out.addProperty("comentarios", comments.size());
        out.add("listaComentarios", comments);
        for (String key : new String[]{"imagenes", "videos", "adjuntos"}) Store.array(out, key);
        if (!out.has("titulo")) out.addProperty("titulo", "");
        if (!out.has("link")) out.addProperty("link", "");
        return out;
    }

    private JsonObject commentView(JsonObject c) {
        JsonObject user = store.user(Store.lng(c, "userId"));
        JsonObject out = new JsonObject();
        out.addProperty("usuario", user == null ? "" : Store.fullName(user));
        out.addProperty("comentario", Store.str(c, "comentario"));
        out.addProperty("fecha", Store.str(c, "fecha"));
        out.addProperty("usuarioPerfil", Store.str(user, "foto"));
        return out;
    }
}
