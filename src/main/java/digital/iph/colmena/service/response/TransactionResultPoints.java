package digital.iph.colmena.service.response;

/**
 * data is the point balance as text; callers read only message.
 */
public class TransactionResultPoints extends TransactionResult<String> {
}
