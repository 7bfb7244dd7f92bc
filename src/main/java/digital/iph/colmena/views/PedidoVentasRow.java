/*
 * Shows one sales order as a row: a header with the signed-in user's name, the current date and
 * the order's base, and then one editable ProductAddedVentasRow per product. The constructor calls
 * setData, which builds everything and stores the product container that the later methods read.
 * Each child row holds the very Producto object from the order and writes quantity edits into it.
 * Child rows report removals back through onRemoveItemFromList. The comment and hc dialogs report
 * back through the listener callbacks, which write into mPedido. getPedidoDefinido then gathers
 * whatever products remain into the order.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.dialog.CommentPedidoDialog;
import digital.iph.colmena.dialog.HcPedidoDialog;
import digital.iph.colmena.model.Pedido;
import digital.iph.colmena.model.Producto;
import digital.iph.colmena.util.carrito.CarritoUtil;
import digital.iph.colmena.util.events.EventManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PedidoVentasRow extends RelativeLayout implements CommentPedidoDialog.CommentPedidoDialogtListener, HcPedidoDialog.HcPedidoDialogtListener {

    /**
     * The button handlers cast this to AppCompatActivity, so the row must be built with such an
     * activity as its context.
     */
    private Context mContext;
    private Pedido mPedido;
    /**
     * Assigned in setData. It holds only ProductAddedVentasRow children, which getPedidoDefinido
     * and onRemoveItemFromList cast without checking.
     */
    private LinearLayout productosList;


    public PedidoVentasRow(Context context, Pedido pedido) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pedido_venta_row, this);
        mContext = context;
        mPedido = pedido;
        setData();
    }

    /**
     * Replaces the order and rebuilds every field, child row and click listener from it.
     */
    public void setPedido(Pedido pedido){

        mPedido = pedido;
        setData();

    }

    /**
     * Walks the child rows in display order and replaces the order's product list with their
     * products. Rows removed earlier are left out. It changes and returns the same mPedido
     * instance, not a copy.
     */
    public Pedido getPedidoDefinido(){

        List<Producto> productos = new ArrayList<>();

        for(int i=0 ; i < productosList.getChildCount(); i++){

            ProductAddedVentasRow productRow = (ProductAddedVentasRow) productosList.getChildAt(i);
            productos.add(productRow.getProducto());
        }

        mPedido.setProductos(productos);
        return mPedido;
    }

    private void setData(){

        TextView tittleSolicitante = (TextView) findViewById(R.id.tittleSolicitante);
        tittleSolicitante.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView valueSolicitante = (TextView) findViewById(R.id.valueSolicitante);
        valueSolicitante.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        valueSolicitante.setText(ColmenaApplication.Companion.getAppContextAsApp().getUserNameAndLastName());

        TextView fecha = (TextView) findViewById(R.id.tittleFecha);
        fecha.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView valueFecha = (TextView) findViewById(R.id.valueFecha);
        valueFecha.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        // This is the device date at the moment setData runs, not a date read from the order,
        // formatted as day/month/four-digit year.
        valueFecha.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

        TextView baseFecha = (TextView) findViewById(R.id.tittleBase);
        baseFecha.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView valueBase = (TextView) findViewById(R.id.valueBase);
        valueBase.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        valueBase.setText(mPedido.getBasePedido());

        productosList = findViewById(R.id.productosList);
        // Clearing first keeps a second setData call, through setPedido, from adding a duplicate
        // set of product rows.
        productosList.removeAllViews();

        for(Producto product : mPedido.getProductos()) {

            // Each child gets this row as its parent so that its remove button can call
            // onRemoveItemFromList.
            ProductAddedVentasRow productRow = new ProductAddedVentasRow(this, product);
            productosList.addView(productRow);
        }

        ImageView comentarioBtn = (ImageView) findViewById( R.id.comentarioBtn );
        comentarioBtn.setOnClickListener(v -> {

            FragmentManager fragmentManager = ((AppCompatActivity)mContext).getSupportFragmentManager();
            // This row is passed as the listener, so the text the user enters comes back through
            // onCommentSet.
            CommentPedidoDialog dialog = CommentPedidoDialog.newInstance(PedidoVentasRow.this, null);
            dialog.show(fragmentManager, "CommentPedidoDialog");

        });

        ImageView hcPedidoBtn = (ImageView) findViewById( R.id.hcBtn );
        hcPedidoBtn.setOnClickListener(v -> {

            FragmentManager fragmentManager = ((AppCompatActivity)mContext).getSupportFragmentManager();
            HcPedidoDialog dialog = HcPedidoDialog.newInstance(PedidoVentasRow.this);
            dialog.show(fragmentManager, "hcPedidoDialog");

        });

        // For trade users the hc button is hidden, so onHcSet cannot be reached from this row.
        if(CarritoUtil.esUsuarioTrade()){
            hcPedidoBtn.setVisibility(GONE);
        }

    }

    /**
     * Compares each row's SKU with equals, so every child product needs a non-null SKU. For each
     * match it sends the event payload "base;sku" and removes that row. For example, base "B1" and
     * SKU "123" give "B1;123".
     */
    public void onRemoveItemFromList(String sku){

        for(int i=0 ; i < productosList.getChildCount(); i++){

            ProductAddedVentasRow productRow = (ProductAddedVentasRow) productosList.getChildAt(i);
            if(productRow.getProducto().getSku().equals(sku)){

                String eventData = mPedido.getBasePedido() +";" +sku;
                // llamar evento para eliminar item de la lista
                EventManager.getInstance().notify("removeItemFromProductList", eventData);
                productosList.removeViewAt(i);
            }
        }
    }

    @Override
    public void onCommentSet(String comment) {
        // Overwrites any earlier observation on the shared order object. The text therefore shows
        // up in the order that getPedidoDefinido returns.
        mPedido.setObservacion(comment);
    }

    @Override
    public void onHcSet(@Nullable Integer hc) {
        // A null from the dialog leaves the previous hc value on the order unchanged.
        if(hc != null){
            mPedido.setHc(hc);
        }
    }
}
