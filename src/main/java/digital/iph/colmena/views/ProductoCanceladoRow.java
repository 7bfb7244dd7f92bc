/*
 * Read-only row for a cancelled product that shows its SKU, title and ordered quantity, filled
 * once in the constructor with no way to swap the product afterwards.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Producto;

public class ProductoCanceladoRow extends RelativeLayout {

    private Context mContext;
    private Producto mProduct;

    public ProductoCanceladoRow(Context context, Producto product) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.product_cancelado_row, this);
        mContext = context;
        mProduct = product;
        TextView labelSKU = findViewById(R.id.labelcodigo);
        labelSKU.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        labelSKU.setText(mProduct.getSku());

        TextView labelName = (TextView) findViewById(R.id.labelProducto);
        labelName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        labelName.setText(mProduct.getData().getTitulo());

        TextView cantidadPedida = (TextView) findViewById(R.id.labelCantidad);
        // The quantity uses the bold face while SKU and title use the medium one.
        cantidadPedida.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        // A null ordered quantity shows as "0" rather than leaving the label empty.
        if(mProduct.getCantidadPedida() != null) {
            cantidadPedida.setText(mProduct.getCantidadPedida().toString());
        } else {
            cantidadPedida.setText("0");
        }
    }
}
