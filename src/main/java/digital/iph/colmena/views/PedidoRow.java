/*
 * Builds one expandable row for a single order (Pedido): it fills the header fields, lists the
 * order's products with price totals, and wires buttons to approve, cancel, comment on, edit or
 * add products to the order. The user's role, the order state and whether the user made the order
 * decide which action buttons show. Approve and cancel go through RequestPedidosManager, which has
 * this row as its PedidosRequestListener. Edit and comment call PedidosService directly through
 * Retrofit. Outcomes end by posting reload events through EventManager rather than by updating
 * this row in place.
 */
package digital.iph.colmena.views;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.dialog.CommentPedidoDialog;
import digital.iph.colmena.dialog.SSIDataDialog;
import digital.iph.colmena.fragment.carrito.CarritoFragment;
import digital.iph.colmena.model.Pedido;
import digital.iph.colmena.model.PedidoObservaciones;
import digital.iph.colmena.model.Producto;
import digital.iph.colmena.model.enums.EstadoPedido;
import digital.iph.colmena.model.enums.RolUsuario;
import digital.iph.colmena.service.PedidosService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.PedidoObservacionRequest;
import digital.iph.colmena.service.request.PedidoRequest;
import digital.iph.colmena.service.response.TransactionResultPedido;
import digital.iph.colmena.service.response.TransactionResultPedidos;
import digital.iph.colmena.util.carrito.CarritoUtil;
import digital.iph.colmena.util.carrito.PedidosRequestListener;
import digital.iph.colmena.util.carrito.RequestPedidosManager;
import digital.iph.colmena.util.events.EventManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The PedidoRow class
 * use this class to show pedido row data
 */
public class PedidoRow extends RelativeLayout implements PedidosRequestListener, CommentPedidoDialog.CommentPedidoDialogtListener {

    /**
     * Created with this row as its listener, so approve and cancel results come back to the
     * PedidosRequestListener methods further down.
     */
    private RequestPedidosManager mRequestPedidosManager;
    private TextView estadoPedido;
    private RelativeLayout productosContent;
    private LinearLayout productosListView;
    private LinearLayout observationsContent;
    private TextView comment;
    private ImageView btnDesplegar;
    private ImageView btn_edit;
    private LinearLayout btnsContent;
    private LinearLayout btnseditContent;
    private RelativeLayout productosListContent;
    private LinearLayout productosList;
    private Button saveButton;
    /**
     * Shared and changed in place: the remove methods flip pending flags on its products, and
     * requestEditarPedido swaps its product list before sending.
     */
    private Pedido mPedido;
    /**
     * Cast to AppCompatActivity for the fragment manager in the comment, approve and add handlers,
     * so the row must be built with an activity context.
     */
    private Context mContext;

    public PedidoRow(Context context, Pedido pedido) {
        super(context);
        // Inflating first is required because setData finds every child view with findViewById on
        // this layout.
        LayoutInflater.from(context).inflate(R.layout.pedido_row, this);
        mRequestPedidosManager = new RequestPedidosManager(this);

        mContext = context;
        mPedido = pedido;
        setData();
    }

    /**
     * setProducto
     * set pedido
     */
    public void setProducto(Pedido pedido) {
        // Rebinds the whole row: setData clears and refills the product, observation and edit
        // lists and sets all click listeners again.
        mPedido = pedido;
        setData();
    }

