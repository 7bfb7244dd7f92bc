/*
 * Response type whose data is a List of MotivoSolicitud, with nothing added.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.MotivoSolicitud;

import java.util.List;

public class TransactionResultMotivoSolicitud extends TransactionResult<List<MotivoSolicitud>> {
}
