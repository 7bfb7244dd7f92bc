/*
 * Row for a delivered product that shows the ordered quantity and an editable received quantity,
 * both prefilled with the same value. Callers read the entered amount through getCantidadRecibida
 * and match it to the product through getProductoSKU.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Producto;
import digital.iph.colmena.util.carrito.CarritoUtil;

public class ProductoEntregadoRow extends RelativeLayout {

    private Context mContext;
    private Producto mProduct;
    /**
     * Kept as a field because getCantidadRecibida reads its current text.
     */
    private EditText cantidadRecibida;

    public ProductoEntregadoRow(Context context, Producto product) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.producto_entregado_row, this);
        mContext = context;
        mProduct = product;

        TextView labelSKU = findViewById(R.id.labelSKU);
        labelSKU.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        labelSKU.setText(mProduct.getSku());

        TextView labelName = (TextView) findViewById(R.id.labelName);
        labelName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        labelName.setText(mProduct.getData().getTitulo());

        TextView cantidadPedida = (TextView) findViewById(R.id.cantidadPedida);
        cantidadPedida.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());

        cantidadRecibida = (EditText) findViewById(R.id.cantidadRecibida);
        cantidadRecibida.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());

        // A null ordered quantity fills both fields with "0", so without an edit the received
        // amount equals the ordered one.
        if(mProduct.getCantidadPedida() != null) {
            cantidadPedida.setText(mProduct.getCantidadPedida().toString());
            cantidadRecibida.setText(mProduct.getCantidadPedida().toString());
        } else {
            cantidadPedida.setText("0");
            cantidadRecibida.setText("0");
        }

        // Technicians do not see the received field, but it keeps its prefilled value and the
        // getter still returns it.
        if(CarritoUtil.esTecnico()) {
            cantidadRecibida.setVisibility(GONE);
        }
    }

    public Integer getCantidadRecibida() {
        // Parses the field as typed: "7" gives 7, while empty or non-numeric text makes
        // Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(cantidadRecibida.getText().toString());
    }

    public String getProductoSKU() {
        return mProduct.getSku();
    }
}
