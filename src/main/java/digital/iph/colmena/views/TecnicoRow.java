/*
 * Shows one Tecnico as a single name line and keeps the bound object so callers can read it back
 * with getTecnico. setTecnico swaps the object and rewrites the label.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Tecnico;

public class TecnicoRow extends RelativeLayout {

    private Tecnico tecnico;
    private TextView labelName;

    public TecnicoRow(@NonNull Context context, Tecnico tecnico) {
        super(context);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.base_row, this);

        this.tecnico = tecnico;

        this.labelName = (TextView)findViewById(R.id.labelName);
        this.labelName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());

        this.setData();
    }

    public void setTecnico(Tecnico tecnico) {
        this.tecnico = tecnico;
        this.setData();
    }

    public Tecnico getTecnico() {
        return this.tecnico;
    }

    private void setData() {
        // The label reads surname, then given name, then the DNI in brackets when there is one, so
        // surname X, name Y and DNI 123 give "X Y (123)". Without a DNI the label is just "X Y".
        if(this.tecnico.getDni() != null) {
            this.labelName.setText(this.tecnico.getApellido() + " " + this.tecnico.getNombre() + " (" + this.tecnico.getDni() + ")");
        } else {
            this.labelName.setText(this.tecnico.getApellido() + " " + this.tecnico.getNombre());
        }
    }
}
