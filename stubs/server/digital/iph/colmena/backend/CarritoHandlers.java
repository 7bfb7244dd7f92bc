package digital.iph.colmena.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cart and orders (a test-side stand-in, not part of the app), seeded from seed-carrito.json.
 *
 * Keeps the catalog ("productos": each with its deposit stock per base, "stockPorBase"), the
 * categories ("categoriasCarrito"), the logistic points per region ("puntosLogisticos"), the
 * trade quotas per region and sku ("cuotasTrade"), every order ("pedidos", both the pedidos/* and
 * the pedidosVentas/* ones) and the delivery-note photos ("remitos"; the bytes are served like
 * every stored file). Extra users for the cart's roles ("carritoUsers") join "users" at start.
 *
 * An order moves along its approval chain: each estado waits for one role of the order's region
 * (approverRole); approving moves it to the next estado, Supervisor Depósito's approval takes the
 * quantities off the deposit stock of the order's base, Logística's stores the SSI number and date.
 * Products a supervisor marks pending split off into a new order "Pendiente por falta de stock".
 * Receipt sets "Recibido", or "Recibido parcialmente" when a received quantity is short. Approvals
 * and cancellations notify the requester (an alarm with seccion "carrito").
 * Answers carry the Pedido as the app reads it (view), with the products' data taken from the
 * catalog at the order's base.
 */
public class CarritoHandlers {

    // Role ids: the app's RolUsuario.
    static final long SUPERVISOR_DEPOSITO = 3, JEFE = 4, LOGISTICA = 5, INSTRUCTOR = 11,
            GERENTE_INSTRUCTORES = 12, EJECUTIVO_OPERACIONES = 14, TRADE_MARKETING = 16;
    // Area ids of the trade users: the app's AreaUsuario VENTAS and MARKETING.
    static final long AREA_VENTAS = 6, AREA_MARKETING = 14;

    // EstadoPedido texts, exactly as the app compares them.
    static final String SUPERVISOR_DEP = "Espera aprobación Supervisor Deposito";
    static final String JEFE_SITIO = "Espera aprobación Jefe de Sitio";
    static final String LOGISTICA_EST = "Espera  aprobación Logística";
    static final String PENDIENTE = "Pendiente por falta de stock";
    static final String CANCELADO = "Cancelado";
    static final String ENTREGADO = "Entregado";
    static final String FINALIZADO = "Finalizado";
    static final String RECIBIDO = "Recibido";
    static final String RECIBIDO_PARCIAL = "Recibido parcialmente";
    static final String ESPERA_ENTREGA = "Espera entrega";
    static final String TEAM_LEADER = "Espera aprobación Team Leader";
    static final String GTE_INSTRUCTORES = "Espera aprobación Gte. de Instructores";

    /** Members of a stored order that the app is not sent. */
    private static final String[] PRIVATE = {"solicitanteId", "regionId", "baseId", "trade", "remitoFoto"};

    private final Store store;

    public CarritoHandlers(Store store) {
        this.store = store;
        for (JsonElement e : store.list("carritoUsers")) {
            JsonObject u = e.getAsJsonObject();
            if (store.user(Store.lng(u, "id")) == null) store.list("users").add(u.deepCopy());
        }
        for (JsonElement e : store.list("productos")) {
            JsonObject p = e.getAsJsonObject();
            store.files.put(photoName(p), Store.makePng(Store.str(p, "color")));
        }
    }

    public void routes(Router r) {
        r.add("POST", "productos/getCategorias", this::categorias);
        r.add("POST", "productos/getProductos", this::productos);
        r.add("POST", "bases/getAllPuntosLogisticos", this::puntosLogisticos);
        r.add("POST", "pedidos/savePedidos", this::savePedidos);
        r.add("POST", "pedidosVentas/savePedidos", this::savePedidos);
        r.add("POST", "pedidos/getPedidosSolicitados", req -> lista(req, "solicitados"));
        r.add("POST", "pedidos/getPedidosPendientes", req -> lista(req, "pendientes"));
        r.add("POST", "pedidos/getPedidosCancelados", req -> lista(req, "cancelados"));
        r.add("POST", "pedidos/getPedidosFinalizados", req -> lista(req, "finalizados"));
        r.add("POST", "pedidos/aprobarPedido", this::aprobar);
        r.add("POST", "pedidosVentas/aprobarPedido", this::aprobar);
        r.add("POST", "pedidos/cancelarPedido", this::cancelar);
        r.add("POST", "pedidos/editarPedido", this::editar);
        r.add("POST", "pedidos/saveObservaciones", this::observacion);
        r.add("POST", "pedidos/recibiPedido", this::recibir);
        r.add("POST", "pedidos/saveRemitePhoto", this::remito);
    }

    // ---- catalog ----

    /** ProductosRequest{usuarioId, categoriaId?}: the categories holding products the user may order. */
    private JsonObject categorias(Req req) {
        JsonObject user = store.user(req.lng("usuarioId"));
        if (user == null) return Reply.fail("No existe el usuario.");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("categoriasCarrito")) {
            JsonObject c = e.getAsJsonObject();
            boolean any = false;
            for (JsonElement p : store.list("productos")) {
                JsonObject prod = p.getAsJsonObject();
                if (Store.num(prod, "categoriaId") == Store.num(c, "id") && visible(user, prod)) any = true;
            }
            if (!any) continue;
            JsonObject view = new JsonObject();
            view.addProperty("id", Store.num(c, "id"));
            view.addProperty("nombre", Store.str(c, "nombre"));
            out.add(view);
        }
        return Reply.ok(out);
    }

    /** ProductosRequest{usuarioId, categoriaId}: the category's products, stock at the user's base, the region's quota left. */
    private JsonObject productos(Req req) {
        JsonObject user = store.user(req.lng("usuarioId"));
        if (user == null) return Reply.fail("No existe el usuario.");
        Long categoriaId = req.lng("categoriaId");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("productos")) {
            JsonObject p = e.getAsJsonObject();
            if (categoriaId != null && categoriaId != Store.num(p, "categoriaId")) continue;
            if (!visible(user, p)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("sku", Store.str(p, "sku"));
            item.addProperty("cantidadPedida", 0);
            item.addProperty("pendiente", false);
            item.addProperty("cancelado", false);
            item.addProperty("sinStock", Store.num(p, "stock") <= 0);
            item.add("data", data(p, Store.num(user, "baseId"), Store.num(user, "regionId"), null));
            out.add(item);
        }
        return Reply.ok(out);
    }

    /** PuntosLogisticosRequest{userId}: the logistic points of the user's region. */
    private JsonObject puntosLogisticos(Req req) {
        JsonObject user = store.user(req.lng("userId"));
        if (user == null) return Reply.fail("No existe el usuario.");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("puntosLogisticos")) {
            JsonObject p = e.getAsJsonObject();
            if (Store.num(p, "regionId") != Store.num(user, "regionId")) continue;
            JsonObject view = new JsonObject();
            view.addProperty("id", Store.num(p, "id"));
            view.addProperty("nombre", Store.str(p, "nombre"));
            view.addProperty("codigoInstalador", Store.str(p, "codigoInstalador"));
            out.add(view);
        }
        return Reply.ok(out);
    }

    // ---- saving ----

    /**
     * PedidoMultipleRequest{solicitanteId, pedidos[{idPuntoLogistico?, basePedido, productos, observacion?, hc?}]}:
     * one order per element. Trade orders (by catalog) are refused as a whole when a sku's total
     * passes the region's quota left.
     */
    private JsonObject savePedidos(Req req) {
        JsonObject user = store.user(req.lng("solicitanteId"));
        if (user == null) return Reply.fail("No existe el usuario.");
        if (!req.body.has("pedidos") || !req.body.get("pedidos").isJsonArray() || req.body.getAsJsonArray("pedidos").size() == 0) {
            return Reply.fail("No hay pedidos para guardar.");
        }
        long regionId = Store.num(user, "regionId");
        Map<String, Long> totals = new LinkedHashMap<>();
        for (JsonElement e : req.body.getAsJsonArray("pedidos")) {
            JsonArray productos = productosOf(e.getAsJsonObject());
            if (productos.size() == 0) return Reply.fail("Hay un pedido sin productos.");
            for (JsonElement pe : productos) {
                JsonObject p = pe.getAsJsonObject();
                JsonObject prod = store.find("productos", "sku", Store.str(p, "sku"));
                if (prod == null) return Reply.fail("No existe el artículo " + Store.str(p, "sku") + ".");
                if (Store.num(p, "cantidadPedida") <= 0) return Reply.fail("La cantidad de " + Store.str(p, "sku") + " debe ser mayor a 0.");
                if (Store.flag(prod, "carritoTrade")) totals.merge(Store.str(prod, "sku"), Store.num(p, "cantidadPedida"), Long::sum);
            }
        }
        for (Map.Entry<String, Long> t : totals.entrySet()) {
            long left = cuota(t.getKey(), regionId) - solicitado(t.getKey(), regionId);
            if (t.getValue() > left) {
                return Reply.fail("La cantidad pedida de " + t.getKey() + " (" + t.getValue() + ") supera la cuota disponible de la región (" + left + ").");
            }
        }
        StringBuilder numeros = new StringBuilder();
        for (JsonElement e : req.body.getAsJsonArray("pedidos")) {
            JsonObject in = e.getAsJsonObject();
            JsonArray productos = new JsonArray();
            boolean trade = false;
            for (JsonElement pe : productosOf(in)) {
                JsonObject p = pe.getAsJsonObject();
                trade |= Store.flag(store.find("productos", "sku", Store.str(p, "sku")), "carritoTrade");
                JsonObject data = p.has("data") && p.get("data").isJsonObject() ? p.getAsJsonObject("data") : new JsonObject();
                productos.add(stored(Store.str(p, "sku"), Store.num(p, "cantidadPedida"), Store.str(data, "motivo")));
            }
            Long puntoId = Store.lng(in, "idPuntoLogistico");
            JsonObject punto = store.byId("puntosLogisticos", puntoId);
            JsonObject pedido = new JsonObject();
            pedido.addProperty("numeroPedido", nextNumero());
            pedido.addProperty("fechaPedido", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            pedido.addProperty("basePedido", punto != null ? Store.str(punto, "nombre")
                    : Store.str(in, "basePedido") != null ? Store.str(in, "basePedido") : Store.str(user, "base"));
            if (punto != null) pedido.addProperty("idPuntoLogistico", puntoId);
            pedido.addProperty("solicitanteId", Store.num(user, "id"));
            pedido.addProperty("solicitanteNombre", Store.fullName(user));
            pedido.addProperty("solicitanteDni", Store.str(user, "dni"));
            pedido.addProperty("regionId", regionId);
            pedido.addProperty("baseId", punto != null ? puntoId : Store.num(user, "baseId"));
            pedido.addProperty("trade", trade);
            pedido.addProperty("estado", primerEstado(user, trade));
            pedido.add("productos", productos);
            pedido.add("productosCancelados", new JsonArray());
            pedido.add("productosPendientes", new JsonArray());
            pedido.add("observaciones", new JsonArray());
            if (Store.lng(in, "hc") != null) pedido.addProperty("hc", Store.lng(in, "hc"));
            String observacion = Store.str(in, "observacion");
            if (observacion != null && !observacion.trim().isEmpty()) addObservacion(pedido, user, observacion.trim());
            store.list("pedidos").add(pedido);
            numeros.append(numeros.length() == 0 ? "" : ", ").append(Store.str(pedido, "numeroPedido"));
        }
        int n = req.body.getAsJsonArray("pedidos").size();
        return Reply.ok(n == 1 ? "Pedido " + numeros + " generado" : "Pedidos " + numeros + " generados", null);
    }

    /** The estado a new order starts in, by the requester's role and whether it is a trade order. */
    private static String primerEstado(JsonObject user, boolean trade) {
        long rol = Store.num(user, "idRol");
        if (trade) {
            return rol == LOGISTICA || rol == TRADE_MARKETING || (rol == JEFE && esTrade(user)) ? LOGISTICA_EST : TEAM_LEADER;
        }
        if (rol == INSTRUCTOR) return GTE_INSTRUCTORES;
        if (rol == SUPERVISOR_DEPOSITO) return JEFE_SITIO;
        if (rol == JEFE || rol == LOGISTICA) return LOGISTICA_EST;
        return SUPERVISOR_DEP;
    }

    // ---- lists ----

    /** PedidoRequest{solicitanteId}: the user's own orders of that list, and those of the region the user deals with. */
    private JsonObject lista(Req req, String which) {
        JsonObject user = store.user(req.lng("solicitanteId"));
        if (user == null) return Reply.fail("No existe el usuario.");
        long rol = Store.num(user, "idRol");
        boolean aprobador = rol == SUPERVISOR_DEPOSITO || rol == JEFE || rol == LOGISTICA || rol == GERENTE_INSTRUCTORES;
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("pedidos")) {
            JsonObject p = e.getAsJsonObject();
            String estado = Store.str(p, "estado");
            boolean propio = Store.num(p, "solicitanteId") == Store.num(user, "id");
            boolean region = Store.num(p, "regionId") == Store.num(user, "regionId");
            boolean cerrado = CANCELADO.equals(estado) || FINALIZADO.equals(estado) || RECIBIDO.equals(estado) || RECIBIDO_PARCIAL.equals(estado);
            boolean show;
            switch (which) {
                case "solicitados":
                    show = (propio && !cerrado && !PENDIENTE.equals(estado))
                            || (region && !PENDIENTE.equals(estado) && puedeActuar(user, p))
                            || (region && ESPERA_ENTREGA.equals(estado) && (rol == SUPERVISOR_DEPOSITO || rol == LOGISTICA));
                    break;
                case "pendientes":
                    show = PENDIENTE.equals(estado) && (propio || (region && rol == SUPERVISOR_DEPOSITO));
                    break;
                case "cancelados":
                    show = CANCELADO.equals(estado) && (propio || (region && aprobador));
                    break;
                default:
                    show = (FINALIZADO.equals(estado) || RECIBIDO.equals(estado) || RECIBIDO_PARCIAL.equals(estado))
                            && (propio || (region && aprobador));
            }
            if (show) out.add(view(p));
        }
        return Reply.ok(out);
    }

    // ---- state changes ----

    /**
     * PedidoRequest{numeroPedido, revisorId, numeroPedidoSSI?, fechaEstimadaLlegada?}: the role the
     * estado waits for moves the order on.
     */
    private JsonObject aprobar(Req req) {
        JsonObject pedido = store.find("pedidos", "numeroPedido", req.str("numeroPedido"));
        JsonObject user = store.user(req.lng("revisorId"));
        if (pedido == null || user == null) return Reply.fail("No existe el pedido o el usuario.");
        if (!puedeActuar(user, pedido)) return Reply.fail("El pedido no está esperando su aprobación (" + Store.str(pedido, "estado") + ").");
        String estado = Store.str(pedido, "estado");
        String siguiente;
        if (GTE_INSTRUCTORES.equals(estado)) {
            siguiente = SUPERVISOR_DEP;
        } else if (SUPERVISOR_DEP.equals(estado) || PENDIENTE.equals(estado)) {
            for (JsonElement e : Store.array(pedido, "productos")) {
                JsonObject p = e.getAsJsonObject();
                if (stockDeposito(Store.str(p, "sku"), Store.num(pedido, "baseId")) < Store.num(p, "cantidadPedida")) {
                    return Reply.fail("No hay stock suficiente en el depósito para el artículo " + Store.str(p, "sku") + ".");
                }
            }
            for (JsonElement e : Store.array(pedido, "productos")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject prod = store.find("productos", "sku", Store.str(p, "sku"));
                if (prod == null || !prod.has("stockPorBase")) continue;
                JsonObject stock = prod.getAsJsonObject("stockPorBase");
                String base = String.valueOf(Store.num(pedido, "baseId"));
                stock.addProperty(base, Store.num(stock, base) - Store.num(p, "cantidadPedida"));
            }
            siguiente = JEFE_SITIO;
        } else if (JEFE_SITIO.equals(estado) || TEAM_LEADER.equals(estado)) {
            siguiente = LOGISTICA_EST;
        } else {
            String ssi = req.str("numeroPedidoSSI");
            String fecha = req.str("fechaEstimadaLlegada");
            if (ssi == null || ssi.trim().isEmpty() || fecha == null || fecha.trim().isEmpty()) {
                return Reply.fail("Faltan el número de pedido SSI y la fecha estimada de llegada.");
            }
            pedido.addProperty("numeroPedidoSSI", ssi.trim());
            pedido.addProperty("fechaEstimadaLlegada", fecha.trim());
            siguiente = ESPERA_ENTREGA;
        }
        pedido.addProperty("estado", siguiente);
        addObservacion(pedido, user, "Aprobado por " + Store.fullName(user) + ": " + estado + " → " + siguiente);
        avisar(pedido, user);
        return Reply.ok(view(pedido));
    }

    /** PedidoRequest{numeroPedido, revisorId}: the role the estado waits for cancels the order. */
    private JsonObject cancelar(Req req) {
        JsonObject pedido = store.find("pedidos", "numeroPedido", req.str("numeroPedido"));
        JsonObject user = store.user(req.lng("revisorId"));
        if (pedido == null || user == null) return Reply.fail("No existe el pedido o el usuario.");
        String estado = Store.str(pedido, "estado");
        if (CANCELADO.equals(estado) || FINALIZADO.equals(estado) || RECIBIDO.equals(estado) || RECIBIDO_PARCIAL.equals(estado)) {
            return Reply.fail("El pedido ya está " + estado.toLowerCase() + ".");
        }
        if (!puedeActuar(user, pedido)) return Reply.fail("No puede cancelar este pedido (" + estado + ").");
        for (JsonElement e : Store.array(pedido, "productos")) e.getAsJsonObject().addProperty("cancelado", true);
        pedido.addProperty("estado", CANCELADO);
        addObservacion(pedido, user, "Cancelado por " + Store.fullName(user));
        avisar(pedido, user);
        return Reply.ok(view(pedido));
    }

    /**
     * PedidoRequest{numeroPedido, revisorId, productos}: the list sent is the order's new product
     * list. Quantities are updated and new skus added; skus left out become productosCancelados;
     * products sent with pendiente=true split off into a new order "Pendiente por falta de stock".
     * Answers [the order] (plus the split one).
     */
    private JsonObject editar(Req req) {
        JsonObject pedido = store.find("pedidos", "numeroPedido", req.str("numeroPedido"));
        JsonObject user = store.user(req.lng("revisorId"));
        if (pedido == null || user == null) return Reply.fail("No existe el pedido o el usuario.");
        if (!puedeActuar(user, pedido)) return Reply.fail("No puede editar este pedido (" + Store.str(pedido, "estado") + ").");
        if (!req.body.has("productos") || !req.body.get("productos").isJsonArray()) return Reply.fail("Faltan los productos.");
        Map<String, JsonObject> antes = new LinkedHashMap<>();
        for (JsonElement e : Store.array(pedido, "productos")) antes.put(Store.str(e.getAsJsonObject(), "sku"), e.getAsJsonObject());
        JsonArray quedan = new JsonArray();
        JsonArray pendientes = new JsonArray();
        Map<String, Boolean> enviados = new HashMap<>();
        for (JsonElement e : req.body.getAsJsonArray("productos")) {
            JsonObject p = e.getAsJsonObject();
            String sku = Store.str(p, "sku");
            if (sku == null || store.find("productos", "sku", sku) == null || enviados.containsKey(sku)) continue;
            enviados.put(sku, true);
            long cantidad = Store.num(p, "cantidadPedida");
            JsonObject data = p.has("data") && p.get("data").isJsonObject() ? p.getAsJsonObject("data") : new JsonObject();
            String motivo = Store.str(data, "motivo") != null ? Store.str(data, "motivo")
                    : antes.containsKey(sku) ? Store.str(antes.get(sku), "motivo") : null;
            if (Store.flag(p, "pendiente")) {
                pendientes.add(stored(sku, cantidad, motivo));
            } else if (cantidad > 0) {
                quedan.add(stored(sku, cantidad, motivo));
            } else {
                enviados.remove(sku);
            }
        }
        JsonArray cancelados = Store.array(pedido, "productosCancelados");
        for (Map.Entry<String, JsonObject> e : antes.entrySet()) {
            if (enviados.containsKey(e.getKey())) continue;
            JsonObject c = e.getValue().deepCopy();
            c.addProperty("cancelado", true);
            cancelados.add(c);
        }
        pedido.add("productos", quedan);
        JsonArray out = new JsonArray();
        StringBuilder texto = new StringBuilder("Pedido editado por " + Store.fullName(user));
        if (pendientes.size() > 0) {
            JsonObject nuevo = pedido.deepCopy();
            nuevo.addProperty("numeroPedido", nextNumero());
            nuevo.addProperty("numeroPedidoOriginal", Store.str(pedido, "numeroPedido"));
            nuevo.addProperty("estado", PENDIENTE);
            nuevo.add("productos", pendientes);
            nuevo.add("productosCancelados", new JsonArray());
            nuevo.add("productosPendientes", new JsonArray());
            nuevo.add("observaciones", new JsonArray());
            addObservacion(nuevo, user, "Separado del pedido " + Store.str(pedido, "numeroPedido") + " por falta de stock");
            store.list("pedidos").add(nuevo);
            for (JsonElement e : pendientes) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.addProperty("pendiente", true);
                Store.array(pedido, "productosPendientes").add(p);
            }
            texto.append("; pendientes por falta de stock en el pedido ").append(Store.str(nuevo, "numeroPedido"));
            out.add(view(nuevo));
        }
        if (quedan.size() == 0 && pendientes.size() == 0) {
            for (JsonElement e : cancelados) Store.array(pedido, "productos").add(e.getAsJsonObject().deepCopy());
            pedido.addProperty("estado", CANCELADO);
            texto.append("; sin productos, queda cancelado");
        }
        addObservacion(pedido, user, texto.toString());
        out.add(view(pedido));
        return Reply.ok(out);
    }

    /** PedidoObservacionRequest{numeroPedido, usuarioId, observacion}: appends it; answers the order. */
    private JsonObject observacion(Req req) {
        JsonObject pedido = store.find("pedidos", "numeroPedido", req.str("numeroPedido"));
        JsonObject user = store.user(req.lng("usuarioId"));
        String text = req.str("observacion");
        if (pedido == null || user == null) return Reply.fail("No existe el pedido o el usuario.");
        if (text == null || text.trim().length() < 2) return Reply.fail("La observación está vacía.");
        addObservacion(pedido, user, text.trim());
        return Reply.ok(view(pedido));
    }

    /**
     * PedidoRequest{numeroPedido, productos[{sku, cantidadFinal?}], comentario?}: on an order
     * waiting for delivery. A missing cantidadFinal means received as ordered.
     */
    private JsonObject recibir(Req req) {
        JsonObject pedido = store.find("pedidos", "numeroPedido", req.str("numeroPedido"));
        if (pedido == null) return Reply.fail("No existe el pedido.");
        String estado = Store.str(pedido, "estado");
        if (!ESPERA_ENTREGA.equals(estado) && !ENTREGADO.equals(estado)) {
            return Reply.fail("El pedido no está esperando entrega (" + estado + ").");
        }
        Map<String, Long> finales = new HashMap<>();
        if (req.body.has("productos") && req.body.get("productos").isJsonArray()) {
            for (JsonElement e : req.body.getAsJsonArray("productos")) {
                JsonObject p = e.getAsJsonObject();
                if (Store.lng(p, "cantidadFinal") != null) finales.put(Store.str(p, "sku"), Store.lng(p, "cantidadFinal"));
            }
        }
        boolean parcial = false;
        for (JsonElement e : Store.array(pedido, "productos")) {
            JsonObject p = e.getAsJsonObject();
            long pedida = Store.num(p, "cantidadPedida");
            long recibida = finales.containsKey(Store.str(p, "sku")) ? Math.max(0, finales.get(Store.str(p, "sku"))) : pedida;
            p.addProperty("cantidadFinal", recibida);
            p.addProperty("cantidadRecibida", recibida);
            if (recibida < pedida) parcial = true;
        }
        pedido.addProperty("estado", parcial ? RECIBIDO_PARCIAL : RECIBIDO);
        String comentario = req.str("comentario");
        if (comentario != null && !comentario.trim().isEmpty()) {
            String foto = Store.str(pedido, "remitoFoto");
            JsonObject o = new JsonObject();
            o.addProperty("usuario", Store.str(pedido, "solicitanteNombre"));
            o.addProperty("rolUsuario", "Recepción");
            o.addProperty("observaciones", comentario.trim() + (foto == null ? "" : " (remito: " + foto + ")"));
            o.addProperty("fecha", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
            Store.array(pedido, "observaciones").add(o);
        }
        return Reply.ok(view(pedido));
    }

    /** Multipart, part "files" named "<numeroPedido>.png": kept as a served file and linked to the order. */
    private JsonObject remito(Req req) {
        Req.Part part = req.part("files");
        if (part == null || part.bytes == null || part.bytes.length == 0 || part.filename == null) return Reply.fail("Falta la foto del remito.");
        String numero = part.filename.contains(".") ? part.filename.substring(0, part.filename.lastIndexOf('.')) : part.filename;
        JsonObject pedido = store.find("pedidos", "numeroPedido", numero);
        if (pedido == null) return Reply.fail("No existe el pedido " + numero + ".");
        String name = "remito-" + part.filename;
        store.files.put(name, part.bytes);
        pedido.addProperty("remitoFoto", name);
        JsonObject r = new JsonObject();
        r.addProperty("numeroPedido", numero);
        r.addProperty("file", name);
        r.addProperty("url", store.fileUrl(name));
        r.addProperty("size", part.bytes.length);
        r.addProperty("fecha", Store.nowText());
        store.list("remitos").add(r);
        return Reply.ok(new JsonArray());
    }

    // ---- rules ----

    private static boolean esTrade(JsonObject user) {
        long area = Store.num(user, "areaId");
        return area == AREA_VENTAS || area == AREA_MARKETING;
    }

    /** Trade products for trade users, Logística, Trade Marketing and Ejecutivo de Operaciones; the rest for all but trade users. */
    private static boolean visible(JsonObject user, JsonObject producto) {
        long rol = Store.num(user, "idRol");
        if (Store.flag(producto, "carritoTrade")) {
            return esTrade(user) || rol == LOGISTICA || rol == TRADE_MARKETING || rol == EJECUTIVO_OPERACIONES;
        }
        return !esTrade(user);
    }

    /** The role the order's estado waits for (0: none). Team Leader is a Jefe of a trade area. */
    private static long approverRole(String estado) {
        if (SUPERVISOR_DEP.equals(estado) || PENDIENTE.equals(estado)) return SUPERVISOR_DEPOSITO;
        if (JEFE_SITIO.equals(estado) || TEAM_LEADER.equals(estado)) return JEFE;
        if (LOGISTICA_EST.equals(estado)) return LOGISTICA;
        if (GTE_INSTRUCTORES.equals(estado)) return GERENTE_INSTRUCTORES;
        return 0;
    }

    /** The user has the role the estado waits for, in the order's region, and did not request it. */
    private static boolean puedeActuar(JsonObject user, JsonObject pedido) {
        String estado = Store.str(pedido, "estado");
        long rol = approverRole(estado);
        if (rol == 0 || Store.num(user, "idRol") != rol) return false;
        if (rol == JEFE && TEAM_LEADER.equals(estado) != esTrade(user)) return false;
        return Store.num(user, "regionId") == Store.num(pedido, "regionId")
                && Store.num(user, "id") != Store.num(pedido, "solicitanteId");
    }

    // ---- stock and quotas ----

    private long stockDeposito(String sku, long baseId) {
        JsonObject prod = store.find("productos", "sku", sku);
        if (prod == null || !prod.has("stockPorBase")) return 0;
        return Store.num(prod.getAsJsonObject("stockPorBase"), String.valueOf(baseId));
    }

    private long cuota(String sku, long regionId) {
        for (JsonElement e : store.list("cuotasTrade")) {
            JsonObject c = e.getAsJsonObject();
            if (sku.equals(Store.str(c, "sku")) && Store.num(c, "regionId") == regionId) return Store.num(c, "cuota");
        }
        return 0;
    }

    /** What the region's orders not cancelled already asked of the sku. */
    private long solicitado(String sku, long regionId) {
        long total = 0;
        for (JsonElement e : store.list("pedidos")) {
            JsonObject p = e.getAsJsonObject();
            if (Store.num(p, "regionId") != regionId || CANCELADO.equals(Store.str(p, "estado"))) continue;
            for (JsonElement pe : Store.array(p, "productos")) {
                if (sku.equals(Store.str(pe.getAsJsonObject(), "sku"))) total += Store.num(pe.getAsJsonObject(), "cantidadPedida");
            }
        }
        return total;
    }

    // ---- views ----

    private static String photoName(JsonObject producto) {
        return "producto-" + Store.str(producto, "sku") + ".png";
    }

    /** ProductoDetalle as the app reads it: the catalog's, stock at the base, the region's quota left. */
    private JsonObject data(JsonObject prod, long baseId, long regionId, String motivo) {
        JsonObject d = new JsonObject();
        d.addProperty("titulo", Store.str(prod, "titulo"));
        d.addProperty("descripcion", Store.str(prod, "descripcion"));
        d.addProperty("categoria", Store.str(prod, "categoria"));
        d.addProperty("alias", Store.str(prod, "alias"));
        d.addProperty("foto", store.fileUrl(photoName(prod)));
        d.addProperty("stock", Store.num(prod, "stock"));
        d.addProperty("stockDeposito", stockDeposito(Store.str(prod, "sku"), baseId));
        d.addProperty("qsugerido", Store.num(prod, "qsugerido"));
        d.add("precio_unitario", prod.get("precio_unitario"));
        d.add("precio_dealer", prod.get("precio_dealer"));
        d.addProperty("estado", "Activo");
        d.addProperty("motivo", motivo != null ? motivo : "Cambio");
        d.addProperty("limite", Store.num(prod, "limite"));
        boolean trade = Store.flag(prod, "carritoTrade");
        d.addProperty("carritoTrade", trade);
        if (trade) {
            long pedido = solicitado(Store.str(prod, "sku"), regionId);
            d.addProperty("cuotaRegion", Math.max(0, cuota(Store.str(prod, "sku"), regionId) - pedido));
            d.addProperty("cantidadYaSolicitada", pedido);
        } else {
            d.addProperty("cantidadYaSolicitada", 0);
        }
        return d;
    }

    private static JsonObject stored(String sku, long cantidad, String motivo) {
        JsonObject p = new JsonObject();
        p.addProperty("sku", sku);
        p.addProperty("cantidadPedida", cantidad);
        p.addProperty("pendiente", false);
        p.addProperty("cancelado", false);
        if (motivo != null) p.addProperty("motivo", motivo);
        return p;
    }

    /** The order as the app's Pedido reads it. */
    private JsonObject view(JsonObject pedido) {
        JsonObject out = pedido.deepCopy();
        for (String key : PRIVATE) out.remove(key);
        long baseId = Store.num(pedido, "baseId");
        long regionId = Store.num(pedido, "regionId");
        for (String list : new String[]{"productos", "productosCancelados", "productosPendientes"}) {
            JsonArray items = new JsonArray();
            for (JsonElement e : Store.array(pedido, list)) {
                JsonObject p = e.getAsJsonObject();
                JsonObject prod = store.find("productos", "sku", Store.str(p, "sku"));
                JsonObject item = p.deepCopy();
                item.remove("motivo");
                if (!item.has("pendiente")) item.addProperty("pendiente", false);
                if (!item.has("cancelado")) item.addProperty("cancelado", false);
                item.addProperty("sinStock", prod == null || stockDeposito(Store.str(p, "sku"), baseId) < Store.num(p, "cantidadPedida"));
                item.add("data", prod == null ? new JsonObject() : data(prod, baseId, regionId, Store.str(p, "motivo")));
                items.add(item);
            }
            out.add(list, items);
        }
        Store.array(out, "observaciones");
        return out;
    }

    private static void addObservacion(JsonObject pedido, JsonObject user, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("usuario", Store.fullName(user));
        o.addProperty("rolUsuario", Store.str(user, "rol"));
        o.addProperty("observaciones", text);
        o.addProperty("fecha", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
        Store.array(pedido, "observaciones").add(o);
    }

    /** Tells the requester the order's new estado: a notification (alarm) that opens the cart. */
    private void avisar(JsonObject pedido, JsonObject revisor) {
        NotificationHandlers.add(store, Store.num(pedido, "solicitanteId"),
                "Su pedido <b>" + Store.str(pedido, "numeroPedido") + "</b> pasó a: " + Store.str(pedido, "estado"),
                Store.fullName(revisor), Store.str(revisor, "foto"), true, "carrito", new JsonArray());
    }

    /** "PED-" and six digits, one more than the highest number held. */
    private String nextNumero() {
        long max = 0;
        for (JsonElement e : store.list("pedidos")) {
            String n = Store.str(e.getAsJsonObject(), "numeroPedido");
            Long v = n == null ? null : Store.parseLong(n.replaceAll("\\D", ""));
            if (v != null && v > max) max = v;
        }
        return String.format("PED-%06d", max + 1);
    }

    private static JsonArray productosOf(JsonObject pedido) {
        return pedido.has("productos") && pedido.get("productos").isJsonArray() ? pedido.getAsJsonArray("productos") : new JsonArray();
    }
}
