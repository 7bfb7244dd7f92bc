/*
 * Inflates the event card layout into itself and binds one event's image, title, start and end
 * dates, and location, with the application's fonts. setEvento rebinds the same views to another
 * event. A tap on the card replaces the main content area with an EventoFragment for the current
 * event and adds that step to the back stack. The Activity passed in must also be an
 * AppCompatActivity, because the tap handler casts it to one.
 */
package digital.iph.colmena.views;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.fragment.eventos.EventoFragment;
import digital.iph.colmena.model.Evento;

public class EventoGridItem extends RelativeLayout {

    private Evento evento;
    private Activity mContext;


    public EventoGridItem(Activity context, Evento evento) {
        super(context);

        // The layout must be inflated before setData, because setData finds every child view by id
        // inside it.
        inflate(context, R.layout.evento_item, this);

        mContext = context;
        this.evento = evento;

        // The event must be non-null here, because setData dereferences it on every field.
        this.setData();

    }


    /**
     * Rebinds every child view, reloading the image and attaching a fresh click listener, so one
     * card can be reused for another event.
     */
    public void setEvento(Evento evento) {
        this.evento = evento;
        this.setData();
    }

    public Evento getEvento() {
        return this.evento;
    }

    private void setData() {

        //EVENTO IMAGE
        ImageView image = findViewById(R.id.evento_item_image);
        // The same drawable is shown while the image loads and if the load fails.
        Glide.with(mContext).asBitmap().load(this.evento.getImagen()).apply(new RequestOptions()
                .placeholder(R.drawable.direct_tv_noimage_full)
                .error(R.drawable.direct_tv_noimage_full)
        ).into(image);


        //EVENTO TITTLE
        TextView tittle = findViewById(R.id.evento_item_tittle);
        tittle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
        tittle.setText(this.evento.getTitle());


        //EVENTO DATE START
        TextView start = findViewById(R.id.evento_item_start);
        start.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        // The trailing space here and the leading space on the end date keep the two values apart
        // when they are shown next to each other.
        start.setText(this.evento.getFechaStart() + " ");


        //EVENTO DATE END
        TextView end = findViewById(R.id.evento_item_end);
        end.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        end.setText(" " + this.evento.getFechaEnd());


        //EVENTO DATE TEXT INFO
        TextView dates = findViewById(R.id.evento_item_dates_text);
        // Only the font is set, so this view keeps the text from the layout.
        dates.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());


        //EVENTO LOCATION
        TextView location = findViewById(R.id.evento_item_location);
        location.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        location.setText(this.evento.getUbicacionNombre());


        //EVENTO LAYOUT INTERACTIVE
        RelativeLayout rl = findViewById(R.id.evento_item_id);
        // The lambda reads this.evento when the card is tapped, so after setEvento a tap opens the
        // newer event.
        rl.setOnClickListener(view -> {
            // Throws ClassCastException if the hosting Activity is not an AppCompatActivity.
            AppCompatActivity activity = (AppCompatActivity)mContext;
            // The fragment is added with replace plus addToBackStack, so Back returns to the grid.
            // One tag names both the fragment and the back stack entry.
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_main_include, EventoFragment.newInstance(this.evento), "EventoFragment")
                    .addToBackStack("EventoFragment").commit();
        });

    }

}
