/*
 * Lets the user choose logistic points for the cart's products and turns that choice into orders.
 * onCreateView wires the continue button to buildPedidos and starts an asynchronous request. The
 * request callback fills ptosLogisticos and adds one CheckBox per point to
 * puntosLogisticosContent, using the point's id as the view id. buildPedidos later reads those
 * boxes back and matches each checked box's id against ptosLogisticos. It builds one Pedido per
 * match, each with its own copy of every cart product, and then replaces the screen with
 * MisPedidosFragment.
 */
package digital.iph.colmena.fragment.carrito;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Base;
import digital.iph.colmena.model.Pedido;
import digital.iph.colmena.model.Producto;
import digital.iph.colmena.model.ProductoDetalle;
import digital.iph.colmena.service.PuntoLogisticoService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.PuntosLogisticosRequest;
import digital.iph.colmena.service.response.TransactionResultBase;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CarritoPuntosLogisticosFragment extends Fragment {

    /**
     * Overlay shown while points load. It is hidden when there are no products, and again in both
     * request callbacks.
     */
    private RelativeLayout loading;
    /**
     * Holds only CheckBoxes, because buildPedidos casts every child to CheckBox. Adding any other
     * view type here would make that cast throw ClassCastException.
     */
    private LinearLayout puntosLogisticosContent;
    private List<Producto> mProductos;
    /**
     * Points from the last successful response. It stays empty when the request fails or returns
     * no data, and buildPedidos then falls back to the user's base.
     */
    private List<Base> ptosLogisticos;


    public CarritoPuntosLogisticosFragment() {}

    /**
     * Only this factory fills the fields; the empty constructor leaves them null, and onCreateView
     * then leaves the screen empty. ptosLogisticos must be non-null before the request callback
     * runs, because onResponse calls clear() on it.
     */
    public static CarritoPuntosLogisticosFragment newInstance(List<Producto> mProductos) {
        CarritoPuntosLogisticosFragment fragment = new CarritoPuntosLogisticosFragment();
        fragment.mProductos = mProductos;
        fragment.ptosLogisticos = new ArrayList<>();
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
        View view = inflater.inflate(R.layout.fragment_puntos_logisticos, container, false);

        // Seteo de toolbar / action bar
        getActivity().setTitle(R.string.title_activity_puntos_logisticos);

        // Deshabilitar otros botones del action bar
        setHasOptionsMenu(false);

        // Carga de vistas
        loading = (RelativeLayout) view.findViewById(R.id.loading);
        puntosLogisticosContent = (LinearLayout) view.findViewById(R.id.puntosLogisticosContent);
        // With no products, as after recreation through the empty constructor, the button is not
        // wired and no request is sent.
        if (mProductos == null) {
            loading.setVisibility(View.GONE);
            return view;
        }
        Button continuarButton = (Button) view.findViewById(R.id.continueButton);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buildPedidos();
            }
        });

        // Request de puntos logisticos
        requestPuntosLogisticos();

        return view;
    }

    /**
     * Worked example: points 7 and 9 are loaded, only box 9 is checked, and the cart has 3
     * products. The result is one Pedido with idPuntoLogistico 9 and 3 copied products. If no
     * points were loaded, a checked fallback box yields one order with a null point id and the
     * user's base name.
     */
    private void buildPedidos(){
        // Variables
        List<Pedido> mPedidos = new ArrayList<>();

        // Armado de pedidos
        for (int i = 0; i < puntosLogisticosContent.getChildCount(); i++) {
            // Every child is a CheckBox, because the request callback adds nothing else.
            CheckBox view = (CheckBox) puntosLogisticosContent.getChildAt(i);

            if(view.isChecked()) {
                // An empty list means the only box is the fallback one added by the request
                // callback. A check on it therefore becomes an order to the user's base.
                if (ptosLogisticos != null && ptosLogisticos.size() > 0) {
                    for (Base puntoLogistico : ptosLogisticos) {
                        // The box id was set from intValue(), so ids match only while they fit in
                        // an int. A point id listed twice would match one box twice and yield two
                        // orders.
                        if (puntoLogistico.getId().equals(Long.valueOf(view.getId()))) {

                            Pedido nuevoPedido = new Pedido();
                            nuevoPedido.setIdPuntoLogistico(puntoLogistico.getId());
                            nuevoPedido.setBasePedido(puntoLogistico.getNombre());

                            List<Producto> listaProductos = new ArrayList<>();
                            for (Producto mProducto : mProductos) {
                                // Each product is copied into a new Producto and ProductoDetalle,
                                // so orders do not share product objects with the cart or with
                                // each other. Only the fields set here carry over, and every
                                // product must have non-null getData().
                                Producto producto = new Producto();
                                producto.setCantidadPedida(mProducto.getCantidadPedida());
                                producto.setSku(mProducto.getSku());

                                ProductoDetalle detalle = new ProductoDetalle();
                                detalle.setTitulo(mProducto.getData().getTitulo());
                                detalle.setCuotaRegion(mProducto.getData().getCuotaRegion());
                                detalle.setLimite(mProducto.getData().getLimite());
                                detalle.setMotivo(mProducto.getData().getMotivo());
                                detalle.setPrecio_dealer(mProducto.getData().getPrecio_dealer());
                                detalle.setPrecio_unitario(mProducto.getData().getPrecio_unitario());
                                detalle.setQsugerido(mProducto.getData().getQsugerido());
                                detalle.setCarritoTrade(mProducto.getData().getCarritoTrade());
                                detalle.setStockDeposito(mProducto.getData().getStockDeposito());
                                detalle.setCategoria(mProducto.getData().getCategoria());

                                producto.setData(detalle);
                                listaProductos.add(producto);
                            }

                            nuevoPedido.setProductos(listaProductos);
                            mPedidos.add(nuevoPedido);
                        }
                    }
                } else {

                    // Fallback order with no point id, addressed to the user's base by name.
                    Pedido nuevoPedido = new Pedido();
                    nuevoPedido.setIdPuntoLogistico(null);
                    nuevoPedido.setBasePedido(ColmenaApplication.Companion.getAppContextAsApp().getUserBase());

                    List<Producto> listaProductos = new ArrayList<>();
                    for (Producto mProducto : mProductos) {
                        Producto producto = new Producto();
                        producto.setCantidadPedida(mProducto.getCantidadPedida());
                        producto.setSku(mProducto.getSku());

                        ProductoDetalle detalle = new ProductoDetalle();
                        detalle.setTitulo(mProducto.getData().getTitulo());
                        detalle.setTitulo(mProducto.getData().getTitulo());
                        detalle.setCuotaRegion(mProducto.getData().getCuotaRegion());
                        detalle.setLimite(mProducto.getData().getLimite());
                        detalle.setMotivo(mProducto.getData().getMotivo());
                        detalle.setPrecio_dealer(mProducto.getData().getPrecio_dealer());
                        detalle.setPrecio_unitario(mProducto.getData().getPrecio_unitario());
                        detalle.setQsugerido(mProducto.getData().getQsugerido());
                        detalle.setCarritoTrade(mProducto.getData().getCarritoTrade());
                        detalle.setStockDeposito(mProducto.getData().getStockDeposito());
                        detalle.setCategoria(mProducto.getData().getCategoria());

                        producto.setData(detalle);
                        listaProductos.add(producto);
                    }
                    nuevoPedido.setProductos(listaProductos);
                    mPedidos.add(nuevoPedido);
                }
            }
        }
        // This runs when no box was checked, or no checked box matched a point. With a non-empty
        // cart, the next screen then always receives at least one order; an empty cart with
        // nothing checked passes an empty list.
        if (mPedidos.size() == 0 && mProductos.size() > 0) {

            Pedido nuevoPedido = new Pedido();
            nuevoPedido.setIdPuntoLogistico(null);
            nuevoPedido.setBasePedido(ColmenaApplication.Companion.getAppContextAsApp().getUserBase());

            List<Producto> listaProductos = new ArrayList<>();
            for (Producto mProducto : mProductos) {
                Producto producto = new Producto();
                producto.setCantidadPedida(mProducto.getCantidadPedida());
                producto.setSku(mProducto.getSku());

                ProductoDetalle detalle = new ProductoDetalle();
                detalle.setTitulo(mProducto.getData().getTitulo());
                detalle.setMotivo(mProducto.getData().getMotivo());
                detalle.setStockDeposito(mProducto.getData().getStockDeposito());
                detalle.setQsugerido(mProducto.getData().getQsugerido());
                detalle.setPrecio_unitario(mProducto.getData().getPrecio_unitario());
                detalle.setPrecio_dealer(mProducto.getData().getPrecio_dealer());
                detalle.setCategoria(mProducto.getData().getCategoria());
                detalle.setLimite(mProducto.getData().getLimite());
                detalle.setCarritoTrade(mProducto.getData().getCarritoTrade());
                detalle.setCuotaRegion(mProducto.getData().getCuotaRegion());

                producto.setData(detalle);
                listaProductos.add(producto);
            }
            nuevoPedido.setProductos(listaProductos);
            mPedidos.add(nuevoPedido);
        }

        // No addToBackStack call is made, so Back does not return to this screen after the orders
        // are shown.
        getFragmentManager().beginTransaction().replace(R.id.content_main_include, MisPedidosFragment.newInstance(mPedidos), "MisPedidosFragment").commit();
    }

    /**
     * REQUEST al WS para obtener puntos logisticos
     */
    private void requestPuntosLogisticos() {
        PuntoLogisticoService puntosLogisticoService = (PuntoLogisticoService) ServiceFactory.PUNTO_LOGISTICO_SERVICE.create();
        PuntosLogisticosRequest request = new PuntosLogisticosRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
        // The request carries only the user's id, taken from the application.
        Call<TransactionResultBase> rtaTransactionPuntosLogisticos = puntosLogisticoService.getAllPuntosLogisticos(request);

        // Hacer llamada asincronica
        rtaTransactionPuntosLogisticos.enqueue(new Callback<TransactionResultBase>() {
            @Override
            public void onResponse(Call<TransactionResultBase> call, Response<TransactionResultBase> response) {
                try {
                    // Per-point boxes are built only when the response has a non-empty data list.
                    // An error status, a null body or empty data all fall through to a single
                    // fallback box.
                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                        // Clearing before addAll keeps the list equal to this response instead of
                        // appending to earlier contents.
                        ptosLogisticos.clear();
                        ptosLogisticos.addAll(response.body().getData());
                        for (Base wsPuntoLogistico : ptosLogisticos) {
                            CheckBox puntoLogistico = new CheckBox(getActivity());
                            puntoLogistico.setText(wsPuntoLogistico.getNombre());
                            // buildPedidos depends on this id to map a checked box back to its
                            // point.
                            puntoLogistico.setId(wsPuntoLogistico.getId().intValue());
                            puntosLogisticosContent.addView(puntoLogistico);
                        }
                    } else {
                        // This box gets no id from a point and ptosLogisticos stays empty.
                        // buildPedidos therefore treats a check on it as an order to the user's
                        // base.
                        CheckBox puntoLogistico = new CheckBox(getActivity());
                        puntoLogistico.setText(ColmenaApplication.Companion.getAppContextAsApp().getUserBase());
                        puntosLogisticosContent.addView(puntoLogistico);
                    }
                } catch (Exception e) {
                    // Any exception while building boxes is printed and swallowed, so the loading
                    // overlay still hides. Boxes added before the exception remain on screen.
                    e.printStackTrace();
                }
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<TransactionResultBase> call, Throwable t) {
                // On network failure no box is added at all. The continue button then relies on
                // the empty-selection fallback in buildPedidos.
                loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        // Sends a screen-view hit for page CARRITO. Any exception is swallowed so that
        // super.onResume always runs.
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
