package digital.iph.colmena.service.response;

/**
 * data is the id of the new request as text.
 */
public class TransactionResultSaveTicket extends TransactionResult<String> {
}
