package digital.iph.colmena.model;

/**
 * A like given to an activity question.
 */
public class CalificacionConsulta {

    private Long idUser;

    public Long getIdUser() {
        return idUser;
    }
}
