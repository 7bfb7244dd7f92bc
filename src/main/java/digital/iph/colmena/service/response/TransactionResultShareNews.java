package digital.iph.colmena.service.response;

/**
 * Callers read only message.
 */
public class TransactionResultShareNews extends TransactionResult<Object> {
}
