/*
 * Response type whose data is a List of MortandadReport, with nothing added.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.MortandadReport;

import java.util.List;

public class TransactionResultMortandadReport extends TransactionResult<List<MortandadReport>> {
}
