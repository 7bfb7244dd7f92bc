package digital.iph.colmena.model;

import java.io.Serializable;
import java.util.List;

/**
 * One news item of the feed, as the backend sends it. Serializable: it travels in the
 * "noticia" Intent extra, with everything it holds (comments, images, videos, attachments).
 */
public class News implements Serializable {

    private Long id;
    private String tipo;
    private String titulo;
    private String contenido;
    /**
     * Epoch milliseconds as text.
     */
    private String fecha;
    private String sender;
    private Long senderId;
    private String senderProfile;
    private String senderPais;
    private Integer likes;
    /**
     * Whether the requesting user likes this item.
     */
    private boolean tieneLike;
    private Integer comentarios;
    private List<NewsComment> listaComentarios;
    private List<Image> imagenes;
    private List<Video> videos;
    private List<Adjunto> adjuntos;
    private String link;

    public Long getId() {
        return id;
    }

    public String getTipo() {
        return tipo;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getContenido() {
        return contenido;
    }

    public String getFecha() {
        return fecha;
    }

    public String getSender() {
        return sender;
    }

    public Long getSenderId() {
        return senderId;
    }

    public String getSenderProfile() {
        return senderProfile;
    }

    public String getSenderPais() {
        return senderPais;
    }

    public Integer getLikes() {
        return likes;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public boolean isTieneLike() {
        return tieneLike;
    }

    /**
     * Same as isTieneLike, so Kotlin callers can use the property name tieneLike.
     */
    public boolean getTieneLike() {
        return tieneLike;
    }

    public void setTieneLike(boolean tieneLike) {
        this.tieneLike = tieneLike;
    }

    public Integer getComentarios() {
        return comentarios;
    }

    public List<NewsComment> getListaComentarios() {
        return listaComentarios;
    }

    public void setListaComentarios(List<NewsComment> listaComentarios) {
        this.listaComentarios = listaComentarios;
    }

    public List<Image> getImagenes() {
        return imagenes;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public List<Adjunto> getAdjuntos() {
        return adjuntos;
    }

    public String getLink() {
        return link;
    }
}
