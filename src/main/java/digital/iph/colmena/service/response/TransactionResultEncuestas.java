/*
 * Response type whose data is a List of PreguntaEncuestaEvento, with nothing added.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.PreguntaEncuestaEvento;

import java.util.List;

public class TransactionResultEncuestas extends TransactionResult<List<PreguntaEncuestaEvento>> {
}
