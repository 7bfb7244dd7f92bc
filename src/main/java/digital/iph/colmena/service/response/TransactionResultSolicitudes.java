/*
 * Response type whose data is a single SolicitudesInfo; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.SolicitudesInfo;

public class TransactionResultSolicitudes extends TransactionResult<SolicitudesInfo> {
}
