package digital.iph.colmena.service.response;

/**
 * data is the number of notifications not yet shown.
 */
public class TransactionResultNotificationUnShowed extends TransactionResult<Integer> {
}
