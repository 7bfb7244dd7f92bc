package digital.iph.colmena.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The chat stand-in's router (part of the test-side chat server, see ChatHandlers): takes the chat
 * SDK replacement's requests, plain JSON (or multipart for uploads), under /api/v1/NAME, and the
 * server's assets at /avatar/..., /emoji-custom/... and /file-upload/.... It finds the caller by the
 * X-User-Id / X-Auth-Token headers (or the rc_uid / rc_token query of asset links), refuses a
 * missing or wrong login with 401, calls the handler registered for "METHOD NAME" and writes its
 * answer as JSON (or bytes). A failure is a non-2xx status with {"success": false, "error": "..."}.
 */
public class ChatRouter implements HttpHandler {

    /** One endpoint: gets the call, returns a JsonElement, Bytes, or null (answered {"success": true}). */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** One decoded request and the chat user who made it (null for open routes without login). */
    public static class Call {
        public String method;
        /** The call's name: what follows /api/v1/, or the asset kind ("avatar", "emoji-custom", "file-upload"). */
        public String name;
        /** For assets, the path after the kind (e.g. "jperez" of /avatar/jperez). */
        public String rest = "";
        public Map<String, String> query = new HashMap<>();
        public JsonObject body = new JsonObject();
        public List<Req.Part> parts = new ArrayList<>();
        public JsonObject user;

        public String q(String key) {
            return query.get(key);
        }

        public int qInt(String key, int fallback) {
            Long value = Store.parseLong(query.get(key));
            return value == null ? fallback : value.intValue();
        }

        public String str(String key) {
            return Store.str(body, key);
        }

        public Req.Part part(String name) {
            for (Req.Part p : parts) {
                if (name.equals(p.name)) return p;
            }
            return null;
        }
    }

    /** A refused call: its HTTP status and error text. */
    public static class Fail extends RuntimeException {
        final int status;

        public Fail(int status, String error) {
            super(error);
            this.status = status;
        }
    }

    /** A binary answer (an image or an uploaded file). */
    public static class Bytes {
        final byte[] bytes;
        final String type;

        public Bytes(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private static final String API = "/api/v1/";

    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    public ChatRouter(Store store) {
        this.store = store;
    }

    /** A call that needs a login. */
    public void add(String method, String name, Route route) {
        routes.put(method + " " + name, route);
    }

    /** A call answered without a login. */
    public void addOpen(String method, String name, Route route) {
        add(method, name, route);
        open.add(method + " " + name);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Call call = new Call();
            call.method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API)) {
                call.name = path.substring(API.length());
            } else {
                String[] kindAndRest = path.substring(1).split("/", 2);
                call.name = kindAndRest[0];
                call.rest = kindAndRest.length > 1 ? kindAndRest[1] : "";
            }
            call.query = parseQuery(ex.getRequestURI().getRawQuery());
            String key = call.method + " " + call.name;
            Route route = routes.get(key);
            if (route == null) throw new Fail(404, "No existe la llamada: " + key);
            decodeBody(ex, call);
            Object answer;
            synchronized (store) {
                call.user = caller(ex, call);
                if (call.user == null && !open.contains(key)) throw new Fail(401, "Debe iniciar sesión para hacer esto.");
                answer = route.handle(call);
            }
            if (answer instanceof Bytes) {
                Bytes b = (Bytes) answer;
                ex.getResponseHeaders().set("Content-Type", b.type);
                ex.sendResponseHeaders(200, b.bytes.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(b.bytes);
                }
            } else {
                if (answer == null) {
                    JsonObject ok = new JsonObject();
                    ok.addProperty("success", true);
                    answer = ok;
                }
                send(ex, 200, (JsonElement) answer);
            }
        } catch (Fail f) {
            send(ex, f.status, error(f.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, error("Server error: " + e));
        } finally {
            ex.close();
        }
    }

    /** The chat user whose id and token the request carries, or null. */
    private JsonObject caller(HttpExchange ex, Call call) {
        String userId = ex.getRequestHeaders().getFirst("X-User-Id");
        String token = ex.getRequestHeaders().getFirst("X-Auth-Token");
        if (userId == null) {
            userId = call.q("rc_uid");
            token = call.q("rc_token");
        }
        JsonObject user = store.find("chatUsers", "id", userId);
        return user != null && token != null && token.equals(Store.str(user, "token")) ? user : null;
    }

    private static void decodeBody(HttpExchange ex, Call call) throws IOException {
        byte[] raw = readAll(ex.getRequestBody());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            String boundary = "";
            for (String param : contentType.split(";")) {
                param = param.trim();
                if (param.startsWith("boundary=")) boundary = param.substring("boundary=".length()).replace("\"", "");
            }
            call.parts = Router.parseMultipart(raw, boundary);
        } else if (raw.length > 0) {
            JsonElement json = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            if (json.isJsonObject()) call.body = json.getAsJsonObject();
        }
    }

    private void send(HttpExchange ex, int status, JsonElement answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject error(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("error", text);
        return o;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
