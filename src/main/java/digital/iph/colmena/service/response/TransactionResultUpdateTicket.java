package digital.iph.colmena.service.response;

/**
 * Callers only check that data is not null.
 */
public class TransactionResultUpdateTicket extends TransactionResult<String> {
}
