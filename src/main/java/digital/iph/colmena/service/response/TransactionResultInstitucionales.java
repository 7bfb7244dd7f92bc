/*
 * Response type whose data is a single InstitucionalGroup; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.InstitucionalGroup;

public class TransactionResultInstitucionales extends TransactionResult<InstitucionalGroup> {
}
