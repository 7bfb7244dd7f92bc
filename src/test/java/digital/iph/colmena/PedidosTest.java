/*
 * Robolectric UI tests for the order screens. The tests log in as seeded roles, open the order
 * list from the cart's "Mis pedidos" entry, and act on rows, dialogs and tabs. Each result is
 * checked twice: in the rows on screen and in the JSON records of the fake server's store. The
 * static steps near the end are shared: openOrders logs in and waits for the list to settle,
 * numeros and pedido read PedidoRow views, and estado, observaciones, alarmFor and skus read
 * stored orders and notifications. Some tests edit the store before or after a screen loads to set
 * up a case, and waitFor polls until asynchronous saves and reloads land.
 */
package digital.iph.colmena;

import static digital.iph.colmena.CarritoTest.add;
import static digital.iph.colmena.CarritoTest.dialog;
import static digital.iph.colmena.CarritoTest.idle;
import static digital.iph.colmena.CarritoTest.openCart;
import static digital.iph.colmena.CarritoTest.openCategory;
import static digital.iph.colmena.CarritoTest.row;
import static digital.iph.colmena.CarritoTest.rows;
import static digital.iph.colmena.CarritoTest.screen;
import static digital.iph.colmena.CarritoTest.tap;
import static digital.iph.colmena.CarritoTest.toast;
import static digital.iph.colmena.CarritoTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import digital.iph.colmena.fragment.carrito.CarritoFragment;
import digital.iph.colmena.fragment.carrito.MiPedidoDetalleFragment;
import digital.iph.colmena.fragment.carrito.MisPedidosFragment;
import digital.iph.colmena.fragment.carrito.PedidoEntregadoFragment;
import digital.iph.colmena.fragment.carrito.PedidosCanceladosFragment;
import digital.iph.colmena.fragment.carrito.PedidosHistorialFragment;
import digital.iph.colmena.fragment.carrito.PedidosPendientesFragment;
import digital.iph.colmena.fragment.carrito.PedidosSolicitadosFragment;
import digital.iph.colmena.views.CostoTotalPedidoRow;
import digital.iph.colmena.views.PedidoCanceladoRow;
import digital.iph.colmena.views.PedidoRow;
import digital.iph.colmena.views.ProductToEditRow;
import digital.iph.colmena.views.ProductoEntregadoRow;

/** The order lists (requested, pending, cancelled, finished), a row's actions, receipt and the delivery note. */
@Config(qualifiers = "h2000dp") // a tall screen: every row of a list is laid out
public class PedidosTest extends AppTest {

    @Test
    public void requestedListShowsTheUsersOrdersWithSearchAndStateFilter() {
        // Logs in with the technician account used across these tests and ends on the
        // requested-orders list once it has settled.
        MainMenuActivity main = openOrders("jperez", "colmena1");
        // The orders this account is expected to see, in display order; the same list must return
        // once the search text is cleared.
        List<String> all = List.of("PED-000101", "PED-000102", "PED-000103", "PED-000104", "PED-000105", "PED-000106", "PED-000109");
        assertEquals(all, numeros(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.pendientes_btn).getVisibility());
        // For this role no row shows its action buttons, so the list is read-only here.
        for (PedidoRow r : rows(view(main), PedidoRow.class)) assertEquals(View.GONE, r.findViewById(R.id.btnsContent).getVisibility());

        EditText search = main.findViewById(R.id.search);
        // Searching for part of an order number narrows the list to that one order; the next
        // search shows that other text of an order also matches.
        search.setText("000105");
        // idle() lets the text watcher's filter run before the rows are read back.
        idle();
        assertEquals(List.of("PED-000105"), numeros(main));
        search.setText("jefe de sitio");
        idle();
        assertEquals(List.of("PED-000103", "PED-000109"), numeros(main));
        search.setText("");
        idle();
        assertEquals(all, numeros(main));

        Spinner estados = main.findViewById(R.id.spinnerStatus);
        // Position 4 is expected to hold the "Espera entrega" state; asserting the label makes a
        // reordered spinner fail here rather than filter on the wrong state.
        estados.setSelection(4);
        idle();
        assertEquals("Espera entrega", estados.getSelectedItem());
        assertEquals(List.of("PED-000105", "PED-000106"), numeros(main));
    }

