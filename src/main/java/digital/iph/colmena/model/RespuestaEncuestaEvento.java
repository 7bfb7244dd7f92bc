/*
 * Survey answer holding an id, an Opcion, a question id, a text answer and a date string. It
 * implements Parcelable, and Android rebuilds it from a Parcel through the CREATOR field, which
 * calls the Parcel constructor.
 */
package digital.iph.colmena.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RespuestaEncuestaEvento implements Parcelable {
    private Long id;

    private Opcion opcion;

    private Long preguntaId;

    private String textoresp;

    /**
     * Held as a plain String; no date format is checked in this class.
     */
    private String fecha;

    public RespuestaEncuestaEvento() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Opcion getOpcion() {
        return opcion;
    }

    public void setOpcion(Opcion opcion) {
        this.opcion = opcion;
    }

    public Long getPreguntaId() {
        return preguntaId;
    }

    public void setPreguntaId(Long preguntaId) {
        this.preguntaId = preguntaId;
    }

    public String getTextoresp() {
        return textoresp;
    }

    public void setTextoresp(String textoresp) {
        this.textoresp = textoresp;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public RespuestaEncuestaEvento(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    /**
     * Android finds this public static field by name to rebuild objects from a Parcel, so its name
     * and type must stay as they are.
     */
    public static final Creator<RespuestaEncuestaEvento> CREATOR = new Creator<RespuestaEncuestaEvento>() {
        @Override
        public RespuestaEncuestaEvento createFromParcel(Parcel in) {
            return new RespuestaEncuestaEvento(in);
        }

        @Override
        public RespuestaEncuestaEvento[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null, as Parcelable array
            // handling expects.
            return new RespuestaEncuestaEvento[size];
        }
    };
}
