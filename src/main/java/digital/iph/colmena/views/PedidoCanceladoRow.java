/*
 * Builds one expandable row for an order list, showing an order's number, state, requester, date,
 * base, products and observations. The constructor inflates the layout and looks up its views. It
 * sets bold typefaces on titles and regular ones on values, and wires the expand, approve and
 * cancel buttons. It then adds one row per observation and finally calls setData to fill the text
 * and product rows. setPedido can later swap the order and re-run setData. The approve and cancel
 * buttons publish the current order through the EventManager singleton for whichever listener
 * handles those event names.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Pedido;
import digital.iph.colmena.model.PedidoObservaciones;
import digital.iph.colmena.model.Producto;
import digital.iph.colmena.model.enums.EstadoPedido;
import digital.iph.colmena.model.enums.RolUsuario;
import digital.iph.colmena.util.events.EventManager;

/**
 * Row view that owns its inflated children; mPedido is the order both setData and the button
 * events read.
 */
public class PedidoCanceladoRow extends RelativeLayout {

    private TextView tittleNumeroPedido;
    private TextView valueNumeroPedido;

    private TextView tittleEstado;
    private TextView valueEstado;

    private TextView tittleSolicitante;
    private TextView valueSolicitante;

    private TextView tittleFecha;
    private TextView valueFecha;

    private TextView tittleBase;
    private TextView valueBase;

    private LinearLayout productosListContent;
    private LinearLayout productosContent;
    private LinearLayout pedidoOriginalContent;

    TextView tittleNumeroPedidoOriginal;
    TextView valueNumeroPedidoOriginal;

    /**
     * Assigned near the end of the constructor, after the expand listener that uses it is
     * registered; this is fine because a click can only arrive once the constructor has returned.
     */
    private LinearLayout observationsContent;

    private Context mContext;
    private Pedido mPedido;