    @Test
    public void expandingARowShowsItsProductsObservationsAndTotalsByRole() {
        MainMenuActivity main = openOrders("jperez", "colmena1");
        PedidoRow pedido = pedido(main, "PED-000101");
        // A row's product lines are only rendered after its expand button is clicked.
        assertFalse(texts(pedido).contains("Pinza de crimpado"));
        pedido.findViewById(R.id.btnDesplegar).performClick();
        List<String> shown = texts(pedido);
        assertTrue(shown.toString(), shown.containsAll(List.of("Pinza de crimpado", "Conector RG6", "Juan Pérez (Técnico) : Reposición para la cuadrilla 4")));
        // This role gets no cost-total row, so totals depend on who is logged in.
        assertTrue(rows(pedido, CostoTotalPedidoRow.class).isEmpty());
        // The quantity comment and the SSI number and date are checked on rows that were never
        // expanded.
        assertTrue(texts(pedido(main, "PED-000102")).contains("Comentario Q sugerido: Se piden más destornilladores que el Q sugerido por roturas"));
        assertTrue(texts(pedido(main, "PED-000105")).containsAll(List.of("SSI-55001", "10/12/2024")));

        // A second login within the same test switches to a role that does see totals.
        main = openOrders("rjefe", "colmena61");
        pedido = pedido(main, "PED-000103");
        pedido.findViewById(R.id.btnDesplegar).performClick();
        // String.format uses the default locale, so 9800f gives "$9800.00" under a dot separator;
        // the row found by that text must not also carry the 8500 amount.
        assertFalse(texts(row(pedido, CostoTotalPedidoRow.class, String.format("$%.2f", 9800f))).contains(String.format("$%.2f", 8500f)));
    }

    @Test
    public void supervisorApprovesAnOrderTheDepositCanServe() {
        MainMenuActivity main = openOrders("mgomez", "colmena2");
        // Approval is saved asynchronously, so the stored state is polled until it moves on to the
        // next approver.
        pedido(main, "PED-000101").findViewById(R.id.btn_validate).performClick();
        waitFor("the approval", () -> "Espera aprobación Jefe de Sitio".equals(estado("PED-000101")));
        // The non-empty check keeps this from passing on the blank list shown while the reload is
        // in flight.
        waitFor("the list again", () -> screen(main) instanceof PedidosSolicitadosFragment && !numeros(main).isEmpty() && !numeros(main).contains("PED-000101"));
        // Approving deducts the ordered quantity from the deposit stock, leaving 28 under base key
        // "1".
        JsonObject pinza = server.getStore().find("productos", "sku", "HER-0001");
        assertEquals(28, pinza.getAsJsonObject("stockPorBase").get("1").getAsInt());
        // The requester, user id 1, gets a cart-section notification naming the order.
        assertTrue(alarmFor(1).contains("PED-000101"));
    }

    @Test
    public void supervisorCannotApproveWhatTheDepositLacksNorActOnOwnOrOthersStates() {
        // The stored requester of this order is changed before the list loads, so its row is built
        // from the altered record.
        server.getStore().find("pedidos", "numeroPedido", "PED-000106").addProperty("solicitanteDni", "28999888");
        MainMenuActivity main = openOrders("mgomez", "colmena2");
        pedido(main, "PED-000102").findViewById(R.id.btn_validate).performClick();
        // The stock check runs on the device before any request: the toast is read without waiting
        // and the stored state is unchanged.
        assertEquals("No posee stock en el deposito para completar el pedido.", toast());
        assertEquals("Espera aprobación Supervisor Deposito", estado("PED-000102"));
        // Action buttons are shown only on orders this role may act on.
        assertEquals(View.VISIBLE, pedido(main, "PED-000101").findViewById(R.id.btnsContent).getVisibility());
        assertEquals(View.GONE, pedido(main, "PED-000105").findViewById(R.id.btnsContent).getVisibility());
        assertEquals(View.GONE, pedido(main, "PED-000106").findViewById(R.id.btnsContent).getVisibility());
    }

