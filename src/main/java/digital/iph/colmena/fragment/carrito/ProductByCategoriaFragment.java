/*
 * Lists the products of one cart category, fetched asynchronously with Retrofit, and narrows them
 * by a case-insensitive search over title, description and SKU. productosOriginales keeps the last
 * fetched set, while productos, handed to the adapter, holds what the current search lets through,
 * so every search rebuilds it from the full set. The options menu adds a cart icon whose badge is
 * shown only while the application's shopping-list total is non-zero. The badge is refreshed when
 * the "changeBadgeCount" event reaches onChangeBadgeCount, and tapping the icon replaces the main
 * content with MiPedidoFragment.
 */
package digital.iph.colmena.fragment.carrito;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.ProductosListAdapter;
import digital.iph.colmena.model.CategoriaCarrito;
import digital.iph.colmena.model.Producto;
import digital.iph.colmena.service.ProductosService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.ProductosRequest;
import digital.iph.colmena.service.response.TransactionResultProductos;
import digital.iph.colmena.util.events.EventManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductByCategoriaFragment extends Fragment{

    /**
     * Rows shown; each search rebuilds this list from productosOriginales.
     */
    private List<Producto> productos;
    /**
     * Last successful server result; searches leave it unchanged.
     */
    private List<Producto> productosOriginales;
    private ListView productosListContent;
    private ProductosListAdapter adapter;

    /**
     * Cart badge inside the menu's action view. It stays null until onCreateOptionsMenu runs,
     * which changeBadgeCount checks for.
     */
    private TextView mCarritoBadgeTotal;

    private RelativeLayout loading;

    /**
     * Set only through newInstance and not stored in the arguments. After recreation through
     * the empty constructor it is null, and onCreateView then skips the title and the request.
     */
    private CategoriaCarrito categoria;

    private EditText search;
    private TextView noDataMessage;

    private Menu menuCarrito;

    /**
     * Mandatory constructor for instantiating the fragment.
     */
    public ProductByCategoriaFragment() {}

    @SuppressWarnings("unused")
    public static ProductByCategoriaFragment newInstance(CategoriaCarrito categoria) {
        ProductByCategoriaFragment fragment = new ProductByCategoriaFragment();

        fragment.categoria = categoria;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_pedidos_categoria_list, container, false);
        getActivity().setTitle(R.string.title_activity_pedidos);

        // Without this call onCreateOptionsMenu is not invoked and the cart icon never appears.
        setHasOptionsMenu(true);

        // Paired with removeObserver in onDestroy; this event reaches onChangeBadgeCount.
        EventManager.getInstance().addObserver(this, "changeBadgeCount");

        loading = (RelativeLayout) rootView.findViewById(R.id.loading);

        search = (EditText) rootView.findViewById(R.id.search);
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
                // Filters on each edit; an empty box restores the full list.
                filterProducts(arg0.toString());
            }
        });

        // Set the adapter
        productosListContent = (ListView) rootView.findViewById(R.id.productosListContent);

        productos = new ArrayList<Producto>();
        productosOriginales = new ArrayList<Producto>();

        adapter = new ProductosListAdapter(getActivity(), productos);
        productosListContent.setAdapter(adapter);

        TextView categoriaTittle = (TextView) rootView.findViewById(R.id.categoriaTittle);
        categoriaTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        // The title reads "CATEGORÍAS > " plus the upper-cased category name, e.g. "CATEGORÍAS >
        // BEBIDAS" for a category named Bebidas.
        if (categoria != null) {
            categoriaTittle.setText("CATEGORÍAS > " + categoria.getNombre().toUpperCase());
        }

        noDataMessage = (TextView) rootView.findViewById(R.id.noDataMessage);
        noDataMessage.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        noDataMessage.setVisibility(View.GONE);

        // Without a category there is nothing to request, so the empty-state message shows at
        // once.
        if (categoria != null) {
            requestProducts();
        } else {
            loading.setVisibility(View.GONE);
            noDataMessage.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /**
     * Asks the products service for the current user's products in this category. categoria must
     * be non-null, which onCreateView checks before calling.
     */
    private void requestProducts() {
        ProductosService mProductosService = (ProductosService) ServiceFactory.PRODUCTOS_SERVICE.create();

        ProductosRequest mProductosRequest = new ProductosRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(),
                categoria.getId());

        Call<TransactionResultProductos> callRequest = mProductosService.getProductos(mProductosRequest);
        // Retrofit runs the call off the main thread and, on Android, delivers these callbacks on
        // the main thread, so the views are updated directly.
        callRequest.enqueue(new Callback<TransactionResultProductos>() {
            @Override
            public void onResponse(Call<TransactionResultProductos> call, Response<TransactionResultProductos> response) {
                try {
                    // Both lists are replaced so the next search starts from the new set. Text
                    // already in the search box is not reapplied, so all products show. An empty
                    // data list also takes this branch and leaves the no-data message hidden.
                    if(response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        productos.clear();
                        productosOriginales.clear();
                        productos.addAll(response.body().getData());
                        productosOriginales.addAll(response.body().getData());
                        adapter.notifyDataSetChanged();

                        loading.setVisibility(View.GONE);
                    } else {
                        // A failed status or missing body keeps whatever rows were shown before
                        // and adds the message.
                        noDataMessage.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    noDataMessage.setVisibility(View.VISIBLE);
                }

                // Hidden on every onResponse path, including after an exception.
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<TransactionResultProductos> call, Throwable t) {
                loading.setVisibility(View.GONE);
                noDataMessage.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Case-insensitive substring match on title, description and SKU; any match keeps the product.
     * For example, "ab1" keeps a product with SKU AB12. Null or empty input shows all products.
     */
    private void filterProducts(String filterValue) {
        if (filterValue != null && filterValue.length() > 0) {
            productos.clear();

            for (Producto producto : productosOriginales) {
                if ((producto.getData().getTitulo().toUpperCase().contains(filterValue.toUpperCase())) ||
                        (producto.getData().getDescripcion().toUpperCase().contains(filterValue.toUpperCase())) ||
                        (producto.getSku().toUpperCase().contains(filterValue.toUpperCase()))) {

                    productos.add(producto);
                }
            }
        } else {
            productos.clear();
            productos.addAll(productosOriginales);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.carrito_menu, menu);

        menuCarrito = menu;

        Integer totalQShoppingList_aux = ColmenaApplication.Companion.getAppContextAsApp().getTotalQShoppingList();

        final MenuItem menuItem = menu.findItem(R.id.action_cart);

        // A custom action view does not pass taps to onOptionsItemSelected, so the icon inside it
        // gets its own click listener below.
        MenuItemCompat.setActionView(menuItem, R.layout.shopping_card_menu_item);
        RelativeLayout notifCount = (RelativeLayout) MenuItemCompat.getActionView(menuItem);

        mCarritoBadgeTotal = (TextView) notifCount.findViewById(R.id.actionbar_notifcation_textview);

        ImageView carritoImageIcon = (ImageView) notifCount.findViewById(R.id.carritoImageIcon);

        carritoImageIcon.setOnClickListener((e)-> {
            FragmentManager fm_aux = getFragmentManager();
            FragmentTransaction fragTransaction_aux = fm_aux.beginTransaction();
            // Replaces the main container without adding to the back stack.
            fragTransaction_aux.replace(R.id.content_main_include, MiPedidoFragment.newInstance(), "MiPedidoFragment").commit();
        });

        // Only the badge's visibility is set here, not the count it displays.
        if(totalQShoppingList_aux != 0) {
            mCarritoBadgeTotal.setVisibility(View.VISIBLE);
        } else {
            mCarritoBadgeTotal.setVisibility(View.GONE);
        }
    }

    /**
     * Handler for the "changeBadgeCount" event; data is ignored.
     */
    public void onChangeBadgeCount(Object data) {
        changeBadgeCount();
    }

    public void changeBadgeCount() {
        // The menu may not be built yet when the event arrives. There is then no badge to update,
        // and the next onCreateOptionsMenu sets its visibility.
        if(mCarritoBadgeTotal != null) {
            if(ColmenaApplication.Companion.getAppContextAsApp().getTotalQShoppingList() != 0) {
                mCarritoBadgeTotal.setVisibility(View.VISIBLE);
            } else {
                mCarritoBadgeTotal.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the event reaching this instance after it is destroyed.
        EventManager.getInstance().removeObserver(this, "changeBadgeCount");

        super.onDestroy();
    }

    @Override
    public void onResume() {
        try {
            // Sends an analytics screen view with fixed values. Any failure is ignored, and
            // super.onResume still runs.
            Tracker mTracker = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            mTracker.setScreenName("APP");
            mTracker.setPage("CARRITO");
            mTracker.setTitle("COLMENA APP");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {}
        super.onResume();
    }
}
