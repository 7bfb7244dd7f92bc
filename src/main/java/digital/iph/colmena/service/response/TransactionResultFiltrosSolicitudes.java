/*
 * Response type whose data is a List of FiltroParaSolicitud, with nothing added.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.FiltroParaSolicitud;

import java.util.List;

public class TransactionResultFiltrosSolicitudes extends TransactionResult<List<FiltroParaSolicitud>> {
}