    @Test
    public void logisticsApprovalNeedsTheSsiNumberAndDate() {
        MainMenuActivity main = openOrders("plogistica", "colmena62");
        // The pending-orders tab button is hidden for this role.
        assertEquals(View.GONE, main.findViewById(R.id.pendientes_btn).getVisibility());
        pedido(main, "PED-000104").findViewById(R.id.btn_validate).performClick();
        idle();
        // dialog() finds the shown dialog fragment's view by its tag.
        View ssi = dialog(main, "SSIDataDialog");
        // Saving with both fields empty is refused locally with a toast.
        ssi.findViewById(R.id.saveBtn).performClick();
        assertEquals("Debe completar todos los datos.", toast());
        ((EditText) ssi.findViewById(R.id.numeroPedido)).setText("SSI-77001");
        ((EditText) ssi.findViewById(R.id.fechaEstimada)).setText("20/12/2024");
        ssi.findViewById(R.id.saveBtn).performClick();
        // Both values are stored exactly as typed, in numeroPedidoSSI and fechaEstimadaLlegada.
        waitFor("the approval", () -> "Espera entrega".equals(estado("PED-000104")));
        JsonObject stored = server.getStore().find("pedidos", "numeroPedido", "PED-000104");
        assertEquals("SSI-77001", stored.get("numeroPedidoSSI").getAsString());
        assertEquals("20/12/2024", stored.get("fechaEstimadaLlegada").getAsString());
        // The reloaded row must show the new SSI number, which proves the list was fetched again.
        waitFor("the order with its SSI data", () -> numeros(main).contains("PED-000104") && texts(pedido(main, "PED-000104")).contains("SSI-77001"));
    }

    @Test
    public void salesTeamLeaderApprovesTradeOrders() {
        MainMenuActivity main = openOrders("jventas", "colmena65");
        // This role sees only the one trade order.
        assertEquals(List.of("PED-000111"), numeros(main));
        pedido(main, "PED-000111").findViewById(R.id.btn_validate).performClick();
        // The expected state contains a double space, and equals() compares it character for
        // character.
        waitFor("the approval", () -> "Espera  aprobación Logística".equals(estado("PED-000111")));
        // An empty list is also what shows mid-reload, so the hidden loading view is required as
        // well.
        waitFor("the list again", () -> numeros(main).isEmpty() && main.findViewById(R.id.loading).getVisibility() == View.GONE);
    }

    @Test
    public void approvalTheServerRefusesShowsWhyAndReloads() {
        MainMenuActivity main = openOrders("rjefe", "colmena61");
        assertEquals(List.of("PED-000103", "PED-000109"), numeros(main));
        // The store is changed after the list loaded, so the button is still offered but the
        // server refuses the approval.
        server.getStore().find("pedidos", "numeroPedido", "PED-000103").addProperty("estado", "Cancelado");
        pedido(main, "PED-000103").findViewById(R.id.btn_validate).performClick();
        // The server's reason, including the current state, reaches the user as a toast.
        waitFor("the refusal", () -> "El pedido no está esperando su aprobación (Cancelado).".equals(toast()));
        // After the refusal the list reloads without the cancelled order.
        waitFor("the list again", () -> List.of("PED-000109").equals(numeros(main)));
    }

