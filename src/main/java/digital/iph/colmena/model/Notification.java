/*
 * Holds one notification's text, sender and sender photo, dates, alarm flag, section, seen and
 * shown flags, and extra data. setDateCreated expects milliseconds since the epoch as a decimal
 * string and stores a Spanish-locale formatted date instead, so getDateCreated returns formatted
 * text, not the value that was set. getSenderFoto adds a fixed suffix to the stored photo URL on
 * each read.
 */
package digital.iph.colmena.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Notification {


    private Long id;
    private String text;
    private String dateCreated;
    private String sender;
    private String senderFoto;
    private String fechaVisto;
    /**
     * A primitive, so it reads false when unset; visto and mostrada are boxed and read null
     * instead.
     */
    private boolean esAlarma;
    private List<NotificacionExtraData> extraData;
    private String seccion;
    private Boolean visto;
    private Boolean mostrada;

    public Notification() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSenderFoto() {
        String photo = senderFoto;
        // The suffix is added to a local copy on every read and never stored, so repeated calls do
        // not pile it up; a null photo stays null.
        if (photo != null) photo += "&d=1";
        return photo;
    }

    public void setSenderFoto(String senderFoto) {
        this.senderFoto = senderFoto;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    /**
     * One formatter is shared by every Notification. SimpleDateFormat holds mutable state, and
     * with no time zone set it formats in the device's default zone.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss", new Locale("es", "ES"));

    public void setDateCreated(String dateCreated) {
        // The string is parsed as a base-10 long and passed to Date as milliseconds. A null or
        // non-numeric value throws NumberFormatException, and dateCreated keeps its old value.
        Long unixTimestamp = Long.parseLong(dateCreated);
        Date date = new Date(unixTimestamp);
        this.dateCreated = sdf.format(date);
    }

    public String getFechaVisto() {
        return fechaVisto;
    }

    public void setFechaVisto(String fechaVisto) {
        this.fechaVisto = fechaVisto;
    }

    public boolean isEsAlarma() {
        return esAlarma;
    }

    public void setEsAlarma(boolean esAlarma) {
        this.esAlarma = esAlarma;
    }

    public List<NotificacionExtraData> getExtraData() {
        return extraData;
    }

    public void setExtraData(List<NotificacionExtraData> extraData) {
        this.extraData = extraData;
    }

    public String getSeccion() {
        return seccion;
    }

    public void setSeccion(String seccion) {
        this.seccion = seccion;
    }

    public Boolean getVisto() {
        return visto;
    }

    public void setVisto(Boolean visto) {
        this.visto = visto;
    }

    public Boolean getMostrada() {
        return mostrada;
    }

    public void setMostrada(Boolean mostrada) {
        this.mostrada = mostrada;
    }
}
