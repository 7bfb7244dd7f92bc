/*
 * Holds five nullable Long values: an id, granjaId, crianzaId, galponId and semana. Each has a
 * plain getter and setter and there is no logic; FormularioCompleto carries one as its extraData.
 */
package digital.iph.colmena.model;

// ---- Dejar todo Private y hacer el get y set de los objetos

public class Farm {
    /**
     * All fields are boxed, so each reads as null until its setter runs.
     */
    private Long id;
    private Long granjaId;
    private Long crianzaId;
    private Long galponId;
    private Long semana;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGranjaId() {
        return granjaId;
    }

    public void setGranjaId(Long granjaId) {
        this.granjaId = granjaId;
    }

    public Long getCrianzaId() {
        return crianzaId;
    }

    public void setCrianzaId(Long crianzaId) {
        this.crianzaId = crianzaId;
    }

    public Long getGalponId() {
        return galponId;
    }

    public void setGalponId(Long galponId) {
        this.galponId = galponId;
    }

    public Long getSemana() {
        return semana;
    }

    public void setSemana(Long semana) {
        this.semana = semana;
    }
}
