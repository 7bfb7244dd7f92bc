package digital.iph.colmena.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Surveys (encuestas): the forms ("formularios": Formulario trees of preguntas and respuestas),
 * the farms ("bases", with warehouses, breedings and their weeks; also the bases other areas
 * list), the filled forms ("encuestasCompletas": what the app sent, one record per MORTANDAD
 * farm+breeding+week, kept up to date cell by cell), the photos sent for them ("encuestaFotos",
 * bytes among the served files) and the two reports computed from what was sent: MORTANDAD
 * (deaths per warehouse and week, against "galponesCrianza" bbCount) and PESADA (the latest
 * weighing per warehouse, read from the questions "pesadaPreguntas" names for each form).
 */
public class EncuestasHandlers {

    private static final String MORTANDAD = "MORTANDAD";
    private static final String PESADA = "PESADA";
    private static final String ENVIADO = "ENVIADO";

    private final Store store;

    public EncuestasHandlers(Store store) {
        this.store = store;
    }

    public void routes(Router r) {
        r.add("POST", "encuesta/getFormularios", this::formularios);
        r.add("POST", "encuesta/getEncuestasCompletas", this::encuestasCompletas);
        r.add("POST", "encuesta/getEncuestaCompleta", this::encuestaCompleta);
        r.add("POST", "encuesta/saveEncuestas", this::saveEncuestas);
        r.add("POST", "encuesta/saveImagenEncuesta", this::saveImagen);
        r.add("POST", "reports/getMortandades", this::mortandades);
        r.add("POST", "reports/getPesadas", this::pesadas);
        r.add("POST", "bases/getAllBases", req -> Reply.ok(store.list("bases").deepCopy()));
    }

    /** GetQuestionariesRequest{userId}: every form. */
    private JsonObject formularios(Req req) {
        if (store.user(req.lng("userId")) == null) return Reply.fail("No existe el usuario.");
        return Reply.ok(store.list("formularios").deepCopy());
    }

