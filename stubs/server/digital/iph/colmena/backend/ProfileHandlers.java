package digital.iph.colmena.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * People and files: profile (read, change password, birthday, photo upload), contacts
 * (the other users) and the repository tree.
 */
public class ProfileHandlers {

    private static final String DELIMITER = "_dEliMiTeR_";

    private final Store store;

    public ProfileHandlers(Store store) {
        this.store = store;
    }

    public void routes(Router r) {
        r.add("POST", "perfil/getPerfilInfoForUser", this::profile);
        r.add("POST", "perfil/changePassword", this::changePassword);
        r.add("POST", "perfil/changeProfileBirthday", this::changeBirthday);
        r.add("POST", "perfil/changeProfileImage", this::changeImage);
        r.add("POST", "agenda/getContacts", this::contacts);
        r.add("POST", "repositorio/getRepositorio", this::repository);
    }

    /** ProfileRequest{userId}: the Profile of that user (puntos = rewards balance). */
    private JsonObject profile(Req req) {
        JsonObject user = store.user(req.lng("userId"));
        return user == null ? Reply.fail("No existe el usuario.") : Reply.ok(profileOf(user));
    }

    private static JsonObject profileOf(JsonObject user) {
        JsonObject p = new JsonObject();
        p.addProperty("nombre", Store.str(user, "nombre"));
        p.addProperty("apellido", Store.str(user, "apellido"));
        p.addProperty("rol", Store.str(user, "rol"));
        p.addProperty("dni", Store.str(user, "dni"));
        p.addProperty("cumpleanios", Store.str(user, "cumpleanios"));
        p.addProperty("mail", Store.str(user, "email"));
        p.addProperty("pais", Store.str(user, "pais"));
        p.addProperty("puntos", Store.num(user, "puntos"));
        p.addProperty("perfilImage", Store.str(user, "foto"));
        p.addProperty("area", Store.str(user, "area"));
        return p;
    }

    /** ProfileRequest{userId, oldPassword, newPassword}: errorMessage absent = changed. */
    private JsonObject changePassword(Req req) {
        JsonObject user = store.user(req.lng("userId"));
        if (user == null) return Reply.fail("No existe el usuario.");
        if (!String.valueOf(req.str("oldPassword")).equals(Store.str(user, "password"))) {
            return Reply.fail("La contraseña actual no es correcta.");
        }
        String newPassword = req.str("newPassword");
        if (newPassword == null || newPassword.isEmpty()) return Reply.fail("La nueva contraseña está vacía.");
        user.addProperty("password", newPassword);
        return Reply.ok((JsonElement) null, "Contraseña cambiada.");
    }

    /** ProfileRequest{userId, birthday "yyyy-M-d"}: stored as given. */
    private JsonObject changeBirthday(Req req) {
        JsonObject user = store.user(req.lng("userId"));
        if (user == null) return Reply.fail("No existe el usuario.");
        if (req.str("birthday") == null) return Reply.fail("Falta la fecha.");
        user.addProperty("cumpleanios", req.str("birthday"));
        return Reply.ok(profileOf(user), "Fecha de cumpleaños cambiada.");
    }

    /**
     * Multipart, part "file" named "<userId>_dEliMiTeR_<name>": stores the file and makes it the
     * user's photo.
     */
    private JsonObject changeImage(Req req) {
        Req.Part part = req.part("file");
        if (part == null || part.filename == null || !part.filename.contains(DELIMITER)) {
            return Reply.fail("No llegó la imagen.");
        }
        String[] split = part.filename.split(DELIMITER, 2);
        JsonObject user = store.user(Store.parseLong(split[0]));
        if (user == null) return Reply.fail("No existe el usuario.");
        String name = "perfil_" + Store.num(user, "id") + "_" + System.currentTimeMillis() + "_" + split[1];
        store.files.put(name, part.bytes);
        user.addProperty("foto", store.fileUrl(name));
        return Reply.ok(profileOf(user), "Imagen de perfil cambiada.");
    }

    /** GetContactsRequest{pageSize, page (1-based), userId}: the other users. */
    private JsonObject contacts(Req req) {
        Long userId = req.lng("userId");
        int size = Math.max(req.integer("pageSize", 100), 1);
        int from = (Math.max(req.integer("page", 1), 1) - 1) * size;
        JsonArray out = new JsonArray();
        int index = 0;
        for (JsonElement e : store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (userId != null && userId.equals(Store.lng(u, "id"))) continue;
            if (index >= from && index < from + size) {
                JsonObject c = new JsonObject();
                c.addProperty("id", Store.num(u, "id"));
                c.addProperty("nombre", Store.fullName(u));
                c.addProperty("foto", Store.str(u, "foto"));
                c.addProperty("central", Store.str(u, "area"));
                c.addProperty("rol", Store.str(u, "rol"));
                out.add(c);
            }
            index++;
        }
        return Reply.ok(out);
    }

    /** GetFilesRequest{userId}: the repository tree (folders with their subfolders and files). */
    private JsonObject repository(Req req) {
        if (store.user(req.lng("userId")) == null) return Reply.fail("No existe el usuario.");
        return Reply.ok(store.object("repositorio"));
    }
}
