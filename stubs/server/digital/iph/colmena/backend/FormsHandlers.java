package digital.iph.colmena.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Forms and bases, as far as login's goToHome needs them: the seed's lists as they are.
 * The surveys' and cart's handlers take these collections over later.
 */
public class FormsHandlers {

    private final Store store;

    public FormsHandlers(Store store) {
        this.store = store;
    }

    public void routes(Router r) {
        r.add("POST", "encuesta/getFormularios", req -> Reply.ok(store.list("formularios")));
        r.add("POST", "encuesta/getEncuestasCompletas", this::encuestasCompletas);
        r.add("POST", "bases/getAllBases", req -> Reply.ok(store.list("bases")));
    }

    /** GetQuestionarieAnsweredRequest{userId, formularioId, ...}: the completed forms of that form. */
    private JsonObject encuestasCompletas(Req req) {
        Long formularioId = req.lng("formularioId");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("encuestasCompletas")) {
            if (formularioId == null || formularioId.equals(Store.lng(e.getAsJsonObject(), "formularioId"))) out.add(e);
        }
        return Reply.ok(out);
    }
}
