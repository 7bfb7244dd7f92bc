/*
 * Shows a searchable list of orders fetched through RequestPedidosManager.getPedidosFinalizados,
 * with a submenu that swaps in the requested, pending or cancelled order screens. onCreateView
 * binds the views, hides the pending tab for some user roles, attaches the adapter to an empty
 * list and starts the request. The outcome comes back through the PedidosRequestListener
 * callbacks: doGetPedidos fills both the full list and the shown list, and the search box
 * refilters the shown list from the full one.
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

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.PedidosFinalizadosAdapter;
import digital.iph.colmena.model.Pedido;
import digital.iph.colmena.model.enums.RolUsuario;
import digital.iph.colmena.util.carrito.CarritoUtil;
import digital.iph.colmena.util.carrito.PedidosRequestListener;
import digital.iph.colmena.util.carrito.RequestPedidosManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PedidosHistorialFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PedidosHistorialFragment extends Fragment implements PedidosRequestListener {

    /**
     * Loading overlay; it is hidden when either doGetPedidos or errorGetPedidos runs.
     */
    private RelativeLayout loading;

    /**
     * Submenu tabs; the finished tab is only highlighted, while the other three get listeners that
     * replace this screen.
     */
    private RelativeLayout solicitados_btn;
    private RelativeLayout pendientes_btn;
    private RelativeLayout cancelados_btn;
    private RelativeLayout finalizados_btn;

    /**
     * pedidos is the list handed to the adapter and holds what is on screen; pedidosOriginales
     * keeps every fetched order so the filter can rebuild pedidos from it.
     */
    private ListView pedidosListContent;
    private List<Pedido> pedidos;
    private List<Pedido> pedidosOriginales;
    private PedidosFinalizadosAdapter adapter;

    /**
     * Set by newInstance, or lazily by requestPedidos when the system recreates the fragment with
     * the empty constructor.
     */
    private RequestPedidosManager mRequestPedidosManager;

    public PedidosHistorialFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment PedidosHistorialFragment.
     */
    public static PedidosHistorialFragment newInstance() {
        PedidosHistorialFragment fragment = new PedidosHistorialFragment();
        // Create this fragment only through newInstance(). requestPedidos() uses the request
        // manager and creates it when missing, as after the system rebuilds the fragment with
        // the empty constructor.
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
        View rootView = inflater.inflate(R.layout.fragment_mis_pedidos_historial, container, false);
        getActivity().setTitle(R.string.title_activity_pedidos_recibidos);

        loading = rootView.findViewById(R.id.loading);

        solicitados_btn=rootView.findViewById(R.id.solicitados_btn);
        pendientes_btn=rootView.findViewById(R.id.pendientes_btn);
        cancelados_btn=rootView.findViewById(R.id.cancelados_btn);
        finalizados_btn=rootView.findViewById(R.id.finalizados_btn);

        // The tab views must be bound before this call, since it colors and wires them.
        initAccionesSubmenuSeccion(rootView);

        // Hides the pending tab when the user's role id equals the id of any of five roles, or
        // when CarritoUtil reports a trade user; the other three tabs stay visible.
        if (ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.LOGISTICA.getId()) || ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.JEFE.getId()) ||
                ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.INSTRUCTOR.getId()) ||
                ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.GERENTE_INSTRUCTORES.getId()) ||
                ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.EJECUTIVO_OPERACIONES.getId()) ||
                CarritoUtil.esUsuarioTrade()) {
            pendientes_btn.setVisibility(View.GONE);
        }

        // Both lists exist before the adapter is built, so the adapter and the filter never see
        // null; they stay empty until a result arrives.
        pedidos = new ArrayList<Pedido>();
        pedidosOriginales = new ArrayList<Pedido>();

        pedidosListContent = rootView.findViewById(R.id.pedidosListContent);
         /* -- Inicializamos Adapter -- */
        adapter = new PedidosFinalizadosAdapter(getActivity(), pedidos, true);
        pedidosListContent.setAdapter(adapter);

        EditText et = (EditText) rootView.findViewById(R.id.search);
        et.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        // Only afterTextChanged is used, so each edit refilters the list once with the whole
        // current text.
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                filterPedidos(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

        });

        // The request runs on every onCreateView, so returning to this screen fetches the list
        // again.
        requestPedidos();

        return rootView;
    }

    /**
     * Rebuilds pedidos in place from pedidosOriginales, keeping an order when the term is a
     * case-insensitive substring of any of six fields. For example, the term "ana" keeps an order
     * whose requester name is "Mariana", because "MARIANA" contains "ANA".
     */
    private void filterPedidos(String term) {
        if (term != null && term.length() > 0) {
            pedidos.clear();
            for (Pedido pedido: pedidosOriginales) {
                if (pedido.getNumeroPedido().toUpperCase().contains(term.toUpperCase()) ||
                        pedido.getBasePedido().toUpperCase().contains(term.toUpperCase()) ||
                        pedido.getEstado().toUpperCase().contains(term.toUpperCase()) ||
                        pedido.getSolicitanteDni().toUpperCase().contains(term.toUpperCase()) ||
                        pedido.getSolicitanteNombre().toUpperCase().contains(term.toUpperCase()) ||
                        pedido.getFechaPedido().toUpperCase().contains(term.toUpperCase())) {
                    pedidos.add(pedido);
                }
            }
        } else {
            // Empty text, after the user clears the box, restores the full list.
            pedidos.clear();
            pedidos.addAll(pedidosOriginales);
        }

        // The adapter is told to redraw after pedidos changes, because the list was changed in
        // place.
        adapter.notifyDataSetChanged();
    }

    private void requestPedidos() {
        if (mRequestPedidosManager == null) {
            mRequestPedidosManager = new RequestPedidosManager(this);
        }
        // The manager was built with this fragment as its listener; doGetPedidos and
        // errorGetPedidos below take the outcome.
        mRequestPedidosManager.getPedidosFinalizados();
    }

    /**
     * rootView is not used; the tab fields set in onCreateView are what this method works on.
     */
    private void initAccionesSubmenuSeccion(View rootView) {
        finalizados_btn.setBackgroundColor(getResources().getColor(R.color.colorBgMenuSelect));

        solicitados_btn.setOnClickListener(view -> getFragmentManager().beginTransaction()
                .replace(R.id.content_main_include, PedidosSolicitadosFragment.newInstance(), "PedidosSolicitadosFragment")
                .commit());

        pendientes_btn.setOnClickListener(view -> getFragmentManager().beginTransaction()
                .replace(R.id.content_main_include, PedidosPendientesFragment.newInstance(), "PedidosPendientesFragment")
                .commit());

        cancelados_btn.setOnClickListener(view -> getFragmentManager().beginTransaction()
                .replace(R.id.content_main_include, PedidosCanceladosFragment.newInstance(), "PedidosCanceladosFragment").commit());
    }

    /**
     * A non-null result replaces both lists with the same orders; the current search text is not
     * reapplied, so all orders show until the text changes again.
     */
    @Override
    public void doGetPedidos(List<Pedido> pedidosRes) {
        try {
            // On null the previous lists stay as they were, but the loading overlay is still
            // hidden.
            if (pedidosRes != null) {
                pedidos.clear();
                pedidosOriginales.clear();
                pedidos.addAll(pedidosRes);
                pedidosOriginales.addAll(pedidosRes);
                adapter.notifyDataSetChanged();
            }
            // Any exception, such as one raised when the views are no longer usable, is swallowed
            // so a late callback cannot crash the app.
            loading.setVisibility(View.GONE);
        } catch (Exception ignored) {}
    }

    /**
     * This screen changes no order state, so the state callbacks of the listener do nothing.
     */
    @Override
    public void doEstadoPedido() {
        // no op
    }

    @Override
    public void errorEstadoPedido(String message) {
        // no op
    }

    /**
     * The message is ignored; the screen simply stops showing the loading overlay and keeps
     * whatever list it had.
     */
    @Override
    public void errorGetPedidos(String message) {
        loading.setVisibility(View.GONE);
    }

    /**
     * Sends a Google Analytics screen view with fixed screen name, page and title each time the
     * fragment resumes; any analytics exception is swallowed so resume always reaches
     * super.onResume.
     */
    @Override public void onResume(){
        try{

            // Get tracker.
            Tracker t = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            // Set screen name.
            t.setScreenName("APP");
            t.setPage("CARRITO");
            t.setTitle("COLMENA APP");
            // Send a screen view.
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }catch(Exception e){
        }
        super.onResume();
    }
}
