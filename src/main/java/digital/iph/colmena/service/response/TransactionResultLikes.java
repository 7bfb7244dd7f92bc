package digital.iph.colmena.service.response;

/**
 * Callers read only message.
 */
public class TransactionResultLikes extends TransactionResult<Object> {
}
