package digital.iph.colmena.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A speaker of an event. Parcelable: it travels in fragment arguments.
 */
public class Orador implements Parcelable {

    private Long id;
    private String name;
    private String description;
    /**
     * Image URL; it already has a query string.
     */
    private String imagen;
    /**
     * The average rating.
     */
    private Float voteTotal;
    /**
     * The number of ratings.
     */
    private Float voteQuantity;

    public Orador() {
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImagen() {
        return imagen;
    }

    public Float getVoteTotal() {
        return voteTotal;
    }

    public Float getVoteQuantity() {
        return voteQuantity;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Orador(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        description = in.readString();
        imagen = in.readString();
        voteTotal = (Float) in.readValue(Float.class.getClassLoader());
        voteQuantity = (Float) in.readValue(Float.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps null boxed values null.
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(imagen);
        dest.writeValue(voteTotal);
        dest.writeValue(voteQuantity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Orador> CREATOR = new Creator<Orador>() {
        @Override
        public Orador createFromParcel(Parcel in) {
            return new Orador(in);
        }

        @Override
        public Orador[] newArray(int size) {
            return new Orador[size];
        }
    };
}
