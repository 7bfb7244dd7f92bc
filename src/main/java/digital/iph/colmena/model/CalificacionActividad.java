/*
 * Holds one user's rating of an activity and can cross an Android Parcel. The Parcel constructor,
 * reached through CREATOR, reads back the four fields in the exact order writeToParcel writes
 * them. The id and the rating go through writeValue and readValue so that nulls survive, while the
 * two texts use writeString and readString.
 */
package digital.iph.colmena.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's rating of an activity. Parcelable: it travels in fragment arguments.
 */
public class CalificacionActividad implements Parcelable {

    /**
     * Boxed, so a rating without a user id keeps null instead of 0.
     */
    private Long userId;
    private String userName;
    private String observacion;
    /**
     * The rating given.
     */
    private Float voteTotal;

    public CalificacionActividad() {
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getObservacion() {
        return observacion;
    }

    public Float getVoteTotal() {
        return voteTotal;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected CalificacionActividad(Parcel in) {
        // The order is id, name, observation, rating, as in writeToParcel; inserting a field in
        // one method only would shift every later read.
        userId = (Long) in.readValue(Long.class.getClassLoader());
        userName = in.readString();
        observacion = in.readString();
        // Cast back to Float; a rating that was written as null comes back null, so callers must
        // not unbox it blindly.
        voteTotal = (Float) in.readValue(Float.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps null boxed values null.
        dest.writeValue(userId);
        dest.writeString(userName);
        dest.writeString(observacion);
        dest.writeValue(voteTotal);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must keep the name CREATOR for Android to rebuild instances.
     */
    public static final Creator<CalificacionActividad> CREATOR = new Creator<CalificacionActividad>() {
        @Override
        public CalificacionActividad createFromParcel(Parcel in) {
            return new CalificacionActividad(in);
        }

        @Override
        public CalificacionActividad[] newArray(int size) {
            return new CalificacionActividad[size];
        }
    };
}
