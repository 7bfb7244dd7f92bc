/*
 * Drives the cart screens of the main activity under Robolectric and checks three things for each
 * role: what the role sees, what the shopping list holds, and what orders end up in the server's
 * store. Each test logs in through LoginTest.loginAs and opens the cart from the navigation
 * drawer. It then walks through categories, product rows, the cart and the logistic points screen
 * using the static steps at the bottom. Those steps find views by their exact visible text or by
 * row type, so they only reach views that are VISIBLE. After each click they run the main looper
 * so that posted work settles before the next assertion. The shopping list read by cart() lives in
 * the application object, so it carries over from screen to screen within a test.
 */
package digital.iph.colmena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import digital.iph.colmena.fragment.carrito.CarritoFragment;
import digital.iph.colmena.fragment.carrito.CarritoPuntosLogisticosFragment;
import digital.iph.colmena.fragment.carrito.MiPedidoFragment;
import digital.iph.colmena.fragment.carrito.MisPedidosFragment;
import digital.iph.colmena.fragment.carrito.PedidosSolicitadosFragment;
import digital.iph.colmena.model.Producto;
import digital.iph.colmena.views.PedidoVentasRow;
import digital.iph.colmena.views.ProductAddedRow;
import digital.iph.colmena.views.ProductRow;

/** The cart: categories, products and their checks per role, the cart itself, logistic points, sending. */
@Config(qualifiers = "h2000dp") // a tall screen: every row of a list is laid out
public class CarritoTest extends AppTest {

    @Test
    public void drawerOpensTheCategoriesOfTheUserAndTheWayToTheOrders() {
        // A login that is offered the technical categories but not the trade one.
        MainMenuActivity main = openCart("mgomez", "colmena2");
        List<String> shown = texts(view(main));
        // The assertion message is the shown texts, so a failure prints what was actually on
        // screen.
        assertTrue(shown.toString(), shown.containsAll(List.of("Herramientas", "Materiales de instalación", "Indumentaria")));
        assertFalse(shown.contains("Material POP"));
        // The cart counter in the action bar stays hidden while nothing has been added.
        assertEquals(View.GONE, main.findViewById(R.id.actionbar_notifcation_textview).getVisibility());

        tap(view(main), "Mis pedidos");
        assertTrue(screen(main) instanceof PedidosSolicitadosFragment);
        // The orders list fills asynchronously, so the test polls until the order number shows.
        waitFor("the orders", () -> texts(view(main)).contains("PED-000101"));
    }

    @Test
    public void alarmRowAndPushSectionOpenTheCart() {
        // The stored notification is edited before login, so the alerts list fetched after login
        // carries it as an alarm for user 64 that points at the cart section.
        JsonObject alarm = server.getStore().byId("notifications", 1L);
        alarm.addProperty("userId", 64);
        alarm.addProperty("esAlarma", true);
        alarm.addProperty("seccion", "Carrito");
        // The doubled space is kept on purpose: it matches the state text that trade orders are
        // saved with in the quota test below.
        alarm.addProperty("text", "Su pedido <b>PED-000111</b> pasó a: Espera  aprobación Logística");
        MainMenuActivity main = LoginTest.loginAs("vtrade", "colmena64");
        // The alerts list is reached in two clicks: the floating button first, then its alerts
        // button.
        main.findViewById(R.id.baseFloatingActionButton).performClick();
        main.findViewById(R.id.alertsFab).performClick();
        idle();
        ListView alerts = main.findViewById(R.id.listView_notification);
        waitFor("the alarm", () -> texts(alerts).toString().contains("PED-000111"));
        // Only the row that shows the order number is clicked.
        for (int i = 0; i < alerts.getChildCount(); i++) {
            if (texts(alerts.getChildAt(i)).toString().contains("PED-000111")) alerts.getChildAt(i).findViewById(R.id.notification_row_id).performClick();
        }
        // Arriving from the alarm shows the trade category only: Material POP is present and
        // Herramientas is absent.
        waitFor("the trade category", () -> screen(main) instanceof CarritoFragment && texts(view(main)).contains("Material POP"));
        assertFalse(texts(view(main)).contains("Herramientas"));

        // An intent carrying the extra seccion=carrito, as a push would carry it, must open a
        // fresh activity straight on the cart.
        Intent push = new Intent(app(), MainMenuActivity.class).putExtra("seccion", "carrito");
        MainMenuActivity pushed = Robolectric.buildActivity(MainMenuActivity.class, push).setup().get();
        waitFor("the cart", () -> screen(pushed) instanceof CarritoFragment && texts(view(pushed)).contains("Material POP"));
    }

