/*
 * Shows the current shopping cart as an order screen, either as a new order or as edits to an
 * existing one when the application's edit mode is on. onCreateView fills the header, footer
 * totals and comment area from the application's shared state, depending on the user's role and
 * area, and loads the materiales subset of the cart into `productos`. The radio buttons and
 * "removeItemFromList" events reload `productos` from the indumentaria or materiales list. The
 * continue button either hands the list to CarritoPuntosLogisticosFragment or asks
 * RequestCarritoManager to edit the order. That manager reports back through the
 * CarritoRequestListener callbacks, which hide the loading overlay and move on to
 * PedidosSolicitadosFragment.
 */
package digital.iph.colmena.fragment.carrito;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.ProductosAddedListAdapter;
import digital.iph.colmena.dialog.CommentPedidoDialog;
import digital.iph.colmena.model.Pedido;
import digital.iph.colmena.model.PedidoData;
import digital.iph.colmena.model.Producto;
import digital.iph.colmena.model.enums.AreaUsuario;
import digital.iph.colmena.model.enums.RolUsuario;
import digital.iph.colmena.service.response.TransactionResultSavePedidos;
import digital.iph.colmena.util.carrito.CarritoRequestListener;
import digital.iph.colmena.util.carrito.CarritoUtil;
import digital.iph.colmena.util.carrito.RequestCarritoManager;
import digital.iph.colmena.util.events.EventManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

public class MiPedidoFragment extends Fragment implements CarritoRequestListener, CommentPedidoDialog.CommentPedidoDialogtListener, View.OnClickListener {

    /**
     * Backing list for the ListView adapter. Every reload mutates it in place with clear and
     * addAll, then calls notifyDataSetChanged. It holds one subset of the cart at a time, not the
     * whole cart.
     */
    private List<Producto> productos;
    private ListView productosListContent;
    private ProductosAddedListAdapter adapter;
    private Button continueButton;
    private TextView noDataMessage;

    /**
     * Overlay shown while a request is in flight. The request callbacks hide it again.
     */
    private RelativeLayout loading;
    private Boolean necesitaComentario = false;
    private String observaciones;
    private EditText comentario;
    private RequestCarritoManager requestManager;

    private RadioButton radioButtonIndumentaria;
    private RadioButton radioButtonMateriales;

    public MiPedidoFragment() {
        // Required empty public constructor
    }

    public static MiPedidoFragment newInstance() {
        MiPedidoFragment view = new MiPedidoFragment();
        // requestManager is assigned here, and again in onCreate when the system recreates the
        // fragment through the empty constructor.
        view.requestManager = new RequestCarritoManager(view);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(requestManager == null)
            requestManager = new RequestCarritoManager(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mi_pedido, container, false);

        getActivity().setTitle(R.string.title_activity_mi_pedido);
        // In edit mode the title set on the previous line is replaced, so the screen reads as
        // adding to an existing order.
        if(ColmenaApplication.Companion.getAppContextAsApp().edicionPedidoActiva())
            getActivity().setTitle(R.string.title_activity_add_to_pedido);

        setHasOptionsMenu(false);

        // Subscribes this fragment to "removeItemFromList" events so onRemoveItemFromList can
        // reload the list. onDestroy removes the subscription.
        EventManager.getInstance().addObserver(this, "removeItemFromList");

        loading = (RelativeLayout) rootView.findViewById(R.id.loading);

        radioButtonIndumentaria = (RadioButton) rootView.findViewById(R.id.radioButtonIndumentaria);
        radioButtonIndumentaria.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        radioButtonIndumentaria.setOnClickListener(this);

        radioButtonMateriales  = (RadioButton) rootView.findViewById(R.id.radioButtonMateriales);
        radioButtonMateriales.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        radioButtonMateriales.setOnClickListener(this);

        TextView tittleSolicitante = (TextView) rootView.findViewById(R.id.tittleSolicitante);
        tittleSolicitante.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        TextView valueSolicitante = (TextView) rootView.findViewById(R.id.valueSolicitante);
        valueSolicitante.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        TextView tittleFecha = (TextView) rootView.findViewById(R.id.tittleFecha);
        tittleFecha.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        TextView valueFecha = (TextView) rootView.findViewById(R.id.valueFecha);
        valueFecha.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        TextView tittleBase = (TextView) rootView.findViewById(R.id.tittleBase);
        tittleBase.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        TextView valueBase = (TextView) rootView.findViewById(R.id.valueBase);
        valueBase.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        TextView tittleNumeroPedido = (TextView) rootView.findViewById(R.id.tittleNumeroPedido);
        tittleNumeroPedido.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        TextView valueNumeroPedido = (TextView) rootView.findViewById(R.id.valueNumeroPedido);
        valueNumeroPedido.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        TextView tittleEstado = (TextView) rootView.findViewById(R.id.tittleEstado);
        tittleEstado.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        TextView valueEstado = (TextView) rootView.findViewById(R.id.valueEstado);
        valueEstado.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        continueButton = (Button) rootView.findViewById(R.id.continueButton);
        continueButton.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        ImageView comentarioBtn = (ImageView) rootView.findViewById(R.id.comentarioBtn);
        // Opens the comment dialog with this fragment as its listener, so the text comes back
        // through onCommentSet into observaciones.
        comentarioBtn.setOnClickListener(view -> {
            FragmentManager fm = getFragmentManager();
            CommentPedidoDialog commentDialog = CommentPedidoDialog.newInstance(this, null);
            commentDialog.show(fm, "CommentPedidoDialog");
        });

        // The comment button is hidden for the EJECUTIVO_OPERACIONES role and whenever
        // CarritoUtil.esTradeMaketing(null) is true.
        if(ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.EJECUTIVO_OPERACIONES.getId()) ||
                CarritoUtil.esTradeMaketing(null)){
            comentarioBtn.setVisibility(View.GONE);
        }

