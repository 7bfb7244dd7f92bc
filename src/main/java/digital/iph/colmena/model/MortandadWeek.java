/*
 * Pairs a nullable Integer weekId with an int mortandad count, which reads as 0 until set.
 */
package digital.iph.colmena.model;

public class MortandadWeek {

    private Integer weekId;
    private int mortandad;

    public Integer getWeekId() {
        return weekId;
    }

    public void setWeekId(Integer weekId) {
        this.weekId = weekId;
    }

    public int getMortandad() {
        return mortandad;
    }

    public void setMortandad(int mortandad) {
        this.mortandad = mortandad;
    }
}
