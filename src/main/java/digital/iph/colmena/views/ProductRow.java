/*
 * Builds one catalog row for a product and lets the user add a typed quantity of it to the
 * app-wide shopping list. The constructor inflates the layout and calls setData, which fills the
 * labels, loads the photo with Glide, wires the add, minus and plus buttons, and then sets
 * visibility by the user's role and the product's flags. The add handler reads mProduct and
 * mCantidad when pressed and, for trade-cart products, parses the remaining quantity back out of
 * labelStockRestante, so setData must fill that label before any click. A successful add updates
 * the shopping list, fires a "changeBadgeCount" event, clears the field and shows a toast.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Producto;
import digital.iph.colmena.model.enums.RolUsuario;
import digital.iph.colmena.util.carrito.CarritoUtil;
import digital.iph.colmena.util.events.EventManager;

public class ProductRow extends RelativeLayout {


    private Context mContext;
    private Producto mProduct;
    /**
     * Quantity field read by the add handler and changed by the minus and plus buttons; cleared
     * after each successful add.
     */
    private EditText mCantidad;
    /**
     * Kept as a field because its text is both shown to the user and parsed by the add handler to
     * get the remaining quantity.
     */
    private TextView labelStockRestante;

    public ProductRow(Context context, Producto product) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.product_to_add_row, this);
        mContext = context;
        mProduct = product;
        setData();
    }

    /**
     * Replaces the product and reruns setData; the click handlers read the mProduct field when
     * pressed, so afterwards they act on the new product.
     */
    public void setProducto(Producto producto) {
        mProduct = producto;
        setData();
    }

    private void setData() {
        ImageView imageView = (ImageView) findViewById(R.id.product_image);

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.direct_tv_noimage_full)
                .error(R.drawable.direct_tv_noimage_full);

        // The photo URL gets "&d=1" appended; the same drawable shows while the image loads and
        // when the load fails.
        Glide
            .with(mContext)
            .load(mProduct.getData().getFoto()+"&d=1")
            .apply(options)
            .into(imageView);

        TextView labelSKU = findViewById(R.id.labelSKU);
        labelSKU.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        labelSKU.setText(mProduct.getSku());

        TextView labelName = findViewById(R.id.labelName);
        labelName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        labelName.setText(mProduct.getData().getTitulo());

        TextView labelDescripcion = findViewById(R.id.labelDescription);
        labelDescripcion.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        labelDescripcion.setText(mProduct.getData().getDescripcion());

        TextView labelPrecioUnitario = findViewById(R.id.labelPrecioUnitario);
        TextView labelStockDeposito = findViewById(R.id.labelStockDeposito);
        labelStockDeposito.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        // Stays 0 unless stock is non-null and the warehouse stock is positive, so a null or
        // negative warehouse stock reads "Stock Depósito: 0".
        Integer stockDeposito = 0;
        if(mProduct.getData().getStock() != null && mProduct.getData().getStockDeposito() != null && mProduct.getData().getStockDeposito() > 0) {
            stockDeposito = mProduct.getData().getStockDeposito();
        }
        labelStockDeposito.setText("Stock Depósito: " + stockDeposito);

        labelPrecioUnitario.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        // Operations executives see the dealer price and every other role sees the unit price;
        // "%.2f" turns 12.5 into "12.50", with the decimal separator taken from the default
        // locale.
        if(ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.EJECUTIVO_OPERACIONES.getId())) {
            labelPrecioUnitario.setText("Precio Unitario: " + String.format("%.2f", mProduct.getData().getPrecio_dealer()));
        } else {
            labelPrecioUnitario.setText("Precio Unitario: " + String.format("%.2f", mProduct.getData().getPrecio_unitario()));
        }

        labelStockRestante = (TextView) findViewById(R.id.labelStockRestante);
        labelStockRestante.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        TextView labelQSugerido = findViewById(R.id.labelQSugerido);
        labelQSugerido.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        TextView labelStockSSI = findViewById(R.id.labelStockSSI);
        labelStockSSI.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        TextView labelRequestedAmount = findViewById(R.id.labelRequestedAmount);
        labelRequestedAmount.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        // Same defaulting as the warehouse stock: 0 unless stock is non-null and the suggested
        // quantity is positive.
        Integer qSugerido = 0;
        if(mProduct.getData().getStock() != null && mProduct.getData().getQsugerido() > 0) {
            qSugerido = mProduct.getData().getQsugerido();
        }
        labelQSugerido.setText("Q. sugerido: " + qSugerido);

        mCantidad = (EditText) findViewById(R.id.cantidadAPedir);
        mCantidad.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());

        Button btn_add = findViewById(R.id.btn_add);
        btn_add.setOnClickListener(v -> {
            // First gate: when CarritoUtil.contenidoPedidoCorrecto rejects this product against
            // the current shopping list, nothing is added and only the long toast in the else
            // branch is shown.
            if(CarritoUtil.contenidoPedidoCorrecto(ColmenaApplication.Companion.getAppContextAsApp().getShoppingList(), mProduct)) {
                // An empty field or exactly "0" makes the press do nothing, with no message.
                if (mCantidad.getText().toString() != null && !mCantidad.getText().toString().equals("") && !mCantidad.getText().toString().equals("0")) {
                    if(CarritoUtil.esTecnico()) {
                        // For technicians a null or zero limit means no cap; with a limit of 5, a
                        // quantity of 5 is added and 6 is refused with a toast.
                        if (mProduct.getData().getLimite() != null
                                && mProduct.getData().getLimite() != 0
                                && Integer.parseInt(mCantidad.getText().toString()) > mProduct.getData().getLimite()
                        ){
                            Toast.makeText(mContext, "La cantidad solicitada supera el limite de " + mProduct.getData().getLimite() + " para este acticulo.", Toast.LENGTH_SHORT).show();
                        } else {
                            ColmenaApplication.Companion.getAppContextAsApp().addProductToShoppingList(mProduct, Integer.valueOf(mCantidad.getText().toString()));
                            EventManager.getInstance().notify("changeBadgeCount", null);
                            mCantidad.setText(null);
                            Toast.makeText(mContext, "Se agrego la cantidad al carrito", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Only the warehouse supervisor has a branch here; other non-technician
                        // roles fall through and are handled by the block after this one.
                        if (ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.SUPERVISOR_DEPOSITO.getId())) {
                            if (ColmenaApplication.Companion.getAppContextAsApp().edicionPedidoActiva()) {
                                // While an order is being edited the supervisor can add only up to
                                // the warehouse stock: with 10 in stock, 10 is added and 11 is
                                // refused; a null warehouse stock refuses any amount.
                                if (mProduct.getData().getStockDeposito() != null && mProduct.getData().getStockDeposito() >= Integer.parseInt(mCantidad.getText().toString())) {
                                    ColmenaApplication.Companion.getAppContextAsApp().addProductToShoppingList(mProduct, Integer.valueOf(mCantidad.getText().toString()));
                                    EventManager.getInstance().notify("changeBadgeCount", null);
                                    mCantidad.setText(null);
                                    Toast.makeText(mContext, "Se agrego la cantidad al carrito", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, "No posee stock en el deposito para este acticulo.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Outside order editing the supervisor adds without any stock
                                // check.
                                ColmenaApplication.Companion.getAppContextAsApp().addProductToShoppingList(mProduct, Integer.valueOf(mCantidad.getText().toString()));
                                EventManager.getInstance().notify("changeBadgeCount", null);
                                mCantidad.setText(null);
                                Toast.makeText(mContext, "Se agrego la cantidad al carrito", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Covers exactly the roles the previous branch skipped, so each press adds at
                    // most once: technicians and warehouse supervisors never enter this block.
                    if(!CarritoUtil.esTecnico() && !ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.SUPERVISOR_DEPOSITO.getId())) {
                        // Trade-cart products are capped at the remaining quantity, except for
                        // logistics and trade marketing users, who add without the cap, as do all
                        // users for other products.
                        if (mProduct.getData().getCarritoTrade() && !ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.LOGISTICA.getId()) && !ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.TRADE_MARKETING.getId())) {
                            // Takes the text after the first colon of the label set at the end of
                            // setData, so "Cantidad disponible: 12" gives 12; that label is filled
                            // for every trade-cart product, which this branch requires.
                            Integer stockRestante = Integer.parseInt(labelStockRestante.getText().toString().substring(labelStockRestante.getText().toString().indexOf(":") + 1).trim());

                            // With 12 remaining, a quantity of 12 is added and 13 is refused with
                            // a toast.
                            if (Integer.parseInt(mCantidad.getText().toString()) <= stockRestante) {
                                ColmenaApplication.Companion.getAppContextAsApp().addProductToShoppingList(mProduct, Integer.valueOf(mCantidad.getText().toString()));
                                EventManager.getInstance().notify("changeBadgeCount", null);
                                mCantidad.setText(null);
                                Toast.makeText(mContext, "Se agrego la cantidad al carrito", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "La cantidad solicitada es mayor al stock Restante.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            ColmenaApplication.Companion.getAppContextAsApp().addProductToShoppingList(mProduct, Integer.valueOf(mCantidad.getText().toString()));
                            EventManager.getInstance().notify("changeBadgeCount", null);
                            mCantidad.setText(null);
                            Toast.makeText(mContext, "Se agrego la cantidad al carrito", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else {
                Toast.makeText(mContext, "Recuerde que no puede realizar pedidos de indumentaria y material POP", Toast.LENGTH_LONG
                ).show();
            }
        });

        ImageView btnRestar = (ImageView) findViewById(R.id.btnRestar);
        btnRestar.setOnClickListener(v -> {
            // An empty or non-numeric field counts as 0; "3" becomes "2", and "0" gives -1, which
            // the clamp below turns back into "0".
            Integer value;
            try {
                value = Integer.parseInt(mCantidad.getText().toString()) - 1;
            } catch (Exception e) {
                value = 0;
            }

            value = value >= 0  ? value : 0;
            mCantidad.setText(value.toString());
        });

        ImageView btnSumar = (ImageView) findViewById(R.id.btnSumar);
        // An empty or non-numeric field becomes "1" and "4" becomes "5"; no upper bound is applied
        // here.
        btnSumar.setOnClickListener(v -> {
            Integer value;
            try {
                value = Integer.parseInt(mCantidad.getText().toString()) + 1;
            } catch (Exception e) {
                value = 1;
            }

            mCantidad.setText(value.toString());
        });

        // Warehouse supervisors and technicians do not see the price at all.
        if(ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.SUPERVISOR_DEPOSITO.getId()) || CarritoUtil.esTecnico()) {
            labelPrecioUnitario.setVisibility(GONE);
        }

        // Technicians cannot type a quantity: the field is disabled and only the minus and plus
        // buttons change it.
        if(CarritoUtil.esTecnico()) {
            btnRestar.setVisibility(VISIBLE);
            btnSumar.setVisibility(VISIBLE);
            mCantidad.setEnabled(false);
            labelStockDeposito.setVisibility(GONE);
            labelQSugerido.setVisibility(GONE);
        } else {
            // Users with the LOGISTICA, JEFE or SUPERVISOR_DEPOSITO role keep the warehouse stock
            // and suggested quantity labels; every other non-technician role has them hidden.
            if(ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.LOGISTICA.getId())
                || ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.JEFE.getId())
                || ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.SUPERVISOR_DEPOSITO.getId())) {
            } else {
                labelStockDeposito.setVisibility(GONE);
                labelQSugerido.setVisibility(GONE);
            }

            // Non-technicians type the quantity directly, so the stepper buttons are hidden and
            // the field is enabled.
            btnRestar.setVisibility(GONE);
            btnSumar.setVisibility(GONE);
            mCantidad.setEnabled(true);

            RelativeLayout optionsContent = (RelativeLayout) findViewById(R.id.optionsContent);
            RelativeLayout noStockContent = (RelativeLayout) findViewById(R.id.noStockContent);

            labelStockSSI.setVisibility(VISIBLE);
            labelStockSSI.setText("Stock calico: " + mProduct.getData().getStock());
            labelStockSSI.setVisibility(VISIBLE);
            labelStockSSI.setText("Stock calico: " + mProduct.getData().getStock());

            // Picks which of the two panels shows: for a supervisor editing an order the warehouse
            // stock decides, otherwise the general stock does, and a null or non-positive value
            // shows the no-stock panel. Technicians skip this chain, so the layout's own
            // visibility applies to them.
            if (ColmenaApplication.Companion.getAppContextAsApp().edicionPedidoActiva() && ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.SUPERVISOR_DEPOSITO.getId()) && mProduct.getData().getStockDeposito() > 0) {
                optionsContent.setVisibility(VISIBLE);
                noStockContent.setVisibility(GONE);
            } else if (ColmenaApplication.Companion.getAppContextAsApp().edicionPedidoActiva() && ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.SUPERVISOR_DEPOSITO.getId()) && mProduct.getData().getStockDeposito() <= 0) {
                optionsContent.setVisibility(GONE);
                noStockContent.setVisibility(VISIBLE);
            } else if (mProduct.getData().getStock() == null || mProduct.getData().getStock() <= 0) {
                optionsContent.setVisibility(GONE);
                noStockContent.setVisibility(VISIBLE);
            } else {
                optionsContent.setVisibility(VISIBLE);
                noStockContent.setVisibility(GONE);
            }
        }

        // Runs after the role-based settings and overrides them for trade-cart products: the
        // warehouse stock and suggested quantity labels are hidden for every role, and the
        // remaining-quantity, stock and already-requested labels are shown.
        if(mProduct.getData().getCarritoTrade()) {
            labelStockRestante.setText("Cantidad disponible: " + mProduct.getData().getCuotaRegion());
            labelStockRestante.setVisibility(VISIBLE);
            labelStockSSI.setVisibility(VISIBLE);
            labelStockSSI.setText("Stock calico: " + mProduct.getData().getStock());
            labelStockDeposito.setVisibility(GONE);
            labelQSugerido.setVisibility(GONE);
            labelRequestedAmount.setVisibility(VISIBLE);
            labelRequestedAmount.setText("Cantidad solicitada: " + mProduct.getData().getCantidadYaSolicitada());
        } else {
            // For other products both labels stay hidden, and the add handler never reaches its
            // remaining-quantity parse for them.
            labelRequestedAmount.setVisibility(GONE);
            labelStockRestante.setVisibility(GONE);
        }
    }
}
