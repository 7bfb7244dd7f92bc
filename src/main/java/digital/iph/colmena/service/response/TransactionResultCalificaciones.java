/*
 * Response type whose data is a List of CalificacionActividad, with nothing added.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.CalificacionActividad;

import java.util.List;

public class TransactionResultCalificaciones extends TransactionResult<List<CalificacionActividad>> {
}
