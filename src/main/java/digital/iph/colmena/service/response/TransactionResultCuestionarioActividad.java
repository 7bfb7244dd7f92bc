/*
 * Response type whose data is a List of ConsultaActividad, with nothing added.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.ConsultaActividad;

import java.util.List;

public class TransactionResultCuestionarioActividad extends TransactionResult<List<ConsultaActividad>> {
}
