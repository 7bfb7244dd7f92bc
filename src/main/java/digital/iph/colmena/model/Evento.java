/*
 * Holds one event's id, title, image and place, with its start and end text, and can cross an
 * Android Parcel. writeToParcel and the Parcel constructor, reached through CREATOR, must keep the
 * same field order. Only the id is boxed and written with writeValue, so a null id stays null
 * rather than turning into 0.
 */
package digital.iph.colmena.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An event. Parcelable: it travels in fragment arguments.
 */
public class Evento implements Parcelable {

    /**
     * A Long rather than a long, so it can be null until the event has an id.
     */
    private Long id;
    private String title;
    /**
     * Image URL; it already has a query string.
     */
    private String imagen;
    /**
     * Shown as given.
     */
    private String fechaStart;
    private String fechaEnd;
    private String ubicacionNombre;

    public Evento() {
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImagen() {
        return imagen;
    }

    public String getFechaStart() {
        return fechaStart;
    }

    public String getFechaEnd() {
        return fechaEnd;
    }

    public String getUbicacionNombre() {
        return ubicacionNombre;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Evento(Parcel in) {
        // The first read takes the id because writeValue(id) is written first; the five strings
        // then follow in the order title, imagen, fechaStart, fechaEnd, ubicacionNombre.
        id = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        imagen = in.readString();
        fechaStart = in.readString();
        fechaEnd = in.readString();
        // This is the last field both written and read; any new field must be added at the same
        // position in writeToParcel.
        ubicacionNombre = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps null boxed values null.
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(imagen);
        dest.writeString(fechaStart);
        dest.writeString(fechaEnd);
        dest.writeString(ubicacionNombre);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the event holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by the exact name CREATOR when it unparcels an event.
     */
    public static final Creator<Evento> CREATOR = new Creator<Evento>() {
        @Override
        public Evento createFromParcel(Parcel in) {
            return new Evento(in);
        }

        @Override
        public Evento[] newArray(int size) {
            return new Evento[size];
        }
    };
}