    @Test
    public void categoryListsItsProductsAndSearchFiltersThem() {
        MainMenuActivity main = openCart("jperez", "colmena1");
        // openCategory returns only after the first SKU shows, so the product list is loaded
        // before the assertions run.
        openCategory(main, "Herramientas", "HER-0001");
        List<String> shown = texts(view(main));
        assertTrue(shown.toString(), shown.containsAll(List.of("CATEGORÍAS > HERRAMIENTAS", "Pinza de crimpado", "HER-0002")));
        EditText search = main.findViewById(R.id.search);
        // Each change of the search text is applied once the looper runs. The three cases cover a
        // text match in upper case, a lower-case SKU match, and an empty search that restores the
        // full list in its original order.
        search.setText("AISLADO");
        idle();
        assertTrue(texts(view(main)).contains("HER-0002"));
        assertFalse(texts(view(main)).contains("HER-0001"));
        search.setText("her-0001");
        idle();
        assertEquals(List.of("HER-0001"), skus(main));
        search.setText("");
        idle();
        assertEquals(List.of("HER-0001", "HER-0002"), skus(main));
    }

    @Test
    public void technicianAddsWithinTheLimitAndTheBadgeShows() {
        // A technician login: its quantity field is disabled, so add() counts up with the +
        // button.
        MainMenuActivity main = openCart("jperez", "colmena1");
        openCategory(main, "Herramientas", "HER-0001");
        View badge = main.findViewById(R.id.actionbar_notifcation_textview);
        assertEquals(View.GONE, badge.getVisibility());
        // Three presses ask for more than this item's limit of 2. The add is refused and nothing
        // enters the shopping list.
        add(main, "HER-0001", 3);
        assertEquals("La cantidad solicitada supera el limite de 2 para este acticulo.", toast());
        assertTrue(cart().isEmpty());

        ProductRow row = row(view(main), ProductRow.class, "HER-0001");
        // The counter still holds 3 after the refusal; one minus brings it to 2, which equals the
        // limit and is accepted.
        row.findViewById(R.id.btnRestar).performClick();
        row.findViewById(R.id.btn_add).performClick();
        idle();
        assertEquals("Se agrego la cantidad al carrito", toast());
        assertEquals(List.of("HER-0001x2"), cart());
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The depot stock label is hidden on the technician's row.
        assertEquals(View.GONE, row.findViewById(R.id.labelStockDeposito).getVisibility());
    }

    @Test
    public void tradeSellerCannotAskMoreThanTheQuotaLeftInTheRegion() {
        MainMenuActivity main = openCart("vtrade", "colmena64");
        openCategory(main, "Material POP", "POP-0001");
        ProductRow row = row(view(main), ProductRow.class, "POP-0001");
        // The row shows 15 still available in the region.
        assertTrue(texts(row).toString(), texts(row).containsAll(List.of("Cantidad disponible: 15", "Cantidad solicitada: 5", "Stock calico: 500")));
        // Asking for 16 is refused while exactly 15 is accepted, so only an amount strictly above
        // what remains is rejected.
        add(main, "POP-0001", 16);
        assertEquals("La cantidad solicitada es mayor al stock Restante.", toast());
        assertTrue(cart().isEmpty());
        add(main, "POP-0001", 15);
        assertEquals(List.of("POP-0001x15"), cart());
    }

