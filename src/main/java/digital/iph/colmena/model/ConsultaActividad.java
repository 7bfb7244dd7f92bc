/*
 * Holds one question about an activity, with its text, the asker's name and the likes given to it.
 */
package digital.iph.colmena.model;

import java.util.List;

/**
 * A question asked about an activity, with its likes.
 */
public class ConsultaActividad {

    private Long id;
    private String consulta;
    private String userName;
    /**
     * Each entry carries only the id of the user who liked the question.
     */
    private List<CalificacionConsulta> calificaciones;

    public Long getId() {
        return id;
    }

    public String getConsulta() {
        return consulta;
    }

    public String getUserName() {
        return userName;
    }

    public List<CalificacionConsulta> getCalificaciones() {
        return calificaciones;
    }
}
