package digital.iph.colmena.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/** One decoded request: its path (after the base path), query, JSON body and multipart parts. */
public class Req {

    /** One part of a multipart upload. */
    public static class Part {
        public String name;
        public String filename;
        public String contentType;
        public byte[] bytes;
    }

    public final String method;
    public final String path;
    public final Map<String, String> query;
    /** The body as sent: an object for request classes, a bare value for e.g. @Body Long. */
    public final JsonElement json;
    /** The body if it is an object, else {}. */
    public final JsonObject body;
    public final List<Part> parts;

    Req(String method, String path, Map<String, String> query, JsonElement json, List<Part> parts) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.json = json;
        this.body = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        this.parts = parts;
    }

    public Long lng(String key) {
        return Store.lng(body, key);
    }

    public String str(String key) {
        return Store.str(body, key);
    }

    public int integer(String key, int fallback) {
        Long value = Store.lng(body, key);
        return value == null ? fallback : value.intValue();
    }

    public Part part(String name) {
        for (Part p : parts) {
            if (name.equals(p.name)) return p;
        }
        return null;
    }
}