    /**
     * setData
     * set pedido row data
     */
    private void setData() {

        TextView tittleNumeroPedido = (TextView) findViewById(R.id.tittleNumeroPedido);
        // Fonts come from the application object. Each label gets the bold face and each value the
        // regular one, and the same pattern repeats for every field below.
        tittleNumeroPedido.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        TextView valueNumeroPedido = (TextView) findViewById(R.id.valueNumeroPedido);
        valueNumeroPedido.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        // Highlight the last four digits of the order number
        SpannableStringBuilder numeroPedidoStr = new SpannableStringBuilder(mPedido.getNumeroPedido());
        // Both spans cover the last four characters. For example, for "000012345" (length 9) they
        // run from 5 to 9 and cover "2345".
        numeroPedidoStr.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), mPedido.getNumeroPedido().length() - 4, mPedido.getNumeroPedido().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        numeroPedidoStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlack)), mPedido.getNumeroPedido().length() - 4, mPedido.getNumeroPedido().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        valueNumeroPedido.setText(numeroPedidoStr);

        TextView tittleSolicitante = (TextView)  findViewById(R.id.tittleSolicitante);
        tittleSolicitante.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        TextView valueSolicitante = (TextView)  findViewById(R.id.valueSolicitante);
        valueSolicitante.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        valueSolicitante.setText(mPedido.getSolicitanteNombre());

        TextView tittleFecha = (TextView)  findViewById(R.id.tittleFecha);
        tittleFecha.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        TextView valueFecha = (TextView)  findViewById(R.id.valueFecha);
        valueFecha.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        valueFecha.setText(mPedido.getFechaPedido());

        TextView tittleBase = (TextView)  findViewById(R.id.tittleBase);
        tittleBase.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        TextView valueBase = (TextView)  findViewById(R.id.valueBase);
        valueBase.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        valueBase.setText(mPedido.getBasePedido());

        LinearLayout ssiNumberContent = (LinearLayout)  findViewById(R.id.ssiNumberContent);
        // The SSI number block shows only when the order carries one. Otherwise the whole block is
        // hidden, not left empty.
        if(mPedido.getNumeroPedidoSSI() != null) {
            ssiNumberContent.setVisibility(View.VISIBLE);
            TextView tittleNumeroPedidoSsi = (TextView) findViewById(R.id.tittleNumeroPedidoSsi);
            tittleNumeroPedidoSsi.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
            TextView valueNumeroPedidoSsi = (TextView) findViewById(R.id.valueNumeroPedidoSsi);
            valueNumeroPedidoSsi.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
            valueNumeroPedidoSsi.setText(mPedido.getNumeroPedidoSSI());
        }else{
            ssiNumberContent.setVisibility(View.GONE);
        }

        LinearLayout ssiDateContent = (LinearLayout)  findViewById(R.id.ssiDateContent);
        // The estimated arrival date follows the same rule: its block is hidden when the value is
        // null.
        if(mPedido.getFechaEstimadaLlegada() != null) {
            ssiDateContent.setVisibility(View.VISIBLE);
            TextView tittleFechaEntrega = (TextView) findViewById(R.id.tittleFechaEntrega);
            tittleFechaEntrega.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
            TextView valueFechaEntrega = (TextView) findViewById(R.id.valueFechaEntrega);
            valueFechaEntrega.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
            valueFechaEntrega.setText(mPedido.getFechaEstimadaLlegada());
        }else{
            ssiDateContent.setVisibility(View.GONE);
        }

        estadoPedido = (TextView) findViewById(R.id.estadoPedido);
        estadoPedido.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        estadoPedido.setText(mPedido.getEstado());

        comment = (TextView) findViewById(R.id.comment);
        comment.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        // A null comment hides the view. Otherwise the text gets a fixed Spanish prefix.
        if(mPedido.getComentario() != null) {
            comment.setVisibility(View.VISIBLE);
            comment.setText("Comentario Q sugerido: " + mPedido.getComentario());
        }else{
            comment.setVisibility(View.GONE);
        }

        productosContent = (RelativeLayout) findViewById(R.id.productosContent);
        // The product list starts collapsed on every bind. Removing old views first keeps a
        // repeated setData from stacking duplicate rows.
        productosContent.setVisibility(View.GONE);
        productosListView = (LinearLayout) findViewById(R.id.productosListView);
        productosListView.removeAllViews();
        // Running totals of unit and dealer price times ordered quantity. Only active products
        // (neither pending nor cancelled) add to them.
        Float precioTotalUnitarioPedido = 0.f;
        Float precioTotalDealerPedido = 0.f;
        for (Producto producto : mPedido.getProductos()) {
            // Pending is checked before cancelled, so a product flagged as both is shown as
            // pending.
            if(producto.getPendiente()){
                ProductoPendienteRow productoPendienteRow = new ProductoPendienteRow(mContext, producto);
                productosListView.addView(productoPendienteRow);
            }else if(producto.getCancelado()){
                ProductoEliminadoRow productoEliminadoRow = new ProductoEliminadoRow(mContext, producto);
                productosListView.addView(productoEliminadoRow);
            }else {
                ProductAddedRow productRow = new ProductAddedRow(mContext, producto, false, false);
                productosListView.addView(productRow);
                // A product with no unit price adds nothing to either total, even when it has a
                // dealer price. For example, quantity 3, unit 10.0 and dealer 8.0 add 30 and 24.
                if(producto.getData().getPrecio_unitario() != null) {
                    precioTotalUnitarioPedido = precioTotalUnitarioPedido + (producto.getCantidadPedida() * producto.getData().getPrecio_unitario());
                    precioTotalDealerPedido = precioTotalDealerPedido + (producto.getCantidadPedida() * producto.getData().getPrecio_dealer());
                }
            }
        }
        // The cost row is left out for technicians, trade users, warehouse supervisors and
        // executives.
        if(!CarritoUtil.esTecnico() && !CarritoUtil.esUsuarioTrade() && !ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.SUPERVISOR_DEPOSITO.getId()) && !ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.EJECUTIVO.getId())){
            CostoTotalPedidoRow totalPedidoRow = new CostoTotalPedidoRow(mContext, precioTotalUnitarioPedido, precioTotalDealerPedido);
            productosListView.addView(totalPedidoRow);
        }

        btnDesplegar = (ImageView) findViewById(R.id.btnDesplegar);
        // Toggles the product and observation sections together and swaps the arrow icon. The
        // observation view it uses is assigned just below, before any click can happen.
        btnDesplegar.setOnClickListener(v -> {
            if(productosContent.getVisibility() == View.VISIBLE) {
                productosContent.setVisibility(View.GONE);
                observationsContent.setVisibility(View.GONE);
                btnDesplegar.setImageResource(R.drawable.indicadores_flecha);
            }else{
                productosContent.setVisibility(View.VISIBLE);
                observationsContent.setVisibility(View.VISIBLE);
                btnDesplegar.setImageResource(R.drawable.indicadores_flecha_abajo);
            }
        });

        observationsContent = (LinearLayout) findViewById(R.id.observationsContent);
        // The observations are cleared on each bind and start hidden. Only the expand toggle shows
        // them.
        observationsContent.removeAllViews();
        observationsContent.setVisibility(View.GONE);
        if (mPedido.getObservaciones() != null && mPedido.getObservaciones().size() > 0) {
            for (PedidoObservaciones observacion : mPedido.getObservaciones()) {
                ObservacionRow productRow = new ObservacionRow(mContext, observacion);
                observationsContent.addView(productRow);
            }
        }

        ImageView btnValidate = (ImageView) findViewById(R.id.btn_validate);
        // Edit mode in the application is switched off before approving.
        btnValidate.setOnClickListener(v -> {
            ColmenaApplication.Companion.getAppContextAsApp().desactivarEdicionPedido();
            requestAprobarPedido();
        });

        ImageView btnCancel = (ImageView) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(v -> {
            // The dialog cannot be dismissed by tapping outside, so the user must choose. The
            // negative button does nothing, and only the positive button sends the cancellation.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(R.string.cancel_pedido);
            builder.setCancelable(false)
                    .setNegativeButton(getResources().getString(R.string.cancel), (dialog, id) -> {});
            builder.setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.accept), (dialog, id) -> {
                        ColmenaApplication.Companion.getAppContextAsApp().desactivarEdicionPedido();
                        requestCancelarPedido();
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        });

        ImageView btnComment = (ImageView) findViewById(R.id.btn_comment);
        btnComment.setOnClickListener(v -> {
            // The dialog gets this row as its listener and the current observations. A saved
            // comment comes back through onCommentSet.
            FragmentManager fm = ((AppCompatActivity) mContext).getSupportFragmentManager();
            CommentPedidoDialog commentPedidoDialog = CommentPedidoDialog.newInstance(PedidoRow.this, mPedido.getObservaciones());
            commentPedidoDialog.show(fm, "CommentPedidoDialog");
        });

        btnsContent = (LinearLayout) findViewById(R.id.btnsContent);
        btnseditContent = (LinearLayout) findViewById(R.id.btnseditContent);
        btn_edit = (ImageView) findViewById(R.id.btn_edit);
        // Switches between the normal action buttons and the edit buttons with the editable
        // product list. Either way it collapses the products and hides the expand arrow, using
        // INVISIBLE so the arrow keeps its space.
        btn_edit.setOnClickListener(v -> {
            ColmenaApplication.Companion.getAppContextAsApp().desactivarEdicionPedido();
            if(productosListContent.getVisibility() == View.VISIBLE) {
                btn_edit.setImageResource(R.drawable.dtv_carrito_editar_off);
                productosListContent.setVisibility(View.GONE);
                btnsContent.setVisibility(View.VISIBLE);
                btnseditContent.setVisibility(View.GONE);
            }else{
                btn_edit.setImageResource(R.drawable.dtv_carrito_editar_on);
                productosListContent.setVisibility(View.VISIBLE);
                btnsContent.setVisibility(View.GONE);
                btnseditContent.setVisibility(View.VISIBLE);
            }
            productosContent.setVisibility(View.GONE);
            btnDesplegar.setVisibility(View.INVISIBLE);

        });

        ImageView btn_add = (ImageView) findViewById(R.id.btn_add);
        // Hands this order and its product list to the application in edit mode, then replaces the
        // main content with the cart screen.
        btn_add.setOnClickListener(v -> {
            ColmenaApplication.Companion.getAppContextAsApp().activarEdicionPedido();
            ColmenaApplication.Companion.getAppContextAsApp().setShoppingList(mPedido.getProductos());
            ColmenaApplication.Companion.getAppContextAsApp().setPedidoData(mPedido);
            ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction().replace(R.id.content_main_include, CarritoFragment.newInstance(), "CarritoFragment").commit();
        });

        View separadorLinea = (View) findViewById(R.id.separador);
        productosListContent = (RelativeLayout) findViewById(R.id.productosListContent);
        productosList = (LinearLayout) findViewById(R.id.productosList);
        // Resets the edit state on every bind: edit icon off, edit list hidden, normal buttons
        // shown.
        btn_edit.setImageResource(R.drawable.dtv_carrito_editar_off);
        productosListContent.setVisibility(View.GONE);
        btnsContent.setVisibility(View.VISIBLE);
        btnseditContent.setVisibility(View.GONE);
        // Technicians and the three executive roles get no action or edit buttons, and no edit
        // rows are built for them.
        if(CarritoUtil.esTecnico() || ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.EJECUTIVO.getId()) || ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.EJECUTIVO_OPERACIONES.getId()) || ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.EJECUTIVO_VENTAS.getId())) {
            separadorLinea.setVisibility(View.GONE);
            btnsContent.setVisibility(View.GONE);
            btnseditContent.setVisibility(View.GONE);
        }else {
            // Each edit row gets a reference to this row as well as its product. The list is
            // cleared first for the same duplicate reason as the product list.
            productosList.removeAllViews();
            if (mPedido.getProductos() != null) {
                for (Producto producto : mPedido.getProductos()) {
                    ProductToEditRow productToEditRow = new ProductToEditRow(mContext, this, producto);
                    productosList.addView(productToEditRow);
                }
            }
            separadorLinea.setVisibility(View.VISIBLE);
            btnsContent.setVisibility(View.VISIBLE);
            btnseditContent.setVisibility(View.GONE);
            saveButton = (Button) findViewById(R.id.saveButton);
            saveButton.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
            saveButton.setOnClickListener(v -> {
                // Save is disabled at once so repeated taps cannot send the edit twice. It is
                // enabled again only in the request callbacks.
                saveButton.setClickable(false);
                requestEditarPedido();
            });
            Button cancelButton = (Button) findViewById(R.id.cancelButton);
            cancelButton.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
            cancelButton.setOnClickListener(v -> {
                // Cancelling an edit does not restore the views here. It only posts the reload
                // event for the requested orders list.
                EventManager.getInstance().notify("reloadPedidosSolicitados", null);
            });
            // A warehouse supervisor keeps the buttons only for orders in the
            // PENDIENTE_APROBACION_SUPERVISOR_DEPOSITO or PENDIENTE state.
            if(ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.SUPERVISOR_DEPOSITO.getId()) && !mPedido.getEstado().equals(EstadoPedido.PENDIENTE_APROBACION_SUPERVISOR_DEPOSITO.getValue()) && !mPedido.getEstado().equals(EstadoPedido.PENDIENTE.getValue())){
                separadorLinea.setVisibility(View.GONE);
                btnsContent.setVisibility(View.GONE);
                btnseditContent.setVisibility(View.GONE);
            }
        }
        // The requester cannot act on their own pedido
        if(mPedido.getSolicitanteDni().equals(ColmenaApplication.Companion.getAppContextAsApp().getUserDni())) {
            separadorLinea.setVisibility(View.GONE);
            btnsContent.setVisibility(View.GONE);
            btnseditContent.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the edit row whose product has the given SKU, and its pending mark, which leaves that
     * product out of the next edit request.
     */
    public void removeProductView(String sku) {
        // Every product with a matching SKU is marked not pending, so the pending pass in
        // requestEditarPedido will not add it back.
        for (Producto producto : mPedido.getProductos()) {
            if (producto.getSku().equals(sku)) {
                producto.setPendiente(false);
            }
        }
        // The loop removes rows by comparing each row's product SKU with the given one.
        for(int i = 0; i < productosList.getChildCount(); i++){
            ProductToEditRow productRow = (ProductToEditRow) productosList.getChildAt(i);
            if(productRow.getProducto().getSku().equals(sku)){
                productosList.removeViewAt(i);
            }
        }
    }

    /**
     * Counterpart of removeProductView: it also drops the edit row, but marks the product pending,
     * so requestEditarPedido still sends it through its pending pass. For example, with rows A, B
     * and C, calling this for B sends A, C, B.
     */
    public void removeProductPendienteView(String sku) {
        for (Producto producto : mPedido.getProductos()) {
            if (producto.getSku().equals(sku)) {
                producto.setPendiente(true);
            }
        }
        for(int i = 0; i < productosList.getChildCount(); i++){
            ProductToEditRow productRow = (ProductToEditRow) productosList.getChildAt(i);
            if(productRow.getProducto().getSku().equals(sku)){
                productosList.removeViewAt(i);
            }
        }
    }

    /**
     * requestAprobarPedido
     * Request for approve pedido
     */
    private void requestAprobarPedido() {
        // Logistics users approve through a dialog that gets the order and the request manager.
        // Warehouse supervisors approve only when stock allows. Every other role sends the
        // approval directly.
        if (ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.LOGISTICA.getId())) {
            FragmentManager fm = ((AppCompatActivity) mContext).getSupportFragmentManager();
            SSIDataDialog ssiDataDialog = SSIDataDialog.newInstance(mPedido, mRequestPedidosManager);
            ssiDataDialog.show(fm, "SSIDataDialog");
        } else if (ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.SUPERVISOR_DEPOSITO.getId())) {
            boolean isEnviar = true;
            for (Producto producto : mPedido.getProductos()) {
                // One product short of stock blocks the whole approval. For example, quantity 5
                // against a warehouse stock of 4 shows the toast and sends nothing.
                if (producto.getCantidadPedida() > producto.getData().getStockDeposito()) {
                    isEnviar = false;
                    break;
                }
            }
            if (isEnviar)
                mRequestPedidosManager.aprobarPedido(mPedido.getNumeroPedido(), CarritoUtil.esTradeMaketing(mPedido.getProductos()));
            else
                Toast.makeText(mContext, "No posee stock en el deposito para completar el pedido.", Toast.LENGTH_SHORT).show();
        } else {
            mRequestPedidosManager.aprobarPedido(mPedido.getNumeroPedido(), CarritoUtil.esTradeMaketing(mPedido.getProductos()));
        }
    }

    /**
     * requestCancelarPedido
     * Request for cancel pedido
     */
    private void requestCancelarPedido() {
        // Only the order number is sent. The result comes back through this row as the manager's
        // listener.
        mRequestPedidosManager.cancelarPedido(mPedido.getNumeroPedido());
    }

    private void requestEditarPedido() {
        // Disabled again here as well as in the click handler.
        saveButton.setClickable(false);
        List<Producto> productosEliminados = new ArrayList<>();
        // The request holds every product whose edit row is still present, plus every pending
        // product not already among them. Rows taken out through removeProductView are left out.
        for (int i = 0; i < productosList.getChildCount(); i++) {
            ProductToEditRow productRow = (ProductToEditRow) productosList.getChildAt(i);
            productosEliminados.add(productRow.getProducto());
        }
        for (Producto producto : mPedido.getProductos()) {
            // The null check guards the unboxing. contains relies on Producto equality to avoid
            // adding a product whose row is still present.
            if (producto.getPendiente() != null && producto.getPendiente() && !productosEliminados.contains(producto)) {
                productosEliminados.add(producto);
            }
        }
        // The old list object is emptied before being replaced, so anything still holding that
        // list sees it empty.
        mPedido.getProductos().clear();
        mPedido.setProductos(productosEliminados);
        PedidosService pedidosService = (PedidosService) ServiceFactory.PEDIDOS_SERVICE.create();
        // Sends the order number, the current user id and the rebuilt product list.
        pedidosService.editarPedido(new PedidoRequest(mPedido.getNumeroPedido(), ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), mPedido.getProductos())).enqueue(new Callback<TransactionResultPedidos>() {
            @Override
            public void onResponse(Call<TransactionResultPedidos> call, Response<TransactionResultPedidos> response) {
                // Save is enabled again, then the list matching the order state is reloaded:
                // PENDIENTE orders reload the pending list, all others the requested list.
                saveButton.setClickable(true);
                if (response.body() != null && response.body().getData() != null) {
                    if (mPedido.getEstado().equals(EstadoPedido.PENDIENTE.getValue())) {
                        EventManager.getInstance().notify("reloadPedidosPendientes", null);
                    } else {
                        EventManager.getInstance().notify("reloadPedidosSolicitados", null);
                    }
                } else {
                    // The only difference from the success path is the toast, shown when the
                    // response body has a non-empty error trace.
                    if (response.body() != null && response.body().getErrorTrace() != null && response.body().getErrorTrace().length() > 0) {
                        Toast.makeText(mContext, response.body().getErrorTrace(), Toast.LENGTH_SHORT).show();
                    }
                    if (mPedido.getEstado().equals(EstadoPedido.PENDIENTE.getValue())) {
                        EventManager.getInstance().notify("reloadPedidosPendientes", null);
                    } else {
                        EventManager.getInstance().notify("reloadPedidosSolicitados", null);
                    }
                }
            }

            @Override
            public void onFailure(Call<TransactionResultPedidos> call, Throwable t) {
                // On a network failure there is no message. The button is enabled again and the
                // list for the order state is reloaded.
                saveButton.setClickable(true);
                if (mPedido.getEstado().equals(EstadoPedido.PENDIENTE.getValue())) {
                    EventManager.getInstance().notify("reloadPedidosPendientes", null);
                } else {
                    EventManager.getInstance().notify("reloadPedidosSolicitados", null);
                }
            }
        });
    }

    /**
     * Returns the same object this row edits in place, including its swapped product list after a
     * save.
     */
    public Pedido getPedido() {
        return mPedido;
    }

    /**
     * This row only changes order state, so it has nothing to do with a fetched list.
     */
    @Override
    public void doGetPedidos(List<Pedido> pedidos) {

    }

    @Override
    public void errorGetPedidos(String error) {
        // Only a long toast is shown. Unlike errorEstadoPedido, no reload is posted.
        Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void doEstadoPedido() {
        // Both lists are reloaded, since a state change can move the order from one list to the
        // other.
        EventManager.getInstance().notify("reloadPedidosSolicitados", null);
        EventManager.getInstance().notify("reloadPedidosPendientes", null);
    }

    @Override
    public void errorEstadoPedido(String error) {
        // Both lists are reloaded even after an error, so the rows show the server's current
        // state.
        Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
        EventManager.getInstance().notify("reloadPedidosSolicitados", null);
        EventManager.getInstance().notify("reloadPedidosPendientes", null);
    }

    @Override
    public void onCommentSet(String comment) {
        // The comment is saved as an observation with the order number and the current user id.
        PedidosService pedidosService = (PedidosService) ServiceFactory.PEDIDOS_SERVICE.create();
        pedidosService.saveObservaciones(new PedidoObservacionRequest(mPedido.getNumeroPedido(), ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), comment)).enqueue(new Callback<TransactionResultPedido>() {
            @Override
            public void onResponse(Call<TransactionResultPedido> call, Response<TransactionResultPedido> response) {
                // The error trace is shown whenever it is present. Either way the list
                // for the pedido's state is reloaded.
                if (response.body() != null) {
                    if (response.body().getErrorTrace() != null && response.body().getErrorTrace().length() > 0) {
                        Toast.makeText(mContext, response.body().getErrorTrace(), Toast.LENGTH_SHORT).show();
                    }
                }
                if (mPedido.getEstado().equals(EstadoPedido.PENDIENTE.getValue())) {
                    EventManager.getInstance().notify("reloadPedidosPendientes", null);
                } else {
                    EventManager.getInstance().notify("reloadPedidosSolicitados", null);
                }
            }

            @Override
            public void onFailure(Call<TransactionResultPedido> call, Throwable throwable) {
                // On failure the list for the order state is reloaded without any message to the
                // user.
                if (mPedido.getEstado().equals(EstadoPedido.PENDIENTE.getValue())) {
                    EventManager.getInstance().notify("reloadPedidosPendientes", null);
                } else {
                    EventManager.getInstance().notify("reloadPedidosSolicitados", null);
                }
            }
        });
    }
}
