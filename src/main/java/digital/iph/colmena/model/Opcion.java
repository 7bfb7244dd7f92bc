package digital.iph.colmena.model;

import java.io.Serializable;

/**
 * An option of an event survey question. Serializable, so Parcel.writeList can write it inside
 * PreguntaEncuestaEvento.
 */
public class Opcion implements Serializable {

    private Long id;
    private String opcion;

    public Long getId() {
        return id;
    }

    public String getOpcion() {
        return opcion;
    }
}
