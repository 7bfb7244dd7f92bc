/*
 * Shows one product of an order being edited inside a PedidoRow, with an editable quantity that is
 * written straight back into the Producto. On construction the current ordered quantity is also
 * stored as the original quantity, then setData fills the labels and wires the listeners. The
 * remove icon asks for confirmation and then calls the parent's removeProductView with the SKU.
 * The pending icon, shown only to warehouse supervisors when the order's state is not pending,
 * calls removeProductPendienteView with the SKU.
 */
package digital.iph.colmena.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Producto;
import digital.iph.colmena.model.enums.EstadoPedido;
import digital.iph.colmena.model.enums.RolUsuario;

public class ProductToEditRow extends RelativeLayout {

    private Context mContext;
    private Producto mProduct;
    private EditText mCantidad;
    /**
     * Parent row that holds the order; read for its state and called to remove this product.
     */
    private PedidoRow mParent;

    public ProductToEditRow(Context context, PedidoRow parent, Producto product) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.product_to_edit_row, this);
        mContext = context;
        mProduct = product;
        // Copied before setData adds the text watcher, so the stored original is the value at row
        // creation; setProducto does not repeat this copy.
        mProduct.setCantidadOriginal(mProduct.getCantidadPedida());
        mParent = parent;
        setData();
    }

    public void setProducto(Producto producto) {
        mProduct = producto;
        setData();
    }

    public Producto getProducto(){
        return mProduct;
    }

    private void setData() {
        TextView labelSKU = findViewById(R.id.labelSKU);
        labelSKU.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        labelSKU.setText(mProduct.getSku());

        TextView labelName = findViewById(R.id.labelName);
        labelName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        labelName.setText(mProduct.getData().getTitulo());

        mCantidad = (EditText) findViewById(R.id.cantidadPedida);
        mCantidad.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());

        // A null quantity shows as "0". The text is set before the watcher is added, so on the
        // first setData this fill does not write back into the product.
        if(mProduct.getCantidadPedida() != null) {
            mCantidad.setText(mProduct.getCantidadPedida().toString());
        } else {
            mCantidad.setText("0");
        }

        mCantidad.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                try {
                    // Each edit that parses as an integer replaces the ordered quantity; empty or
                    // non-numeric text is ignored, so clearing "8" leaves the quantity at 8.
                    mProduct.setCantidadPedida(Integer.valueOf(mCantidad.getText().toString()));
                } catch (Exception e) {

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        final ImageView productRemove = (ImageView) findViewById(R.id.productRemove);
        productRemove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(R.string.delete_product);

                // The dialog cannot be dismissed by back or outside touch, so the user must pick a
                // button; cancelling does nothing.
                builder.setCancelable(false).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.setCancelable(false).setPositiveButton(getResources().getString(R.string.accept), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Any exception from the parent's removal is caught and dropped, and the
                        // dialog closes either way.
                        try {
                            mParent.removeProductView(mProduct.getSku());
                        } catch (Exception e) {

                        }
                    }
                });
                builder.create().show();
            }
        });

        final ImageView labelPendiente = (ImageView) findViewById(R.id.productPendiente);
        labelPendiente.setVisibility(GONE);

        labelPendiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mParent.removeProductPendienteView(mProduct.getSku());
                } catch (Exception e) {

                }
            }
        });

        // The pending icon appears only when the order's state differs from EstadoPedido.PENDIENTE
        // and the user is a warehouse supervisor.
        if(!mParent.getPedido().getEstado().equals(EstadoPedido.PENDIENTE.getValue()) && ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.SUPERVISOR_DEPOSITO.getId())) {
            labelPendiente.setVisibility(VISIBLE);
        }
    }
}