    @Test
    public void cancellingAsksFirstThenCancelsAndTellsTheRequester() {
        MainMenuActivity main = openOrders("rjefe", "colmena61");
        assertEquals(View.GONE, main.findViewById(R.id.pendientes_btn).getVisibility());
        pedido(main, "PED-000103").findViewById(R.id.btn_cancel).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation text comes from the cancel_pedido string resource.
        assertEquals(main.getString(R.string.cancel_pedido), shadowOf(confirm).getMessage().toString());
        // Declining leaves the stored order untouched.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Espera aprobación Jefe de Sitio", estado("PED-000103"));
        pedido(main, "PED-000103").findViewById(R.id.btn_cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the cancellation", () -> "Cancelado".equals(estado("PED-000103")));
        waitFor("the list again", () -> List.of("PED-000109").equals(numeros(main)));
        // The requester, user id 1, is notified of the cancellation.
        assertTrue(alarmFor(1).contains("PED-000103"));
    }

    @Test
    public void commentOnAnOrderIsKeptAmongItsObservations() {
        MainMenuActivity main = openOrders("rjefe", "colmena61");
        pedido(main, "PED-000103").findViewById(R.id.btn_comment).performClick();
        idle();
        ((EditText) dialog(main, "CommentPedidoDialog").findViewById(R.id.observaciones)).setText("x");
        dialog(main, "CommentPedidoDialog").findViewById(R.id.sendBtn).performClick();
        idle();
        assertEquals(0, observaciones("PED-000103").size());
        pedido(main, "PED-000103").findViewById(R.id.btn_comment).performClick();
        idle();
        ((EditText) dialog(main, "CommentPedidoDialog").findViewById(R.id.observaciones)).setText("Revisar la antena");
        dialog(main, "CommentPedidoDialog").findViewById(R.id.sendBtn).performClick();
        waitFor("the observation", () -> observaciones("PED-000103").size() == 1);
        assertEquals("Revisar la antena", observaciones("PED-000103").get(0).getAsJsonObject().get("observaciones").getAsString());
        // Waits until the reloaded row's own order model carries the observation before expanding
        // it.
        waitFor("the list again", () -> numeros(main).contains("PED-000103") && pedido(main, "PED-000103").getPedido().getObservaciones().size() == 1);
        pedido(main, "PED-000103").findViewById(R.id.btnDesplegar).performClick();
        // Observations render as author name, role in parentheses, " : " and the text.
        assertTrue(texts(pedido(main, "PED-000103")).contains("Roberto Sosa (Jefe de Sitio) : Revisar la antena"));
    }

    @Test
    public void supervisorEditsQuantitiesRemovesItemsAndSplitsThePendingOnes() {
        // Adds a line of one MAT-0003 marked pending to the stored order before it loads, so the
        // edit has three products to work on.
        JsonObject antena = new JsonObject();
        antena.addProperty("sku", "MAT-0003");
        antena.addProperty("cantidadPedida", 1);
        antena.addProperty("pendiente", true);
        server.getStore().find("pedidos", "numeroPedido", "PED-000102").getAsJsonArray("productos").add(antena);
        MainMenuActivity main = openOrders("mgomez", "colmena2");
        PedidoRow pedido = pedido(main, "PED-000102");
        // Edit mode shows the container holding the save controls.
        pedido.findViewById(R.id.btn_edit).performClick();
        assertEquals(View.VISIBLE, pedido.findViewById(R.id.btnseditContent).getVisibility());
        ((EditText) row(pedido, ProductToEditRow.class, "MAT-0001").findViewById(R.id.cantidadPedida)).setText("5");
        // Removing a product asks for confirmation; accepting moves it into productosCancelados on
        // save.
        row(pedido, ProductToEditRow.class, "MAT-0003").findViewById(R.id.productRemove).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Marking HER-0002 pending takes it off the edit list, so only MAT-0001 remains, as the
        // size check confirms.
        row(pedido, ProductToEditRow.class, "HER-0002").findViewById(R.id.productPendiente).performClick();
        assertEquals(1, rows(pedido, ProductToEditRow.class).size());
        pedido.findViewById(R.id.saveButton).performClick();
        // Saving splits the pending products into a new order, PED-000113, which is awaited in the
        // store.
        waitFor("the split order", () -> server.getStore().find("pedidos", "numeroPedido", "PED-000113") != null);

        JsonObject editado = server.getStore().find("pedidos", "numeroPedido", "PED-000102");
        // skus() renders each line as SKU "x" quantity: the edited quantity 5 is saved and
        // HER-0002 keeps its 4 in the new order.
        assertEquals("[MAT-0001x5]", skus(editado.getAsJsonArray("productos")));
        assertEquals("[MAT-0003x1]", skus(editado.getAsJsonArray("productosCancelados")));
        assertEquals("[HER-0002x4]", skus(editado.getAsJsonArray("productosPendientes")));
        JsonObject pendiente = server.getStore().find("pedidos", "numeroPedido", "PED-000113");
        assertEquals("Pendiente por falta de stock", pendiente.get("estado").getAsString());
        // The split order points back to its source through numeroPedidoOriginal.
        assertEquals("PED-000102", pendiente.get("numeroPedidoOriginal").getAsString());
        assertEquals("[HER-0002x4]", skus(pendiente.getAsJsonArray("productos")));
    }

    @Test
    public void productsAddedToAnExistingOrderAreSavedIntoIt() {
        MainMenuActivity main = openOrders("mgomez", "colmena2");
        // The add button reopens the cart's catalogue in add-to-order mode, shown by the activity
        // title.
        pedido(main, "PED-000101").findViewById(R.id.btn_add).performClick();
        waitFor("the categories", () -> screen(main) instanceof CarritoFragment && texts(view(main)).contains("Herramientas"));
        assertEquals(main.getString(R.string.title_activity_add_to_pedido), main.getTitle().toString());
        openCategory(main, "Materiales de instalación", "MAT-0003");
        // Asking for 6 exceeds the deposit stock and is refused; 1 is accepted.
        add(main, "MAT-0003", 6);
        assertEquals("No posee stock en el deposito para este acticulo.", toast());
        add(main, "MAT-0003", 1);
        assertEquals("Se agrego la cantidad al carrito", toast());
        CarritoTest.openMyCart(main);
        // The cart names the order its contents will be saved into.
        assertTrue(texts(view(main)).contains("PED-000101"));
        tap(view(main), "Guardar Cambios");
        waitFor("the requested orders", () -> screen(main) instanceof PedidosSolicitadosFragment);
        JsonObject editado = server.getStore().find("pedidos", "numeroPedido", "PED-000101");
        // The new line is appended after the existing ones, and the app-wide order-editing flag is
        // cleared after saving.
        assertEquals("[HER-0001x2, MAT-0001x20, MAT-0003x1]", skus(editado.getAsJsonArray("productos")));
        assertFalse(ColmenaApplication.Companion.getAppContextAsApp().edicionPedidoActiva());
    }

    @Test
    public void pendingTabListsSplitOrdersForTheSupervisorToApprove() {
        MainMenuActivity main = openOrders("mgomez", "colmena2");
        // The pending tab holds split orders awaiting this supervisor.
        main.findViewById(R.id.pendientes_btn).performClick();
        idle();
        assertTrue(screen(main) instanceof PedidosPendientesFragment);
        waitFor("the pending orders", () -> List.of("PED-000110").equals(numeros(main)));
        pedido(main, "PED-000110").findViewById(R.id.btn_validate).performClick();
        // Approving a split order sends it to the next approver, and the pending list then
        // empties.
        waitFor("the approval", () -> "Espera aprobación Jefe de Sitio".equals(estado("PED-000110")));
        waitFor("the list again", () -> screen(main) instanceof PedidosPendientesFragment && numeros(main).isEmpty()
                && main.findViewById(R.id.loading).getVisibility() == View.GONE);
    }

    @Test
    public void cancelledTabShowsCancelledOrdersWithTheOriginalTheyCameFrom() {
        // Linking the cancelled order to a source number in the store makes its row show that
        // number.
        server.getStore().find("pedidos", "numeroPedido", "PED-000107").addProperty("numeroPedidoOriginal", "PED-000100");
        MainMenuActivity main = openOrders("jperez", "colmena1");
        main.findViewById(R.id.cancelados_btn).performClick();
        idle();
        assertTrue(screen(main) instanceof PedidosCanceladosFragment);
        waitFor("the cancelled order", () -> !rows(view(main), PedidoCanceladoRow.class).isEmpty());
        PedidoCanceladoRow pedido = row(view(main), PedidoCanceladoRow.class, "PED-000107");
        assertTrue(texts(pedido).containsAll(List.of("Cancelado", "PED-000100")));
        // Product lines appear only after expanding, as in the requested list.
        assertFalse(texts(pedido).contains("Botines de seguridad"));
        pedido.findViewById(R.id.btnDesplegar).performClick();
        assertTrue(texts(pedido).toString(), texts(pedido).containsAll(List.of("IND-0002", "Botines de seguridad", "María Gómez (Supervisor Deposito) : Cancelado por María Gómez")));
        // Only one cancelled order is listed for this account.
        assertEquals(1, rows(view(main), PedidoCanceladoRow.class).size());
    }

    @Test
    public void finishedTabShowsReceivedOrdersReadOnly() {
        MainMenuActivity main = openOrders("mgomez", "colmena2");
        main.findViewById(R.id.finalizados_btn).performClick();
        idle();
        assertTrue(screen(main) instanceof PedidosHistorialFragment);
        // The finished tab reuses PedidoCanceladoRow for its rows.
        waitFor("the received order", () -> !rows(view(main), PedidoCanceladoRow.class).isEmpty());
        PedidoCanceladoRow pedido = row(view(main), PedidoCanceladoRow.class, "PED-000108");
        assertTrue(texts(pedido).containsAll(List.of("Recibido", "Juan Pérez")));
        // Finished orders offer no actions.
        assertEquals(View.GONE, pedido.findViewById(R.id.btnsContent).getVisibility());
    }

    @Test
    public void technicianConfirmsReceiptOfAnOrderOnItsWay() {
        MainMenuActivity main = openOrders("jperez", "colmena1");
        // Tapping an order that is still awaiting approval keeps the list; one in "Espera entrega"
        // opens the receipt screen.
        open(main, "PED-000101");
        assertTrue(screen(main) instanceof PedidosSolicitadosFragment);
        open(main, "PED-000105");
        assertTrue(screen(main) instanceof PedidoEntregadoFragment);
        List<ProductoEntregadoRow> productos = rows(view(main), ProductoEntregadoRow.class);
        assertEquals(2, productos.size());
        // The received-quantity field is hidden for the technician, so no quantities are entered
        // before confirming.
        assertEquals(View.GONE, productos.get(0).findViewById(R.id.cantidadRecibida).getVisibility());
        tap(view(main), main.getString(R.string.carrito_confirmar_recepcion));
        waitFor("the receipt", () -> "Se actualizo el pedido correctamente".equals(toast()));
        // The state is written before the toast, so it can be read directly once the toast has
        // shown.
        assertEquals("Recibido", estado("PED-000105"));
        waitFor("the list", () -> screen(main) instanceof PedidosSolicitadosFragment);
    }

    @Test
    public void receiptTheServerRefusesKeepsTheScreen() {
        MainMenuActivity main = openOrders("jperez", "colmena1");
        open(main, "PED-000106");
        // The stored state changes after the receipt screen opened, so the server refuses the
        // confirmation.
        server.getStore().find("pedidos", "numeroPedido", "PED-000106").addProperty("estado", "Cancelado");
        tap(view(main), main.getString(R.string.carrito_confirmar_recepcion));
        waitFor("the refusal", () -> "ERROR actualizando el pedido, por favor, intente más tarde".equals(toast()));
        // On failure the receipt screen stays open.
        assertTrue(screen(main) instanceof PedidoEntregadoFragment);
    }

    @Test
    public void shortReceiptNeedsADeliveryNoteWithCommentAndPhoto() {
        MainMenuActivity main = openOrders("mgomez", "colmena2");
        open(main, "PED-000105");
        ((EditText) row(view(main), ProductoEntregadoRow.class, "MAT-0001").findViewById(R.id.cantidadRecibida)).setText("8");
        tap(view(main), main.getString(R.string.carrito_confirmar_recepcion));
        View remito = dialog(main, "PedidoCargaRemitoDialog");
        remito.findViewById(R.id.sendBtn).performClick();
        // The note is validated in order: comments first, then the photo.
        assertEquals("Debe completar el campo comentarios.", toast());
        ((EditText) remito.findViewById(R.id.comentarios)).setText("Llegaron 8 conectores");
        remito.findViewById(R.id.sendBtn).performClick();
        assertEquals("Debe tomar una foto del remito.", toast());

        remito.findViewById(R.id.photoBtn).performClick();
        // The photo button starts a camera capture for a result, which the test answers with a
        // bitmap in the "data" extra.
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        idle();
        assertEquals(View.VISIBLE, remito.findViewById(R.id.photoPreview).getVisibility());
        remito.findViewById(R.id.sendBtn).performClick();
        waitFor("the delivery note", () -> "Se envio el remito correctamente".equals(toast()));

        // The note is stored under remitos, the order becomes partially received with 8 recorded
        // on its first line, and the comment joins the observations.
        assertEquals("PED-000105", server.getStore().list("remitos").get(0).getAsJsonObject().get("numeroPedido").getAsString());
        JsonObject recibido = server.getStore().find("pedidos", "numeroPedido", "PED-000105");
        assertEquals("Recibido parcialmente", recibido.get("estado").getAsString());
        assertEquals(8, recibido.getAsJsonArray("productos").get(0).getAsJsonObject().get("cantidadRecibida").getAsInt());
        assertTrue(observaciones("PED-000105").toString().contains("Llegaron 8 conectores"));
    }

    // ---- steps ----

    static MainMenuActivity openOrders(String user, String password) {
        // Reuses the cart tests' login and navigation, then opens the list and waits for it to
        // settle, so callers can read rows right away.
        MainMenuActivity main = openCart(user, password);
        tap(view(main), "Mis pedidos");
        settle(main);
        return main;
    }

    /** Waits for both fetches the list makes (on create and on resume). */
    static void settle(MainMenuActivity main) {
        // The loading view can hide between the two fetches; waiting 300 ms more through waitFor
        // lets the second fetch land before rows are read.
        waitFor("the orders", () -> main.findViewById(R.id.loading).getVisibility() == View.GONE);
        long end = System.currentTimeMillis() + 300;
        waitFor("a quiet moment", () -> System.currentTimeMillis() > end);
    }

    static List<String> numeros(MainMenuActivity main) {
        List<String> out = new ArrayList<>();
        // Order numbers come from each row's order model, in the order the rows appear.
        for (PedidoRow r : rows(view(main), PedidoRow.class)) out.add(r.getPedido().getNumeroPedido());
        return out;
    }

    static PedidoRow pedido(MainMenuActivity main, String numero) {
        for (PedidoRow r : rows(view(main), PedidoRow.class)) if (numero.equals(r.getPedido().getNumeroPedido())) return r;
        // The failure message lists the numbers found, which makes a missing row easy to diagnose.
        throw new AssertionError(numero + " not in " + numeros(main));
    }

    /** Taps the order's row in the list. */
    static void open(MainMenuActivity main, String numero) {
        ListView list = main.findViewById(R.id.pedidosListContent);
        PedidoRow r = pedido(main, numero);
        int position = list.getPositionForView(r);
        // performItemClick with the row's position and id fires the list's item listener just as a
        // tap would.
        list.performItemClick(r, position, list.getItemIdAtPosition(position));
        idle();
    }

    static String estado(String numero) {
        // Reads the server's stored state, not the screen; a missing order throws a
        // NullPointerException.
        return server.getStore().find("pedidos", "numeroPedido", numero).get("estado").getAsString();
    }

    static JsonArray observaciones(String numero) {
        return server.getStore().find("pedidos", "numeroPedido", numero).getAsJsonArray("observaciones");
    }

    static String alarmFor(long userId) {
        StringBuilder out = new StringBuilder();
        for (JsonElement e : server.getStore().list("notifications")) {
            JsonObject n = e.getAsJsonObject();
            // Only notifications for this user in the "carrito" section count; entries without a
            // seccion are skipped, and with no match the result is "", which fails any contains()
            // check.
            if (n.get("userId").getAsLong() == userId && n.has("seccion") && "carrito".equals(n.get("seccion").getAsString())) out.append(n.get("text").getAsString());
        }
        return out.toString();
    }

    static String skus(JsonArray productos) {
        List<String> out = new ArrayList<>();
        // List.toString joins the entries, for example "[HER-0001x2, MAT-0001x20]".
        for (JsonElement e : productos) out.add(e.getAsJsonObject().get("sku").getAsString() + "x" + e.getAsJsonObject().get("cantidadPedida").getAsInt());
        return out.toString();
    }

    /** As the system rebuilds them (rotation, process restore): through the empty constructor. */
    @Test
    public void screensRebuiltWithoutTheirFactoryStateOpenEmpty() {
        // Each screen is built through its no-argument constructor, with no arguments, and swapped
        // in with commitNow; it must finish with its loading view hidden.
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        for (Fragment screen : List.of(new MiPedidoDetalleFragment(), new MisPedidosFragment())) {
            main.getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, screen, "x").commitNow();
            idle();
            assertEquals(screen.getClass().getSimpleName(), View.GONE, screen.getView().findViewById(R.id.loading).getVisibility());
        }
    }
}
