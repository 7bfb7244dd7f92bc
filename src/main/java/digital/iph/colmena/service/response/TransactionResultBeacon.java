package digital.iph.colmena.service.response;

/**
 * No caller reads data.
 */
public class TransactionResultBeacon extends TransactionResult<Object> {
}
