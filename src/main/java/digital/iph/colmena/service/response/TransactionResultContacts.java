/*
 * Response type whose data is a List of Contact; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.Contact;

import java.util.List;

public class TransactionResultContacts extends TransactionResult<List<Contact>> {
}