    @Test
    public void popItemsAndOtherItemsDoNotMixInOneCart() {
        // A login offered both the tool categories and the POP one.
        MainMenuActivity main = openCart("eoperaciones", "colmena63");
        openCategory(main, "Herramientas", "HER-0001");
        add(main, "HER-0001", 1);
        assertEquals(List.of("HER-0001x1"), cart());
        // Back returns from the product list to the categories.
        main.onBackPressed();
        idle();
        openCategory(main, "Material POP", "POP-0001");
        // A POP item cannot join a cart that already holds a tool: a toast explains why, and the
        // list is left unchanged.
        add(main, "POP-0001", 1);
        assertEquals("Recuerde que no puede realizar pedidos de indumentaria y material POP", toast());
        assertEquals(List.of("HER-0001x1"), cart());
    }

    @Test
    public void itemsWithoutStockOfferNoQuantityExceptToTechnicians() {
        // For this login, an item without stock is marked "Sin stock" and its quantity controls
        // are gone, while an item in stock shows its depot amount.
        MainMenuActivity main = openCart("rjefe", "colmena61");
        openCategory(main, "Materiales de instalación", "MAT-0001");
        ProductRow cable = row(view(main), ProductRow.class, "MAT-0002");
        assertTrue(texts(cable).contains("Sin stock"));
        assertEquals(View.GONE, cable.findViewById(R.id.optionsContent).getVisibility());
        assertTrue(texts(row(view(main), ProductRow.class, "MAT-0001")).contains("Stock Depósito: 400"));

        // The technician login gets no "Sin stock" mark on the same item and can still add it.
        main = openCart("jperez", "colmena1");
        openCategory(main, "Materiales de instalación", "MAT-0001");
        cable = row(view(main), ProductRow.class, "MAT-0002");
        assertFalse(texts(cable).contains("Sin stock"));
        add(main, "MAT-0002", 1);
        assertEquals(List.of("MAT-0002x1"), cart());
    }

    @Test
    public void cartShowsMaterialsAndClothingApartAndRemovesItems() {
        MainMenuActivity main = openCart("jperez", "colmena1");
        openCategory(main, "Herramientas", "HER-0001");
        add(main, "HER-0001", 1);
        main.onBackPressed();
        idle();
        openCategory(main, "Indumentaria", "IND-0001");
        add(main, "IND-0001", 2);
        // One shopping list holds both the tool and the clothing. The cart screen splits them with
        // radio buttons and opens on materials.
        openMyCart(main);
        assertEquals(List.of("HER-0001"), addedSkus(main));
        assertEquals(View.GONE, main.findViewById(R.id.footer).getVisibility());
        main.findViewById(R.id.radioButtonIndumentaria).performClick();
        idle();
        assertEquals(List.of("IND-0001"), addedSkus(main));
        // Removing the clothing row takes it out of the shared list and leaves the clothing tab
        // empty.
        row(view(main), ProductAddedRow.class, "IND-0001").findViewById(R.id.productRemove).performClick();
        idle();
        assertEquals(List.of("HER-0001x1"), cart());
        assertEquals(List.of(), addedSkus(main));
    }

    @Test
    public void cartTotalsAndContinueFollowTheRole() {
        // This role sees one total but not the other, and it gets the comment footer.
        MainMenuActivity main = openCart("rjefe", "colmena61");
        openCategory(main, "Herramientas", "HER-0001");
        add(main, "HER-0001", 3);
        openMyCart(main);
        List<String> shown = texts(view(main));
        // The sums are formatted with String.format and two decimals, e.g. 4501.5 becomes
        // "$4501.50" under a locale whose decimal separator is a point.
        assertTrue(shown.toString(), shown.contains(String.format("$%.2f", 4501.5f)));
        assertFalse(shown.contains(String.format("$%.2f", 3600f)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.footerComentario).getVisibility());

        // The logistics login sees both totals, but continuing is refused with a permission toast
        // and the screen stays on the cart.
        main = openCart("plogistica", "colmena62");
        openCategory(main, "Herramientas", "HER-0001");
        add(main, "HER-0001", 3);
        openMyCart(main);
        shown = texts(view(main));
        assertTrue(shown.toString(), shown.containsAll(List.of(String.format("$%.2f", 4501.5f), String.format("$%.2f", 3600f))));
        tap(view(main), "Continuar");
        assertEquals("No tiene permisos para realizar esta acción.", toast());
        assertTrue(screen(main) instanceof MiPedidoFragment);
    }

