package digital.iph.colmena.service.response;

/**
 * No caller reads data.
 */
public class TransactionResultDevice extends TransactionResult<Object> {
}
