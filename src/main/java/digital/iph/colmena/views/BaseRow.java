/*
 * Builds one list row that shows a base's name, adding its installer code in parentheses when one
 * is present. The constructor inflates the layout and binds the first base, and setBase rebinds
 * the same row to another base without inflating again.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Base;

public class BaseRow extends RelativeLayout {
    private Base base;
    private TextView labelName;

    public BaseRow(Context context, Base base) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.base_row, this);

        this.base = base;

        labelName = findViewById(R.id.labelName);
        labelName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());

        // A non-null installer code is appended with no space before it, so the name "Norte" with
        // code "12" shows as "Norte(CI: 12)".
        if(base.getCodigoInstalador() != null){
            labelName.setText(base.getNombre() + "(CI: "+base.getCodigoInstalador()+")");
        }else{
            labelName.setText(base.getNombre());
        }
    }

    /**
     * This relies on labelName having been looked up in the constructor. It uses the same text
     * rule, so a reused row reads the same as a new one.
     */
    public void setBase(Base base) {
        this.base = base;

        if(base.getCodigoInstalador() != null){
            labelName.setText(base.getNombre() + "(CI: "+base.getCodigoInstalador()+")");
        }else{
            labelName.setText(base.getNombre());
        }
    }

    public Base getBase() {
        return base;
    }
}