    @Test
    public void logisticPointsGiveOneOrderPerPointChecked() {
        // toPoints leaves the technician on the points screen with HER-0001 x2 in the cart.
        MainMenuActivity main = toPoints("jperez", "colmena1", "HER-0001", 2);
        // The point names are listed in screen order.
        assertEquals(List.of("Base Norte", "Depósito Pilar"), points(main));
        tap(view(main), "Base Norte");
        tap(view(main), "Depósito Pilar");
        // Each ticked point gets its own order row, and each row carries the cart's full quantity
        // of 2.
        tap(view(main), "Continuar");
        assertTrue(screen(main) instanceof MisPedidosFragment);
        List<PedidoVentasRow> pedidos = rows(view(main), PedidoVentasRow.class);
        assertEquals(2, pedidos.size());
        assertTrue(texts(pedidos.get(0)).containsAll(List.of("Base Norte", "HER-0001", "2")));
        assertTrue(texts(pedidos.get(1)).containsAll(List.of("Depósito Pilar", "HER-0001", "2")));
    }

    @Test
    public void sendingSavesOneOrderPerPointEmptiesTheCartAndListsThem() {
        MainMenuActivity main = toPoints("jperez", "colmena1", "HER-0001", 2);
        tap(view(main), "Base Norte");
        tap(view(main), "Depósito Pilar");
        tap(view(main), "Continuar");
        // Removing one point's row leaves one order to send.
        row(view(main), PedidoVentasRow.class, "Depósito Pilar").findViewById(R.id.productRemove).performClick();
        idle();
        assertEquals(1, rows(view(main), PedidoVentasRow.class).size());
        PedidoVentasRow pedido = row(view(main), PedidoVentasRow.class, "Base Norte");
        pedido.findViewById(R.id.comentarioBtn).performClick();
        idle();
        ((EditText) dialog(main, "CommentPedidoDialog").findViewById(R.id.observaciones)).setText("Para la cuadrilla 4");
        dialog(main, "CommentPedidoDialog").findViewById(R.id.sendBtn).performClick();
        pedido.findViewById(R.id.hcBtn).performClick();
        idle();
        ((EditText) dialog(main, "hcPedidoDialog").findViewById(R.id.hc)).setText("4321");
        dialog(main, "hcPedidoDialog").findViewById(R.id.sendBtn).performClick();
        idle();
        // The order is sent only here; the test then waits for the requested-orders screen to list
        // the new number.
        tap(view(main), "Realizar Pedido");
        waitFor("the requested orders", () -> screen(main) instanceof PedidosSolicitadosFragment && texts(view(main)).contains("PED-000113"));

        JsonObject saved = server.getStore().find("pedidos", "numeroPedido", "PED-000113");
        assertEquals("Base Norte", saved.get("basePedido").getAsString());
        assertEquals("Espera aprobación Supervisor Deposito", saved.get("estado").getAsString());
        assertEquals(4321, saved.get("hc").getAsInt());
        assertEquals("Para la cuadrilla 4", saved.getAsJsonArray("observaciones").get(0).getAsJsonObject().get("observaciones").getAsString());
        assertEquals(2, saved.getAsJsonArray("productos").get(0).getAsJsonObject().get("cantidadPedida").getAsInt());
        // No second order was saved for the removed point.
        assertNull(server.getStore().find("pedidos", "numeroPedido", "PED-000114"));
        // After a successful send, the shared shopping list is empty.
        assertTrue(cart().isEmpty());
    }

