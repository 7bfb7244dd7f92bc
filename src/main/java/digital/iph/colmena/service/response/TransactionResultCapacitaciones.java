/*
 * Response type whose data is a List of Archivo; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.Archivo;

import java.util.List;

public class TransactionResultCapacitaciones extends TransactionResult<List<Archivo>> {
}
