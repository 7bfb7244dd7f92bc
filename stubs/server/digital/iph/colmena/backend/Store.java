package digital.iph.colmena.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Everything the server holds, in memory. The seed file's top-level members become the
 * collections, under the same names (users, news, notifications, ...); collections the seed
 * lacks are made empty on first use, so each area adds its own by name. "${base}" in the seed
 * is replaced by the server's base URL (also in the seed-<area>.json files beside it), so file URLs point at this server.
 */
public class Store {

    /** Every collection by name, as the seed names them. */
    public final JsonObject data;
    /** Served files by name: made at start from the seed's "files" list, plus uploads. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** e.g. http://127.0.0.1:8080/admin/apicommunication */
    public final String baseUrl;

    public Store(Path seed, String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8).replace("${base}", baseUrl);
        this.data = JsonParser.parseString(text).getAsJsonObject();
        // Each area may ship its collections in a seed-<area>.json beside the seed.
        try (DirectoryStream<Path> more = Files.newDirectoryStream(seed.toAbsolutePath().getParent(), "seed-*.json")) {
            for (Path p : more) {
                String part = new String(Files.readAllBytes(p), StandardCharsets.UTF_8).replace("${base}", baseUrl);
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(part).getAsJsonObject().entrySet()) {
                    data.add(e.getKey(), e.getValue());
                }
            }
        }
        for (JsonElement e : list("files")) {
            JsonObject f = e.getAsJsonObject();
            String name = str(f, "name");
            files.put(name, "pdf".equals(str(f, "kind")) ? makePdf(str(f, "text")) : makePng(str(f, "color")));
        }
    }

    // ---- collections ----

    public JsonArray list(String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    public JsonObject object(String name) {
        if (!data.has(name) || !data.get(name).isJsonObject()) data.add(name, new JsonObject());
        return data.getAsJsonObject(name);
    }

    public JsonObject byId(String list, Long id) {
        return find(list, "id", id == null ? null : String.valueOf(id));
    }

    /** First item of the list whose field, as text, equals value (null if none). */
    public JsonObject find(String list, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(str(o, field))) return o;
        }
        return null;
    }

    /** One more than the highest id of the list. */
    public long nextId(String list) {
        long max = 0;
        for (JsonElement e : list(list)) {
            Long id = lng(e.getAsJsonObject(), "id");
            if (id != null && id > max) max = id;
        }
        return max + 1;
    }

    public JsonObject user(Long id) {
        return byId("users", id);
    }

    /** "Nombre Apellido" of a user. */
    public static String fullName(JsonObject user) {
        String nombre = str(user, "nombre");
        String apellido = str(user, "apellido");
        return ((nombre == null ? "" : nombre) + " " + (apellido == null ? "" : apellido)).trim();
    }

    // ---- files ----

    /** The URL at which a stored file is served; it carries a query, so readers may append "&d=1". */
    public String fileUrl(String name) {
        try {
            return baseUrl + "/files/get?file=" + URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] makePng(String color) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(color == null ? "#3366CC" : color));
        g.fillRect(0, 0, 64, 64);
        g.setColor(Color.WHITE);
        g.fillOval(16, 8, 32, 32);
        g.fillRect(12, 44, 40, 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A one-page PDF showing one line of text. */
    static byte[] makePdf(String text) {
        String line = (text == null ? "" : text).replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 18 Tf 72 720 Td (" + line + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- JSON helpers ----

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A number, or a number given as text (e.g. ShareNewsRequest's ids); null if absent or not a number. */
    public static Long lng(JsonObject o, String key) {
        return parseLong(str(o, key));
    }

    public static Long parseLong(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static long num(JsonObject o, String key) {
        Long value = lng(o, key);
        return value == null ? 0 : value;
    }

    public static boolean flag(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    public static JsonArray array(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    public static boolean contains(JsonArray array, long value) {
        for (JsonElement e : array) {
            if (!e.isJsonNull() && e.getAsLong() == value) return true;
        }
        return false;
    }

    /** Current time as epoch milliseconds text (news and comment dates). */
    public static String nowMillis() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Current time as "dd/MM/yyyy HH:mm:ss" (notification dates). */
    public static String nowText() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
    }
}
