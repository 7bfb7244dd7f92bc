/*
 * Serializable answer record that ties an answer text to a question id and a form id. It also
 * carries a nested list of Pregunta objects and a numeric weight. Every getter and setter except
 * the ponderacion pair is final, so subclasses cannot override them.
 */
package digital.iph.colmena.model;

import java.io.Serializable;
import java.util.List;

public class Respuesta implements Serializable
{
  private Long id;
  private Long idPregunta;
  private String tipo;
  private Integer numero;
  private Long idFormulario;
  private String respuesta;
  /**
   * Set and returned by reference; may be null.
   */
  private List<Pregunta> preguntas;
  private Float ponderacion;
  
  
  public final Long getId()
  {
    return id;
  }
  public final void setId( Long id )
  {
    this.id = id;
  }
  public final Long getIdPregunta()
  {
    return idPregunta;
  }
  public final void setIdPregunta( Long idPregunta )
  {
    this.idPregunta = idPregunta;
  }
  public final String getTipo()
  {
    return tipo;
  }
  public final void setTipo( String tipo )
  {
    this.tipo = tipo;
  }
  public final Integer getNumero()
  {
    return numero;
  }
  public final void setNumero( Integer numero )
  {
    this.numero = numero;
  }
  public final Long getIdFormulario()
  {
    return idFormulario;
  }
  public final void setIdFormulario( Long idFormulario )
  {
    this.idFormulario = idFormulario;
  }
  public final String getRespuesta()
  {
    return respuesta;
  }
  public final void setRespuesta( String respuesta )
  {
    this.respuesta = respuesta;
  }
  public final List<Pregunta> getPreguntas()
  {
    return preguntas;
  }
  public final void setPreguntas( List<Pregunta> preguntas )
  {
    this.preguntas = preguntas;
  }
  
  public Float getPonderacion() {
  	// A null weight is replaced by a stored 0f on first read, so totals built from getPonderacion
  	// need no null check.
  	if(this.ponderacion == null)
  		this.ponderacion = 0f;
		return ponderacion;
	}
  public void setPonderacion(Float ponderacion) {
		this.ponderacion = ponderacion;
	}
}
