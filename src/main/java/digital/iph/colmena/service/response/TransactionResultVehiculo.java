/*
 * Response type whose data is a List of Vehiculo; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.Vehiculo;

import java.util.List;

public class TransactionResultVehiculo extends TransactionResult<List<Vehiculo>> {
}
