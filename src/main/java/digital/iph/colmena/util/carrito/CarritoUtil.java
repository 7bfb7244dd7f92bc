/*
 * Answers cart and order questions about the logged-in user, reading the role id, area id and
 * shopping list from the application singleton. Trade detection relies on each product's
 * carritoTrade flag. The checks that read that flag catch any exception and return a default
 * answer instead of failing.
 */
package digital.iph.colmena.util.carrito;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.model.Pedido;
import digital.iph.colmena.model.Producto;
import digital.iph.colmena.model.enums.AreaUsuario;
import digital.iph.colmena.model.enums.RolUsuario;

import java.util.ArrayList;
import java.util.List;

public class CarritoUtil {

    /**
     * True when the user's role id matches one of the eight role ids added below.
     */
    public static boolean esTecnico() {
        List<Long> rTecnico = new ArrayList<Long>();
        rTecnico.add(RolUsuario.AYUDANTE_DEPOSITO.getId());
        rTecnico.add(RolUsuario.AGENDADOR.getId());
        rTecnico.add(RolUsuario.ANALISTA_DE_BASE.getId());
        rTecnico.add(RolUsuario.FACILITY.getId());
        rTecnico.add(RolUsuario.DISPATCHER.getId());
        rTecnico.add(RolUsuario.TECNICO.getId());
        rTecnico.add(RolUsuario.SUPERVISOR.getId());
        rTecnico.add(RolUsuario.INSTRUCTOR.getId());
        if (rTecnico.contains(ColmenaApplication.Companion.getAppContextAsApp().getUserRolId())) {
            return true;
        }
        return false;
    }

    @Deprecated
    public static boolean esUsuarioTrade() {
        List<Long> uTrade = new ArrayList<Long>();
        uTrade.add(AreaUsuario.MARKETING.getId());
        uTrade.add(AreaUsuario.VENTAS.getId());
        if (uTrade.contains(ColmenaApplication.Companion.getAppContextAsApp().getUserAreaId())) {
            return true;
        }
        return false;
    }

    /**
     * A null argument means the current shopping list is copied and checked instead. Returns true
     * as soon as one product has the carritoTrade flag. An empty list, or any exception such as a
     * product without data, gives false.
     */
    public static boolean esTradeMaketing(List<Producto> carrito) {
        try {
            if (carrito == null) {
                //Sin lista recibida, se usa la del carrito actual
                carrito = new ArrayList<Producto>();
                carrito.addAll(ColmenaApplication.Companion.getAppContextAsApp().getShoppingList());
            }
            if (carrito != null && carrito.size() > 0) {
                for (Producto prod : carrito) {
                    if (prod.getData().getCarritoTrade()) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Decides for the whole list from a single product, the first product of the first order. An
     * empty list or an exception gives false.
     */
    public static boolean esPedidoTradeMaketing(List<Pedido> pedidoList) {
        try {
            if (pedidoList != null && pedidoList.size() > 0) {
                if (pedidoList.get(0).getProductos() != null && pedidoList.get(0).getProductos().size() > 0) {
                    if (pedidoList.get(0).getProductos().get(0).getData().getCarritoTrade()) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * The list must not be null, because unlike the cart checks nothing here catches the resulting
     * exception.
     */
    public static boolean perteneceARoles(List<Long> rolPermitidos) {
        if (rolPermitidos.contains(ColmenaApplication.Companion.getAppContextAsApp().getUserRolId())) {
            return true;
        }
        return false;
    }

    // false si se mezclan productos trade con otros productos
    public static boolean contenidoPedidoCorrecto(List<Producto> carritoList, Producto pTemp) {
        try {
            boolean esTrade = false;
            boolean esOtro = false;
            if (carritoList != null && carritoList.size() > 0) {
                for (Producto prod : carritoList) {
                    if (prod.getData().getCarritoTrade()) {
                        esTrade = true;
                    } else {
                        esOtro = true;
                    }
                }
            }
            if (pTemp != null) {
                if (pTemp.getData().getCarritoTrade() == true) {
                    esTrade = true;
                } else {
                    esOtro = true;
                }
            }
            if (esTrade == true && esOtro == true) {
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }
}
