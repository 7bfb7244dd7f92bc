/*
 * Holds one agenda activity of an event, with its times, rating figures, image, texts and
 * speakers, and can be written to and rebuilt from an Android Parcel. writeToParcel writes the
 * fields in a fixed order and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so the two must change together. Speakers are flattened through Orador's own
 * Parcelable code. Only the two vote fields have setters, so they are the only values that can
 * change after construction.
 */
package digital.iph.colmena.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An activity of an event's agenda, with its speakers. Parcelable: it travels in fragment arguments.
 */
public class Actividad implements Parcelable {

    /**
     * Boxed so a missing id stays null instead of becoming 0.
     */
    private Long id;
    private String nombre;
    /**
     * "#RRGGBB".
     */
    private String color;
    private String horaStart;
    private String horaEnd;
    private String fechaStart;
    /**
     * The average rating.
     */
    private Float voteTotal;
    /**
     * The number of ratings.
     */
    private Float voteQuantity;
    /**
     * Image URL; it already has a query string.
     */
    private String imagen;
    private String descripcion;
    private String contenido;
    private List<Orador> oradores;

    public Actividad() {
    }

    public Long getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getColor() {
        return color;
    }

    public String getHoraStart() {
        return horaStart;
    }

    public String getHoraEnd() {
        return horaEnd;
    }

    public String getFechaStart() {
        return fechaStart;
    }

    public Float getVoteTotal() {
        return voteTotal;
    }

    /**
     * With setVoteQuantity, the only mutators of the class; the rating fields can be replaced on
     * an existing instance.
     */
    public void setVoteTotal(Float voteTotal) {
        this.voteTotal = voteTotal;
    }

    public Float getVoteQuantity() {
        return voteQuantity;
    }

    public void setVoteQuantity(Float voteQuantity) {
        this.voteQuantity = voteQuantity;
    }

    public String getImagen() {
        return imagen;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getContenido() {
        return contenido;
    }

    public List<Orador> getOradores() {
        return oradores;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Actividad(Parcel in) {
        // Reading must mirror writeToParcel exactly: id first, then the five strings. Swapping two
        // readString calls would silently put, say, the color text into nombre, because the Parcel
        // records no field names.
        id = (Long) in.readValue(Long.class.getClassLoader());
        nombre = in.readString();
        color = in.readString();
        horaStart = in.readString();
        horaEnd = in.readString();
        fechaStart = in.readString();
        voteTotal = (Float) in.readValue(Float.class.getClassLoader());
        voteQuantity = (Float) in.readValue(Float.class.getClassLoader());
        imagen = in.readString();
        descripcion = in.readString();
        contenido = in.readString();
        // Rebuilds each speaker with Orador.CREATOR; this matches the writeTypedList call, which
        // writes a null list so that it comes back as null.
        oradores = in.createTypedArrayList(Orador.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps null boxed values null.
        dest.writeValue(id);
        dest.writeString(nombre);
        dest.writeString(color);
        dest.writeString(horaStart);
        dest.writeString(horaEnd);
        dest.writeString(fechaStart);
        dest.writeValue(voteTotal);
        dest.writeValue(voteQuantity);
        dest.writeString(imagen);
        dest.writeString(descripcion);
        dest.writeString(contenido);
        // Each speaker is written by its own writeToParcel, so Orador's field order must also stay
        // in step with its constructor.
        dest.writeTypedList(oradores);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so 0.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances; renaming it
     * breaks unparcelling.
     */
    public static final Creator<Actividad> CREATOR = new Creator<Actividad>() {
        @Override
        public Actividad createFromParcel(Parcel in) {
            return new Actividad(in);
        }

        @Override
        public Actividad[] newArray(int size) {
            return new Actividad[size];
        }
    };
}
