/*
 * Builds the cart's home screen: the title follows whether an order is being edited, categories
 * are fetched for the current user and added as rows, and the options menu carries the cart icon
 * whose badge reflects the shopping list's total quantity. The badge is refreshed when the menu is
 * built and whenever the "changeBadgeCount" event reaches onChangeBadgeCount. The order-list
 * button pushes PedidosSolicitadosFragment on the back stack; the cart icon swaps to
 * MiPedidoFragment.
 */
package digital.iph.colmena.fragment.carrito;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.CategoriaCarrito;
import digital.iph.colmena.service.ProductosService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.ProductosRequest;
import digital.iph.colmena.service.response.TransactionResultCategorias;
import digital.iph.colmena.util.events.EventManager;
import digital.iph.colmena.views.CategoryRow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The cart's home: the product categories (a tap opens that category's products), the cart icon
 * with its badge in the action bar, and the way into the order lists. It leaves the order-edit
 * mode as it finds it, since PedidoRow's "add products" opens it in that mode.
 */
public class CarritoFragment extends Fragment {

    private RelativeLayout loading;
    private LinearLayout categoriasContent;
    private TextView noDataMessage;
    private TextView mCarritoBadgeTotal;

    public CarritoFragment() {}

    public static CarritoFragment newInstance() {
        return new CarritoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_carrito, container, false);
        // While an order is being edited the title reads as adding to that order; otherwise it is
        // the orders title.
        getActivity().setTitle(ColmenaApplication.Companion.getAppContextAsApp().edicionPedidoActiva()
                ? R.string.title_activity_add_to_pedido : R.string.title_activity_pedidos);

        // Without this the fragment's onCreateOptionsMenu is not called and no cart icon or badge
        // appears.
        setHasOptionsMenu(true);
        // Paired with removeObserver in onDestroy.
        EventManager.getInstance().addObserver(this, "changeBadgeCount");

        loading = (RelativeLayout) rootView.findViewById(R.id.loading);

        TextView categoriasTittle = (TextView) rootView.findViewById(R.id.categoriasTittle);
        categoriasTittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        categoriasContent = (LinearLayout) rootView.findViewById(R.id.categoriasContent);

        noDataMessage = (TextView) rootView.findViewById(R.id.noDataMessage);
        noDataMessage.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        // Hidden until an answer decides there is nothing to show.
        noDataMessage.setVisibility(View.GONE);

        Button misPedidosButton = (Button) rootView.findViewById(R.id.misPedidosButton);
        misPedidosButton.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        // Added to the back stack, so Back returns to this category screen.
        misPedidosButton.setOnClickListener(v -> getFragmentManager().beginTransaction()
                .replace(R.id.content_main_include, PedidosSolicitadosFragment.newInstance(), "PedidosSolicitadosFragment")
                .addToBackStack("PedidosSolicitadosFragment")
                .commit());

        // Called after every view field is looked up, since the callbacks write to them.
        requestCategorias();

        return rootView;
    }

    private void requestCategorias() {
        // Shown here and hidden by either callback once the answer arrives.
        loading.setVisibility(View.VISIBLE);
        ProductosService mProductosService = (ProductosService) ServiceFactory.PRODUCTOS_SERVICE.create();
        ProductosRequest request = new ProductosRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), null);

        mProductosService.getCategorias(request).enqueue(new Callback<TransactionResultCategorias>() {
            @Override
            public void onResponse(Call<TransactionResultCategorias> call, Response<TransactionResultCategorias> response) {
                // A detached fragment has no activity; the answer is dropped instead of touching
                // its views.
                if (getActivity() == null) return;
                // Rows from a previous answer are removed first, so the rows always match the
                // latest answer.
                categoriasContent.removeAllViews();
                // Anything but a successful HTTP answer with a non-empty data list counts as no
                // data: a 500, a missing body or an empty list all show the message.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null
                        && response.body().getData().size() > 0) {
                    for (CategoriaCarrito categoria : response.body().getData()) {
                        categoriasContent.addView(new CategoryRow(getActivity(), categoria, true));
                    }
                    noDataMessage.setVisibility(View.GONE);
                } else {
                    noDataMessage.setVisibility(View.VISIBLE);
                }
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<TransactionResultCategorias> call, Throwable t) {
                if (getActivity() == null) return;
                // A failed call shows the no-data message and keeps any category rows already
                // shown.
                noDataMessage.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.carrito_menu, menu);

        MenuItem menuItem = menu.findItem(R.id.action_cart);
        // The cart item's action view comes from this layout; the badge and icon are looked up
        // inside it.
        MenuItemCompat.setActionView(menuItem, R.layout.shopping_card_menu_item);
        RelativeLayout notifCount = (RelativeLayout) MenuItemCompat.getActionView(menuItem);

        // Kept in a field so later badge events can update it; null until the menu is built.
        mCarritoBadgeTotal = (TextView) notifCount.findViewById(R.id.actionbar_notifcation_textview);

        ImageView carritoImageIcon = (ImageView) notifCount.findViewById(R.id.carritoImageIcon);
        // As on the product list: the cart replaces this screen without adding to the back stack.
        carritoImageIcon.setOnClickListener(v -> getFragmentManager().beginTransaction()
                .replace(R.id.content_main_include, MiPedidoFragment.newInstance(), "MiPedidoFragment")
                .commit());

        // Brings the badge up to date as soon as the menu exists.
        changeBadgeCount();
    }

    /** Event entry point for "changeBadgeCount". */
    public void onChangeBadgeCount(Object data) {
        changeBadgeCount();
    }

    private void changeBadgeCount() {
        // Skipped until onCreateOptionsMenu has stored the badge view.
        if (mCarritoBadgeTotal != null) {
            Integer total = ColmenaApplication.Companion.getAppContextAsApp().getTotalQShoppingList();
            // A null or zero total hides the badge; a total of 3 shows it.
            mCarritoBadgeTotal.setVisibility(total != null && total != 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        EventManager.getInstance().removeObserver(this, "changeBadgeCount");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        try {
            // Sends a screen view with fixed screen, page and title each time the fragment
            // resumes; any exception from the tracker is ignored so super.onResume still runs.
            Tracker mTracker = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            mTracker.setScreenName("APP");
            mTracker.setPage("CARRITO");
            mTracker.setTitle("COLMENA APP");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {}
        super.onResume();
    }
}
