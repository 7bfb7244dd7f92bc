package digital.iph.colmena.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An attendee of an event. Parcelable: it travels in fragment arguments.
 */
public class Asistente implements Parcelable {

    private String image;
    private String name;
    private String email;

    public Asistente() {
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Asistente(Parcel in) {
        image = in.readString();
        name = in.readString();
        email = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps null boxed values null.
        dest.writeString(image);
        dest.writeString(name);
        dest.writeString(email);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Asistente> CREATOR = new Creator<Asistente>() {
        @Override
        public Asistente createFromParcel(Parcel in) {
            return new Asistente(in);
        }

        @Override
        public Asistente[] newArray(int size) {
            return new Asistente[size];
        }
    };
}
