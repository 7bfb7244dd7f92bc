/*
 * Shows the orders list for the "solicitados" tab of the orders section and lets the user narrow
 * it by free text or by a state picked in a spinner. onCreateView builds the list, search box,
 * spinner and tab buttons, and uses the current user's role to choose which tab is hidden, which
 * row taps open a detail screen and which state list the spinner offers. RequestPedidosManager is
 * given this fragment as its PedidosRequestListener, and results come in through doGetPedidos and
 * errorGetPedidos. Each non-null result replaces pedidosOriginales, and the last filter is
 * reapplied to rebuild the displayed list. A request is made when the view is built and again on
 * every onResume, and the "reloadPedidosSolicitados" event swaps in a fresh instance of the
 * fragment.
 */
package digital.iph.colmena.fragment.carrito;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.EstadoPedidoSpinnerAdapter;
import digital.iph.colmena.adapter.PedidosAdapter;
import digital.iph.colmena.model.Pedido;
import digital.iph.colmena.model.enums.EstadoPedido;
import digital.iph.colmena.model.enums.RolUsuario;
import digital.iph.colmena.util.carrito.CarritoUtil;
import digital.iph.colmena.util.carrito.PedidosRequestListener;
import digital.iph.colmena.util.carrito.RequestPedidosManager;
import digital.iph.colmena.util.events.EventManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PedidosSolicitadosFragment extends Fragment implements PedidosRequestListener {

    /**
     * Rows currently shown. They are rebuilt from pedidosOriginales by filterPedidos or
     * filterPedidosByEstado, and each rebuild ends with adapter.notifyDataSetChanged so the list
     * redraws.
     */
    private List<Pedido> pedidos;
    /**
     * Full set from the last non-null server result. Filters only read it, so clearing a filter
     * restores every order without a new request.
     */
    private List<Pedido> pedidosOriginales;
    /**
     * Text or state of the most recent filter. It is null until the first filter runs, and
     * doGetPedidos then treats it like an empty search and shows everything.
     */
    private String ultimoFiltroValor;
    /**
     * True when the spinner set the last filter, false when the search box did. Only the most
     * recent of the two applies: typing after choosing a state drops the state filter, and
     * choosing a state drops the text.
     */
    private boolean ultimoFiltroPorEstado;
    private ListView pedidosListContent;
    private PedidosAdapter adapter;
    private RequestPedidosManager mRequestPedidosManager;
    private RelativeLayout loading;

    private RelativeLayout solicitados_btn;
    private RelativeLayout pendientes_btn;
    private RelativeLayout cancelados_btn;
    private RelativeLayout finalizados_btn;



    /**
     * Mandatory constructor for instantiating the fragment.
     */
    public PedidosSolicitadosFragment() {}

    @SuppressWarnings("unused")
    public static PedidosSolicitadosFragment newInstance() {

        return new PedidosSolicitadosFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_mis_pedidos, container, false);
        getActivity().setTitle(R.string.title_activity_pedidos_solicitados);

        mRequestPedidosManager = new RequestPedidosManager(this);

        loading = (RelativeLayout) rootView.findViewById(R.id.loading);

        // Paired with removeObserver in onDestroy; this event leads to onReloadPedidosSolicitados.
        EventManager.getInstance().addObserver(this, "reloadPedidosSolicitados");

        solicitados_btn = (RelativeLayout) rootView.findViewById(R.id.solicitados_btn);
        pendientes_btn = (RelativeLayout) rootView.findViewById(R.id.pendientes_btn);
        cancelados_btn = (RelativeLayout) rootView.findViewById(R.id.cancelados_btn);
        finalizados_btn = (RelativeLayout) rootView.findViewById(R.id.finalizados_btn);

        // The four tab fields above must be assigned first, since this sets the background and
        // listeners on them.
        initAccionesSubmenuSeccion(rootView);

        // For these roles the pending tab is hidden, so only the requested, cancelled and finished
        // tabs stay reachable.
        if (ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.LOGISTICA.getId())
                || ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.JEFE.getId())
                || ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.INSTRUCTOR.getId())
                || ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.GERENTE_INSTRUCTORES.getId())
                || ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.EJECUTIVO_OPERACIONES.getId())
                || CarritoUtil.esUsuarioTrade() ) {
            pendientes_btn.setVisibility(View.GONE);
        }

        // Set the adapter
        pedidos = new ArrayList<Pedido>();
        pedidosOriginales = new ArrayList<Pedido>();
        pedidosListContent = (ListView) rootView.findViewById(R.id.pedidosListContent);
        // Both lists exist before the adapter and before requestPedidos runs, so the filters and
        // doGetPedidos work on non-null lists.
        adapter = new PedidosAdapter(getActivity(), pedidos);

        pedidosListContent.setAdapter(adapter);
        // Technicians and executives can open the delivery detail of an order that is delivered or
        // pending SSI delivery.
        if(CarritoUtil.esTecnico() || ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.EJECUTIVO.getId())) {
            pedidosListContent.setOnItemClickListener((adapterView, view, i, l) -> {
                Pedido pedido_aux = adapter.getItem(i);

                // A tap is ignored if the order has no products or is in any other state. For
                // example, an ENTREGADO order opens the detail under this listener but not under
                // the one below.
                if (pedido_aux != null && pedido_aux.getProductos() != null && (pedido_aux.getEstado().equals(EstadoPedido.ENTREGADO.getValue()) ||
                        pedido_aux.getEstado().equals(EstadoPedido.PENDIENTE_ENTREGA_SSI.getValue()))) {
                    PedidoEntregadoFragment fragment_aux = PedidoEntregadoFragment.newInstance(pedido_aux);
                    FragmentManager fm_aux = getFragmentManager();
                    FragmentTransaction fragTransaction_aux = fm_aux.beginTransaction();
                    // The detail is added to the back stack, so Back returns to this list.
                    fragTransaction_aux.replace(R.id.content_main_include, fragment_aux, "PedidoEntregadoFragment").addToBackStack("PedidoEntregadoFragment").commit();
                }
            });
        }

        // A ListView keeps only one item-click listener. For a user who also met the condition
        // above, this one replaces it, and only PENDIENTE_ENTREGA_SSI orders open.
        if(ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.SUPERVISOR_DEPOSITO.getId())
                || ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.EJECUTIVO_OPERACIONES.getId()) || CarritoUtil.esUsuarioTrade() ) {
            pedidosListContent.setOnItemClickListener((adapterView, view, i, l) -> {
                Pedido pedido_aux = adapter.getItem(i);

                if (pedido_aux != null && pedido_aux.getProductos() != null && pedido_aux.getEstado().equals(EstadoPedido.PENDIENTE_ENTREGA_SSI.getValue())) {
                    PedidoEntregadoFragment fragment_aux = PedidoEntregadoFragment.newInstance(pedido_aux);
                    FragmentManager fm_aux = getFragmentManager();
                    FragmentTransaction fragTransaction_aux = fm_aux.beginTransaction();
                    fragTransaction_aux.replace(R.id.content_main_include, fragment_aux, "PedidoEntregadoFragment").addToBackStack("PedidoEntregadoFragment").commit();
                }
            });
        }


        EditText search = (EditText) rootView.findViewById(R.id.search);
        search.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Runs on every edit, so each keystroke rebuilds the list; clearing the box shows
                // all orders again.
                filterPedidos(arg0.toString());
            }
        });

        /*Filtro por Estado*/
        Spinner spinnerStatus =  (Spinner) rootView.findViewById(R.id.spinnerStatus);

        // This is the default state list. Each later matching role check overwrites it, so when
        // several match, the last one (trade users) wins.
        EstadoPedidoSpinnerAdapter spinnerArrayAdapter_aux = new EstadoPedidoSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, Arrays.asList(getResources().getStringArray(
                R.array.estado_pedidos_ops)));

        if(ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.LOGISTICA.getId())) {
            spinnerArrayAdapter_aux = new EstadoPedidoSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, Arrays.asList(getResources().getStringArray(
                    R.array.estado_pedidos_logistica)));
        }

        if(CarritoUtil.esTecnico()) {
            spinnerArrayAdapter_aux = new EstadoPedidoSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, Arrays.asList(getResources().getStringArray(
                    R.array.estado_pedidos_tecnico)));
        }

        if(ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.INSTRUCTOR.getId())) {
            spinnerArrayAdapter_aux = new EstadoPedidoSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, Arrays.asList(getResources().getStringArray(
                    R.array.estado_pedidos_instructor)));
        }

        if(ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.GERENTE_INSTRUCTORES.getId())) {
            spinnerArrayAdapter_aux = new EstadoPedidoSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, Arrays.asList(getResources().getStringArray(
                    R.array.estado_pedidos_gte_instructores)));
        }

        if(CarritoUtil.esUsuarioTrade()) {
            spinnerArrayAdapter_aux = new EstadoPedidoSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, Arrays.asList(getResources().getStringArray(
                    R.array.estado_pedidos_jefatura_ventas)));
        }

        spinnerArrayAdapter_aux.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerStatus.setAdapter(spinnerArrayAdapter_aux);

        // Spinner reports its initial selection after layout, so a state filter is in force from
        // the start and ultimoFiltroPorEstado becomes true.
        spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                filterPedidosByEstado((String) parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

                // No selection clears the state filter and shows all orders.
                filterPedidosByEstado(null);
            }

        });

        // onResume follows onCreateView and requests again, so the first display issues two
        // requests. Whichever non-null answer arrives last sets the list.
        requestPedidos();

        return rootView;
    }

    /**
     * Case-insensitive substring match against number, base, state, requester DNI, requester name
     * and order date; an order is kept if any field matches. For example, "123" keeps an order
     * whose requester DNI contains 123. Null or empty input shows all orders.
     */
    private void filterPedidos(String filterValue) {
        ultimoFiltroValor = filterValue;
        ultimoFiltroPorEstado = false;
        if(filterValue != null && filterValue.length() > 0) {
            pedidos.clear();

            for(Pedido pedido : pedidosOriginales) {
                if((pedido.getNumeroPedido().toUpperCase().contains(filterValue.toUpperCase())) ||
                        (pedido.getBasePedido().toUpperCase().contains(filterValue.toUpperCase())) ||
                        (pedido.getEstado().toUpperCase().contains(filterValue.toUpperCase())) ||
                        (pedido.getSolicitanteDni().toUpperCase().contains(filterValue.toUpperCase())) ||
                        (pedido.getSolicitanteNombre().toUpperCase().contains(filterValue.toUpperCase())) ||
                        (pedido.getFechaPedido().toUpperCase().contains(filterValue.toUpperCase()))) {

                    pedidos.add(pedido);
                }
            }
        } else {
            pedidos.clear();
            pedidos.addAll(pedidosOriginales);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps orders whose state contains the chosen spinner text, ignoring case. Null, empty or the
     * estado_pedido label shows all orders.
     */
    private void filterPedidosByEstado(String filterValue) {
        ultimoFiltroValor = filterValue;
        ultimoFiltroPorEstado = true;
        // The "all" case is recognised by exact equality with the estado_pedido resource string,
        // so the spinner entry must match that text.
        if(filterValue != null && filterValue.length() > 0 && !filterValue.equals(getResources().getString(R.string.estado_pedido))) {
            pedidos.clear();

            for (Pedido pedido : pedidosOriginales) {
                if (pedido.getEstado().toUpperCase().contains(filterValue.toUpperCase())) {

                    pedidos.add(pedido);
                }
            }
        } else {
            pedidos.clear();
            pedidos.addAll(pedidosOriginales);
        }
        adapter.notifyDataSetChanged();
    }


    private void requestPedidos() {
        mRequestPedidosManager.getPedidosSolicitados();
    }

    /**
     * Receives the server result. A null list keeps the current rows. Otherwise the full set is
     * replaced and the last filter used is reapplied, so a refresh keeps the user's search or
     * state.
     */
    @Override
    public void doGetPedidos(List<Pedido> pedidos) {
        try {
            if (pedidos != null) {
                this.pedidosOriginales.clear();
                this.pedidosOriginales.addAll(pedidos);
                if (ultimoFiltroPorEstado) {
                    filterPedidosByEstado(ultimoFiltroValor);
                } else {
                    filterPedidos(ultimoFiltroValor);
                }
            }

            // The overlay is hidden for both null and non-null results.
            loading.setVisibility(View.GONE);
        } catch (Exception e) {}
    }

    /**
     * Rows already shown stay as they are; only the loading overlay is hidden.
     */
    @Override
    public void errorGetPedidos(String errorMessage) {
        loading.setVisibility(View.GONE);
    }
    @Override
    public void doEstadoPedido() {
    }

    @Override
    public void errorEstadoPedido(String errorMessage) {
    }

    /**
     * Wires the section tabs. The requested tab is highlighted as current and gets no listener.
     * The other three replace the main container without adding to the back stack.
     */
    private void initAccionesSubmenuSeccion(final View rootView) {
        solicitados_btn.setBackgroundColor(getResources().getColor(R.color.colorBgMenuSelect));

        pendientes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm_aux = getFragmentManager();
                FragmentTransaction fragTransaction_aux = fm_aux.beginTransaction();
                fragTransaction_aux.replace(R.id.content_main_include, PedidosPendientesFragment.newInstance(), "PedidosPendientesFragment").commit();
            }
        });

        cancelados_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm_aux = getFragmentManager();
                FragmentTransaction fragTransaction_aux = fm_aux.beginTransaction();
                fragTransaction_aux.replace(R.id.content_main_include, PedidosCanceladosFragment.newInstance(), "PedidosCanceladosFragment").commit();
            }
        });

        finalizados_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm_aux = getFragmentManager();
                FragmentTransaction fragTransaction_aux = fm_aux.beginTransaction();
                fragTransaction_aux.replace(R.id.content_main_include, PedidosHistorialFragment.newInstance(), "PedidosHistorialFragment").commit();
            }
        });
    }

    /**
     * Handler for the "reloadPedidosSolicitados" event; data is ignored. It rebuilds the screen
     * from scratch, so lists, filters and spinner start over with a new request.
     */
    public void onReloadPedidosSolicitados(Object data) {
        try {
            FragmentManager fm_aux = this.getFragmentManager();

            // getFragmentManager returns null once the fragment is detached. The call then throws,
            // and the catch leaves the screen as it is.
            fm_aux.beginTransaction().remove(this).commit();

            fm_aux.beginTransaction().replace(R.id.content_main_include, PedidosSolicitadosFragment.newInstance(), "PedidosSolicitadosFragment").commit();
        } catch (Exception e) {}
    }

    @Override
    public void onDestroy() {
        // Balances the addObserver in onCreateView, so the event stops reaching this instance once
        // it is destroyed.
        EventManager.getInstance().removeObserver(this, "reloadPedidosSolicitados");

        super.onDestroy();
    }

    @Override
    public void onResume() {
        try {
            // Sends an analytics screen view with fixed screen, page and title values.
            Tracker mTracker = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            mTracker.setScreenName("APP");
            mTracker.setPage("CARRITO");
            mTracker.setTitle("COLMENA APP");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            // Shows the overlay before re-requesting; doGetPedidos or errorGetPedidos hides it.
            // Any exception skips the rest of the block, but super.onResume still runs.
            loading.setVisibility(View.VISIBLE);
            requestPedidos();
        } catch (Exception e) {}
        super.onResume();
    }
}
