package digital.iph.colmena.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Requests (solicitudes / ticketera). Seeded from seed-ticketera.json:
 * - "solicitudAreas" {id, para}: the areas a request is addressed to;
 * - "solicitudTipos" {id, areaId, tipo, esMobile, kind (generic | ausentismo | cambioCuadrilla |
 *   adelanto | licencia | rrhh), creatorRoles? (idRol list; absent = anyone), supervisors and
 *   reviewers (user ids), commentsEnabled, attachmentEnabled, supervisorApprovalRequiered,
 *   partialRejectionAllowed, maxApprovalLevel, motivoFieldId?, fields [{id, name, type 1..6,
 *   mandatory, options [{label}]}] in display order, statuses [{id, name, statusId 49..54 or
 *   null for an intermediate status}] with REQUESTED first, motivos, motivosRechazo};
 * - "solicitudes" {id, tipoId, solicitanteId, fecha dd/MM/yyyy, estadoId (a TicketStatus id of
 *   its tipo), asignadoId?, valores {fieldId: value}, comentarios, datos {typed payload},
 *   archivos [{nombre, file}], historial [{responsable, estado, comentario, fecha}]};
 * - "vehiculos" {id, chapa, baseId}. Employees of a base are the users with that baseId.
 *
 * Who does what: the requester creates (save) and re-submits a partly rejected request (back to
 * REQUESTED). While a request waits for supervisor approval (statusId 49 and the tipo asks for it)
 * its tipo's supervisors act on it; otherwise its reviewers do, or only the user who took it
 * (asignarSolicitud). They approve, reject, reject in part (if the tipo allows it) or move it to an
 * intermediate status. 51, 53 and 54 are final. Every step adds a history row, and notifies (seccion
 * "solicitudes") the reviewers of a new or re-submitted request and the requester of any other step.
 */
public class TicketeraHandlers {

    static final long REQUESTED = 49, SUPERVISOR_APPROVED = 50, SUPERVISOR_REJECTED = 51,
            PARTIAL_REJECTED = 52, APPROVED = 53, REJECTED = 54;
    /** The client compares the typed screens' estado with exactly this text. */
    static final String PARTIAL_TEXT = "Rechazado parcialmente";
    static final String DELIMITER = "_dEliMiTeR_";

    private final Store store;

    public TicketeraHandlers(Store store) {
        this.store = store;
    }

    public void routes(Router r) {
        r.add("POST", "solicitudes/getFiltrosSolicitud", this::getFiltros);
        r.add("POST", "solicitudes/getTipoSolicitud", this::getTipo);
        r.add("POST", "solicitudes/getSolicitudes", this::getSolicitudes);
        r.add("POST", "solicitudes/getSolicitud", this::getSolicitud);
        r.add("POST", "solicitudes/save", this::save);
        r.add("POST", "solicitudes/updateState", this::updateState);
        r.add("POST", "solicitudes/asignarSolicitud", this::asignar);
        r.add("POST", "solicitudes/saveArchivo", this::saveArchivo);
        r.add("POST", "solicitudes/getEmpleados", this::getEmpleados);
        r.add("POST", "solicitudes/getMotivosSolicitud", req -> motivos(req, "motivos"));
        r.add("POST", "solicitudes/getMotivosRechazoSolicitud", req -> motivos(req, "motivosRechazo"));
        r.add("POST", "vehiculo/getByBase", this::getVehiculos);

        r.add("POST", "solicitudAusentismo/save", req -> saveTyped(req, "ausentismo"));
        r.add("POST", "solicitudAusentismo/editarSolicitud", req -> saveTyped(req, "ausentismo"));
        r.add("POST", "solicitudAusentismo/aprobar", req -> decide(req, APPROVED));
        r.add("POST", "solicitudAusentismo/rechazar", req -> decide(req, REJECTED));
        r.add("POST", "solicitudAusentismo/revisarSolicitud", req -> decide(req, PARTIAL_REJECTED));
        r.add("POST", "solicitudAusentismo/getSolicitud", req -> typedDetail(req, "ausentismo"));

        r.add("POST", "solicitudCambioEquipo/save", req -> saveTyped(req, "cambioCuadrilla"));
        r.add("POST", "solicitudCambioEquipo/editar", req -> saveTyped(req, "cambioCuadrilla"));
        r.add("POST", "solicitudCambioEquipo/aprobar", req -> noData(decide(req, APPROVED)));
        r.add("POST", "solicitudCambioEquipo/rechazar", req -> noData(decide(req, REJECTED)));
        r.add("POST", "solicitudCambioEquipo/revisarSolicitud", req -> decide(req, PARTIAL_REJECTED));
        r.add("POST", "solicitudCambioEquipo/getSolicitud", req -> typedDetail(req, "cambioCuadrilla"));

        for (String[] kind : new String[][]{{"solicitudAdelanto", "adelanto"}, {"solicitudLicencia", "licencia"},
                {"solicitudSoporteZenit", "rrhh"}}) {
            String k = kind[1];
            r.add("POST", kind[0] + "/save", req -> saveTyped(req, k));
            r.add("POST", kind[0] + "/aprobar", req -> decide(req, APPROVED));
            r.add("POST", kind[0] + "/rechazar", req -> decide(req, REJECTED));
            r.add("POST", kind[0] + "/getSolicitud", req -> typedDetail(req, k));
        }
    }

    // ---- generic tickets ----

