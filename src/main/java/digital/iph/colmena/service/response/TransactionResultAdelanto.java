package digital.iph.colmena.service.response;

/**
 * data is the id of the saved request as text; rewards/getTotalPoints sends the point balance here.
 */
public class TransactionResultAdelanto extends TransactionResult<String> {
}
