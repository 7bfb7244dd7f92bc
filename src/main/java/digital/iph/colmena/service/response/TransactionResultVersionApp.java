/*
 * Response type whose data is a single VersionApp; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.VersionApp;

public class TransactionResultVersionApp extends TransactionResult<VersionApp> {
}