    /** GetQuestionarieAnsweredRequest{userId, formularioId}: the filled records of that form. */
    private JsonObject encuestasCompletas(Req req) {
        Long formularioId = req.lng("formularioId");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("encuestasCompletas")) {
            if (formularioId != null && formularioId.equals(Store.lng(e.getAsJsonObject(), "formularioId"))) {
                out.add(e.deepCopy());
            }
        }
        return Reply.ok(out);
    }

    /**
     * GetQuestionarieAnsweredRequest{userId, formularioId, granjaId, crianzaId, semana,
     * formulariosCompletoId}: the MORTANDAD record of that farm, breeding and week (by
     * formulariosCompletoId when given); a new one, every cell "0", when there is none yet.
     */
    private JsonObject encuestaCompleta(Req req) {
        JsonObject formulario = store.byId("formularios", req.lng("formularioId"));
        if (formulario == null || !MORTANDAD.equals(Store.str(formulario, "tipo"))) {
            return Reply.fail("No existe el formulario.");
        }
        JsonObject record = req.lng("formulariosCompletoId") == null ? null
                : store.byId("encuestasCompletas", req.lng("formulariosCompletoId"));
        if (record == null) {
            record = mortandadRecord(req.lng("formularioId"), req.lng("granjaId"), req.lng("crianzaId"), req.lng("semana"));
        }
        if (record == null) {
            JsonObject base = store.byId("bases", req.lng("granjaId"));
            JsonObject breeding = base == null ? null : findById(Store.array(base, "breedings"), req.lng("crianzaId"));
            if (breeding == null || findById(Store.array(breeding, "weekends"), req.lng("semana")) == null) {
                return Reply.fail("No existe la granja, la crianza o la semana.");
            }
            record = newRecord(formulario, req.lng("userId"), Store.nowMillis());
            JsonObject extra = record.getAsJsonObject("extraData");
            extra.addProperty("granjaId", req.lng("granjaId"));
            extra.addProperty("crianzaId", req.lng("crianzaId"));
            extra.addProperty("semana", req.lng("semana"));
            JsonArray cells = record.getAsJsonArray("respuestaCompletas");
            long nextCell = nextIdMortandad();
            for (JsonElement p : Store.array(formulario, "preguntas")) {
                JsonObject pregunta = p.getAsJsonObject();
                if (!"grilla".equals(Store.str(pregunta, "tipo"))) continue;
                for (JsonElement w : Store.array(base, "warehouses")) {
                    for (JsonElement r : Store.array(pregunta, "respuestas")) {
                        JsonObject cell = new JsonObject();
                        cell.addProperty("preguntaId", Store.lng(pregunta, "id"));
                        cell.addProperty("respuestaId", Store.lng(r.getAsJsonObject(), "id"));
                        cell.addProperty("nombreFila", Store.str(w.getAsJsonObject(), "name"));
                        cell.addProperty("textoLibre", "0");
                        cell.addProperty("idMortandad", nextCell++);
                        cells.add(cell);
                    }
                }
            }
            store.list("encuestasCompletas").add(record);
        }
        return Reply.ok(record.deepCopy());
    }

    /**
     * SendQuestionariesRequest{userId, formularios}: each form is checked (the form exists, its
     * farm, breeding and week or warehouse exist, its mandatory questions are answered) and
     * stored; one that fails comes back with its errorMessage and is not stored. A MORTANDAD form
     * updates the cells of its farm+breeding+week record; any other form is a new record (the
     * same user, form and fecha again replaces it). A trivia's score (the ponderacion of the
     * answers chosen) is the message. Data: the stored forms, in the order sent.
     */
    private JsonObject saveEncuestas(Req req) {
        Long userId = req.lng("userId");
        if (store.user(userId) == null) return Reply.fail("No existe el usuario.");
        JsonArray sent = req.body.has("formularios") && req.body.get("formularios").isJsonArray()
                ? req.body.getAsJsonArray("formularios") : new JsonArray();
        JsonArray out = new JsonArray();
        List<String> messages = new ArrayList<>();
        for (JsonElement e : sent) {
            JsonObject form = e.getAsJsonObject();
            JsonObject formulario = store.byId("formularios", Store.lng(form, "formularioId"));
            String error = check(form, formulario);
            if (error != null) {
                JsonObject failed = form.deepCopy();
                if (formulario != null && Store.str(failed, "tipo") == null) failed.addProperty("tipo", Store.str(formulario, "tipo"));
                failed.addProperty("errorMessage", error);
                out.add(failed);
                continue;
            }
            JsonObject record = MORTANDAD.equals(Store.str(formulario, "tipo"))
                    ? saveMortandad(form, formulario, userId) : saveOther(form, formulario, userId);
            if (Store.lng(formulario, "tipoId") != null && Store.lng(formulario, "tipoId") == 3L) {
                messages.add(score(form, formulario));
            }
            out.add(record.deepCopy());
        }
        return Reply.ok(out, messages.isEmpty() ? null : String.join("\n", messages));
    }

    /** Why the form can't be stored, or null. */
    private String check(JsonObject form, JsonObject formulario) {
        if (formulario == null) return "No existe el formulario.";
        JsonObject extra = form.has("extraData") && form.get("extraData").isJsonObject() ? form.getAsJsonObject("extraData") : null;
        if (MORTANDAD.equals(Store.str(formulario, "tipo")) && (extra == null || Store.lng(extra, "granjaId") == null)) {
            return "Faltan la granja, la crianza y la semana.";
        }
        if (extra != null && Store.lng(extra, "granjaId") != null) {
            JsonObject base = store.byId("bases", Store.lng(extra, "granjaId"));
            if (base == null) return "No existe la granja.";
            JsonObject breeding = findById(Store.array(base, "breedings"), Store.lng(extra, "crianzaId"));
            if (breeding == null) return "No existe la crianza en la granja.";
            if (MORTANDAD.equals(Store.str(formulario, "tipo"))) {
                if (findById(Store.array(breeding, "weekends"), Store.lng(extra, "semana")) == null) return "No existe la semana en la crianza.";
            } else if (findById(Store.array(base, "warehouses"), Store.lng(extra, "galponId")) == null) {
                return "No existe el galpón en la granja.";
            }
        }
        JsonArray answers = form.has("respuestaCompletas") && form.get("respuestaCompletas").isJsonArray()
                ? form.getAsJsonArray("respuestaCompletas") : new JsonArray();
        for (JsonElement p : Store.array(formulario, "preguntas")) {
            if (!answered(p.getAsJsonObject(), answers)) {
                return "Falta responder la pregunta " + Store.str(p.getAsJsonObject(), "numero") + ".";
            }
        }
        return null;
    }

    /**
     * A question passes when it is optional or has an answer entry, or its sub-questions all pass;
     * then so must the child questions of each answer chosen.
     */
    private boolean answered(JsonObject pregunta, JsonArray answers) {
        if (Store.flag(pregunta, "obligatoria") && !hasEntry(answers, Store.lng(pregunta, "id"))) {
            JsonArray subs = Store.array(pregunta, "preguntas");
            if (subs.size() == 0) return false;
            for (JsonElement s : subs) {
                if (!answered(s.getAsJsonObject(), answers)) return false;
            }
        }
        for (JsonElement r : Store.array(pregunta, "respuestas")) {
            JsonObject respuesta = r.getAsJsonObject();
            if (!chosen(answers, Store.lng(pregunta, "id"), Store.lng(respuesta, "id"))) continue;
            for (JsonElement child : Store.array(respuesta, "preguntas")) {
                if (!answered(child.getAsJsonObject(), answers)) return false;
            }
        }
        return true;
    }

    private static boolean hasEntry(JsonArray answers, Long preguntaId) {
        for (JsonElement a : answers) {
            if (preguntaId != null && preguntaId.equals(Store.lng(a.getAsJsonObject(), "preguntaId"))) return true;
        }
        return false;
    }

    private static boolean chosen(JsonArray answers, Long preguntaId, Long respuestaId) {
        for (JsonElement a : answers) {
            JsonObject o = a.getAsJsonObject();
            if (preguntaId != null && preguntaId.equals(Store.lng(o, "preguntaId"))
                    && respuestaId != null && respuestaId.equals(Store.lng(o, "respuestaId"))) return true;
        }
        return false;
    }

    /** The farm+breeding+week record gets the sent cells' values, fecha and sender. */
    private JsonObject saveMortandad(JsonObject form, JsonObject formulario, Long userId) {
        JsonObject extra = form.getAsJsonObject("extraData");
        JsonObject record = mortandadRecord(Store.lng(form, "formularioId"), Store.lng(extra, "granjaId"),
                Store.lng(extra, "crianzaId"), Store.lng(extra, "semana"));
        if (record == null) {
            record = newRecord(formulario, userId, Store.str(form, "fecha"));
            JsonObject recordExtra = record.getAsJsonObject("extraData");
            recordExtra.addProperty("granjaId", Store.lng(extra, "granjaId"));
            recordExtra.addProperty("crianzaId", Store.lng(extra, "crianzaId"));
            recordExtra.addProperty("semana", Store.lng(extra, "semana"));
            store.list("encuestasCompletas").add(record);
        }
        JsonArray cells = Store.array(record, "respuestaCompletas");
        long nextCell = nextIdMortandad();
        for (JsonElement a : Store.array(form, "respuestaCompletas")) {
            JsonObject sentCell = a.getAsJsonObject();
            if (Store.str(sentCell, "nombreFila") == null) continue;
            JsonObject cell = null;
            for (JsonElement c : cells) {
                JsonObject o = c.getAsJsonObject();
                if (same(o, sentCell, "preguntaId") && same(o, sentCell, "respuestaId") && same(o, sentCell, "nombreFila")) {
                    cell = o;
                    break;
                }
            }
            if (cell == null) {
                cell = sentCell.deepCopy();
                cell.addProperty("idMortandad", nextCell++);
                cells.add(cell);
            }
            cell.addProperty("textoLibre", Store.str(sentCell, "textoLibre") == null ? "0" : Store.str(sentCell, "textoLibre"));
        }
        record.addProperty("fecha", Store.str(form, "fecha"));
        record.addProperty("userId", userId);
        record.addProperty("estado", ENVIADO);
        return record;
    }

    /** A new record with the sent answers; the same user, form and fecha sent again replaces it. */
    private JsonObject saveOther(JsonObject form, JsonObject formulario, Long userId) {
        JsonObject record = null;
        for (JsonElement e : store.list("encuestasCompletas")) {
            JsonObject o = e.getAsJsonObject();
            if (same(o, form, "formularioId") && String.valueOf(userId).equals(Store.str(o, "userId"))
                    && Store.str(form, "fecha") != null && Store.str(form, "fecha").equals(Store.str(o, "fecha"))) {
                record = o;
            }
        }
        if (record == null) {
            record = newRecord(formulario, userId, Store.str(form, "fecha"));
            store.list("encuestasCompletas").add(record);
        }
        JsonObject extra = form.has("extraData") && form.get("extraData").isJsonObject() ? form.getAsJsonObject("extraData") : null;
        if (extra != null) {
            JsonObject recordExtra = extra.deepCopy();
            recordExtra.addProperty("id", Store.lng(record, "id"));
            record.add("extraData", recordExtra);
        } else {
            record.remove("extraData");
        }
        record.add("respuestaCompletas", Store.array(form, "respuestaCompletas").deepCopy());
        record.addProperty("estado", ENVIADO);
        return record;
    }

    /** Record of a form: id (also formulariosCompletoId and extraData.id), fecha, name, tipo. */
    private JsonObject newRecord(JsonObject formulario, Long userId, String fecha) {
        long id = store.nextId("encuestasCompletas");
        JsonObject record = new JsonObject();
        record.addProperty("id", id);
        record.addProperty("formulariosCompletoId", id);
        record.addProperty("formularioId", Store.lng(formulario, "id"));
        record.addProperty("userId", userId);
        record.addProperty("fecha", fecha);
        record.addProperty("name", Store.str(formulario, "nombre"));
        record.addProperty("tipo", Store.str(formulario, "tipo"));
        JsonObject extra = new JsonObject();
        extra.addProperty("id", id);
        record.add("extraData", extra);
        record.add("respuestaCompletas", new JsonArray());
        return record;
    }

    private JsonObject mortandadRecord(Long formularioId, Long granjaId, Long crianzaId, Long semana) {
        for (JsonElement e : store.list("encuestasCompletas")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject extra = o.has("extraData") && o.get("extraData").isJsonObject() ? o.getAsJsonObject("extraData") : null;
            if (extra != null && MORTANDAD.equals(Store.str(o, "tipo"))
                    && eq(formularioId, Store.lng(o, "formularioId")) && eq(granjaId, Store.lng(extra, "granjaId"))
                    && eq(crianzaId, Store.lng(extra, "crianzaId")) && eq(semana, Store.lng(extra, "semana"))) {
                return o;
            }
        }
        return null;
    }

    /** One more than the highest idMortandad of every record's cells. */
    private long nextIdMortandad() {
        long max = 0;
        for (JsonElement e : store.list("encuestasCompletas")) {
            for (JsonElement c : Store.array(e.getAsJsonObject(), "respuestaCompletas")) {
                Long id = Store.lng(c.getAsJsonObject(), "idMortandad");
                if (id != null && id > max) max = id;
            }
        }
        return max + 1;
    }

    /** "Puntaje: 3 de 4": the ponderacion of the answers chosen, of the sum of all answers' ponderacion. */
    private String score(JsonObject form, JsonObject formulario) {
        JsonArray answers = Store.array(form, "respuestaCompletas");
        double[] sums = new double[2];
        addScore(Store.array(formulario, "preguntas"), answers, sums);
        return "Puntaje: " + number(sums[0]) + " de " + number(sums[1]);
    }

    private void addScore(JsonArray preguntas, JsonArray answers, double[] sums) {
        for (JsonElement p : preguntas) {
            JsonObject pregunta = p.getAsJsonObject();
            for (JsonElement r : Store.array(pregunta, "respuestas")) {
                JsonObject respuesta = r.getAsJsonObject();
                double ponderacion = respuesta.has("ponderacion") && !respuesta.get("ponderacion").isJsonNull() ? respuesta.get("ponderacion").getAsDouble() : 0;
                if (ponderacion > 0) sums[1] += ponderacion;
                if (chosen(answers, Store.lng(pregunta, "id"), Store.lng(respuesta, "id"))) sums[0] += ponderacion;
                addScore(Store.array(respuesta, "preguntas"), answers, sums);
            }
            addScore(Store.array(pregunta, "preguntas"), answers, sums);
        }
    }

    /**
     * Multipart part "files" named {formularioId}_{userId}_{preguntaId}_{fecha}.png: kept among the
     * served files and listed in "encuestaFotos" with the record of that form and fecha. Data: the
     * file name.
     */
    private JsonObject saveImagen(Req req) {
        Req.Part part = req.part("files");
        if (part == null || part.filename == null || part.bytes == null) return Reply.fail("No se recibió la imagen.");
        String name = part.filename.replaceAll(".*[/\\\\]", "");
        String[] keys = name.replaceAll("\\.[^.]*$", "").split("_");
        JsonObject foto = new JsonObject();
        foto.addProperty("nombre", name);
        if (keys.length == 4) {
            foto.addProperty("formularioId", Store.parseLong(keys[0]));
            foto.addProperty("userId", Store.parseLong(keys[1]));
            foto.addProperty("preguntaId", Store.parseLong(keys[2]));
            foto.addProperty("fecha", keys[3]);
            for (JsonElement e : store.list("encuestasCompletas")) {
                JsonObject o = e.getAsJsonObject();
                if (keys[0].equals(Store.str(o, "formularioId")) && keys[3].equals(Store.str(o, "fecha"))) {
                    foto.addProperty("encuestaCompletaId", Store.lng(o, "id"));
                }
            }
        }
        store.files.put(name, part.bytes);
        store.list("encuestaFotos").add(foto);
        return Reply.ok(name, null);
    }

    /**
     * GetQuestionaryReportRequest{baseId, breedingId}: per warehouse of the farm, its bbCount for
     * the breeding and, per week sent, the sum of that warehouse's row of cells.
     */
    private JsonObject mortandades(Req req) {
        JsonObject base = store.byId("bases", req.lng("baseId"));
        if (base == null) return Reply.fail("No existe la granja.");
        Long breedingId = req.lng("breedingId");
        JsonArray out = new JsonArray();
        for (JsonElement w : Store.array(base, "warehouses")) {
            JsonObject warehouse = w.getAsJsonObject();
            Map<Long, Long> weeks = new TreeMap<>();
            for (JsonElement e : store.list("encuestasCompletas")) {
                JsonObject o = e.getAsJsonObject();
                JsonObject extra = o.has("extraData") && o.get("extraData").isJsonObject() ? o.getAsJsonObject("extraData") : null;
                if (extra == null || !MORTANDAD.equals(Store.str(o, "tipo")) || !ENVIADO.equals(Store.str(o, "estado"))
                        || !eq(req.lng("baseId"), Store.lng(extra, "granjaId")) || !eq(breedingId, Store.lng(extra, "crianzaId"))
                        || Store.lng(extra, "semana") == null) continue;
                long sum = 0;
                for (JsonElement c : Store.array(o, "respuestaCompletas")) {
                    JsonObject cell = c.getAsJsonObject();
                    Long value = Store.lng(cell, "textoLibre");
                    if (value != null && String.valueOf(Store.str(warehouse, "name")).equals(Store.str(cell, "nombreFila"))) sum += value;
                }
                Long week = Store.lng(extra, "semana");
                weeks.put(week, (weeks.containsKey(week) ? weeks.get(week) : 0L) + sum);
            }
            JsonObject item = new JsonObject();
            item.addProperty("warehouseId", Store.lng(warehouse, "id"));
            item.addProperty("bbCount", bbCount(breedingId, Store.lng(warehouse, "id")));
            JsonArray weekList = new JsonArray();
            for (Map.Entry<Long, Long> week : weeks.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("weekId", week.getKey());
                o.addProperty("mortandad", week.getValue());
                weekList.add(o);
            }
            item.add("weeks", weekList);
            out.add(item);
        }
        return Reply.ok(out);
    }

    private long bbCount(Long breedingId, Long warehouseId) {
        for (JsonElement e : store.list("galponesCrianza")) {
            JsonObject o = e.getAsJsonObject();
            if (eq(breedingId, Store.lng(o, "crianzaId")) && eq(warehouseId, Store.lng(o, "galponId"))) return Store.num(o, "bbCount");
        }
        return 0;
    }

    /**
     * GetQuestionaryReportRequest{baseId, breedingId}: per warehouse of the farm with a PESADA sent
     * for the breeding, the latest one's average weight, age and bird count.
     */
    private JsonObject pesadas(Req req) {
        JsonObject base = store.byId("bases", req.lng("baseId"));
        if (base == null) return Reply.fail("No existe la granja.");
        JsonArray out = new JsonArray();
        for (JsonElement w : Store.array(base, "warehouses")) {
            Long warehouseId = Store.lng(w.getAsJsonObject(), "id");
            JsonObject latest = null;
            JsonObject latestFields = null;
            for (JsonElement e : store.list("encuestasCompletas")) {
                JsonObject o = e.getAsJsonObject();
                JsonObject extra = o.has("extraData") && o.get("extraData").isJsonObject() ? o.getAsJsonObject("extraData") : null;
                JsonObject fields = store.find("pesadaPreguntas", "formularioId", Store.str(o, "formularioId"));
                if (extra == null || fields == null || !PESADA.equals(Store.str(o, "tipo")) || !ENVIADO.equals(Store.str(o, "estado"))
                        || !eq(req.lng("baseId"), Store.lng(extra, "granjaId")) || !eq(req.lng("breedingId"), Store.lng(extra, "crianzaId"))
                        || !eq(warehouseId, Store.lng(extra, "galponId"))) continue;
                if (latest == null || Store.num(o, "fecha") >= Store.num(latest, "fecha")) {
                    latest = o;
                    latestFields = fields;
                }
            }
            if (latest == null) continue;
            JsonObject item = new JsonObject();
            item.addProperty("warehouseId", warehouseId);
            item.addProperty("pesada", (float) answerNumber(latest, Store.lng(latestFields, "peso")));
            item.addProperty("age", (int) answerNumber(latest, Store.lng(latestFields, "edad")));
            item.addProperty("bbCount", (int) answerNumber(latest, Store.lng(latestFields, "cantidad")));
            out.add(item);
        }
        return Reply.ok(out);
    }

    /** The number written as the answer to that question (0 if none). */
    private static double answerNumber(JsonObject record, Long preguntaId) {
        for (JsonElement a : Store.array(record, "respuestaCompletas")) {
            JsonObject o = a.getAsJsonObject();
            if (eq(preguntaId, Store.lng(o, "preguntaId")) && Store.str(o, "textoLibre") != null) {
                try {
                    return Double.parseDouble(Store.str(o, "textoLibre").trim().replace(',', '.'));
                } catch (NumberFormatException ignored) {
                    return 0;
                }
            }
        }
        return 0;
    }

    private static JsonObject findById(JsonArray list, Long id) {
        for (JsonElement e : list) {
            if (id != null && id.equals(Store.lng(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean same(JsonObject a, JsonObject b, String key) {
        String x = Store.str(a, key);
        return x != null && x.equals(Store.str(b, key));
    }

    private static boolean eq(Long a, Long b) {
        return a != null && a.equals(b);
    }

    private static String number(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
