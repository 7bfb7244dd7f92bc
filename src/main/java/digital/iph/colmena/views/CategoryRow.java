/*
 * Shows a cart category's name as a row. When asked to, it opens the product list for that
 * category on click. The constructor and setCategoria both store the category and then call
 * setData, which sets the label and, if enabled, the click navigation.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.fragment.carrito.ProductByCategoriaFragment;
import digital.iph.colmena.model.CategoriaCarrito;

public class CategoryRow extends RelativeLayout {

    private Context mContext;
    private CategoriaCarrito categoria;
    /**
     * This is unboxed in setData whenever the category is non-null, so it must not be null in that
     * case.
     */
    private Boolean irAlDetalle;

    public CategoryRow(Context context, CategoriaCarrito categoria, Boolean irAlDetalle) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.categoria_row, this);

        mContext = context;
        this.categoria = categoria;
        this.irAlDetalle = irAlDetalle;

        setData();
    }

    public void setCategoria(CategoriaCarrito categoria) {
        this.categoria = categoria;
        setData();
    }

    private void setData() {
        TextView labelName = findViewById(R.id.labelName);
        labelName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

        if(categoria != null){
            labelName.setText(categoria.getNombre());

            // The lambda reads the categoria field when it runs, not when it is set, so the click
            // opens whatever category setCategoria stored last. The fragment swaps out
            // content_main_include and goes on the back stack, so Back returns to this list. The
            // context must be an AppCompatActivity, or the cast fails at click time.
            if(irAlDetalle){
                setOnClickListener(view -> ((AppCompatActivity)mContext).getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_main_include, ProductByCategoriaFragment.newInstance(categoria), "CarritoFragment")
                        .addToBackStack("ProductByCategoriaFragment")
                        .commit());
            }

        }else{
            // A null category turns the row into an empty-state message instead of a category
            // entry.
            labelName.setText("Sin categorias a mostrar");
        }
    }
}
