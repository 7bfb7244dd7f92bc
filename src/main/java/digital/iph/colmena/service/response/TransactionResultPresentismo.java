package digital.iph.colmena.service.response;

/**
 * data is the id of the saved request as text.
 */
public class TransactionResultPresentismo extends TransactionResult<String> {
}
