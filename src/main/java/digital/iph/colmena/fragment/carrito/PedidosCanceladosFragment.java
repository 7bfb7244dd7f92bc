/*
 * Lists the user's cancelled orders with a free-text filter and a submenu that swaps in the
 * requested, pending or finished-order screens. RequestPedidosManager fetches the orders and calls
 * back doGetPedidos, which fills both an unfiltered master copy and the list the adapter shows.
 * Each edit of the search text rebuilds the shown list from the master copy. The pending tab is
 * hidden for several roles and for trade users.
 */
package digital.iph.colmena.fragment.carrito;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.PedidosCanceladosAdapter;
import digital.iph.colmena.model.Pedido;
import digital.iph.colmena.model.enums.RolUsuario;
import digital.iph.colmena.util.carrito.CarritoUtil;
import digital.iph.colmena.util.carrito.PedidosRequestListener;
import digital.iph.colmena.util.carrito.RequestPedidosManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PedidosCanceladosFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PedidosCanceladosFragment extends Fragment implements PedidosRequestListener {

    /**
     * The manager is created in newInstance with this fragment as its listener. A fragment made
     * through the empty constructor creates it on its first request.
     */
    private RequestPedidosManager mRequestPedidosManager;
    /**
     * Bound to pedidos, so it reflects every in-place change to that list after
     * notifyDataSetChanged.
     */
    private PedidosCanceladosAdapter adapter;

    private RelativeLayout loading;
    /**
     * The filtered list on screen; it is only cleared and refilled, never reassigned after
     * onCreateView.
     */
    private List<Pedido> pedidos;
    /**
     * The full server result, kept so the filter can always start again from every order.
     */
    private List<Pedido> pedidosOriginales;
    private RelativeLayout cancelados_btn;
    private RelativeLayout pendientes_btn;
    private ListView pedidosListContent;
    private RelativeLayout solicitados_btn;
    private RelativeLayout finalizados_btn;

    public PedidosCanceladosFragment() {
        // Required empty public constructor
    }

    public static PedidosCanceladosFragment newInstance() {
        PedidosCanceladosFragment fragment = new PedidosCanceladosFragment();
        fragment.mRequestPedidosManager = new RequestPedidosManager(fragment);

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
        View view = inflater.inflate(R.layout.fragment_mis_pedidos_cancelados, container, false);
        getActivity().setTitle(R.string.title_activity_pedidos_cancelados);

        loading = (RelativeLayout)view.findViewById(R.id.loading);

        this.solicitados_btn = (RelativeLayout)view.findViewById(R.id.solicitados_btn);
        this.pendientes_btn = (RelativeLayout)view.findViewById(R.id.pendientes_btn);
        this.cancelados_btn = (RelativeLayout) view.findViewById(R.id.cancelados_btn);
        this.finalizados_btn = (RelativeLayout)view.findViewById(R.id.finalizados_btn);

        this.initAccionesSubmenuSeccion(view);

        // Only the pending tab's visibility changes for these roles; its click listener is still
        // set in initAccionesSubmenuSeccion.
        if ( ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.LOGISTICA.getId()) ||
                ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.JEFE.getId()) ||
                ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.INSTRUCTOR.getId()) ||
                ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.GERENTE_INSTRUCTORES.getId()) ||
                ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.EJECUTIVO_OPERACIONES.getId()) ||
                CarritoUtil.esUsuarioTrade()
                )
        {
            this.pendientes_btn.setVisibility(View.GONE);
        }

        // The lists are created anew with each view, so a recreated view starts empty until the
        // request answers.
        this.pedidos = new ArrayList<>();
        this.pedidosOriginales = new ArrayList<>();

        this.pedidosListContent = (ListView) view.findViewById(R.id.pedidosListContent);
        this.adapter = new PedidosCanceladosAdapter(getActivity(), this.pedidos);
        this.pedidosListContent.setAdapter(this.adapter);

        EditText search = (EditText)view.findViewById(R.id.search);
        search.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterPedidos(s.toString());
            }
        });

        // A fresh request is made every time the view is created.
        this.requestPedidos();

        return view;
    }

    private void filterPedidos(String text) {
        // Matching is a case-insensitive substring test over number, base, state, requester DNI,
        // requester name and date. Example: "ab" matches an order numbered "AB-12". Empty text
        // restores the full list.
        if ( text != null && text.length() > 0 ) {
            this.pedidos.clear();

            for (Pedido pedido : this.pedidosOriginales) {
                if ( pedido.getNumeroPedido().toUpperCase().contains(text.toUpperCase()) ||
                        pedido.getBasePedido().toUpperCase().contains(text.toUpperCase()) ||
                        pedido.getEstado().toUpperCase().contains(text.toUpperCase()) ||
                        pedido.getSolicitanteDni().toUpperCase().contains(text.toUpperCase()) ||
                        pedido.getSolicitanteNombre().toUpperCase().contains(text.toUpperCase()) ||
                        pedido.getFechaPedido().toUpperCase().contains(text.toUpperCase())) {

                    this.pedidos.add(pedido);
                }
            }
        } else {
            this.pedidos.clear();
            this.pedidos.addAll(this.pedidosOriginales);
        }

        this.adapter.notifyDataSetChanged();

    }

    private void requestPedidos() {
        if (this.mRequestPedidosManager == null) {
            this.mRequestPedidosManager = new RequestPedidosManager(this);
        }
        // The answer arrives in doGetPedidos or errorGetPedidos.
        this.mRequestPedidosManager.getPedidosCancelados();
    }

    private void initAccionesSubmenuSeccion(View view) {
        // Marks the cancelled tab as the current one.
        this.cancelados_btn.setBackgroundColor(getResources().getColor(R.color.colorBgMenuSelect));

        // Tab switches replace the content without a back stack entry.
        this.solicitados_btn.setOnClickListener(p -> {
            PedidosSolicitadosFragment fragment = PedidosSolicitadosFragment.newInstance();
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_main_include, fragment, "PedidosSolicitadosFragment")
                    .commit();
        });

        this.pendientes_btn.setOnClickListener(p -> {
            PedidosPendientesFragment fragment = PedidosPendientesFragment.newInstance();
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_main_include, fragment, "PedidosPendientesFragment")
                    .commit();
        });

        this.finalizados_btn.setOnClickListener(p -> {
            PedidosHistorialFragment fragment = PedidosHistorialFragment.newInstance();
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.content_main_include, fragment, "PedidosHistorialFragment")
                    .commit();
        });
    }

    @Override
    public void doGetPedidos(List<Pedido> productosPedidos) {

        try{

            // A null result leaves the current lists as they were; the overlay is hidden either
            // way.
            if ( productosPedidos != null ) {
                this.pedidos.clear();
                this.pedidosOriginales.clear();
                this.pedidos.addAll(productosPedidos);
                this.pedidosOriginales.addAll(productosPedidos);
                this.adapter.notifyDataSetChanged();
            }

            loading.setVisibility(View.GONE);
        }catch(Exception e){}
    }

    @Override
    public void errorGetPedidos(String erroMessage) {
        // The error text is not shown; only the overlay is hidden.
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onResume()
    {
        // Sends a screen-view hit with fixed names; any exception is swallowed.
        try{
            Tracker t = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            t.setScreenName("APP");
            t.setPage("CARRITO");
            t.setTitle("COLMENA APP");
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }catch(Exception e) {}

        super.onResume();
    }

    @Override
    public void doEstadoPedido() {

    }

    @Override
    public void errorEstadoPedido(String message) {

    }
}