    @Test
    public void tradeMarketingIsHeldToTheQuotaAcrossPointsBeforeSending() {
        // A trade marketing login whose quota check runs before the order is sent.
        MainMenuActivity main = openCart("mtrade", "colmena66");
        openCategory(main, "Material POP", "POP-0003");
        add(main, "POP-0003", 6);
        assertEquals(List.of("POP-0003x6"), cart());
        openMyCart(main);
        // The test continues from the cart to the points, waits for the two checkboxes, and
        // continues again without tapping any point.
        tap(view(main), "Continuar");
        waitFor("the points", () -> points(main).size() == 2);
        tap(view(main), "Continuar");
        tap(view(main), "Realizar Pedido");
        // The quota toast comes back and the store still holds its 12 orders, so nothing was sent.
        assertEquals(main.getString(R.string.atension_cantidad_por_sku_generic), toast());
        assertEquals(12, server.getStore().list("pedidos").size());

        ((EditText) row(view(main), PedidoVentasRow.class, "POP-0003").findViewById(R.id.cantidadPedida)).setText("5");
        tap(view(main), "Realizar Pedido");
        waitFor("the requested orders", () -> screen(main) instanceof PedidosSolicitadosFragment);
        JsonObject saved = server.getStore().find("pedidos", "numeroPedido", "PED-000113");
        assertEquals("Espera  aprobación Logística", saved.get("estado").getAsString());
        assertTrue(saved.get("trade").getAsBoolean());
    }

    @Test
    public void orderRefusedByTheServerKeepsTheCartAndTellsWhy() {
        // Two points with 10 each make 20 against a regional quota of 15, which the server
        // refuses.
        MainMenuActivity main = toPoints("vtrade", "colmena64", "POP-0001", 10);
        tap(view(main), "Base Norte");
        tap(view(main), "Depósito Pilar");
        tap(view(main), "Continuar");
        tap(view(main), "Realizar Pedido");
        // The loading view hides once the answer has been handled.
        waitFor("the answer", () -> main.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals("La cantidad pedida de POP-0001 (20) supera la cuota disponible de la región (15).", toast());
        // After the refusal, the cart keeps its item and the screen stays on the order rows.
        assertEquals(List.of("POP-0001x10"), cart());
        assertTrue(screen(main) instanceof MisPedidosFragment);
    }

    // ---- steps, shared with PedidosTest ----

    static void openMyCart(MainMenuActivity main) {
        // The cart icon opens the cart screen; asserting its fragment type catches a click that
        // did nothing.
        main.findViewById(R.id.carritoImageIcon).performClick();
        idle();
        assertTrue(screen(main) instanceof MiPedidoFragment);
    }

    /** Adds the product from its category, opens the cart, continues: the logistic points screen. */
    static MainMenuActivity toPoints(String user, String password, String sku, int qty) {
        MainMenuActivity main = openCart(user, password);
        // The category is chosen from the SKU prefix; any prefix other than POP, IND or MAT falls
        // back to Herramientas.
        String categoria = sku.startsWith("POP") ? "Material POP" : sku.startsWith("IND") ? "Indumentaria"
                : sku.startsWith("MAT") ? "Materiales de instalación" : "Herramientas";
        openCategory(main, categoria, sku);
        add(main, sku, qty);
        openMyCart(main);
        tap(view(main), "Continuar");
        assertTrue(screen(main) instanceof CarritoPuntosLogisticosFragment);
        // The points load asynchronously, and the loading view hides once they arrive.
        waitFor("the points", () -> main.findViewById(R.id.loading).getVisibility() == View.GONE);
        return main;
    }

    static List<String> points(MainMenuActivity main) {
        List<String> out = new ArrayList<>();
        // Each point is a checkbox, and its text is the point's name, collected in layout order.
        for (CheckBox c : rows(view(main), CheckBox.class)) out.add(c.getText().toString());
        return out;
    }

    static List<String> skus(MainMenuActivity main) {
        List<String> out = new ArrayList<>();
        // The SKU label of each visible product row, in layout order, so assertions can check
        // order as well as content.
        for (ProductRow r : rows(view(main), ProductRow.class)) out.add(((TextView) r.findViewById(R.id.labelSKU)).getText().toString());
        return out;
    }

    static List<String> addedSkus(MainMenuActivity main) {
        List<String> out = new ArrayList<>();
        for (ProductAddedRow r : rows(view(main), ProductAddedRow.class)) out.add(((TextView) r.findViewById(R.id.labelSKU)).getText().toString());
        return out;
    }

    /** The view of the dialog shown under the tag. */
    static View dialog(MainMenuActivity main, String tag) {
        // If the tag finds no dialog, the assertion message names the tag.
        DialogFragment d = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, d);
        return d.getView();
    }

