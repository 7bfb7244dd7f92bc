/*
 * Answer record whose two id getters return 0 instead of null. The text, comment, row name and
 * idMortandad getters return their fields unchanged, so those may be null.
 */
package digital.iph.colmena.model;

public class RespuestaCompleta {
    private Long respuestaId;
    private Long preguntaId;
    private String textoLibre;
    private String comentario;
    private String nombreFila;
    private Long idMortandad;

    public Long getRespuestaId() {
        // The 0 is returned but not stored, so the field stays null, and a caller cannot tell a
        // missing id from an id of 0 through this getter.
        return respuestaId == null ? Long.valueOf(0L) : respuestaId;
    }

    public void setRespuestaId(Long respuestaId) {
        this.respuestaId = respuestaId;
    }

    public Long getPreguntaId() {
        // Same rule as getRespuestaId: null reads as 0L without touching the field.
        return preguntaId == null ? Long.valueOf(0L) : preguntaId;
    }

    public void setPreguntaId(Long preguntaId) {
        this.preguntaId = preguntaId;
    }

    public String getTextoLibre() {
        return textoLibre;
    }

    public void setTextoLibre(String textoLibre) {
        this.textoLibre = textoLibre;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public String getNombreFila() {
        return nombreFila;
    }

    public void setNombreFila(String nombreFila) {
        this.nombreFila = nombreFila;
    }

    public Long getIdMortandad() {
        return idMortandad;
    }

    public void setIdMortandad(Long idMortandad) {
        this.idMortandad = idMortandad;
    }
}
