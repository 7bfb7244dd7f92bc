package digital.iph.colmena.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Metrics (seed-indicadores.json): metric types ("metricTypes": {id, name, descripcion,
 * hasGroups}), their groups ("metricGroups": {id, metricTypeId, name}) and the entities measured
 * ("metricEntities": {id, metricTypeId, groupId?, baseId?, name, metrics: [{name, values: [{type,
 * value, color}]}]}; type "1" arrow with value up/down/equal, "2" text, "3" circle). A user sees
 * the entities of his base (those without a baseId are everybody's). Where nothing is left to
 * show, the answer has no data, which the app shows as its no-data message.
 */
public class IndicadoresHandlers {

    private final Store store;

    public IndicadoresHandlers(Store store) {
        this.store = store;
    }

    public void routes(Router r) {
        r.add("POST", "metrics/getMetricReports", this::types);
        r.add("POST", "metrics/getMetricGroups", this::groups);
        r.add("POST", "metrics/getMetricReportDetail", this::detail);
    }

    /** IndicadoresRequest{userId}: the metric types, each with its descripcion ("" if none) and hasGroups. */
    private JsonObject types(Req req) {
        if (store.user(req.lng("userId")) == null) return Reply.fail("No existe el usuario.");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("metricTypes")) {
            JsonObject type = e.getAsJsonObject();
            JsonObject view = new JsonObject();
            view.addProperty("id", Store.num(type, "id"));
            view.addProperty("name", Store.str(type, "name"));
            String descripcion = Store.str(type, "descripcion");
            view.addProperty("descripcion", descripcion == null ? "" : descripcion);
            view.addProperty("hasGroups", Store.flag(type, "hasGroups"));
            out.add(view);
        }
        return Reply.ok(out);
    }

    /** IndicadoresRequest{userId, metricTypeId}: the type's groups. */
    private JsonObject groups(Req req) {
        if (store.user(req.lng("userId")) == null) return Reply.fail("No existe el usuario.");
        JsonObject type = store.byId("metricTypes", req.lng("metricTypeId"));
        if (type == null) return Reply.fail("No existe el indicador.");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("metricGroups")) {
            JsonObject group = e.getAsJsonObject();
            if (Store.num(group, "metricTypeId") != Store.num(type, "id")) continue;
            JsonObject view = new JsonObject();
            view.addProperty("id", Store.num(group, "id"));
            view.addProperty("name", Store.str(group, "name"));
            out.add(view);
        }
        return out.size() == 0 ? Reply.ok((JsonElement) null) : Reply.ok(out);
    }

    /** IndicadoresRequest{userId, metricTypeId, groupId?}: the entities of the user's base with their metrics. */
    private JsonObject detail(Req req) {
        JsonObject user = store.user(req.lng("userId"));
        if (user == null) return Reply.fail("No existe el usuario.");
        JsonObject type = store.byId("metricTypes", req.lng("metricTypeId"));
        if (type == null) return Reply.fail("No existe el indicador.");
        Long groupId = req.lng("groupId");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("metricEntities")) {
            JsonObject entity = e.getAsJsonObject();
            if (Store.num(entity, "metricTypeId") != Store.num(type, "id")) continue;
            if (groupId != null && !groupId.equals(Store.lng(entity, "groupId"))) continue;
            Long baseId = Store.lng(entity, "baseId");
            if (baseId != null && !baseId.equals(Store.lng(user, "baseId"))) continue;
            JsonObject view = new JsonObject();
            view.addProperty("name", Store.str(entity, "name"));
            view.add("metrics", Store.array(entity, "metrics").deepCopy());
            out.add(view);
        }
        return out.size() == 0 ? Reply.ok((JsonElement) null) : Reply.ok(out);
    }
}
