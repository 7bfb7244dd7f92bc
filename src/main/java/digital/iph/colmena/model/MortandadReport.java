/*
 * Groups a warehouse id, a list of MortandadWeek entries and a bbCount. All three fields are boxed
 * or references, so each is null until set, and the week list is kept by reference without a copy.
 */
package digital.iph.colmena.model;

import java.util.List;

public class MortandadReport {

    private Integer warehouseId;
    private List<MortandadWeek> weeks;
    private Integer bbCount;

    public Integer getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Integer warehouseId) {
        this.warehouseId = warehouseId;
    }

    public List<MortandadWeek> getWeeks() {
        return weeks;
    }

    public void setWeeks(List<MortandadWeek> weeks) {
        this.weeks = weeks;
    }

    public Integer getBbCount() {
        return bbCount;
    }

    public void setBbCount(Integer bbCount) {
        this.bbCount = bbCount;
    }
}
