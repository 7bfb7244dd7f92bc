/*
 * Holds a survey form: its id, name, type text, type id and its tree of questions; it is
 * Serializable, so it can be passed whole.
 */
package digital.iph.colmena.model;

import java.io.Serializable;
import java.util.List;

/**
 * A form (survey) definition with its tree of questions.
 */
public class Formulario implements Serializable {

    private Long id;
    private String nombre;
    private String tipo;
    /**
     * A TipoEncuesta id.
     */
    private Long tipoId;
    /**
     * Being in a Serializable class, each Pregunta must be Serializable too, or serializing the
     * form throws NotSerializableException.
     */
    private List<Pregunta> preguntas;

    public Long getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getTipo() {
        return tipo;
    }

    public Long getTipoId() {
        return tipoId;
    }

    public List<Pregunta> getPreguntas() {
        return preguntas;
    }
}
