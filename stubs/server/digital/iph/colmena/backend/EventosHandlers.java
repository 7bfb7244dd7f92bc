package digital.iph.colmena.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Events (seed-eventos.json): the events a user may see ("usuarios": user ids; none = everyone),
 * each event's activities ("actividades", by eventoId, with their speakers' ids), speakers
 * ("oradores", listed by id in the event) and attendees (user ids in the event, answered as
 * {image, name, email} from the users). Ratings of activities and speakers are kept once per user
 * ("calificacionesActividad", "calificacionesOrador": {actividadId|oradorId, userId, rating,
 * observacion}); voteTotal (the average) and voteQuantity are computed from them on every answer.
 * A second rating by the same user is refused with an errorTrace naming
 * ConstraintViolationException, the text the app looks for. Questions about an activity
 * ("consultas": {id, actividadId, userId, consulta, fecha, likes: user ids}) carry their likes,
 * one per user. The event pictures are made at start from "eventosImagenes" ({name, color}).
 */
public class EventosHandlers {

    private final Store store;

    public EventosHandlers(Store store) {
        this.store = store;
        for (JsonElement e : store.list("eventosImagenes")) {
            JsonObject image = e.getAsJsonObject();
            store.files.put(Store.str(image, "name"), Store.makePng(Store.str(image, "color")));
        }
    }

    public void routes(Router r) {
        r.add("POST", "evento/getList", this::eventos);
        r.add("POST", "actividad/getList", this::actividades);
        r.add("POST", "orador/getOradoresForEvent", this::oradores);
        r.add("POST", "asistentes/getAttendEventsList", this::asistentes);
        r.add("POST", "actividad/getCalificaciones", this::calificaciones);
        r.add("POST", "actividad/setCalificacion", this::calificarActividad);
        r.add("POST", "orador/setCalificacion", this::calificarOrador);
        r.add("POST", "consulta/getList", this::consultas);
        r.add("POST", "consulta/register", this::registrarConsulta);
        r.add("POST", "consulta/like", this::like);
    }

