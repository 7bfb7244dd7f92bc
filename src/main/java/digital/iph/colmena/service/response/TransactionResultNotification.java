/*
 * Response type whose data is a List of Notification; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.Notification;

import java.util.List;

public class TransactionResultNotification extends TransactionResult<List<Notification>> {
}
