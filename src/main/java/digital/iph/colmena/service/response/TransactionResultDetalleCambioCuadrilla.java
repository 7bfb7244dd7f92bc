/*
 * Response type whose data is a single CambioCuadrillaInfo; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.CambioCuadrillaInfo;

public class TransactionResultDetalleCambioCuadrilla extends TransactionResult<CambioCuadrillaInfo> {
}