        // In edit mode the header shows the stored PedidoData. Otherwise it shows the current
        // user, today's date and the user's base, and the order number and status rows are hidden.
        if(ColmenaApplication.Companion.getAppContextAsApp().edicionPedidoActiva()){
            PedidoData pedidoData = ColmenaApplication.Companion.getAppContextAsApp().getPedidoData();
            valueSolicitante.setText(pedidoData.getSolicitanteNombre());
            valueFecha.setText(pedidoData.getFechaPedido());
            valueBase.setText(pedidoData.getBasePedido());

            SpannableStringBuilder str = new SpannableStringBuilder(pedidoData.getNumeroPedido());
            // Bold and black cover only the last four characters of the order number. For a
            // nine-character number the span runs from 5 to 9. setSpan rejects a negative start,
            // so this needs a number of at least four characters.
            str.setSpan(new StyleSpan(Typeface.BOLD), pedidoData.getNumeroPedido().length()-4, pedidoData.getNumeroPedido().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlack)), pedidoData.getNumeroPedido().length()-4, pedidoData.getNumeroPedido().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            valueNumeroPedido.setText(str);
            valueEstado.setText(pedidoData.getEstado());

            continueButton.setText("Guardar Cambios");
        }
        else{
            valueSolicitante.setText(ColmenaApplication.Companion.getAppContextAsApp().getUserNameAndLastName());

            // Formats today as day/month/four-digit year with zero padding, using the device's
            // default time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            valueFecha.setText(dateFormat.format(new Date()));

            valueBase.setText(ColmenaApplication.Companion.getAppContextAsApp().getUserBase());
            tittleNumeroPedido.setVisibility(View.GONE);
            valueNumeroPedido.setVisibility(View.GONE);
            tittleEstado.setVisibility(View.GONE);
            valueEstado.setVisibility(View.GONE);

            continueButton.setText("Continuar");
        }

        continueButton.setOnClickListener(view -> {
            // With a null or empty list the click does nothing, and the loading overlay is left as
            // it was.
            if (productos != null && productos.size() > 0 ){
                // For the LOGISTICA role the second clause reduces to "edit mode is off", so the
                // whole test blocks Logistica only when creating a new order. In edit mode
                // Logistica falls through to editPedido, and every other role skips this branch.
                if(ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.LOGISTICA.getId()) &&
                        (!ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.LOGISTICA.getId()) || !ColmenaApplication.Companion.getAppContextAsApp().edicionPedidoActiva())){
                    // El rol Logistica, solo pueden editar el pedido.
                    loading.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "No tiene permisos para realizar esta acción.", Toast.LENGTH_SHORT).show();
                }
                else{
                    // The overlay is shown before the request; doEditPedido or errorSavePedido
                    // hide it again.
                    loading.setVisibility(View.VISIBLE);
                    if(ColmenaApplication.Companion.getAppContextAsApp().edicionPedidoActiva()){
                        requestManager.editPedido(productos);
                    }
                    else{
                        // The content check runs only for new orders. If it fails, the user is
                        // warned that indumentaria and material POP can't be ordered together, and
                        // the overlay is hidden again because no request follows.
                        if(!CarritoUtil.contenidoPedidoCorrecto(productos, null)){
                            Toast.makeText(getActivity(), "Recuerde que no puede realizar pedidos de indumentaria y material POP", Toast.LENGTH_LONG).show();
                            loading.setVisibility(View.GONE);
                        }
                        else{

                            if(ColmenaApplication.Companion.getAppContextAsApp().edicionPedidoActiva()){
                                requestManager.editPedido(productos);
                            }
                            else{
                                // A new order continues to the logistics-points screen, which
                                // receives the current `productos` list and replaces this fragment
                                // in the main container.
                                getFragmentManager().beginTransaction()
                                        .replace(R.id.content_main_include, CarritoPuntosLogisticosFragment.newInstance(productos), "CarritoPuntosLogisticosFragment")
                                        .commit();

                            }
                        }
                    }

                }
            }
        });

        noDataMessage = (TextView) rootView.findViewById(R.id.noDataMessage);
        noDataMessage.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        // A fresh list is created on each view creation and the adapter is built over it. After
        // this point the list must only be changed in place.
        productos = new ArrayList<>();
        productosListContent = (ListView) rootView.findViewById(R.id.productosListContent);
        adapter = new ProductosAddedListAdapter(getActivity(), productos, true, true);
        productosListContent.setAdapter(adapter);

        // The screen starts on the materiales subset. The indumentaria subset is loaded only
        // through the radio button or a remove event.
        productos.clear();
        productos.addAll(ColmenaApplication.Companion.getAppContextAsApp().getMaterialesShoppingList());
        adapter.notifyDataSetChanged();

        // The continue button is shown only when there is something to submit, and the empty
        // message is shown otherwise. The same toggle repeats after every reload.
        if(productos.size() == 0){
            continueButton.setVisibility(View.GONE);
            noDataMessage.setVisibility(View.VISIBLE);
        }
        else{
            continueButton.setVisibility(View.VISIBLE);
            noDataMessage.setVisibility(View.GONE);
        }

        loading.setVisibility(View.GONE);

        RelativeLayout footer = (RelativeLayout) rootView.findViewById(R.id.footer);
        // The footer visibility is decided once from the materiales list loaded above; updateTotals
        // fills its totals here and again when switching tabs or removing items.
        if(ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.SUPERVISOR_DEPOSITO.getId())
                || CarritoUtil.esTecnico()
                || CarritoUtil.esTradeMaketing(null)
                || productos.size() <= 0){
            // The totals footer is hidden for SUPERVISOR_DEPOSITO, técnicos and trade marketing,
            // or when the materiales list loaded above is empty.
            footer.setVisibility(View.GONE);

        }
        else{

            TextView labelName = (TextView) rootView.findViewById(R.id.labelName);
            labelName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());

            TextView precio = (TextView) rootView.findViewById(R.id.precio);
            precio.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

            TextView labelNamePrecioDealer = (TextView) rootView.findViewById(R.id.labelNamePrecioDealer);
            labelNamePrecioDealer.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());

            TextView precioDealer = (TextView) rootView.findViewById(R.id.precioDealer);
            precioDealer.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
            // Fills both totals from the current list. The footer's role checks run once, so later
            // reloads update only the numbers.
            updateTotals(rootView);

            // EJECUTIVO_OPERACIONES, LOGISTICA and trade marketing see the dealer total. Of these,
            // only LOGISTICA also keeps the unit-price total.
            if(ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.EJECUTIVO_OPERACIONES.getId())
                    || ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.LOGISTICA.getId())
                    || CarritoUtil.esTradeMaketing(null)){

                labelNamePrecioDealer.setVisibility(View.VISIBLE);
                precioDealer.setVisibility(View.VISIBLE);

                if(ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.EJECUTIVO_OPERACIONES.getId())
                        || CarritoUtil.esTradeMaketing(null)){
                    labelName.setVisibility(View.GONE);
                    precio.setVisibility(View.GONE);
                }
            }
            else{
                labelNamePrecioDealer.setVisibility(View.GONE);
                precioDealer.setVisibility(View.GONE);
            }
        }

        // The comment footer starts hidden and only the block below can show it.
        RelativeLayout footerComentario = (RelativeLayout) rootView.findViewById(R.id.footerComentario);
        footerComentario.setVisibility(View.GONE);

        // For SUPERVISOR_DEPOSITO, JEFE and GERENTE_INSTRUCTORES outside trade marketing, the
        // footer becomes visible and necesitaComentario turns true if any cart item exceeds its
        // suggested quantity. For example, 12 ordered against a suggestion of 10 shows it. The
        // scan covers the whole shopping list, not just the materiales subset on screen, and skips
        // items with a null quantity or suggestion.
        if( (ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.SUPERVISOR_DEPOSITO.getId())
                || ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.JEFE.getId())
                || ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.GERENTE_INSTRUCTORES.getId())) && !CarritoUtil.esTradeMaketing(null)){

            comentario = (EditText) rootView.findViewById(R.id.comentario);
            comentario.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

            for(Producto item : ColmenaApplication.Companion.getAppContextAsApp().getShoppingList()){
                if(item.getCantidadPedida() != null && item.getData().getQsugerido() != null)
                    if(item.getCantidadPedida() > item.getData().getQsugerido()){
                        footerComentario.setVisibility(View.VISIBLE);
                        necesitaComentario = true;
                    }
            }
        }



        // For the VENTAS area, EJECUTIVO_OPERACIONES and trade marketing, the label becomes
        // "Continuar" even in edit mode, replacing "Guardar Cambios". Only the label changes; the
        // click logic above still decides between editing and continuing.
        if(ColmenaApplication.Companion.getAppContextAsApp().getUserArea().equals(AreaUsuario.VENTAS.getValue()) ||
                ColmenaApplication.Companion.getAppContextAsApp().getUserRolId().equals(RolUsuario.EJECUTIVO_OPERACIONES.getId()) ||
                CarritoUtil.esTradeMaketing(null)){

            continueButton.setText("Continuar");
        }

        return rootView;
    }



    /**
     * Reloads the materiales or indumentaria subset selected by the radio buttons.
     */
    public void onRemoveItemFromList(Object object){

        // Reloads whichever subset the indumentaria radio button selects, so a removal elsewhere
        // is reflected without switching tabs. It then recomputes totals and the empty state.
        productos.clear();
        if(radioButtonIndumentaria.isChecked())
            productos.addAll(ColmenaApplication.Companion.getAppContextAsApp().getIndumentariaShoppingList());
        else
            productos.addAll(ColmenaApplication.Companion.getAppContextAsApp().getMaterialesShoppingList());

        adapter.notifyDataSetChanged();
        updateTotals(getView());

        // `productos` is never null here, since it was already cleared above, so only the size
        // decides between the button and the empty message.
        if(productos != null && productos.size() == 0){
            continueButton.setVisibility(View.GONE);
            noDataMessage.setVisibility(View.VISIBLE);
        }
        else{
            continueButton.setVisibility(View.VISIBLE);
            noDataMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Unregisters the event observer so EventManager stops calling onRemoveItemFromList on a
     * destroyed fragment.
     */
    public void onDestroy() {
        EventManager.getInstance().removeObserver(this, "removeItemFromList");
        super.onDestroy();
    }


    @Override
    public void doGetPedidosPendientes(List<Pedido> pedidos) {
        try{
            if(pedidos != null){
                for (Pedido item : pedidos){
                    for(Producto producto : item.getProductos()){

                        boolean existDuplicate = false;
                        // The inner loop does not stop at the first match, so if the list holds
                        // several entries with the same SKU, each of them gets the quantity added.
                        for(Producto prod : productos){
                            if(prod.getSku().equals(producto.getSku())){
                                prod.setCantidadPedida(prod.getCantidadPedida() + producto.getCantidadPedida());
                                existDuplicate = true;
                            }
                        }

                        if(!existDuplicate){
                            productos.add(producto);
                        }
                    }
                }
            }

            adapter.notifyDataSetChanged();

            if(productos.size() == 0){
                continueButton.setVisibility(View.GONE);
                noDataMessage.setVisibility(View.VISIBLE);
            }
            else{
                continueButton.setVisibility(View.VISIBLE);
                noDataMessage.setVisibility(View.GONE);
            }

            loading.setVisibility(View.GONE);

        }catch (Exception e){
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void doProductosSinStock(List<Producto> productosSinStock) {

        // Replaces the displayed list with the products reported as out of stock. Totals and the
        // button or empty-message state are not recalculated here.
        productos.clear();
        productos.addAll(productosSinStock);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void doSavePedido(Response<TransactionResultSavePedidos> response) {
        try{
            if(!response.body().getSuccess()){
                Toast.makeText(getActivity(), response.body().getErrorTrace(), Toast.LENGTH_LONG).show();
                loading.setVisibility(View.GONE);
            }
            else{

                if(response.body().getData() != null && response.body().getData().length() > 0)
                    Toast.makeText(getActivity(), response.body().getData(), Toast.LENGTH_LONG).show();

                // The cart is cleared only after a successful save, so a failed save leaves the
                // cart intact for another attempt.
                ColmenaApplication.Companion.getAppContextAsApp().clearShoppingList();

                productos.clear();
                adapter.notifyDataSetChanged();

                loading.setVisibility(View.GONE);

                getFragmentManager().beginTransaction()
                        .replace(R.id.content_main_include, PedidosSolicitadosFragment.newInstance(), "PedidosSolicitadosFragment")
                        .commit();
            }

        }catch (Exception e){
        }
    }

    @Override
    public void doEditPedido() {
        try{

            productos.clear();
            adapter.notifyDataSetChanged();

            loading.setVisibility(View.GONE);

            ColmenaApplication.Companion.getAppContextAsApp().desactivarEdicionPedido();

            getFragmentManager().beginTransaction()
                    .replace(R.id.content_main_include, PedidosSolicitadosFragment.newInstance(), "PedidosSolicitadosFragment")
                    .commit();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void errorSavePedido() {
        try{

            Toast.makeText(getActivity(), "Error guardando el pedido, por favor, intente nuevamente.", Toast.LENGTH_SHORT).show();

            loading.setVisibility(View.GONE);
        }
        catch (Exception e){
        }
    }

    @Override
    public void onCommentSet(String comment){
        observaciones = comment;
    }


    @Override
    public void onResume() {
        try{
            Tracker mTracker = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            mTracker.setScreenName("APP");
            mTracker.setPage("CARRITO");
            mTracker.setTitle("COLMENA APP");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }catch (Exception e) {}

        super.onResume();
    }

    @Override
    public void onClick(View view) {
        try{
            boolean checked = ((RadioButton) view).isChecked();

            switch(view.getId()) {
                case  R.id.radioButtonIndumentaria:
                    if(checked)
                        showIndumentariaList();
                    break;
                case R.id.radioButtonMateriales:
                    if(checked)
                        showMaterialesList();
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns early when the view is gone, for example if called before onCreateView or after the
     * view is destroyed. It sums unit price times quantity and dealer price times quantity over
     * `productos`. For example, 2 × 10.5 plus 1 × 4 gives "$25.00". The numbers use two decimals
     * in the default locale. The labels are written even when the footer is hidden.
     */
    private void updateTotals(View rootView){
        if(rootView == null)
            return;
        Float precioTotal = 0.f;
        Float precioDealerTotal = 0.f;
        for(Producto producto : productos){
            precioTotal = precioTotal + producto.getData().getPrecio_unitario()*producto.getCantidadPedida();
            precioDealerTotal = precioDealerTotal + producto.getData().getPrecio_dealer()*producto.getCantidadPedida();
        }
        ((TextView) rootView.findViewById(R.id.precio)).setText("$" + String.format("%.2f", precioTotal));
        ((TextView) rootView.findViewById(R.id.precioDealer)).setText("$" + String.format("%.2f", precioDealerTotal));
    }

    /**
     * Switches the displayed list to the materiales subset of the cart, then refreshes the
     * adapter, totals and empty state.
     */
    private void showMaterialesList(){
        productos.clear();
        productos.addAll(ColmenaApplication.Companion.getAppContextAsApp().getMaterialesShoppingList());

        adapter.notifyDataSetChanged();
        updateTotals(getView());

        if(productos.size() == 0){
            continueButton.setVisibility(View.GONE);
            noDataMessage.setVisibility(View.VISIBLE);
        }
        else{
            continueButton.setVisibility(View.VISIBLE);
            noDataMessage.setVisibility(View.GONE);
        }

    }

    /**
     * Same as showMaterialesList but loads the indumentaria subset of the cart.
     */
    private void showIndumentariaList(){
        productos.clear();
        productos.addAll(ColmenaApplication.Companion.getAppContextAsApp().getIndumentariaShoppingList());

        adapter.notifyDataSetChanged();
        updateTotals(getView());

        if(productos.size() == 0){
            continueButton.setVisibility(View.GONE);
            noDataMessage.setVisibility(View.VISIBLE);
        }
        else{
            continueButton.setVisibility(View.VISIBLE);
            noDataMessage.setVisibility(View.GONE);
        }
    }

}