    static MainMenuActivity openCart(String user, String password) {
        MainMenuActivity main = LoginTest.loginAs(user, password);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The drawer's item handler is called directly with the cart item instead of tapping the
        // drawer open.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_carrito));
        // The categories are ready only when the cart fragment is showing and its loading view has
        // hidden.
        waitFor("the categories", () -> screen(main) instanceof CarritoFragment && main.findViewById(R.id.loading).getVisibility() == View.GONE);
        return main;
    }

    static void openCategory(MainMenuActivity main, String categoria, String sku) {
        // The category text can appear after the screen does, so the test waits for it before
        // tapping.
        waitFor(categoria, () -> screen(main) instanceof CarritoFragment && texts(view(main)).contains(categoria));
        tap(view(main), categoria);
        waitFor(sku, () -> texts(view(main)).contains(sku));
    }

    /** Types (or, for technicians, counts up with +) the quantity on the product's row and adds it. */
    static void add(MainMenuActivity main, String sku, int qty) {
        ProductRow row = row(view(main), ProductRow.class, sku);
        EditText cantidad = row.findViewById(R.id.cantidadAPedir);
        // An enabled field is typed into. Otherwise + is pressed qty times, so a qty of 0 presses
        // nothing before the add.
        if (cantidad.isEnabled()) {
            cantidad.setText(String.valueOf(qty));
        } else {
            for (int i = 0; i < qty; i++) row.findViewById(R.id.btnSumar).performClick();
        }
        row.findViewById(R.id.btn_add).performClick();
        // Idling lets the toast and the shopping list update before the caller asserts on them.
        idle();
    }

    static List<String> cart() {
        List<String> out = new ArrayList<>();
        // Each product is written as SKU, "x" and quantity, e.g. "HER-0001x2", in the list's
        // order.
        for (Producto p : ColmenaApplication.Companion.getAppContextAsApp().getShoppingList()) out.add(p.getSku() + "x" + p.getCantidadPedida());
        return out;
    }

    static Fragment screen(MainMenuActivity main) {
        // The current screen is whichever fragment sits in the main content container.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_main_include);
    }

    static View view(MainMenuActivity main) {
        return screen(main).getView();
    }

    static String toast() {
        // This is the latest toast of the whole test: an action that shows no toast leaves the
        // earlier text in place.
        return ShadowToast.getTextOfLatestToast();
    }

    static void idle() {
        // Runs the main looper's tasks that are due now; delayed tasks that are not yet due stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps what shows the text, as a user does: the nearest view that takes clicks. */
    static void tap(View root, String text) {
        View v = find(root, text);
        // On a miss, the failure lists every text that was shown.
        assertNotNull("no \"" + text + "\" in " + texts(root), v);
        while (!v.hasOnClickListeners() && !(v instanceof CompoundButton)) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    static View find(View view, String text) {
        // Hidden and gone subtrees are skipped entirely, so off-screen copies of a text never
        // match.
        if (view.getVisibility() != View.VISIBLE) return null;
        // The match is on the whole text, case-sensitive. Children are searched depth-first in
        // child order, and the first match wins.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first shown view of the type whose texts include the text. */
    static <T extends View> T row(View root, Class<T> type, String text) {
        List<T> all = rows(root, type);
        // A row matches when one of its texts equals the given text exactly.
        for (T r : all) if (texts(r).contains(text)) return r;
        throw new AssertionError("no " + type.getSimpleName() + " with " + text + " in " + texts(root));
    }

    static <T extends View> List<T> rows(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collectRows(root, type, out);
        return out;
    }

    private static <T extends View> void collectRows(View view, Class<T> type, List<T> out) {
        // As in find, anything not VISIBLE is skipped along with its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (type.isInstance(view)) {
            out.add(type.cast(view));
            // A matching view is collected without looking inside it, so rows nested within a
            // matched row are not returned.
            return;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collectRows(g.getChildAt(i), type, out);
        }
    }
}
