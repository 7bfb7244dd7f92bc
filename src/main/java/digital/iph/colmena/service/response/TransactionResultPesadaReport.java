/*
 * Response type whose data is a List of PesadaReport; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.PesadaReport;

import java.util.List;

public class TransactionResultPesadaReport extends TransactionResult<List<PesadaReport>> {
}
