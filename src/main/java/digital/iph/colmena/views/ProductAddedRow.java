/*
 * Shows one product of the current shopping list: SKU, title, ordered quantity, price lines,
 * motive, suggested quantity, warehouse stock and a remove button. setData hides the price, stock
 * and suggested-quantity views first. It then applies visibility rules in sequence, based on the
 * constructor flags, CarritoUtil checks and the user role from ColmenaApplication. A later rule
 * overrides an earlier one, so their order decides what each role sees. Choosing a motive writes
 * straight into the product's data object. Removing goes through the application's shopping list
 * and then an EventManager event, so the listening screen rebuilds the list.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Producto;
import digital.iph.colmena.model.enums.RolUsuario;
import digital.iph.colmena.util.carrito.CarritoUtil;
import digital.iph.colmena.util.events.EventManager;

public class ProductAddedRow extends RelativeLayout {

    private Producto mProduct;
    private LinearLayout selectionContent;
    private TextView motivoSelected;
    /**
     * canDelete and canSetMotivo are unboxed in setData, so the constructor must get non-null
     * values for both.
     */
    private Boolean canDelete;
    private Boolean canSetMotivo;
    private RelativeLayout motivoContent;

    public ProductAddedRow(Context context, Producto product, Boolean puedeBorrarProducto, Boolean canSetMotivo) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.product_added_row, this);
        mProduct = product;
        canDelete = puedeBorrarProducto;
        this.canSetMotivo = canSetMotivo;
        setData();
    }

    /**
     * Swaps the product and re-runs setData, which refills the text and re-applies every
     * visibility rule and listener.
     */
    public void setProducto (Producto product){
        mProduct = product;
        setData();
    }

    private void setData(){

        TextView labelSKU = (TextView) findViewById(R.id.labelSKU);
        labelSKU.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        labelSKU.setText(mProduct.getSku());

        TextView labelName = (TextView) findViewById(R.id.labelName);
        labelName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        labelName.setText(mProduct.getData().getTitulo());

        TextView cantidadPedida = (TextView) findViewById(R.id.cantidadPedida);
        cantidadPedida.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        // A missing quantity is shown as "0".
        if(mProduct.getCantidadPedida() != null){
            cantidadPedida.setText(mProduct.getCantidadPedida().toString());
        }else{
            cantidadPedida.setText("0");
        }
        TextView precio = (TextView) findViewById(R.id.precio);
        precio.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        // All price views start hidden. Only the role checks further down make them visible again.
        precio.setVisibility(View.GONE);
        TextView precioDealer = (TextView) findViewById(R.id.precioDealer);
        precioDealer.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        precioDealer.setVisibility(View.GONE);

        TextView precioTotalProducto = (TextView) findViewById(R.id.precioTotalProducto);
        precioTotalProducto.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        precioTotalProducto.setVisibility(View.GONE);

        TextView precioTotalDealerProducto = (TextView) findViewById(R.id.precioTotalDealerProducto);
        precioTotalDealerProducto.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        precioTotalDealerProducto.setVisibility(View.GONE);

        TextView stockDeposito = (TextView) findViewById(R.id.labelStockDeposito);
        stockDeposito.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        stockDeposito.setVisibility(View.GONE);

        // The total is quantity times unit price in float. For example, 3 × 12.50 shows "Precio
        // Total Producto: $37.50". The quantity is unboxed here, so it must be set whenever a unit
        // price is present.
        if(mProduct.getData().getPrecio_unitario() != null){
            precio.setText("Precio Unit.: $" + String.format("%.2f", mProduct.getData().getPrecio_unitario()));
            float precioFinal = mProduct.getCantidadPedida() * mProduct.getData().getPrecio_unitario().floatValue();
            precioTotalProducto.setText("Precio Total Producto: $" + String.format("%.2f", precioFinal));
        }

        if(mProduct.getData().getPrecio_dealer() != null){
            precioDealer.setText("Precio Dealer: $" + String.format("%.2f", mProduct.getData().getPrecio_dealer()));
            // The dealer total is worked out the same way from the dealer price.
            float precioDealerFinal = mProduct.getCantidadPedida() * mProduct.getData().getPrecio_dealer().floatValue();
            precioTotalDealerProducto.setText("Precio Total Producto Dealer: $" + String.format("%.2f", precioDealerFinal));
        }

        TextView labelQSugerido = (TextView) findViewById(R.id.labelQSugerido);
        labelQSugerido.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        labelQSugerido.setVisibility(View.GONE);

        motivoContent = (RelativeLayout) findViewById(R.id.motivoContent);
        selectionContent = (LinearLayout) findViewById(R.id.selectionContent);

        TextView labelMotivo = (TextView) findViewById(R.id.labelMotivo);
        // Without permission the motive is a plain label. With it, the label becomes a tap target
        // that opens a three-option picker.
        if(!canSetMotivo){
            labelMotivo.setVisibility(View.VISIBLE);
            motivoContent.setVisibility(View.GONE);
            labelMotivo.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
            labelMotivo.setText("Motivo: " + mProduct.getData().getMotivo());
        }else{
            motivoContent.setVisibility(View.VISIBLE);
            labelMotivo.setVisibility(View.GONE);
            motivoSelected = (TextView) findViewById(R.id.motivoSelected);
            motivoSelected.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
            motivoSelected.setText("Motivo: " + mProduct.getData().getMotivo());
            // Tapping the current motive shows or hides the option list.
            motivoSelected.setOnClickListener(v ->{

                if(selectionContent.getVisibility() == View.VISIBLE){

                    selectionContent.setVisibility(View.GONE);
                }else{
                    selectionContent.setVisibility(View.VISIBLE);
                }
            });

            TextView labelRobo = (TextView) findViewById(R.id.labelRobo);
            labelRobo.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
            // Each option stores a fixed motive string on the product data, updates the label and
            // closes the list. The choice therefore travels with the product object itself.
            labelRobo.setOnClickListener(v ->{
                motivoSelected.setText("Motivo: Robo");
                mProduct.getData().setMotivo("Robo");
                selectionContent.setVisibility(View.GONE);
            });

            TextView labelPerdida = (TextView) findViewById(R.id.labelPerdida);
            labelPerdida.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
            labelPerdida.setOnClickListener(v ->{
                motivoSelected.setText("Motivo: Perdida");
                mProduct.getData().setMotivo("Perdida");
                selectionContent.setVisibility(View.GONE);
            });

            TextView labelCambio = (TextView) findViewById(R.id.labelCambio);
            labelCambio.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
            labelCambio.setOnClickListener(v ->{
                motivoSelected.setText("Motivo: Cambio");
                mProduct.getData().setMotivo("Cambio");
                selectionContent.setVisibility(View.GONE);
            });
        }

        // Users who are not technicians never see the motive, whatever canSetMotivo said, because
        // this runs after the branch above.
        if (!CarritoUtil.esTecnico()){
            labelMotivo.setVisibility(GONE);
            motivoContent.setVisibility(GONE);
        }

        // A null suggested quantity is shown as 0. The view itself is shown or hidden by the role
        // check below.
        labelQSugerido.setText("Q. sugerido: " + (mProduct.getData().getQsugerido() != null ? mProduct.getData().getQsugerido() : 0));

        ImageView productRemove = (ImageView) findViewById( R.id.productRemove );
        // Removes the whole product from the application's shopping list and then sends
        // "removeItemFromList" with no payload. The row does not remove itself; whoever listens
        // must rebuild the list.
        productRemove.setOnClickListener(v -> {

            ColmenaApplication.Companion.getAppContextAsApp().removeEntireProductFromShoppingList(mProduct);

            // llamar evento para eliminar item de la lista
            EventManager.getInstance().notify("removeItemFromList", null);

        });
        if(canDelete) {
            productRemove.setVisibility(VISIBLE);
        } else {
            productRemove.setVisibility(GONE);
        }

        // Only the font is set on this field; no text or listener is attached here.
        EditText sinStock = (EditText) findViewById( R.id.sinStock );
        sinStock.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());

        // Unit price and total are shown to every user who is not a technician, not
        // SUPERVISOR_DEPOSITO and not a trade user. Every check below calls equals on
        // getUserRolId, so the role id must be non-null.
        if(!CarritoUtil.esTecnico() &&
        !ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.SUPERVISOR_DEPOSITO.getId())
        && !CarritoUtil.esUsuarioTrade()){
            precio.setVisibility(View.VISIBLE);
            precioTotalProducto.setVisibility(View.VISIBLE);
        }

        // The suggested quantity is visible only to LOGISTICA, JEFE and SUPERVISOR_DEPOSITO.
        if(!ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.LOGISTICA.getId())
                && !ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.JEFE.getId())
                && !ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.SUPERVISOR_DEPOSITO.getId()) ){
            labelQSugerido.setVisibility(View.GONE);
        }else{
            labelQSugerido.setVisibility(View.VISIBLE);
        }

        // Stock is shown only to a non-trade SUPERVISOR_DEPOSITO and only when the product data
        // carries a stock value.
        if(ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.SUPERVISOR_DEPOSITO.getId())
        && mProduct.getData() != null
        && mProduct.getData().getStockDeposito() != null
        && !CarritoUtil.esUsuarioTrade()){
            stockDeposito.setVisibility(View.VISIBLE);
            stockDeposito.setText("Stock en Dep.: " + mProduct.getData().getStockDeposito().toString());
        }

        // For a non-trade EJECUTIVO_OPERACIONES this replaces the regular prices shown above with
        // the dealer price and dealer total.
        if(ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.EJECUTIVO_OPERACIONES.getId())
                && !CarritoUtil.esUsuarioTrade()){

            precio.setVisibility(View.GONE);
            precioDealer.setVisibility(View.VISIBLE);
            precioTotalProducto.setVisibility(View.GONE);
            precioTotalDealerProducto.setVisibility(View.VISIBLE);
        }

        // This is the last rule, so it wins: a non-trade LOGISTICA user sees both regular and
        // dealer prices with their totals.
        if(ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.LOGISTICA.getId())
            && !CarritoUtil.esUsuarioTrade()){

            precio.setVisibility(View.VISIBLE);
            precioDealer.setVisibility(View.VISIBLE);
            precioTotalProducto.setVisibility(View.VISIBLE);
            precioTotalDealerProducto.setVisibility(View.VISIBLE);
        }


    }
}