    public PedidoCanceladoRow(Context context, Pedido pedido, Boolean esSoloLectura) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pedido_cancelado_row, this, true);

        this.mContext = context;
        this.mPedido = pedido;

        tittleNumeroPedido = findViewById(R.id.tittleNumeroPedido);
        tittleNumeroPedido.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        valueNumeroPedido = findViewById(R.id.valueNumeroPedido);
        valueNumeroPedido.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        tittleEstado = findViewById(R.id.tittleEstado);
        tittleEstado.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        valueEstado = findViewById(R.id.valueEstado);
        valueEstado.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        tittleSolicitante = findViewById(R.id.tittleSolicitante);
        tittleSolicitante.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        valueSolicitante = findViewById(R.id.valueSolicitante);
        valueSolicitante.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        tittleFecha = findViewById(R.id.tittleFecha);
        tittleFecha.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        valueFecha = findViewById(R.id.valueFecha);
        valueFecha.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        tittleBase = findViewById(R.id.tittleBase);
        tittleBase.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        valueBase = findViewById(R.id.valueBase);
        valueBase.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        productosListContent = findViewById(R.id.productosListContent);

        productosContent = findViewById(R.id.productosContent);
        // Products start collapsed; only the expand button makes them visible.
        productosContent.setVisibility(View.GONE);

        pedidoOriginalContent = findViewById(R.id.pedidoOriginalContent);
        // Hidden until setData finds an original order number long enough to show.
        pedidoOriginalContent.setVisibility(View.GONE);

        tittleNumeroPedidoOriginal = findViewById(R.id.tittleNumeroPedidoOriginal);
        tittleNumeroPedidoOriginal.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        valueNumeroPedidoOriginal = findViewById(R.id.valueNumeroPedidoOriginal);
        valueNumeroPedidoOriginal.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        View separador = findViewById(R.id.separador);

        LinearLayout btnsContent = findViewById(R.id.btnsContent);

        final ImageView btnDesplegar = findViewById(R.id.btnDesplegar);
        // The toggle decides by the products panel alone and forces the observations panel to
        // match it, so the two always open and close together while the arrow icon shows the
        // state.
        btnDesplegar.setOnClickListener((v) -> {

            if(productosContent.getVisibility() == View.VISIBLE){
                productosContent.setVisibility(View.GONE);
                observationsContent.setVisibility(View.GONE);
                btnDesplegar.setImageResource(R.drawable.indicadores_flecha);
            } else {
                productosContent.setVisibility(View.VISIBLE);
                observationsContent.setVisibility(View.VISIBLE);
                btnDesplegar.setImageResource(R.drawable.indicadores_flecha_abajo);
            }

        });

        final ImageView btnValidate = this.findViewById(R.id.btn_validate);
        btnValidate.setOnClickListener(v -> {
            requestAprobarPedido();
        });

        final ImageView btnCancel = this.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(v -> {
            requestCancelarPedido();
        });

        // Action buttons only for warehouse supervisors when the row is editable
        if( (ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.SUPERVISOR_DEPOSITO.getId()) && !esSoloLectura) ){

            separador.setVisibility(View.VISIBLE);
            btnsContent.setVisibility(View.VISIBLE);
            btnValidate.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);

        } else {

            separador.setVisibility(View.GONE);
            btnsContent.setVisibility(View.GONE);
            btnValidate.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);

        }

        // A cancelled order loses its approve and cancel buttons and the separator even for a
        // supervisor, but btnsContent keeps the visibility chosen above. This needs getEstado to
        // be non-null, since equals is called on it.
        if(mPedido.getEstado().equals(EstadoPedido.CANCELADO.getValue())){
            btnValidate.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            separador.setVisibility(View.GONE);
        }

        // Cleared before filling, so the panel holds exactly one ObservacionRow per observation of
        // the order given to the constructor; it stays hidden until the user expands the row.
        observationsContent = findViewById(R.id.observationsContent);
        observationsContent.removeAllViews();
        observationsContent.setVisibility(View.GONE);

        // A null or empty observation list leaves the panel empty without error.
        if(mPedido.getObservaciones() != null && mPedido.getObservaciones().size() > 0){
            for (PedidoObservaciones observaciones: mPedido.getObservaciones()) {

                ObservacionRow unaObservacionRow = new ObservacionRow(mContext, observaciones);
                observationsContent.addView(unaObservacionRow);

            }
        }

        // Runs last, so every view setData touches has already been looked up.
        setData();

    }

    /**
     * Replaces the order shown and refreshes the text fields, product rows and original-number
     * block. Observations and button visibility stay as the constructor built them from the first
     * order.
     */
    public void setPedido(Pedido pedido) {
        mPedido = pedido;
        setData();
    }

    private void setData() {

        valueEstado.setText(mPedido.getEstado());
        valueNumeroPedido.setText(mPedido.getNumeroPedido());
        valueFecha.setText(mPedido.getFechaPedido());
        valueBase.setText(mPedido.getBasePedido());
        valueSolicitante.setText(mPedido.getSolicitanteNombre());

        // Removing old rows first lets setData run repeatedly, as setPedido does, without stacking
        // duplicate product rows.
        productosListContent.removeAllViews();

        // A null product list simply shows no product rows.
        if (mPedido.getProductos() != null) {
            for (Producto unProducto: mPedido.getProductos()) {
                ProductoCanceladoRow unProductoRow = new ProductoCanceladoRow(mContext, unProducto);
                productosListContent.addView(unProductoRow);
            }
        }

        // Requires more than one character, so for example "7" leaves the block hidden while "12"
        // shows it.
        if(mPedido.getNumeroPedidoOriginal() != null && mPedido.getNumeroPedidoOriginal().length() > 1){
            valueNumeroPedidoOriginal.setText(mPedido.getNumeroPedidoOriginal());
            pedidoOriginalContent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sends whatever order mPedido holds at click time, so after setPedido the newer order is the
     * one published.
     */
    private void requestAprobarPedido() {
        EventManager.getInstance().notify("requestAprobarPedidoPendiente", mPedido);
    }

    /**
     * Same pattern as approval, under its own event name; the row itself does not change the
     * order's state.
     */
    private void requestCancelarPedido() {
        EventManager.getInstance().notify("requestCancelarPedidoPendiente", mPedido);
    }

}
