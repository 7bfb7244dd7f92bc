package digital.iph.colmena.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Rewards: balance (the user's "puntos"), catalog pages, redeem with a balance check (stored in
 * "redemptions"), and points earned by actions (seed "puntosPorAccion"; each action counts once
 * per user and news, kept in "pointsLog").
 */
public class RewardsHandlers {

    private final Store store;

    public RewardsHandlers(Store store) {
        this.store = store;
    }

    public void routes(Router r) {
        r.add("POST", "rewards/getTotalPoints", this::points);
        r.add("POST", "rewards/getProduct", this::products);
        r.add("POST", "rewards/redeemPoints", this::redeem);
        r.add("POST", "rewards/savePoints", this::savePoints);
    }

    /** PuntosLogisticosRequest{userId}: data = balance as text. */
    private JsonObject points(Req req) {
        JsonObject user = store.user(req.lng("userId"));
        return user == null ? Reply.fail("No existe el usuario.") : Reply.ok(String.valueOf(Store.num(user, "puntos")), null);
    }

    /** GetNewsRequest{pageSize, page (0-based), userId, search}: a page of the catalog. */
    private JsonObject products(Req req) {
        String search = req.str("search");
        search = search == null ? "" : search.trim().toLowerCase();
        int size = Math.max(req.integer("pageSize", 10), 1);
        int from = Math.max(req.integer("page", 0), 0) * size;
        JsonArray out = new JsonArray();
        int index = 0;
        for (JsonElement e : store.list("rewards")) {
            JsonObject reward = e.getAsJsonObject();
            String text = (Store.str(reward, "name") + " " + Store.str(reward, "details")).toLowerCase();
            if (!search.isEmpty() && !text.contains(search)) continue;
            if (index >= from && index < from + size) out.add(reward);
            index++;
        }
        return Reply.ok(out);
    }

    /** RedeemRewardRequest{userId, rewardId, comentario}: deducts the points if the balance allows. */
    private JsonObject redeem(Req req) {
        JsonObject user = store.user(req.lng("userId"));
        JsonObject reward = store.byId("rewards", req.lng("rewardId"));
        if (user == null || reward == null) return Reply.fail("No existe el usuario o el premio.");
        long balance = Store.num(user, "puntos");
        long cost = Store.num(reward, "points");
        if (balance < cost) return Reply.fail("No tenés puntos suficientes.");
        user.addProperty("puntos", balance - cost);
        JsonObject redemption = new JsonObject();
        redemption.addProperty("id", store.nextId("redemptions"));
        redemption.addProperty("userId", Store.num(user, "id"));
        redemption.addProperty("rewardId", Store.num(reward, "id"));
        redemption.addProperty("points", cost);
        redemption.addProperty("comentario", req.str("comentario"));
        redemption.addProperty("fecha", Store.nowText());
        store.list("redemptions").add(redemption);
        return Reply.ok(String.valueOf(balance - cost), "Canjeaste " + Store.str(reward, "name") + ".");
    }

    /** PointsRequest{userId, accion, newsId}: credits the action's points once per user and news. */
    private JsonObject savePoints(Req req) {
        JsonObject user = store.user(req.lng("userId"));
        String accion = req.str("accion");
        Long points = Store.lng(store.object("puntosPorAccion"), String.valueOf(accion));
        if (user == null) return Reply.fail("No existe el usuario.");
        if (points == null) return Reply.fail("La acción " + accion + " no suma puntos.");
        long newsId = req.lng("newsId") == null ? 0 : req.lng("newsId");
        for (JsonElement e : store.list("pointsLog")) {
            JsonObject log = e.getAsJsonObject();
            if (Store.num(log, "userId") == Store.num(user, "id") && accion.equals(Store.str(log, "accion"))
                    && Store.num(log, "newsId") == newsId) {
                return Reply.ok(String.valueOf(Store.num(user, "puntos")), "Ya sumaste estos puntos.");
            }
        }
        long balance = Store.num(user, "puntos") + points;
        user.addProperty("puntos", balance);
        JsonObject log = new JsonObject();
        log.addProperty("userId", Store.num(user, "id"));
        log.addProperty("accion", accion);
        log.addProperty("newsId", newsId);
        log.addProperty("points", points);
        log.addProperty("fecha", Store.nowText());
        store.list("pointsLog").add(log);
        return Reply.ok(String.valueOf(balance), "¡Sumaste " + points + " puntos!");
    }
}
