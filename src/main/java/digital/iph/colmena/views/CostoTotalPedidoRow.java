/*
 * Shows an order's total in two forms, the regular price and the dealer price, each with its own
 * label. The user's role id and CarritoUtil.esUsuarioTrade decide which of the two pairs stays
 * visible.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.enums.RolUsuario;
import digital.iph.colmena.util.carrito.CarritoUtil;

public class CostoTotalPedidoRow extends RelativeLayout {
    public CostoTotalPedidoRow(Context context, Float precio, Float precioDealer) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.costo_total_pedido_row, this);

        TextView labelNameView = findViewById(R.id.labelName);
        labelNameView.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView precioView = findViewById(R.id.precio);
        precioView.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        // Formats with the device's default locale and two decimals. For example, 12.5 becomes
        // "$12.50", or "$12,50" where the comma is the decimal separator.
        precioView.setText("$" + String.format("%.2f", precio));

        TextView labelNameDealerView = findViewById(R.id.labelNameDealer);
        labelNameDealerView.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView precioDealerView = findViewById(R.id.precioDealer);
        precioDealerView.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        precioDealerView.setText("$" + String.format("%.2f", precioDealer));

        // The dealer pair stays visible only for operations executives, logistics, or trade users.
        // Every other role has it hidden.
        if(!ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.EJECUTIVO_OPERACIONES.getId()) &&
                !ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.LOGISTICA.getId()) &&
                !CarritoUtil.esUsuarioTrade()){
            labelNameDealerView.setVisibility(GONE);
            precioDealerView.setVisibility(GONE);
        }

        // The regular pair is hidden for operations executives and trade users. Tracing both
        // checks: those users see only the dealer price, logistics sees both, and everyone else
        // sees only the regular price.
        if(ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.EJECUTIVO_OPERACIONES.getId()) || CarritoUtil.esUsuarioTrade()){
            labelNameView.setVisibility(GONE);
            precioView.setVisibility(GONE);
        }
    }
}
