/*
 * Shows one order for confirming its receipt, listing delivered products as editable rows followed
 * by cancelled and pending ones. On confirm, a non-technician's received quantity from each
 * delivered row is copied into the matching products' final quantity. If any product's final
 * quantity differs from what was ordered, a delivery-note dialog opens and this fragment is popped
 * instead of saving. Otherwise, and always for technicians, the order is posted to
 * PedidosService.recibiPedido, and success pops this fragment off the back stack.
 */
package digital.iph.colmena.fragment.carrito;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.dialog.PedidoCargaRemitoDialog;
import digital.iph.colmena.model.Pedido;
import digital.iph.colmena.model.Producto;
import digital.iph.colmena.service.PedidosService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.PedidoRequest;
import digital.iph.colmena.service.response.TransactionResultPedido;
import digital.iph.colmena.util.carrito.CarritoUtil;
import digital.iph.colmena.views.ProductoEliminadoRow;
import digital.iph.colmena.views.ProductoEntregadoRow;
import digital.iph.colmena.views.ProductoPendienteRow;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PedidoEntregadoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PedidoEntregadoFragment extends Fragment {

    private Pedido mPedido;
    /**
     * Holds the product rows; requestRecibiPedido reads received quantities back from its
     * ProductoEntregadoRow children, so onCreateView must have filled it first.
     */
    private LinearLayout productosListContent;
    private RelativeLayout loading;

    public PedidoEntregadoFragment() {
        // Required empty public constructor
    }

    /**
     * The order lives only in a field, so it is set only through this factory. After recreation
     * through the empty constructor it is null, and onCreateView then leaves the view empty. A
     * given order's product list must be non-null, because onCreateView iterates it without a
     * check.
     */
    public static PedidoEntregadoFragment newInstance(Pedido pedido) {
        PedidoEntregadoFragment fragment = new PedidoEntregadoFragment();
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
        View view = inflater.inflate(R.layout.fragment_pedido_entregado, container, false);
        getActivity().setTitle(R.string.title_activity_mi_pedido);
        this.setHasOptionsMenu(false);

        loading = (RelativeLayout)view.findViewById(R.id.loading);
        // Without an order the view stays empty and the confirm button gets no listener, so
        // requestRecibiPedido cannot run.
        if (mPedido == null) {
            loading.setVisibility(View.GONE);
            return view;
        }

        TextView tittleFecha = (TextView) view.findViewById(R.id.tittleFecha);
        tittleFecha.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        TextView valueFecha = (TextView) view.findViewById(R.id.valueFecha);
        valueFecha.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        TextView tittleBase = (TextView) view.findViewById(R.id.tittleBase);
        tittleBase.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        TextView valueBase = (TextView) view.findViewById(R.id.valueBase);
        valueBase.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        TextView tittleNumeroPedido = (TextView) view.findViewById(R.id.tittleNumeroPedido);
        tittleNumeroPedido.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        TextView valueNumeroPedido = (TextView) view.findViewById(R.id.valueNumeroPedido);
        valueNumeroPedido.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        valueFecha.setText(mPedido.getFechaPedido());
        valueBase.setText(mPedido.getBasePedido());
        valueNumeroPedido.setText(mPedido.getNumeroPedido());

        Button continueButton = (Button) view.findViewById(R.id.continueButton);
        continueButton.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        continueButton.setOnClickListener(v -> {
            loading.setVisibility(View.VISIBLE);
            requestRecibiPedido();

        });

        this.productosListContent = (LinearLayout)view.findViewById(R.id.productosListContent);
        // Rows are added delivered first, then cancelled, then pending; only the delivered rows
        // are read back when confirming.
        for (Producto producto : this.mPedido.getProductos()) {
            this.productosListContent.addView(new ProductoEntregadoRow(getActivity(), producto));
        }

        // The cancelled and pending lists are optional and skipped when null.
        if ( this.mPedido.getProductosCancelados() != null ) {
            for (Producto producto : this.mPedido.getProductosCancelados()){
                this.productosListContent.addView(new ProductoEliminadoRow(getActivity(), producto));
            }

        }
        if ( this.mPedido.getProductosPendientes() != null ) {
            for (Producto producto : this.mPedido.getProductosPendientes()){
                this.productosListContent.addView(new ProductoPendienteRow(getActivity(), producto));
            }

        }

        loading.setVisibility(View.GONE);

        return view;
    }

    private void requestRecibiPedido() {
        // Technicians skip the quantity comparison and post the order's products with their
        // current final quantities.
        if ( !CarritoUtil.esTecnico() ) {

            boolean mCancelarReactivarPedidoDialog = false;

            // Every product whose SKU matches a delivered row takes that row's quantity, so two
            // products sharing a SKU both get it. Example: ordered 10, received 8 sets the final
            // quantity to 8, which differs and leads to the dialog.
            for (int i = 0; i < productosListContent.getChildCount(); ++i) {
                if (productosListContent.getChildAt(i) instanceof ProductoEntregadoRow) {
                    ProductoEntregadoRow productoRow = ((ProductoEntregadoRow) productosListContent.getChildAt(i));

                    for (Producto producto : this.mPedido.getProductos()) {
                        if (productoRow.getProductoSKU().equals(producto.getSku()))
                        {
                            producto.setCantidadFinal(productoRow.getCantidadRecibida());
                            // Compares the boxed values with equals; when every product matches,
                            // the order is saved directly.
                            if ( !producto.getCantidadPedida().equals(producto.getCantidadFinal()) )
                                mCancelarReactivarPedidoDialog = true;
                        }
                    }
                }
            }

            if ( mCancelarReactivarPedidoDialog ) {
                loading.setVisibility(View.GONE);

                // The dialog gets the order number and the same product list whose final
                // quantities were just updated.
                String numeroPedido = mPedido.getNumeroPedido();
                List<Producto> mListaProductos = mPedido.getProductos();

                DialogFragment addRemitoDialog =  PedidoCargaRemitoDialog.newInstance(numeroPedido, mListaProductos);
                addRemitoDialog.show(getFragmentManager(),"PedidoCargaRemitoDialog");

                FragmentManager fragmentManager = getFragmentManager();
                // The fragment leaves the back stack right after the dialog is shown, so nothing
                // here waits for the dialog's result.
                fragmentManager.popBackStack();
            }else {
                savePedidoRecibido();
            }
        }else {
            savePedidoRecibido();
        }
    }

    private void savePedidoRecibido() {
        PedidosService service = (PedidosService) ServiceFactory.PEDIDOS_SERVICE.create();
        // The request sends the order number and the products, including the final quantities set
        // above.
        Call<TransactionResultPedido> call = service.recibiPedido(new PedidoRequest(this.mPedido.getNumeroPedido(), this.mPedido.getProductos()));
        call.enqueue(new Callback<TransactionResultPedido>() {
            @Override
            public void onResponse(Call<TransactionResultPedido> call, Response<TransactionResultPedido> responseTransactionResultPedido) {
                try {

                    // Success needs a 2xx status, a body and non-null data. Anything else shows
                    // the generic error and keeps the user on this screen.
                    if (responseTransactionResultPedido.isSuccessful() && responseTransactionResultPedido.body() != null && responseTransactionResultPedido.body().getData() != null) {
                        Toast.makeText(getActivity(), "Se actualizo el pedido correctamente", Toast.LENGTH_LONG).show();

                        loading.setVisibility(View.GONE);

                        FragmentManager fragmentManager = getFragmentManager();
                        // Returns to the previous screen once the receipt is stored.
                        fragmentManager.popBackStack();

                    } else {
                        Toast.makeText(getActivity(), "ERROR actualizando el pedido, por favor, intente más tarde", Toast.LENGTH_LONG).show();
                        loading.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TransactionResultPedido> call, Throwable t) {
                // A detached fragment has no activity to show the toast, so the failure is
                // dropped.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "ERROR actualizando el pedido, por favor, intente más tarde", Toast.LENGTH_LONG).show();
                loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume()
    {
        try{
            // Sends a screen-view hit with fixed names; failures are only printed so resume still
            // completes.
            Tracker t = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            t.setScreenName("APP");
            t.setPage("CARRITO");
            t.setTitle("COLMENA APP");
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }catch(Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }
}
