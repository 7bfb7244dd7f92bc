/*
 * Response type whose data is a List of RespuestaEncuestaEvento, with nothing added to it.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.RespuestaEncuestaEvento;

import java.util.List;

public class TransactionResultEncuestasRespuestas extends TransactionResult<List<RespuestaEncuestaEvento>> {
}
