/*
 * A survey question with an id, its text and a list of Opcion, made Parcelable so it can be
 * written to and rebuilt from a Parcel. writeToParcel writes id, text and options in that order,
 * and the Parcel constructor must read them back in the same order. CREATOR is the entry point the
 * platform uses to rebuild instances and arrays.
 */
package digital.iph.colmena.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PreguntaEncuestaEvento implements Parcelable {
    private Long id;
    private String pregunta;
    private List<Opcion> opciones;

    public PreguntaEncuestaEvento() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPregunta() {
        return pregunta;
    }

    public void setPregunta(String pregunta) {
        this.pregunta = pregunta;
    }

    public List<Opcion> getOpciones() {
        return opciones;
    }

    public void setOpciones(List<Opcion> opciones) {
        this.opciones = opciones;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong unboxes id, so writing an instance whose id was never set throws
        // NullPointerException.
        dest.writeLong(id);
        dest.writeString(pregunta);
        // writeList writes each element according to its type, so every Opcion must be a value
        // Parcel can write. A null list is written as a null marker.
        dest.writeList(opciones);
    }

    public static final Parcelable.Creator<PreguntaEncuestaEvento> CREATOR
            = new Parcelable.Creator<PreguntaEncuestaEvento>() {
        public PreguntaEncuestaEvento createFromParcel(Parcel in) {
            return new PreguntaEncuestaEvento(in);
        }

        public PreguntaEncuestaEvento[] newArray(int size) {
            return new PreguntaEncuestaEvento[size];
        }
    };

    public PreguntaEncuestaEvento(Parcel in) {
        this.id = in.readLong();
        this.pregunta = in.readString();
        // The read order must mirror writeToParcel: long, string, list. Opcion's class loader is
        // supplied so its elements can be rebuilt.
        this.opciones = in.readArrayList(Opcion.class.getClassLoader());
    }
}
