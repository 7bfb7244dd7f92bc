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
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The one router: takes every request of both hosts, strips the base path, decodes the body
 * (Base64 JSON, or plain multipart), calls the handler registered for "METHOD path" and writes
 * its envelope as JSON. Handlers run one at a time (they share the store). Also serves the
 * stored files at files/get?file=NAME.
 */
public class Router implements HttpHandler {

    /** One endpoint: gets the decoded request, returns the envelope to send. */
    public interface Route {
        JsonObject handle(Req req) throws Exception;
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Store store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public Router(Store store) {
        this.store = store;
    }

    public void add(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getPath();
            int at = rawPath.indexOf(BackendServer.BASE_PATH);
            String path = at < 0 ? "" : rawPath.substring(at + BackendServer.BASE_PATH.length());
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            if (at < 0 && rawPath.matches("/video/[^/]+/config")) { // the video-config host (colmena.video.url)
                query.put("id", rawPath.split("/")[2]);
                path = "video/config";
            }
            byte[] raw = readAll(ex.getRequestBody());

            if (path.equals("files/get")) {
                serveFile(ex, query.get("file"));
                return;
            }
            Route route = routes.get(ex.getRequestMethod() + " " + path);
            if (route == null) {
                send(ex, 404, Reply.fail("No existe el servicio " + ex.getRequestMethod() + " " + rawPath));
                return;
            }
            Req req = decode(ex, path, query, raw);
            JsonObject answer;
            synchronized (store) {
                answer = route.handle(req);
            }
            send(ex, 200, answer);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, Reply.fail("Error del servidor: " + e));
        } finally {
            ex.close();
        }
    }

    private Req decode(HttpExchange ex, String path, Map<String, String> query, byte[] raw) {
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        List<Req.Part> parts = new ArrayList<>();
        JsonElement json = new JsonObject();
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            // MultiFileFactory: plain multipart. Through ServiceFactory it would come Base64 too.
            if (raw.length > 0 && raw[0] != '-') {
                raw = Base64.getDecoder().decode(new String(raw, StandardCharsets.US_ASCII).replaceAll("\\s", ""));
            }
            parts = parseMultipart(raw, boundary(contentType));
        } else {
            // ServiceFactory: Base64.DEFAULT of the JSON (line breaks included); empty body = {}.
            String text = new String(raw, StandardCharsets.US_ASCII).replaceAll("\\s", "");
            if (!text.isEmpty()) {
                String decoded = new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
                if (!decoded.trim().isEmpty()) {
                    json = JsonParser.parseString(decoded);
                }
            }
        }
        return new Req(ex.getRequestMethod(), path, query, json, parts);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (store) {
            bytes = name == null ? null : store.files.get(name);
        }
        if (bytes == null) {
            send(ex, 404, Reply.fail("No existe el archivo " + name));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", mimeType(name));
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void send(HttpExchange ex, int status, JsonObject envelope) throws IOException {
        byte[] bytes = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String mimeType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            query.put(key, value);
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

    private static String boundary(String contentType) {
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.startsWith("boundary=")) {
                return param.substring("boundary=".length()).replace("\"", "");
            }
        }
        return "";
    }

    /** Splits a multipart/form-data body into its parts (headers, then bytes up to the next delimiter). */
    static List<Req.Part> parseMultipart(byte[] body, String boundary) {
        List<Req.Part> parts = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2; // the CRLF after the delimiter
            int headerEnd = indexOf(body, blank, start);
            if (headerEnd < 0) break;
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) break;
            Req.Part part = new Req.Part();
            for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = headerParam(line, "name");
                    part.filename = headerParam(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring("content-type:".length()).trim();
                }
            }
            part.bytes = Arrays.copyOfRange(body, headerEnd + 4, next - 2); // minus the CRLF before the delimiter
            parts.add(part);
            pos = next;
        }
        return parts;
    }

    private static String headerParam(String line, String key) {
        for (String param : line.split(";")) {
            param = param.trim();
            if (param.startsWith(key + "=")) {
                return param.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