    /** GetEventsRequest{userId}: the events this user may see. */
    private JsonObject eventos(Req req) {
        JsonObject user = store.user(req.lng("userId"));
        if (user == null) return Reply.fail("No existe el usuario.");
        long userId = Store.num(user, "id");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("eventos")) {
            JsonObject evento = e.getAsJsonObject();
            if (evento.has("usuarios") && !Store.contains(Store.array(evento, "usuarios"), userId)) continue;
            JsonObject view = new JsonObject();
            for (String key : new String[]{"id", "title", "imagen", "fechaStart", "fechaEnd", "ubicacionNombre"}) {
                if (evento.has(key)) view.add(key, evento.get(key));
            }
            out.add(view);
        }
        return Reply.ok(out);
    }

    /** GetActividadRequest{eventoId}: the event's activities, in their order, with votes and speakers. */
    private JsonObject actividades(Req req) {
        Long eventoId = req.lng("eventoId");
        if (store.byId("eventos", eventoId) == null) return Reply.fail("No existe el evento.");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("actividades")) {
            JsonObject actividad = e.getAsJsonObject();
            if (eventoId.equals(Store.lng(actividad, "eventoId"))) out.add(actividadView(actividad));
        }
        return Reply.ok(out);
    }

    /** GetOradorRequest{eventoId}: the event's speakers with their votes. */
    private JsonObject oradores(Req req) {
        JsonObject evento = store.byId("eventos", req.lng("eventoId"));
        if (evento == null) return Reply.fail("No existe el evento.");
        return Reply.ok(oradoresView(Store.array(evento, "oradores")));
    }

    /** GetAsistentesRequest{eventoId}: the event's attendees as {image, name, email}. */
    private JsonObject asistentes(Req req) {
        JsonObject evento = store.byId("eventos", req.lng("eventoId"));
        if (evento == null) return Reply.fail("No existe el evento.");
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.array(evento, "asistentes")) {
            JsonObject user = store.user(e.getAsLong());
            if (user == null) continue;
            JsonObject asistente = new JsonObject();
            asistente.addProperty("image", Store.str(user, "foto"));
            asistente.addProperty("name", Store.fullName(user));
            asistente.addProperty("email", Store.str(user, "email"));
            out.add(asistente);
        }
        return Reply.ok(out);
    }

    /** GetCalificacionActividadRequest{actividadId}: the activity's ratings. */
    private JsonObject calificaciones(Req req) {
        JsonObject actividad = store.byId("actividades", req.lng("actividadId"));
        if (actividad == null) return Reply.fail("No existe la actividad.");
        return Reply.ok(calificacionesView(Store.num(actividad, "id")));
    }

    /** GetCalificarActividadRequest{rating, actividadId (text), userId, observacion}: one per user. */
    private JsonObject calificarActividad(Req req) {
        JsonObject actividad = store.byId("actividades", req.lng("actividadId"));
        JsonObject user = store.user(req.lng("userId"));
        if (actividad == null || user == null) return Reply.fail("No existe la actividad o el usuario.");
        JsonObject refused = rate("calificacionesActividad", "actividadId", Store.num(actividad, "id"), user, req);
        if (refused != null) return refused;
        return Reply.ok(calificacionesView(Store.num(actividad, "id")), "Calificación guardada.");
    }

    /** SetOradorRatingRequest{oradorId (text), rating, userId, observacion}: one per user. */
    private JsonObject calificarOrador(Req req) {
        JsonObject orador = store.byId("oradores", req.lng("oradorId"));
        JsonObject user = store.user(req.lng("userId"));
        if (orador == null || user == null) return Reply.fail("No existe el orador o el usuario.");
        JsonObject refused = rate("calificacionesOrador", "oradorId", Store.num(orador, "id"), user, req);
        if (refused != null) return refused;
        JsonArray ids = new JsonArray();
        ids.add(Store.num(orador, "id"));
        return Reply.ok(oradoresView(ids), "Calificación guardada.");
    }

    /** Stores the user's rating of the item; answers the refusal, or null once stored. */
    private JsonObject rate(String list, String itemKey, long itemId, JsonObject user, Req req) {
        int rating = req.integer("rating", 0);
        if (rating < 1 || rating > 5) return Reply.fail("La calificación debe ser de 1 a 5 estrellas.");
        long userId = Store.num(user, "id");
        for (JsonElement e : store.list(list)) {
            JsonObject c = e.getAsJsonObject();
            if (Store.num(c, itemKey) == itemId && Store.num(c, "userId") == userId) {
                JsonObject answer = Reply.fail("El usuario ya calificó.");
                answer.addProperty("errorTrace", "ConstraintViolationException: ya existe una calificación del usuario "
                        + userId + " para " + itemKey + " " + itemId);
                return answer;
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty(itemKey, itemId);
        c.addProperty("userId", userId);
        c.addProperty("rating", rating);
        String observacion = req.str("observacion");
        if (observacion != null && !observacion.trim().isEmpty()) c.addProperty("observacion", observacion.trim());
        c.addProperty("fecha", Store.nowText());
        store.list(list).add(c);
        return null;
    }

    /** GetCuestionarioAgendaRequest{actividadId}: the activity's questions with their likes. */
    private JsonObject consultas(Req req) {
        JsonObject actividad = store.byId("actividades", req.lng("actividadId"));
        if (actividad == null) return Reply.fail("No existe la actividad.");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("consultas")) {
            JsonObject consulta = e.getAsJsonObject();
            if (Store.num(consulta, "actividadId") == Store.num(actividad, "id")) out.add(consultaView(consulta));
        }
        return Reply.ok(out);
    }

    /** SendConsultaRequest{userId, consulta, actividadId (text)}: stores the question. */
    private JsonObject registrarConsulta(Req req) {
        JsonObject actividad = store.byId("actividades", req.lng("actividadId"));
        JsonObject user = store.user(req.lng("userId"));
        String text = req.str("consulta");
        if (actividad == null || user == null) return Reply.fail("No existe la actividad o el usuario.");
        if (text == null || text.trim().isEmpty()) return Reply.fail("La consulta está vacía.");
        JsonObject consulta = new JsonObject();
        consulta.addProperty("id", store.nextId("consultas"));
        consulta.addProperty("actividadId", Store.num(actividad, "id"));
        consulta.addProperty("userId", Store.num(user, "id"));
        consulta.addProperty("consulta", text.trim());
        consulta.addProperty("fecha", Store.nowText());
        consulta.add("likes", new JsonArray());
        store.list("consultas").add(consulta);
        JsonArray out = new JsonArray();
        out.add(consultaView(consulta));
        return Reply.ok(out, "Consulta registrada.");
    }

    /** SendCuestionarioConsultaVotoAgendaRequest{userId, consultaId}: one like per user. */
    private JsonObject like(Req req) {
        JsonObject consulta = store.byId("consultas", req.lng("consultaId"));
        JsonObject user = store.user(req.lng("userId"));
        if (consulta == null || user == null) return Reply.fail("No existe la consulta o el usuario.");
        JsonArray likes = Store.array(consulta, "likes");
        if (Store.contains(likes, Store.num(user, "id"))) return Reply.fail("Ya diste like a esta consulta.");
        likes.add(Store.num(user, "id"));
        JsonArray out = new JsonArray();
        out.add(consultaView(consulta));
        return Reply.ok(out);
    }

    // ---- views ----

    private JsonObject actividadView(JsonObject actividad) {
        JsonObject view = new JsonObject();
        for (String key : new String[]{"id", "nombre", "color", "horaStart", "horaEnd", "fechaStart", "imagen", "descripcion", "contenido"}) {
            if (actividad.has(key)) view.add(key, actividad.get(key));
        }
        addVotes(view, "calificacionesActividad", "actividadId", Store.num(actividad, "id"));
        view.add("oradores", oradoresView(Store.array(actividad, "oradores")));
        return view;
    }

    private JsonArray oradoresView(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ids) {
            JsonObject orador = store.byId("oradores", e.getAsLong());
            if (orador == null) continue;
            JsonObject view = new JsonObject();
            for (String key : new String[]{"id", "name", "description", "imagen"}) {
                if (orador.has(key)) view.add(key, orador.get(key));
            }
            addVotes(view, "calificacionesOrador", "oradorId", Store.num(orador, "id"));
            out.add(view);
        }
        return out;
    }

    /** voteTotal = the average rating (one decimal), voteQuantity = how many. */
    private void addVotes(JsonObject view, String list, String itemKey, long itemId) {
        int count = 0;
        long sum = 0;
        for (JsonElement e : store.list(list)) {
            JsonObject c = e.getAsJsonObject();
            if (Store.num(c, itemKey) != itemId) continue;
            count++;
            sum += Store.num(c, "rating");
        }
        view.addProperty("voteTotal", count == 0 ? 0f : Math.round(sum * 10f / count) / 10f);
        view.addProperty("voteQuantity", (float) count);
    }

    private JsonArray calificacionesView(long actividadId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("calificacionesActividad")) {
            JsonObject c = e.getAsJsonObject();
            if (Store.num(c, "actividadId") != actividadId) continue;
            JsonObject view = new JsonObject();
            view.addProperty("userId", Store.num(c, "userId"));
            JsonObject user = store.user(Store.num(c, "userId"));
            view.addProperty("userName", user == null ? "" : Store.fullName(user));
            if (c.has("observacion")) view.add("observacion", c.get("observacion"));
            view.addProperty("voteTotal", (float) Store.num(c, "rating"));
            out.add(view);
        }
        return out;
    }

    private JsonObject consultaView(JsonObject consulta) {
        JsonObject view = new JsonObject();
        view.addProperty("id", Store.num(consulta, "id"));
        view.addProperty("consulta", Store.str(consulta, "consulta"));
        JsonObject user = store.user(Store.num(consulta, "userId"));
        view.addProperty("userName", user == null ? "" : Store.fullName(user));
        JsonArray calificaciones = new JsonArray();
        for (JsonElement e : Store.array(consulta, "likes")) {
            JsonObject like = new JsonObject();
            like.addProperty("idUser", e.getAsLong());
            calificaciones.add(like);
        }
        view.add("calificaciones", calificaciones);
        return view;
    }
}