    /** GetSolicitudesRequest{solicitanteId}: the areas with the tipos this user may create. */
    private JsonObject getFiltros(Req req) {
        JsonObject user = store.user(req.lng("solicitanteId"));
        if (user == null) return Reply.fail("No existe el usuario.");
        JsonArray out = new JsonArray();
        for (JsonElement a : store.list("solicitudAreas")) {
            JsonObject area = a.getAsJsonObject();
            JsonArray tipos = new JsonArray();
            for (JsonElement t : store.list("solicitudTipos")) {
                JsonObject tipo = t.getAsJsonObject();
                if (Store.num(tipo, "areaId") != Store.num(area, "id") || !canCreate(user, tipo)) continue;
                JsonObject f = new JsonObject();
                f.addProperty("id", Store.num(tipo, "id"));
                f.addProperty("tipo", Store.str(tipo, "tipo"));
                f.addProperty("esMobile", Store.flag(tipo, "esMobile"));
                tipos.add(f);
            }
            if (tipos.size() == 0) continue;
            JsonObject f = new JsonObject();
            f.addProperty("id", Store.num(area, "id"));
            f.addProperty("para", Store.str(area, "para"));
            f.add("tipos", tipos);
            out.add(f);
        }
        return Reply.ok(out);
    }

    /** GetSolicitudesRequest{solicitanteId, tipoSolicitudId}: the Ticket (form definition). */
    private JsonObject getTipo(Req req) {
        JsonObject tipo = store.byId("solicitudTipos", req.lng("tipoSolicitudId"));
        if (tipo == null) return Reply.fail("No existe el tipo de solicitud.");
        JsonObject t = new JsonObject();
        t.addProperty("id", Store.num(tipo, "id"));
        t.addProperty("name", Store.str(tipo, "tipo"));
        t.addProperty("area", Store.str(store.byId("solicitudAreas", Store.lng(tipo, "areaId")), "para"));
        for (String key : new String[]{"commentsEnabled", "attachmentEnabled", "supervisorApprovalRequiered", "partialRejectionAllowed"}) {
            t.addProperty(key, Store.flag(tipo, key));
        }
        t.addProperty("maxApprovalLevel", Store.num(tipo, "maxApprovalLevel"));
        t.add("fields", fieldsOf(tipo, null));
        t.add("statuses", Store.array(tipo, "statuses").deepCopy());
        return Reply.ok(t);
    }

