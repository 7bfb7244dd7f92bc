/*
 * Response type whose data is a List of Empleado; it adds no members.
 */
package digital.iph.colmena.service.response;

import digital.iph.colmena.model.Empleado;

import java.util.List;

public class TransactionResultEmpleados extends TransactionResult<List<Empleado>> {
}
