package digital.iph.colmena.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The TransactionResult envelope {success, message, errorMessage, errorTrace, data}; success is
 * always a boolean. A failure carries its text in errorMessage and errorTrace (areas read one or
 * the other). Null members are left out, which the app reads as null.
 */
public final class Reply {

    private Reply() {
    }

    public static JsonObject ok(JsonElement data) {
        return ok(data, null);
    }

    public static JsonObject ok(JsonElement data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        if (message != null) o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    public static JsonObject ok(String data, String message) {
        return ok(data == null ? null : new JsonPrimitive(data), message);
    }

    public static JsonObject fail(String error) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("errorMessage", error);
        o.addProperty("errorTrace", error);
        return o;
    }
}
