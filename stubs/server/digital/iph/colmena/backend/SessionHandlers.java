package digital.iph.colmena.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Start and session: app version, login, register, password-reset token, regions,
 * communities (institucionales) and device registration.
 */
public class SessionHandlers {

    /** User members never sent back to the app. */
    private static final String[] PRIVATE = {"password", "resetToken"};

    private final Store store;

    public SessionHandlers(Store store) {
        this.store = store;
    }

    public void routes(Router r) {
        r.add("POST", "versionApp/getAndroidAppVersion", req -> Reply.ok(store.object("versionApp")));
        r.add("POST", "login/login", this::login);
        r.add("PUT", "register", this::register);
        r.add("POST", "generatetoken", this::generateToken);
        r.add("GET", "region/getListRegionByIdCountry", this::regions);
        r.add("POST", "login/getInstitucionales", this::institucionales);
        r.add("POST", "device/registerDevice", this::registerDevice);
    }

    /** LoginRequest{username, password, deviceId, versionName, versionCode}. */
    private JsonObject login(Req req) {
        JsonObject user = store.find("users", "username", req.str("username"));
        if (user == null || !String.valueOf(req.str("password")).equals(Store.str(user, "password"))) {
            return Reply.fail("Usuario o contraseña incorrectos.");
        }
        if (user.has("activo") && !Store.flag(user, "activo")) {
            return Reply.fail("El usuario no está activo.");
        }
        user.addProperty("deviceId", req.str("deviceId"));
        user.addProperty("versionName", req.str("versionName"));
        user.addProperty("versionCode", req.lng("versionCode"));
        return Reply.ok(publicUser(user));
    }

    /** The user as the app's User reads it, without the private members. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        for (String key : PRIVATE) copy.remove(key);
        return copy;
    }

    /**
     * RegisterRequest{nombre, apellido, email, dni, password, posicion, granja, regionId,
     * nacionalidad, fechaNacimiento}. The request has no username: the username this creates is
     * the DNI (the user then logs in with DNI + password).
     */
    private JsonObject register(Req req) {
        String dni = trimmed(req.str("dni"));
        String email = trimmed(req.str("email"));
        String password = req.str("password");
        if (dni == null || email == null || password == null || password.isEmpty()) {
            return Reply.fail("Faltan datos: DNI, email y contraseña son obligatorios.");
        }
        for (JsonElement e : store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (dni.equals(Store.str(u, "dni")) || dni.equals(Store.str(u, "username"))) {
                return Reply.fail("Ya existe un usuario con el DNI " + dni + ".");
            }
            if (email.equalsIgnoreCase(String.valueOf(Store.str(u, "email")))) {
                return Reply.fail("Ya existe un usuario con el email " + email + ".");
            }
        }
        JsonObject region = store.byId("regions", req.lng("regionId"));
        JsonObject u = new JsonObject();
        u.addProperty("id", store.nextId("users"));
        u.addProperty("username", dni);
        u.addProperty("password", password);
        u.addProperty("nombre", req.str("nombre"));
        u.addProperty("apellido", req.str("apellido"));
        u.addProperty("dni", dni);
        u.addProperty("email", email);
        u.addProperty("foto", store.fileUrl("avatar.png"));
        u.addProperty("activo", true);
        u.addProperty("rol", req.str("posicion"));
        u.addProperty("idRol", 0);
        u.addProperty("nivelRol", 0);
        u.addProperty("region", region == null ? null : Store.str(region, "nombre"));
        u.addProperty("regionId", region == null ? 0 : Store.num(region, "id"));
        u.addProperty("base", req.str("granja"));
        u.addProperty("baseId", 0);
        u.addProperty("area", "");
        u.addProperty("areaId", 0);
        u.addProperty("esExterno", false);
        u.addProperty("pais", req.str("nacionalidad"));
        u.addProperty("cumpleanios", req.str("fechaNacimiento"));
        u.add("paises", new JsonArray());
        u.add("paisesIds", new JsonArray());
        u.addProperty("puntos", 0);
        // New users may read, like and comment news; every other area stays off until granted.
        for (String flag : new String[]{"android_repository", "android_surveys", "android_rewards",
                "android_reports", "android_log_inn", "android_tag_friend", "android_get_points",
                "android_eventos", "android_carrito", "android_solicitudes"}) {
            u.addProperty(flag, false);
        }
        for (String flag : new String[]{"android_comment_pos", "android_like_post", "android_menu_news",
                "android_menu_alerts", "android_menu_chat", "android_menu_metrics"}) {
            u.addProperty(flag, true);
        }
        store.list("users").add(u);
        return Reply.ok((JsonElement) null, "Usuario creado. Su usuario es su DNI: " + dni);
    }

    /** RecoverPassRequest{email}: stores a reset token and logs the mail that would be sent. */
    private JsonObject generateToken(Req req) {
        String email = trimmed(req.str("email"));
        JsonObject user = null;
        for (JsonElement e : store.list("users")) {
            if (email != null && email.equalsIgnoreCase(String.valueOf(Store.str(e.getAsJsonObject(), "email")))) {
                user = e.getAsJsonObject();
            }
        }
        if (user == null) {
            return Reply.fail("No existe un usuario con ese email.");
        }
        String token = UUID.randomUUID().toString();
        user.addProperty("resetToken", token);
        JsonObject mail = new JsonObject();
        mail.addProperty("to", Store.str(user, "email"));
        mail.addProperty("subject", "Recuperar contraseña");
        mail.addProperty("body", "Hola " + Store.str(user, "nombre") + ", tu código para cambiar la contraseña es " + token);
        mail.addProperty("fecha", Store.nowText());
        store.list("mails").add(mail);
        return Reply.ok((JsonElement) null, "Se envió un correo a " + Store.str(user, "email") + ".");
    }

    /** GET ?idcountry=N: the regions of that country. */
    private JsonObject regions(Req req) {
        String country = req.query.get("idcountry");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("regions")) {
            JsonObject region = e.getAsJsonObject();
            if (country == null || country.equals(Store.str(region, "countryId"))) out.add(region);
        }
        return Reply.ok(out);
    }

    /** InstitucionalesRequest{idUser}: the communities, each with its number of news. */
    private JsonObject institucionales(Req req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("communities")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            int count = 0;
            for (JsonElement n : store.list("news")) {
                if (Store.num(n.getAsJsonObject(), "senderId") == Store.num(c, "id")) count++;
            }
            c.addProperty("cantidadNoticias", count);
            out.add(c);
        }
        JsonObject group = new JsonObject();
        group.add("and_listInstitucional", out);
        return Reply.ok(group);
    }

    /** RegisterDeviceRequest{deviceId, platform, pushToken, codigoPais, idioma, dispositivo, versionOS, userId}: upsert by deviceId. */
    private JsonObject registerDevice(Req req) {
        String deviceId = req.str("deviceId");
        if (deviceId == null) return Reply.fail("Falta el deviceId.");
        JsonObject device = store.find("devices", "deviceId", deviceId);
        if (device == null) {
            device = new JsonObject();
            store.list("devices").add(device);
        }
        for (String key : req.body.keySet()) device.add(key, req.body.get(key));
        device.addProperty("fecha", Store.nowText());
        return Reply.ok((JsonElement) null);
    }

    private static String trimmed(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }
}
