/*
 * Shows one product inside a PedidoVentasRow as SKU, title, an editable quantity and a remove
 * button. Quantity edits are parsed and written straight into the held Producto. The parent's
 * getPedidoDefinido therefore picks them up without copying anything back. The remove button
 * passes the SKU to the parent, which removes the row and fires the event.
 */
package digital.iph.colmena.views;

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

public class ProductAddedVentasRow extends RelativeLayout {

    /**
     * Receives remove requests from this row; the constructor also takes its context from it.
     */
    private PedidoVentasRow mParent;
    private EditText mCantidad;
    private Producto mProduct;

    public ProductAddedVentasRow(PedidoVentasRow parent, Producto product) {
        super(parent.getContext());
        LayoutInflater.from(parent.getContext()).inflate(R.layout.product_added_ventas_row, this);
        mParent = parent;
        mProduct = product;
        setData();
    }

    public void setProducto(Producto product){
        mProduct = product;
        setData();
    }

    /**
     * Returns the same Producto whose quantity the text watcher keeps changing, not a copy.
     */
    public Producto getProducto (){
        return mProduct;
    }

    private void setData(){

        TextView labelSKU = (TextView) findViewById(R.id.labelSKU);
        labelSKU.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        labelSKU.setText(mProduct.getSku());

        TextView labelName = (TextView) findViewById(R.id.labelName);
        labelName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        labelName.setText(mProduct.getData().getTitulo());

        mCantidad = (EditText) findViewById(R.id.cantidadPedida);
        mCantidad.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        // A missing quantity is shown as "0". The text is set before the watcher is added below,
        // so filling it in does not write back to the product.
        if(mCantidad.getText() != null){
            if(mProduct.getCantidadPedida() != null){
                mCantidad.setText(mProduct.getCantidadPedida().toString());
            }else{
                mCantidad.setText("0");
            }
        }

        ImageView productRemove = (ImageView) findViewById( R.id.productRemove );
        // Removal is by SKU. The parent then drops every row with that SKU and notifies listeners.
        productRemove.setOnClickListener(v -> mParent.onRemoveItemFromList(mProduct.getSku()));

        mCantidad.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text leaves the last quantity unchanged. Text that Integer.parseInt
                // rejects, such as "12a" or a number beyond the int range, throws, and the
                // exception is caught and ignored, so the last valid value stays. Typing "15"
                // stores 15.
                try{
                    if(mCantidad.getText() != null && !mCantidad.getText().toString().equals("")){

                        mProduct.setCantidadPedida(Integer.parseInt(mCantidad.getText().toString()));
                    }
                }catch(Exception e){

                }
            }
        });

        // The remove button is always visible in this row, with no role or permission check.
        productRemove.setVisibility(View.VISIBLE);

    }
}
