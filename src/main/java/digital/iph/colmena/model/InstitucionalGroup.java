/*
 * Wraps one list of Institucional, stored and returned by reference. The list is null until
 * setAnd_listInstitucional runs.
 */
package digital.iph.colmena.model;

import java.util.List;

public class InstitucionalGroup {
    private List<Institucional> and_listInstitucional;

    public List<Institucional> getAnd_listInstitucional() {
        return and_listInstitucional;
    }

    public void setAnd_listInstitucional(List<Institucional> and_listInstitucional) {
        this.and_listInstitucional = and_listInstitucional;
    }
}
