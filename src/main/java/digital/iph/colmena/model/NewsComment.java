package digital.iph.colmena.model;

import java.io.Serializable;

/**
 * A comment on a news item.
 */
public class NewsComment implements Serializable {

    private String usuario;
    private String comentario;
    /**
     * Epoch milliseconds as text.
     */
    private String fecha;
    /**
     * URL of the commenter's photo.
     */
    private String usuarioPerfil;

    public String getUsuario() {
        return usuario;
    }

    public String getComentario() {
        return comentario;
    }

    public String getFecha() {
        return fecha;
    }

    public String getUsuarioPerfil() {
        return usuarioPerfil;
    }

    public void setUsuarioPerfil(String usuarioPerfil) {
        this.usuarioPerfil = usuarioPerfil;
    }
}
