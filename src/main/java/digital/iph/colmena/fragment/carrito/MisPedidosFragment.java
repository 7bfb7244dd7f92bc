/*
 * Shows the cart's orders in a list and submits them all in one request. For logistics and
 * trade-marketing users, it first checks each trade SKU's total against its regional quota. The
 * list comes from newInstance and is shared with PedidosVentasAdapter, so the
 * "removeItemFromProductList" event edits that same list in place and then refreshes the adapter.
 * Saving goes through RequestCarritoManager, which answers through the CarritoRequestListener
 * callbacks. On success the shopping list is cleared and the screen is replaced with the
 * requested-orders fragment, while the error paths only hide the loading overlay and keep the
 * cart.
 */
package digital.iph.colmena.fragment.carrito;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.PedidosVentasAdapter;
import digital.iph.colmena.model.Pedido;
import digital.iph.colmena.model.Producto;
import digital.iph.colmena.model.enums.RolUsuario;
import digital.iph.colmena.service.response.TransactionResultSavePedidos;
import digital.iph.colmena.util.carrito.CarritoRequestListener;
import digital.iph.colmena.util.carrito.RequestCarritoManager;
import digital.iph.colmena.util.events.EventManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class MisPedidosFragment extends Fragment implements CarritoRequestListener {

    /**
     * The same list object is handed to the adapter, and later edits use clear/addAll on it rather
     * than reassigning it, so the adapter keeps showing current data.
     */
    private List<Pedido> mPedidos;
    /**
     * Reports its results back to this fragment through doSavePedido or errorSavePedido.
     */
    private RequestCarritoManager requestManager;
    private PedidosVentasAdapter adapter;
    private RelativeLayout loading;

    public MisPedidosFragment() {
        // Required empty public constructor
    }

    /**
     * The orders are kept only in a field, so they exist only when the fragment is built here.
     * The empty constructor leaves them null, and onCreateView then leaves the screen empty;
     * onCreate builds the request manager when missing.
     */
    public static MisPedidosFragment newInstance(List<Pedido> pedidos) {
        MisPedidosFragment fragment = new MisPedidosFragment();
        fragment.mPedidos = pedidos;
        fragment.requestManager = new RequestCarritoManager(fragment);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (requestManager == null)
            requestManager = new RequestCarritoManager(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mis_pedidos_ventas, container, false);
        getActivity().setTitle(R.string.title_activity_mi_pedido);

        try {
            // Subscribes this fragment to the removal event; the matching removeObserver call is
            // in onDestroy.
            EventManager.getInstance().addObserver(this, "removeItemFromProductList");

            loading = (RelativeLayout) view.findViewById(R.id.loading);
            // Without orders (a fragment not built through newInstance) the layout stays empty,
            // with no adapter and no button listener.
            if (mPedidos == null) {
                loading.setVisibility(View.GONE);
                return view;
            }

            ListView pedidoList = (ListView) view.findViewById(R.id.pedidosListContent);
            adapter = new PedidosVentasAdapter(getActivity(), mPedidos);
            pedidoList.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            Button continueButton = (Button) view.findViewById(R.id.continueButton);
            continueButton.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
            continueButton.setText("Realizar Pedido");

            continueButton.setOnClickListener(v -> {
                loading.setVisibility(View.VISIBLE);

                // The quota check blocks the save only for LOGISTICA and TRADE_MARKETING roles;
                // any other role sends the orders even when a SKU is over quota. Example: trade
                // SKU A ordered 3 and 4 in two orders, quota 6, totals 7 > 6, so a logistics user
                // gets the toast and nothing is sent.
                if ( pedidoEsValido(null) == false && (ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.LOGISTICA.getId()) || ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.TRADE_MARKETING.getId())) ) {
                    String message = getResources().getString(R.string.atension_cantidad_por_sku_generic);
                    loading.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                } else {
                    // All orders go in one call; the outcome arrives later in doSavePedido or
                    // errorSavePedido.
                    requestManager.savePedidosMultiples(mPedidos);
                }
            });

            loading.setVisibility(View.GONE);

        } catch (Exception e) {
            // An exception while wiring the view is printed and the partly set up view is still
            // returned.
            e.printStackTrace();
        }
        return view;
    }

    // Checks that the total quantity ordered per SKU of trade products does not exceed its regional quota
    private boolean pedidoEsValido(Producto producto){
        boolean esCorrecto = true;
        Producto productoConstanciaEditada = null;

        // Three maps keyed by SKU hold the running total, the quota and the product; a later
        // product with the same SKU overwrites the quota, so the last one seen supplies it.
        HashMap<String, Integer> diccionarioCantidades = new HashMap<>();
        HashMap<String, Integer> diccionarioCuotas = new HashMap<>();
        HashMap<String, Producto> diccionarioProductos = new HashMap<>();

        if ( mPedidos != null && mPedidos.size() > 0 ) {
            for (Pedido pedido : mPedidos) {

                if (pedido.getProductos() != null && pedido.getProductos().size() > 0) {
                    for ( Producto productoMarcado : pedido.getProductos()) {

                        // Only products flagged for the trade cart are counted; others never
                        // affect the result.
                        if ( productoMarcado.getData().getCarritoTrade() == true ) {
                            Integer totalCantidadPedida = 0;

                            if (diccionarioCantidades.containsKey(productoMarcado.getSku()))
                                totalCantidadPedida = diccionarioCantidades.get(productoMarcado.getSku());

                            totalCantidadPedida += productoMarcado.getCantidadPedida();

                            diccionarioCantidades.put(productoMarcado.getSku(), totalCantidadPedida);
                            diccionarioCuotas.put(productoMarcado.getSku(), productoMarcado.getData().getCuotaRegion());
                            diccionarioProductos.put(productoMarcado.getSku(), productoMarcado);
                        }
                    }
                }

            }
        }

        // With no orders or no trade products the maps are empty and the method returns true.
        for (String sku : diccionarioCantidades.keySet()) {

            int maxCantidadPosible = 0;
            Integer cantidadPedida = 0;

            // A SKU with no quota is skipped and so never fails the check.
            if ( diccionarioCuotas.get(sku) != null && diccionarioCantidades.get(sku) != null ) {
                maxCantidadPosible = diccionarioCuotas.get(sku);
                cantidadPedida = diccionarioCantidades.get(sku);

                // The comparison is strict, so a total equal to the quota passes: quota 5 with 5
                // ordered passes, 6 fails.
                if ( maxCantidadPosible < cantidadPedida ) {
                    esCorrecto = false;
                    productoConstanciaEditada = diccionarioProductos.get(sku);

                    break;
                }
            }
        }

        return esCorrecto;
    }

    @Override
    public void onDestroy() {
        EventManager.getInstance().removeObserver(this, "removeItemFromProductList");
        super.onDestroy();
    }

    public void onRemoveItemFromProductList(Object params) {
        // The payload is "base;sku". The product with that SKU is dropped only from orders whose
        // base matches, and any order left with no products is dropped too. Example: "B1;X" over
        // B1 [X, Y] and B2 [X] gives B1 [Y] and B2 [X].
        String data = (String) params;

        String[] parseData = data.split(";");
        String basePedido = parseData[0];
        String sku = parseData[1];

        List<Pedido> pedidosUpdate = new ArrayList<>();

        for (Pedido pedido : mPedidos) {
            // Each rebuilt order carries only the logistic point id, the base and the kept
            // products; no other order fields are copied over.
            Pedido newPedido = new Pedido();
            newPedido.setIdPuntoLogistico(pedido.getIdPuntoLogistico());
            newPedido.setBasePedido(pedido.getBasePedido());

            List<Producto> productosListTmp = new ArrayList<>();
            for (Producto producto : pedido.getProductos()) {
                if (pedido.getBasePedido().equals(basePedido) && producto.getSku().equals(sku)) {
                    continue;
                }
                productosListTmp.add(producto);
            }

            if (productosListTmp.size() > 0) {
                newPedido.setProductos(productosListTmp);
                pedidosUpdate.add(newPedido);
            }
        }

        // The shared list is refilled rather than replaced, so the adapter sees the change after
        // notifyDataSetChanged.
        mPedidos.clear();
        mPedidos.addAll(pedidosUpdate);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void doSavePedido(Response<TransactionResultSavePedidos> responseTransactionResultSavePedidos) {

        if (responseTransactionResultSavePedidos != null)
        {
            // A non-2xx response shows the HTTP status message, hides loading and leaves the cart
            // untouched.
            if ( responseTransactionResultSavePedidos.isSuccessful() == false ) {
                if (responseTransactionResultSavePedidos.message() != null)
                    Toast.makeText(getActivity(), responseTransactionResultSavePedidos.message(), Toast.LENGTH_LONG).show();
                loading.setVisibility(View.GONE);
                return;
            }
            // A save the backend refused (2xx with success false) shows its errorTrace and keeps
            // the cart.
            else if (responseTransactionResultSavePedidos.body() != null && Boolean.FALSE.equals(responseTransactionResultSavePedidos.body().getSuccess())) {
                Toast.makeText(getActivity(), responseTransactionResultSavePedidos.body().getErrorTrace(), Toast.LENGTH_LONG).show();
                loading.setVisibility(View.GONE);
                return;
            }
        }

        // The shopping list is cleared and the view moves to the requested-orders screen for any
        // successful response, and also for a null one.
        ColmenaApplication.Companion.getAppContextAsApp().clearShoppingList();

        PedidosSolicitadosFragment fragment = PedidosSolicitadosFragment.newInstance();
        FragmentManager fragmentManager = getFragmentManager();
        // The replace is committed without addToBackStack, so back does not return to the cart.
        fragmentManager.beginTransaction()
                .replace(R.id.content_main_include, fragment, "PedidosSolicitadosFragment")
                .commit();
    }

    @Override
    public void errorSavePedido() {
        // Only the overlay is hidden; no message is shown and the orders stay as they were.
        loading.setVisibility(View.GONE);
    }

    @Override
    public void doProductosSinStock(List<Producto> varProductosSinStock) {

    }

    @Override
    public void doEditPedido() {

    }

    @Override
    public void doGetPedidosPendientes(List<Pedido> pedidos) {

    }

    @Override
    public void onResume()
    {
        // Sends a screen-view hit with fixed names; any exception is swallowed so analytics never
        // stop the resume.
        try{
            Tracker t = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            t.setScreenName("APP");
            t.setPage("CARRITO");
            t.setTitle("COLMENA APP");
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }catch(Exception e) {}

        super.onResume();
    }
}
