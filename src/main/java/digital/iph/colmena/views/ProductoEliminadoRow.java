/*
 * Read-only row for a removed product showing its SKU, title and ordered quantity. The constructor
 * looks up the labels once, stores them in fields and sets their typefaces, so setData and
 * setProducto only rewrite text when the row is refilled with another product.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Producto;

public class ProductoEliminadoRow extends RelativeLayout {

    private Context mContext;
    private Producto mProduct;
    /**
     * Cached in the constructor so refilling the row needs no new view lookups.
     */
    private TextView labelSKU;
    private TextView labelName;
    private TextView cantidadPedida;

    public ProductoEliminadoRow(Context context, Producto product) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.producto_eliminado_row, this);
        mContext = context;
        mProduct = product;

        labelSKU = findViewById(R.id.labelSKU);
        labelSKU.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());

        labelName = (TextView) findViewById(R.id.labelName);
        labelName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());

        cantidadPedida = (TextView) findViewById(R.id.cantidadPedida);
        cantidadPedida.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());

        // This label only gets its typeface; its text comes from the layout.
        TextView labelCancel = (TextView) findViewById(R.id.cancelado);
        labelCancel.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        setData();
    }

    public void setProducto(Producto producto) {
        mProduct = producto;
        setData();
    }

    /**
     * Rewrites the three texts from mProduct; typefaces set in the constructor are kept.
     */
    private void setData() {
        labelSKU.setText(mProduct.getSku());
        labelName.setText(mProduct.getData().getTitulo());

        // A null ordered quantity shows as "0".
        if(mProduct.getCantidadPedida() != null) {
            cantidadPedida.setText(mProduct.getCantidadPedida().toString());
        } else {
            cantidadPedida.setText("0");
        }
    }
}
