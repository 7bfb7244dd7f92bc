package digital.iph.colmena.service.response;

/**
 * data is text: a message for saved orders, the stored file name for uploaded photos.
 */
public class TransactionResultSavePedidos extends TransactionResult<String> {
}
