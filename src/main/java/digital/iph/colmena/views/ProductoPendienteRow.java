/*
 * Inflates a fixed row layout into itself and fills it from one Producto with its SKU, title and
 * ordered quantity. The constructor caches the three data labels and sets their fonts once, then
 * calls setData. setProducto swaps the product and calls setData again, so one row can be rebound
 * without inflating anew.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Producto;

public class ProductoPendienteRow extends RelativeLayout {

    private Context mContext;
    private Producto mProduct;

    private TextView labelSKU;
    private TextView labelName;
    private TextView cantidadPedida;

    public ProductoPendienteRow(Context context, Producto producto) {
        super(context);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.producto_pendiente_row, this);

        this.mContext = context;
        this.mProduct = producto;

        // The three data labels are kept in fields because setData writes them on every rebind.
        // The pending caption below is only styled here and its text is never changed.
        this.labelSKU = (TextView)findViewById(R.id.labelSKU);
        this.labelSKU.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());

        this.labelName = (TextView)findViewById(R.id.labelName);
        this.labelName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());

        this.cantidadPedida = findViewById(R.id.cantidadPedida);
        this.cantidadPedida.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());

        TextView labelPendiente = (TextView)findViewById(R.id.pendiente);
        labelPendiente.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        this.setData();
    }

    public void setProducto(Producto mProduct) {
        this.mProduct = mProduct;
        this.setData();
    }

    private void setData() {
        this.labelSKU.setText(this.mProduct.getSku());
        this.labelName.setText(this.mProduct.getData().getTitulo());

        // A missing quantity is shown as 0 rather than left blank. Otherwise the number's toString
        // text is shown, so 12 becomes "12".
        if(this.mProduct.getCantidadPedida() != null)
            this.cantidadPedida.setText(this.mProduct.getCantidadPedida().toString());
        else
            this.cantidadPedida.setText("0");
    }

}
