/*
 * Shows the list of pending orders, lets the user search it, and approves or cancels a single
 * order through PedidosService. onCreateView registers the fragment with EventManager under three
 * event names, binds the views and fetches the list with a Retrofit call; onDestroy removes those
 * three registrations. onRequestAprobarPedidoPendiente, onRequestCancelarPedidoPendiente and
 * onReloadPedidosPendientes take an Object order or payload. After a successful approval or
 * cancellation, or on reload, the fragment removes itself and puts a new instance in the same
 * container, whose onCreateView fetches the list again.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.PedidosAdapter;
import digital.iph.colmena.model.Pedido;
import digital.iph.colmena.service.PedidosService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.PedidoRequest;
import digital.iph.colmena.service.response.TransactionResultPedido;
import digital.iph.colmena.service.response.TransactionResultPedidos;
import digital.iph.colmena.util.events.EventManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PedidosPendientesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PedidosPendientesFragment extends Fragment {

    /**
     * Made visible when the list request starts and hidden on every response or failure.
     */
    private RelativeLayout loading;

    private RelativeLayout solicitados_btn;
    private RelativeLayout pendientes_btn;
    private RelativeLayout cancelados_btn;
    private RelativeLayout finalizados_btn;

    /**
     * pedidos backs the adapter and shows the filtered view; pedidosOriginales keeps every order
     * from the last successful fetch.
     */
    private ListView pedidosListContent;
    private List<Pedido> pedidos;
    private List<Pedido> pedidosOriginales;

    private PedidosAdapter adapter;

    public PedidosPendientesFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment PedidosPendientesFragment.
     */
    public static PedidosPendientesFragment newInstance() {
        return new PedidosPendientesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_mis_pedidos_pendientes, container, false);
        // Registration happens in onCreateView; the matching removals are in onDestroy.
        getActivity().setTitle(R.string.title_activity_pedidos_pendientes);

        loading = rootView.findViewById(R.id.loading);

        EventManager.getInstance().addObserver(this, "requestAprobarPedidoPendiente");
        EventManager.getInstance().addObserver(this, "requestCancelarPedidoPendiente");
        EventManager.getInstance().addObserver(this, "reloadPedidosPendientes");

        solicitados_btn=rootView.findViewById(R.id.solicitados_btn);
        pendientes_btn=rootView.findViewById(R.id.pendientes_btn);
        cancelados_btn=rootView.findViewById(R.id.cancelados_btn);
        finalizados_btn=rootView.findViewById(R.id.finalizados_btn);

        // The tab fields must be bound before this, since it highlights and wires them.
        initAccionesSubmenuSeccion(rootView);

        // Both lists start empty so the adapter and the filter work before the network answer
        // arrives.
        pedidos = new ArrayList<Pedido>();
        pedidosOriginales = new ArrayList<Pedido>();

        pedidosListContent = (ListView) rootView.findViewById(R.id.pedidosListContent);
         /* -- Inicializamos Adapter -- */
        adapter = new PedidosAdapter(getActivity(), pedidos);
        pedidosListContent.setAdapter(adapter);

        EditText et = (EditText) rootView.findViewById(R.id.search);
        et.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        // Only afterTextChanged acts, refiltering the list with the whole current text on each
        // edit.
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

        // Started on every onCreateView, so each new instance, including those created after an
        // approval, cancellation or reload, fetches a fresh list.
        requestPedidos();

        return rootView;
    }

    /**
     * Same six-field, case-insensitive substring filter as the history screen: the term "0012"
     * keeps an order numbered "P-00123"; empty text restores every order.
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
            pedidos.clear();
            pedidos.addAll(pedidosOriginales);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Asynchronous fetch of the pending orders for the user id held by the application object; the
     * list changes only when the response is successful and carries non-null data.
     */
    private void requestPedidos() {
        loading.setVisibility(View.VISIBLE);
        PedidosService pedidosService = (PedidosService) ServiceFactory.PEDIDOS_SERVICE.create();
        PedidoRequest pedidoRequest = new PedidoRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
        Call<TransactionResultPedidos> pedidosCall = pedidosService.getPedidosPendientes(pedidoRequest);
        pedidosCall.enqueue(new Callback<TransactionResultPedidos>() {
            @Override
            public void onResponse(Call<TransactionResultPedidos> call, Response<TransactionResultPedidos> response) {
                try {
                    // A failed HTTP status, an empty body or null data leaves the current lists
                    // untouched.
                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        pedidos.clear();
                        pedidosOriginales.clear();
                        pedidos.addAll(response.body().getData());
                        // Copies the just-filled pedidos so the full list and the shown list start
                        // identical; the search text is not reapplied here.
                        pedidosOriginales.addAll(pedidos);
                        adapter.notifyDataSetChanged();
                        loading.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try as well, so the overlay is hidden whether the data was used,
                // rejected or threw.
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<TransactionResultPedidos> call, Throwable t) {
                // Network or conversion failures only hide the overlay; the list keeps its
                // previous contents.
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Highlights the pending tab, which gets no listener because it is the current screen; each
     * other tab replaces the content_main_include container with a new instance of its screen
     * under a fixed tag.
     */
    private void initAccionesSubmenuSeccion(View rootView) {
        pendientes_btn.setBackgroundColor(getResources().getColor(R.color.colorBgMenuSelect));

        solicitados_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getFragmentManager().beginTransaction().replace(R.id.content_main_include, PedidosSolicitadosFragment.newInstance(), "PedidosSolicitadosFragment").commit();
            }
        });

        cancelados_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getFragmentManager().beginTransaction().replace(R.id.content_main_include, PedidosCanceladosFragment.newInstance(), "PedidosCanceladosFragment").commit();
            }
        });

        finalizados_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getFragmentManager().beginTransaction()
                        .replace(R.id.content_main_include, PedidosHistorialFragment.newInstance(), "PedidosHistorialFragment")
                        .commit();
            }
        });
    }

    /**
     * Approves one order: o must be a Pedido, and its order number and the current user id go into
     * the request. Any exception while building or sending the call, including a failed cast,
     * shows the same error toast.
     */
    public void onRequestAprobarPedidoPendiente(Object o) {
        try {
            Pedido pedido = (Pedido) o;
            PedidosService pedidosService = (PedidosService) ServiceFactory.PEDIDOS_SERVICE.create();
            PedidoRequest aprobarPedidoRequest = new PedidoRequest(pedido.getNumeroPedido(), ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
            Call<TransactionResultPedido> aprobarPedidoCall = pedidosService.aprobarPedido(aprobarPedidoRequest);
            aprobarPedidoCall.enqueue(new Callback<TransactionResultPedido>() {
                @Override
                public void onResponse(Call<TransactionResultPedido> call, Response<TransactionResultPedido> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            // The old instance is removed before a new one is put in the
                            // container, so the new instance fetches the list again and shows the
                            // approved order gone.
                            getFragmentManager().beginTransaction().remove(PedidosPendientesFragment.this).commit();
                            getFragmentManager().beginTransaction()
                                    .replace(R.id.content_main_include, PedidosPendientesFragment.newInstance(), "PedidosPendientesFragment")
                                    .commit();
                        } else {
                            // Reached when the server answers without success or without data;
                            // nothing is reloaded.
                            Toast.makeText(getActivity(), "ERROR aprobando el pedido, por favor, intente más tarde", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<TransactionResultPedido> call, Throwable t) {
                    // The fragment may have left its activity before the call failed, so the toast
                    // is shown only while an activity is still attached.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "ERROR aprobando el pedido, por favor, intente más tarde", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            // A non-Pedido argument ends here through the ClassCastException, before any network
            // call.
            Toast.makeText(getActivity(), "ERROR aprobando el pedido, por favor, intente más tarde", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Mirrors the approval flow but calls cancelarPedido with the same order number and user id
     * request; the request variables keep the aprobar names.
     */
    public void onRequestCancelarPedidoPendiente(Object o) {
        try {
            Pedido pedido = (Pedido) o;
            PedidosService pedidosService = (PedidosService) ServiceFactory.PEDIDOS_SERVICE.create();
            PedidoRequest aprobarPedidoRequest = new PedidoRequest(pedido.getNumeroPedido(), ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
            Call<TransactionResultPedido> aprobarPedidoCall = pedidosService.cancelarPedido(aprobarPedidoRequest);
            aprobarPedidoCall.enqueue(new Callback<TransactionResultPedido>() {
                @Override
                public void onResponse(Call<TransactionResultPedido> call, Response<TransactionResultPedido> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            // As with approval, removing and recreating the fragment forces a
                            // fresh fetch of the list.
                            getFragmentManager().beginTransaction().remove(PedidosPendientesFragment.this).commit();
                            getFragmentManager().beginTransaction()
                                    .replace(R.id.content_main_include, PedidosPendientesFragment.newInstance(), "PedidosPendientesFragment")
                                    .commit();
                        } else {
                            Toast.makeText(getActivity(), "ERROR cancelando el pedido, por favor, intente más tarde", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<TransactionResultPedido> call, Throwable t) {
                    // Guarded so a failure that arrives after the fragment is detached shows no
                    // toast.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "ERROR cancelando el pedido, por favor, intente más tarde", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            // Reached when the cast or the call setup throws, so no request was sent.
            Toast.makeText(getActivity(), "ERROR cancelando el pedido, por favor, intente más tarde", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Removes the three registrations made in onCreateView before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        EventManager.getInstance().removeObserver(this, "requestAprobarPedidoPendiente");
        EventManager.getInstance().removeObserver(this, "requestCancelarPedidoPendiente");
        EventManager.getInstance().removeObserver(this, "reloadPedidosPendientes");
        super.onDestroy();
    }

    /**
     * The payload is ignored; the screen is rebuilt by removing this instance and adding a new
     * one, which fetches the list again. Any exception, such as one raised when the fragment is no
     * longer attached, is swallowed.
     */
    public void onReloadPedidosPendientes(Object o) {
        try {
            getFragmentManager().beginTransaction().remove(this).commit();
            getFragmentManager().beginTransaction()
                    .replace(R.id.content_main_include, PedidosPendientesFragment.newInstance(), "PedidosPendientesFragment")
                    .commit();
        } catch (Exception e) {
        }
    }

    /**
     * Sends the same Google Analytics screen view as the other cart screens on each resume;
     * analytics errors are swallowed so super.onResume always runs.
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
