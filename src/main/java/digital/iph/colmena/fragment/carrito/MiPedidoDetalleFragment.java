/*
 * Shows one order in read-only form: its requester, date, base and state, followed by all of its
 * products. onCreateView fills four title/value TextView pairs, using the application's bold
 * typeface for titles and regular typeface for values. It then merges the order's three product
 * lists into one list for ProductosAddedListAdapter. onResume sends the same analytics screen view
 * as the cart screen.
 */
package digital.iph.colmena.fragment.carrito;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.ProductosAddedListAdapter;
import digital.iph.colmena.model.Pedido;
import digital.iph.colmena.model.Producto;

import java.util.ArrayList;
import java.util.List;

public class MiPedidoDetalleFragment extends Fragment {

    /**
     * The order being displayed, read only in onCreateView.
     */
    private Pedido mPedido;

    public MiPedidoDetalleFragment() {    }

    /**
     * mPedido is set only here. After recreation through the empty constructor it is null, and
     * onCreateView then leaves the view empty.
     */
    public static MiPedidoDetalleFragment newInstance(Pedido pedido) {
        MiPedidoDetalleFragment fragment = new MiPedidoDetalleFragment();
        fragment.mPedido = pedido;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mi_pedido_detalle, container, false);

        // Seteo de toolbar / action bar
        getActivity().setTitle(R.string.title_activity_detalle_pedido);

        // Deshabilitar otros botones del action bar
        setHasOptionsMenu(false);

        // Final so that it can be hidden on both exit paths below.
        final RelativeLayout loading = (RelativeLayout) view.findViewById(R.id.loading);
        // With no order, the overlay is hidden and every label keeps its layout default.
        if (mPedido == null) {
            loading.setVisibility(View.GONE);
            return view;
        }

        TextView solicitanteTitle = (TextView) view.findViewById(R.id.tittleSolicitante);
        solicitanteTitle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView solicitanteValue = (TextView) view.findViewById(R.id.valueSolicitante);
        solicitanteValue.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        solicitanteValue.setText(mPedido.getSolicitanteNombre());

        TextView fechaPedidoTitle = (TextView) view.findViewById(R.id.tittleFecha);
        fechaPedidoTitle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView fechaPedidoValue = (TextView) view.findViewById(R.id.valueFecha);
        fechaPedidoValue.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        fechaPedidoValue.setText(mPedido.getFechaPedido());

        TextView baseTitle = (TextView) view.findViewById(R.id.tittleBase);
        baseTitle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView baseValue = (TextView) view.findViewById(R.id.valueBase);
        baseValue.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        baseValue.setText(mPedido.getBasePedido());

        TextView estadoTitle = (TextView) view.findViewById(R.id.tittleEstado);
        estadoTitle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        TextView estadoValue = (TextView) view.findViewById(R.id.valueEstado);
        estadoValue.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        estadoValue.setText(mPedido.getEstado());

        // Merge order: regular products first, then pending, then cancelled, all in one list.
        // addAll throws NullPointerException if any of the three getters returns null.
        List<Producto> pedidoAll = new ArrayList<>();
        pedidoAll.addAll(mPedido.getProductos());
        pedidoAll.addAll(mPedido.getProductosPendientes());
        pedidoAll.addAll(mPedido.getProductosCancelados());

        ListView products_list_content = (ListView) view.findViewById(R.id.productosListContent);
        final ProductosAddedListAdapter productsAdapter = new ProductosAddedListAdapter(getActivity(), pedidoAll, false, false);
        products_list_content.setAdapter(productsAdapter);
        productsAdapter.notifyDataSetChanged();

        // All the work above is synchronous, so the overlay hides as soon as the list has its
        // adapter.
        loading.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onResume() {
        // Same hit values as the cart screen. Failures are ignored so that super.onResume still
        // runs.
        try {
            // Send to analytics
            Tracker mTracker = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            mTracker.setScreenName("APP");
            mTracker.setPage("CARRITO");
            mTracker.setTitle("COLMENA APP");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) { }
        super.onResume();
    }



}