    /**
     * GetSolicitudesRequest{solicitanteId}: solicitudesCreadas (the user's own), solicitudesRevisar
     * (open ones the user acts on now: taken by the user, or untaken in a stage the user reviews) and
     * solicitudesAsignables (the untaken ones among those). Newest first.
     */
    private JsonObject getSolicitudes(Req req) {
        JsonObject user = store.user(req.lng("solicitanteId"));
        if (user == null) return Reply.fail("No existe el usuario.");
        long userId = Store.num(user, "id");
        JsonArray creadas = new JsonArray(), revisar = new JsonArray(), asignables = new JsonArray();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : store.list("solicitudes")) all.add(e.getAsJsonObject());
        all.sort((a, b) -> Long.compare(Store.num(b, "id"), Store.num(a, "id")));
        for (JsonObject s : all) {
            if (Store.num(s, "solicitanteId") == userId) creadas.add(info(s));
            else if (reviews(user, s)) {
                revisar.add(info(s));
                if (Store.lng(s, "asignadoId") == null) asignables.add(info(s));
            }
        }
        JsonObject data = new JsonObject();
        data.add("solicitudesAsignables", asignables);
        data.add("solicitudesRevisar", revisar);
        data.add("solicitudesCreadas", creadas);
        return Reply.ok(data);
    }

    /** GetSolicitudDetalleRequest{solicitanteId, solicitudId}: the Solicitud, for its requester or a reviewer. */
    private JsonObject getSolicitud(Req req) {
        JsonObject user = store.user(req.lng("solicitanteId"));
        JsonObject s = store.byId("solicitudes", req.lng("solicitudId"));
        if (user == null || s == null) return Reply.fail("No existe la solicitud.");
        if (!mayView(user, s)) return Reply.fail("No tiene acceso a esta solicitud.");
        JsonObject tipo = tipoOf(s);
        JsonObject status = currentStatus(s);
        JsonObject out = new JsonObject();
        out.addProperty("area", Store.str(store.byId("solicitudAreas", Store.lng(tipo, "areaId")), "para"));
        out.addProperty("tipo", Store.str(tipo, "tipo"));
        out.addProperty("status", Store.str(status, "name"));
        if (Store.lng(status, "statusId") != null) out.addProperty("statusId", Store.lng(status, "statusId"));
        out.add("campos", fieldsOf(tipo, obj(s, "valores")));
        // The detail never sends field edits (updateState carries none), so the fields are shown
        // read-only; and no free choice among all of the tipo's statuses is offered (editable):
        // the actions are approve / reject / partial / intermediate / re-submit, checked in updateState.
        out.addProperty("readOnly", true);
        out.addProperty("editable", false);
        out.addProperty("partialRejectionAllowed", Store.flag(tipo, "partialRejectionAllowed"));
        out.addProperty("requiereAprobSup", Store.flag(tipo, "supervisorApprovalRequiered"));
        out.add("archivos", archivos(s));
        out.add("historial", Store.array(s, "historial").deepCopy());
        return Reply.ok(out);
    }

    /**
     * SaveTicketRequest{solicitanteId, tipoSolicitudId, fields [{fieldId, value}], estadoId,
     * comentarios}: checks the tipo, that estadoId is its REQUESTED status and each field's value
     * (mandatory present, number, date dd/MM/yyyy, range "from|to" in order, a dropdown's label),
     * then stores the request. Data: the new id.
     */
    private JsonObject save(Req req) {
        JsonObject user = store.user(req.lng("solicitanteId"));
        JsonObject tipo = store.byId("solicitudTipos", req.lng("tipoSolicitudId"));
        if (user == null || tipo == null) return Reply.fail("No existe el usuario o el tipo de solicitud.");
        if (!canCreate(user, tipo)) return Reply.fail("No puede crear solicitudes de este tipo.");
        JsonObject status = statusById(tipo, req.lng("estadoId"));
        if (status == null || !Long.valueOf(REQUESTED).equals(Store.lng(status, "statusId"))) {
            return Reply.fail("Estado inicial inválido.");
        }
        JsonObject valores = new JsonObject();
        if (req.body.has("fields") && req.body.get("fields").isJsonArray()) {
            for (JsonElement e : req.body.getAsJsonArray("fields")) {
                JsonObject f = e.getAsJsonObject();
                if (Store.lng(f, "fieldId") != null && Store.str(f, "value") != null) {
                    valores.addProperty(String.valueOf(Store.lng(f, "fieldId")), Store.str(f, "value"));
                }
            }
        }
        for (JsonElement e : Store.array(tipo, "fields")) {
            JsonObject field = e.getAsJsonObject();
            String value = Store.str(valores, Store.str(field, "id"));
            String error = checkField(field, value);
            if (error != null) return Reply.fail(error);
        }
        JsonObject s = new JsonObject();
        long id = nextSolicitudId();
        s.addProperty("id", id);
        s.addProperty("tipoId", Store.num(tipo, "id"));
        s.addProperty("solicitanteId", Store.num(user, "id"));
        s.addProperty("fecha", today());
        s.addProperty("estadoId", Store.num(status, "id"));
        s.add("valores", valores);
        s.addProperty("comentarios", blankToNull(req.str("comentarios")));
        s.add("archivos", new JsonArray());
        s.add("historial", new JsonArray());
        step(s, user, Store.str(status, "name"), req.str("comentarios"));
        store.list("solicitudes").add(s);
        notifyReviewers(s, user, "creó la solicitud N° " + id + " (" + Store.str(tipo, "tipo") + ").");
        return Reply.ok(String.valueOf(id), null);
    }

    /**
     * SaveTicketRequest{solicitanteId, tipoSolicitudId = the SOLICITUD id, estadoId = a TicketStatus
     * id, comentarios}: one step of the request, if this user may take it now. Data: the id.
     */
    private JsonObject updateState(Req req) {
        JsonObject user = store.user(req.lng("solicitanteId"));
        JsonObject s = store.byId("solicitudes", req.lng("tipoSolicitudId"));
        if (user == null || s == null) return Reply.fail("No existe la solicitud.");
        JsonObject target = statusById(tipoOf(s), req.lng("estadoId"));
        if (target == null) return Reply.fail("El estado no pertenece a este tipo de solicitud.");
        return move(s, user, target, req.str("comentarios"));
    }

    /** GetSolicitudDetalleRequest{solicitanteId, solicitudId}: the user takes an open request he reviews. */
    private JsonObject asignar(Req req) {
        JsonObject user = store.user(req.lng("solicitanteId"));
        JsonObject s = store.byId("solicitudes", req.lng("solicitudId"));
        if (user == null || s == null) return Reply.fail("No existe la solicitud.");
        if (!reviews(user, s)) return Reply.fail("No puede asignarse esta solicitud.");
        s.addProperty("asignadoId", Store.num(user, "id"));
        step(s, user, Store.str(currentStatus(s), "name"), "Asignada a " + Store.fullName(user));
        // The app reads this answer as a SolicitudAusentismo and only checks that one came.
        return Reply.ok((JsonElement) null, "Solicitud asignada.");
    }

    /** Multipart, part "file" named "<solicitudId>_dEliMiTeR_<file name>": stored and listed in archivos. */
    private JsonObject saveArchivo(Req req) {
        Req.Part part = req.part("file");
        if (part == null || part.filename == null || !part.filename.contains(DELIMITER)) {
            return Reply.fail("Falta el archivo.");
        }
        int at = part.filename.indexOf(DELIMITER);
        JsonObject s = store.byId("solicitudes", Store.parseLong(part.filename.substring(0, at)));
        String name = part.filename.substring(at + DELIMITER.length());
        if (s == null || name.isEmpty()) return Reply.fail("No existe la solicitud.");
        String stored = "solicitud-" + Store.num(s, "id") + "-" + name;
        store.files.put(stored, part.bytes);
        JsonObject a = new JsonObject();
        a.addProperty("nombre", name);
        a.addProperty("file", stored);
        Store.array(s, "archivos").add(a);
        return Reply.ok((JsonElement) null, "Archivo guardado.");
    }

    /** GetEmpleadosRequest{solicitanteId, baseId}: the users of that base as {id, value "Apellido Nombre"}. */
    private JsonObject getEmpleados(Req req) {
        long baseId = Store.num(req.body, "baseId");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (Store.num(u, "baseId") != baseId || !isPerson(u)) continue;
            JsonObject emp = new JsonObject();
            emp.addProperty("id", Store.num(u, "id"));
            emp.addProperty("value", (Store.str(u, "apellido") + " " + Store.str(u, "nombre")).trim());
            out.add(emp);
        }
        return Reply.ok(out);
    }

    /** GetSolicitudesRequest{solicitanteId, tipoSolicitudId}: the tipo's motivos (or motivos de rechazo). */
    private JsonObject motivos(Req req, String key) {
        JsonObject tipo = store.byId("solicitudTipos", req.lng("tipoSolicitudId"));
        if (tipo == null) return Reply.fail("No existe el tipo de solicitud.");
        return Reply.ok(Store.array(tipo, key).deepCopy());
    }

    /** VechiculosRequest{baseId}: the vehicles of that base {id, chapa}. */
    private JsonObject getVehiculos(Req req) {
        long baseId = Store.num(req.body, "baseId");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("vehiculos")) {
            JsonObject v = e.getAsJsonObject();
            if (Store.num(v, "baseId") != baseId) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.num(v, "id"));
            o.addProperty("chapa", Store.str(v, "chapa"));
            out.add(o);
        }
        return Reply.ok(out);
    }

    // ---- typed requests ----

    /**
     * Save of a typed kind: PresentismoRequest, CambioCuadrillaRequest, AdelantoRequest,
     * LicenciaRequest or SolicitudRRHHRequest {areaSolicitudId, solicitanteId, tipoSolicitudId,
     * solicitudId?, solicitud {...}}. Without a solicitudId it creates the request; with one it
     * re-submits it (the requester, or its reviewer for an absence, after a partial rejection) with
     * the payload's new values. Data: the id.
     */
    private JsonObject saveTyped(Req req, String kind) {
        JsonObject user = store.user(req.lng("solicitanteId"));
        JsonObject payload = req.body.has("solicitud") && req.body.get("solicitud").isJsonObject()
                ? req.body.getAsJsonObject("solicitud") : new JsonObject();
        Long solicitudId = req.lng("solicitudId") != null ? req.lng("solicitudId") : Store.lng(payload, "solicitudId");
        if (user == null) return Reply.fail("No existe el usuario.");
        if (solicitudId != null) {
            JsonObject s = store.byId("solicitudes", solicitudId);
            if (s == null || !kind.equals(Store.str(tipoOf(s), "kind"))) return Reply.fail("No existe la solicitud.");
            boolean owner = Store.num(s, "solicitanteId") == Store.num(user, "id");
            Long current = Store.lng(currentStatus(s), "statusId");
            if (!Long.valueOf(PARTIAL_REJECTED).equals(current) || !(owner || (kind.equals("ausentismo") && reviewsTipo(user, s)))) {
                return Reply.fail("La solicitud no puede reenviarse.");
            }
            JsonObject datos = obj(s, "datos") != null ? obj(s, "datos") : new JsonObject();
            String error = fillDatos(kind, tipoOf(s), datos, payload, true);
            if (error != null) return Reply.fail(error);
            s.add("datos", datos);
            JsonObject requested = statusByType(tipoOf(s), REQUESTED);
            s.addProperty("estadoId", Store.num(requested, "id"));
            step(s, user, Store.str(requested, "name"), Store.str(payload, "comentarios"));
            notifyReviewers(s, user, "reenvió la solicitud N° " + solicitudId + ".");
            return Reply.ok(String.valueOf(solicitudId), null);
        }
        JsonObject tipo = store.byId("solicitudTipos", req.lng("tipoSolicitudId"));
        if (tipo == null || !kind.equals(Store.str(tipo, "kind"))) return Reply.fail("No existe el tipo de solicitud.");
        if (!canCreate(user, tipo)) return Reply.fail("No puede crear solicitudes de este tipo.");
        JsonObject datos = new JsonObject();
        String error = fillDatos(kind, tipo, datos, payload, false);
        if (error != null) return Reply.fail(error);
        JsonObject requested = statusByType(tipo, REQUESTED);
        JsonObject s = new JsonObject();
        long id = nextSolicitudId();
        s.addProperty("id", id);
        s.addProperty("tipoId", Store.num(tipo, "id"));
        s.addProperty("solicitanteId", Store.num(user, "id"));
        s.addProperty("fecha", today());
        s.addProperty("estadoId", Store.num(requested, "id"));
        s.add("valores", new JsonObject());
        s.addProperty("comentarios", blankToNull(Store.str(payload, "comentarios")));
        s.add("datos", datos);
        s.add("archivos", new JsonArray());
        s.add("historial", new JsonArray());
        step(s, user, Store.str(requested, "name"), Store.str(payload, "comentarios"));
        store.list("solicitudes").add(s);
        notifyReviewers(s, user, "creó la solicitud N° " + id + " (" + Store.str(tipo, "tipo") + ").");
        return Reply.ok(String.valueOf(id), null);
    }

    /**
     * aprobar / rechazar / revisarSolicitud of the typed kinds: {solicitanteId, solicitudId,
     * comentarios?, motivoSuperiorId? (absence), motivoRechazo? (crew change)}. Data: the id.
     */
    private JsonObject decide(Req req, long statusType) {
        JsonObject user = store.user(req.lng("solicitanteId"));
        Long solicitudId = req.lng("solicitudId");
        if (solicitudId == null && req.body.has("solicitud") && req.body.get("solicitud").isJsonObject()) {
            solicitudId = Store.lng(req.body.getAsJsonObject("solicitud"), "solicitudId");
        }
        JsonObject s = store.byId("solicitudes", solicitudId);
        if (user == null || s == null) return Reply.fail("No existe la solicitud.");
        JsonObject tipo = tipoOf(s);
        JsonObject target = statusByType(tipo, statusType);
        if (target == null) return Reply.fail("Este tipo de solicitud no admite ese estado.");
        String comentario = req.str("comentarios");
        if (comentario == null && req.body.has("solicitud") && req.body.get("solicitud").isJsonObject()) {
            comentario = Store.str(req.body.getAsJsonObject("solicitud"), "comentarios");
        }
        JsonObject datos = obj(s, "datos") != null ? obj(s, "datos") : new JsonObject();
        if (req.lng("motivoSuperiorId") != null) {
            JsonObject motivo = find(Store.array(tipo, "motivos"), req.lng("motivoSuperiorId"));
            if (motivo == null) return Reply.fail("Debe seleccionar un motivo detallado valido.");
            datos.addProperty("motivoSuperiorId", Store.num(motivo, "id"));
        }
        if (statusType == REJECTED && "cambioCuadrilla".equals(Store.str(tipo, "kind"))) {
            JsonObject motivo = find(Store.array(tipo, "motivosRechazo"), req.lng("motivoRechazo"));
            if (motivo == null) return Reply.fail("Debe cargar un motivo de rechazo valido.");
            datos.addProperty("motivoRechazoId", Store.num(motivo, "id"));
            if (comentario == null) comentario = Store.str(motivo, "nombre");
        }
        s.add("datos", datos);
        return move(s, user, target, comentario);
    }

    /** Detail of a typed request, as SolicitudAusentismo, CambioCuadrillaInfo, SolicitudAdelanto, SolicitudLicencia or SolicitudRRHH. */
    private JsonObject typedDetail(Req req, String kind) {
        JsonObject user = store.user(req.lng("solicitanteId"));
        JsonObject s = store.byId("solicitudes", req.lng("solicitudId"));
        if (user == null || s == null || !kind.equals(Store.str(tipoOf(s), "kind"))) return Reply.fail("No existe la solicitud.");
        if (!mayView(user, s)) return Reply.fail("No tiene acceso a esta solicitud.");
        JsonObject tipo = tipoOf(s);
        JsonObject solicitante = store.user(Store.lng(s, "solicitanteId"));
        JsonObject d = obj(s, "datos") != null ? obj(s, "datos") : new JsonObject();
        Long current = Store.lng(currentStatus(s), "statusId");
        boolean owner = Store.num(s, "solicitanteId") == Store.num(user, "id");
        boolean editable = owner ? Long.valueOf(PARTIAL_REJECTED).equals(current) : reviews(user, s);
        JsonObject out = new JsonObject();
        out.addProperty("solicitudId", Store.num(s, "id"));
        out.addProperty("area", Store.str(store.byId("solicitudAreas", Store.lng(tipo, "areaId")), "para"));
        out.addProperty("tipo", Store.str(tipo, "tipo"));
        out.addProperty("fecha", Store.str(s, "fecha"));
        out.addProperty("solicitante", Store.fullName(solicitante));
        out.addProperty("comentarios", Store.str(s, "comentarios"));
        out.addProperty("readOnly", !editable);
        out.add("historial", Store.array(s, "historial").deepCopy());
        out.add("archivos", archivos(s));
        switch (kind) {
            case "ausentismo": {
                JsonObject empleado = store.user(Store.lng(d, "empleadoID"));
                out.addProperty("rolSolicitante", Store.str(solicitante, "rol"));
                out.addProperty("fechaDesde", Store.str(d, "fechaDesde"));
                out.addProperty("fechaHasta", Store.str(d, "fechaHasta"));
                out.addProperty("domicilio", Store.str(d, "domicilio"));
                if (empleado != null) {
                    out.addProperty("empleadoID", Store.num(empleado, "id"));
                    out.addProperty("empleado", Store.fullName(empleado));
                    out.addProperty("empleadoRol", Store.str(empleado, "rol"));
                    out.addProperty("empleadoDni", Store.str(empleado, "dni"));
                    out.addProperty("empleadoLegajo", Store.str(empleado, "legajo") != null ? Store.str(empleado, "legajo") : String.valueOf(Store.num(empleado, "id")));
                }
                JsonObject tecnico = find(Store.array(tipo, "motivos"), Store.lng(d, "motivoTecnicoId"));
                JsonObject superior = find(Store.array(tipo, "motivos"), Store.lng(d, "motivoSuperiorId"));
                if (tecnico != null) {
                    out.addProperty("motivoTecnicoId", Store.num(tecnico, "id"));
                    out.addProperty("motivoTecnico", Store.str(tecnico, "nombre"));
                }
                if (superior != null) {
                    out.addProperty("motivoSuperiorId", Store.num(superior, "id"));
                    out.addProperty("motivoSuperior", Store.str(superior, "nombre"));
                }
                out.addProperty("contenidoSupervisor", Store.str(d, "contenidoSupervisor"));
                break;
            }
            case "cambioCuadrilla": {
                JsonObject motivo = find(Store.array(tipo, "motivos"), Store.lng(d, "motivo"));
                JsonObject vehiculo = store.byId("vehiculos", Store.lng(d, "vehiculo"));
                out.addProperty("motivo", Store.str(motivo, "nombre"));
                out.addProperty("fechaDesde", Store.str(d, "fechaCambio"));
                out.addProperty("vehiculo", Store.str(vehiculo, "chapa"));
                out.addProperty("tecnicoUno", Store.fullName(store.user(Store.lng(d, "tecnicoUno"))));
                out.addProperty("tecnicoDos", Store.fullName(store.user(Store.lng(d, "tecnicoDos"))));
                break;
            }
            default: {
                out.addProperty("solicitanteDni", Store.str(solicitante, "dni"));
                out.addProperty("editable", editable);
                for (String key : new String[]{"fechaDesde", "fechaHasta", "asunto", "contenido"}) {
                    if (d.has(key)) out.addProperty(key, Store.str(d, key));
                }
                if (d.has("monto")) out.addProperty("monto", d.get("monto").getAsDouble());
            }
        }
        return Reply.ok(out);
    }

    /** Checks and copies a typed payload into datos; null when all is well, else the message. */
    private String fillDatos(String kind, JsonObject tipo, JsonObject datos, JsonObject p, boolean resend) {
        switch (kind) {
            case "ausentismo": {
                if (resend) {
                    // The reviewer's resend carries the detailed motivo and the variable field.
                    if (Store.lng(p, "motivoSuperiorId") != null) {
                        if (find(Store.array(tipo, "motivos"), Store.lng(p, "motivoSuperiorId")) == null) return "Debe seleccionar un motivo detallado valido.";
                        datos.addProperty("motivoSuperiorId", Store.lng(p, "motivoSuperiorId"));
                    }
                    if (Store.str(p, "contenidoSupervisor") != null) datos.addProperty("contenidoSupervisor", Store.str(p, "contenidoSupervisor"));
                    return null;
                }
                JsonObject motivo = find(Store.array(tipo, "motivos"), Store.lng(p, "motivoTecnicoId"));
                if (motivo == null) return "Por favor, seleccione un motivo";
                String error = checkRange(Store.str(p, "fechaDesde"), Store.str(p, "fechaHasta"), Store.lng(motivo, "duracionMaxima"));
                if (error != null) return error;
                if (Store.str(motivo, "campoVariable") != null && isBlank(Store.str(p, "domicilio"))) {
                    return "Por favor, ingrese el " + Store.str(motivo, "campoVariable");
                }
                if (Store.lng(p, "empleadoID") != null && store.user(Store.lng(p, "empleadoID")) == null) return "Debe seleccionar un empleado valido.";
                copy(p, datos, "motivoTecnicoId", "fechaDesde", "fechaHasta", "domicilio", "empleadoID");
                return null;
            }
            case "cambioCuadrilla": {
                if (find(Store.array(tipo, "motivos"), Store.lng(p, "motivo")) == null) return "Por favor, seleccione un motivo";
                if (parseDate(Store.str(p, "fechaCambio")) == null) return "Debe seleccionar la fecha desde para la solicitud.";
                if (store.user(Store.lng(p, "tecnicoUno")) == null || store.user(Store.lng(p, "tecnicoDos")) == null) {
                    return "Debe seleccionar dos técnicos válidos.";
                }
                if (Store.lng(p, "vehiculo") != null && store.byId("vehiculos", Store.lng(p, "vehiculo")) == null) return "El vehículo no existe.";
                copy(p, datos, "motivo", "fechaCambio", "tecnicoUno", "tecnicoDos", "vehiculo", "campoVariable");
                return null;
            }
            case "adelanto": {
                if (!p.has("monto") || p.get("monto").isJsonNull() || p.get("monto").getAsDouble() <= 0) return "Ingrese un monto válido.";
                datos.addProperty("monto", p.get("monto").getAsDouble());
                copy(p, datos, "contenido");
                return null;
            }
            case "licencia": {
                String error = checkRange(Store.str(p, "fechaDesde"), Store.str(p, "fechaHasta"), null);
                if (error != null) return error;
                copy(p, datos, "fechaDesde", "fechaHasta");
                return null;
            }
            default: { // rrhh
                if (isBlank(Store.str(p, "asunto"))) return "Ingrese el asunto.";
                copy(p, datos, "asunto", "contenido");
                return null;
            }
        }
    }

    // ---- the steps ----

    /**
     * Moves a request to target if this user may: the requester only re-submits a partly rejected
     * one (to REQUESTED); whoever reviews its current stage approves, rejects, rejects in part (if
     * allowed) or sets an intermediate status; final requests don't move.
     */
    private JsonObject move(JsonObject s, JsonObject user, JsonObject target, String comentario) {
        JsonObject tipo = tipoOf(s);
        Long current = Store.lng(currentStatus(s), "statusId");
        Long to = Store.lng(target, "statusId");
        boolean owner = Store.num(s, "solicitanteId") == Store.num(user, "id");
        if (isFinal(current)) return Reply.fail("La solicitud ya está cerrada.");
        if (owner && Long.valueOf(PARTIAL_REJECTED).equals(current)) {
            if (!Long.valueOf(REQUESTED).equals(to)) return Reply.fail("Solo puede reenviar la solicitud.");
            s.addProperty("estadoId", Store.num(target, "id"));
            step(s, user, Store.str(target, "name"), comentario);
            notifyReviewers(s, user, "reenvió la solicitud N° " + Store.num(s, "id") + ".");
            return Reply.ok(String.valueOf(Store.num(s, "id")), null);
        }
        if (!reviews(user, s)) return Reply.fail("No puede cambiar el estado de esta solicitud.");
        boolean supervisorStage = supervisorStage(tipo, current);
        boolean allowed;
        if (to == null) allowed = true; // an intermediate status
        else if (to == PARTIAL_REJECTED) allowed = Store.flag(tipo, "partialRejectionAllowed");
        else if (supervisorStage) allowed = to == SUPERVISOR_APPROVED || to == SUPERVISOR_REJECTED;
        else allowed = to == APPROVED || to == REJECTED;
        if (!allowed) return Reply.fail("Cambio de estado no permitido.");
        s.addProperty("estadoId", Store.num(target, "id"));
        step(s, user, Store.str(target, "name"), comentario);
        NotificationHandlers.add(store, Store.num(s, "solicitanteId"),
                "cambió tu solicitud N° " + Store.num(s, "id") + " a <b>" + Store.str(target, "name") + "</b>",
                Store.fullName(user), Store.str(user, "foto"), true, "solicitudes", new JsonArray());
        return Reply.ok(String.valueOf(Store.num(s, "id")), null);
    }

    private void step(JsonObject s, JsonObject user, String estado, String comentario) {
        JsonObject h = new JsonObject();
        h.addProperty("responsable", Store.fullName(user));
        h.addProperty("estado", estado);
        h.addProperty("comentario", blankToNull(comentario));
        h.addProperty("fecha", today());
        Store.array(s, "historial").add(h);
    }

    private void notifyReviewers(JsonObject s, JsonObject from, String text) {
        JsonObject tipo = tipoOf(s);
        JsonArray to = supervisorStage(tipo, Store.lng(currentStatus(s), "statusId"))
                ? Store.array(tipo, "supervisors") : Store.array(tipo, "reviewers");
        for (JsonElement e : to) {
            if (e.getAsLong() == Store.num(from, "id")) continue;
            NotificationHandlers.add(store, e.getAsLong(), text, Store.fullName(from), Store.str(from, "foto"),
                    true, "solicitudes", new JsonArray());
        }
    }

    // ---- rules ----

    private boolean canCreate(JsonObject user, JsonObject tipo) {
        if (!tipo.has("creatorRoles")) return true;
        return Store.contains(Store.array(tipo, "creatorRoles"), Store.num(user, "idRol"));
    }

    /** Whether the user acts on this request now (not its requester, open, in a stage he reviews, taken by him or by nobody). */
    private boolean reviews(JsonObject user, JsonObject s) {
        long userId = Store.num(user, "id");
        if (Store.num(s, "solicitanteId") == userId) return false;
        Long current = Store.lng(currentStatus(s), "statusId");
        if (isFinal(current) || Long.valueOf(PARTIAL_REJECTED).equals(current)) return false;
        Long asignado = Store.lng(s, "asignadoId");
        if (asignado != null) return asignado == userId;
        return reviewsTipo(user, s);
    }

    /** Whether the user is among those who review the request's current stage. */
    private boolean reviewsTipo(JsonObject user, JsonObject s) {
        JsonObject tipo = tipoOf(s);
        JsonArray who = supervisorStage(tipo, Store.lng(currentStatus(s), "statusId"))
                ? Store.array(tipo, "supervisors") : Store.array(tipo, "reviewers");
        return Store.contains(who, Store.num(user, "id"));
    }

    private boolean mayView(JsonObject user, JsonObject s) {
        long userId = Store.num(user, "id");
        JsonObject tipo = tipoOf(s);
        return Store.num(s, "solicitanteId") == userId || Store.lng(s, "asignadoId") != null && Store.num(s, "asignadoId") == userId
                || Store.contains(Store.array(tipo, "reviewers"), userId) || Store.contains(Store.array(tipo, "supervisors"), userId);
    }

    private static boolean supervisorStage(JsonObject tipo, Long current) {
        return Store.flag(tipo, "supervisorApprovalRequiered") && Long.valueOf(REQUESTED).equals(current);
    }

    private static boolean isFinal(Long statusId) {
        return statusId != null && (statusId == SUPERVISOR_REJECTED || statusId == APPROVED || statusId == REJECTED);
    }

    /** Null when the value suits the field, else the message. */
    private static String checkField(JsonObject field, String value) {
        String name = Store.str(field, "name");
        if (isBlank(value)) return Store.flag(field, "mandatory") ? "Debe completar el campo " + name + " ." : null;
        switch ((int) Store.num(field, "type")) {
            case 3:
                try {
                    Double.parseDouble(value.trim().replace(',', '.'));
                    return null;
                } catch (NumberFormatException e) {
                    return "El campo " + name + " debe ser un número.";
                }
            case 4:
                return parseDate(value) == null ? "El campo " + name + " debe ser una fecha dd/MM/yyyy." : null;
            case 5: {
                String[] parts = value.split("\\|", -1);
                if (parts.length != 2) return "El campo " + name + " debe tener fecha desde y hasta.";
                String error = checkRange(parts[0], parts[1], null);
                return error == null ? null : "El campo " + name + ": " + error;
            }
            case 6:
                for (JsonElement o : Store.array(field, "options")) {
                    if (value.equals(Store.str(o.getAsJsonObject(), "label"))) return null;
                }
                return "El valor de " + name + " no es una opción válida.";
            default:
                return null;
        }
    }

    /** Both dates dd/MM/yyyy, from not after to, and at most maxDays days apart (if given). */
    private static String checkRange(String from, String to, Long maxDays) {
        Date a = parseDate(from), b = parseDate(to);
        if (a == null || b == null) return "Debe seleccionar ambas fechas para la solicitud.";
        if (b.before(a)) return "La fecha hasta es anterior a la fecha desde.";
        if (maxDays != null && TimeUnit.MILLISECONDS.toDays(b.getTime() - a.getTime()) > maxDays) {
            return "El período supera los " + maxDays + " días permitidos.";
        }
        return null;
    }

    // ---- views ----

    /** A SolicitudInfo row of the lists. */
    private JsonObject info(JsonObject s) {
        JsonObject tipo = tipoOf(s);
        JsonObject out = new JsonObject();
        out.addProperty("solicitudId", Store.num(s, "id"));
        out.addProperty("tipoId", Store.num(tipo, "id"));
        out.addProperty("areaId", Store.num(tipo, "areaId"));
        out.addProperty("tipo", Store.str(tipo, "tipo"));
        out.addProperty("estado", Store.str(currentStatus(s), "name"));
        out.addProperty("fecha", Store.str(s, "fecha"));
        out.addProperty("aging", aging(Store.str(s, "fecha")));
        JsonObject asignado = store.user(Store.lng(s, "asignadoId"));
        out.addProperty("personaAsignada", asignado == null ? "Sin asignar" : Store.fullName(asignado));
        JsonObject d = obj(s, "datos");
        String motivo;
        if (d != null && d.has("motivoTecnicoId")) {
            motivo = Store.str(find(Store.array(tipo, "motivos"), Store.lng(d, "motivoTecnicoId")), "nombre");
            JsonObject superior = find(Store.array(tipo, "motivos"), Store.lng(d, "motivoSuperiorId"));
            if (superior != null) out.addProperty("motivoSuperior", Store.str(superior, "nombre"));
        } else if (d != null && d.has("motivo")) {
            motivo = Store.str(find(Store.array(tipo, "motivos"), Store.lng(d, "motivo")), "nombre");
        } else if (d != null && d.has("asunto")) {
            motivo = Store.str(d, "asunto");
        } else if (tipo.has("motivoFieldId") && obj(s, "valores") != null) {
            motivo = Store.str(obj(s, "valores"), Store.str(tipo, "motivoFieldId"));
        } else {
            motivo = null;
        }
        out.addProperty("motivo", motivo == null ? "-" : motivo);
        return out;
    }

    /** The tipo's fields as TicketFields, each with its stored value when valores is given. */
    private static JsonArray fieldsOf(JsonObject tipo, JsonObject valores) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.array(tipo, "fields")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            Store.array(f, "options");
            if (!f.has("mandatory")) f.addProperty("mandatory", false);
            String value = valores == null ? null : Store.str(valores, Store.str(f, "id"));
            if (value != null) f.addProperty("value", value);
            out.add(f);
        }
        return out;
    }

    private static JsonArray archivos(JsonObject s) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.array(s, "archivos")) {
            JsonObject a = new JsonObject();
            a.addProperty("nombre", Store.str(e.getAsJsonObject(), "nombre"));
            out.add(a);
        }
        return out;
    }

    private static JsonObject noData(JsonObject answer) {
        // The app reads this answer's data as a CambioCuadrillaInfo and does not look at it.
        answer.remove("data");
        return answer;
    }

    // ---- lookups ----

    private JsonObject tipoOf(JsonObject s) {
        return store.byId("solicitudTipos", Store.lng(s, "tipoId"));
    }

    private JsonObject currentStatus(JsonObject s) {
        return statusById(tipoOf(s), Store.lng(s, "estadoId"));
    }

    private static JsonObject statusById(JsonObject tipo, Long id) {
        return id == null || tipo == null ? null : find(Store.array(tipo, "statuses"), id);
    }

    private static JsonObject statusByType(JsonObject tipo, long statusId) {
        for (JsonElement e : Store.array(tipo, "statuses")) {
            if (Long.valueOf(statusId).equals(Store.lng(e.getAsJsonObject(), "statusId"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject find(JsonArray items, Long id) {
        if (id == null) return null;
        for (JsonElement e : items) {
            if (id.equals(Store.lng(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private long nextSolicitudId() {
        return Math.max(store.nextId("solicitudes"), 5001);
    }

    private static boolean isPerson(JsonObject u) {
        return Store.lng(u, "idRol") != null;
    }

    /** The member if it is an object, else null. */
    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            JsonElement e = from.get(key);
            if (e != null && !e.isJsonNull()) to.add(key, e.deepCopy());
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String blankToNull(String s) {
        return isBlank(s) ? null : s;
    }

    static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    static Date parseDate(String s) {
        if (s == null || !s.trim().matches("\\d{2}/\\d{2}/\\d{4}")) return null;
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        f.setLenient(false);
        try {
            return f.parse(s.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** "Hoy", "1 día", "N días" since the given date. */
    static String aging(String fecha) {
        Date d = parseDate(fecha);
        Date today = parseDate(today());
        if (d == null || today == null) return "-";
        long days = Math.max(0, TimeUnit.MILLISECONDS.toDays(today.getTime() - d.getTime() + TimeUnit.HOURS.toMillis(12)));
        return days == 0 ? "Hoy" : days == 1 ? "1 día" : days + " días";
    }
}
