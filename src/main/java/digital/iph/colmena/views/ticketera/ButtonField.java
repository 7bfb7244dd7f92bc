/*
 * Wraps a form button that uses the bold typeface and has a settable title.
 */
package digital.iph.colmena.views.ticketera;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;

public class ButtonField extends FrameLayout   {

    private final Button button;

    public ButtonField (Context context){
        super(context);

        inflate(context, R.layout.ticketera_button, this);
        button = (Button) findViewById(R.id.button);
        button.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
    }

    public void setTitle(String title){
        this.button.setText(title);
    }

    /**
     * Forwards the listener to the inner button, so taps on the button itself reach the caller and
     * not the surrounding frame.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        button.setOnClickListener(onClickListener);
    }
}
