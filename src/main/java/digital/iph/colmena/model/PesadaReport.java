/*
 * Holds a float pesada, an int age and an int bbCount for a warehouse id. Only warehouseId is
 * boxed and can be null. The three primitives read 0 until set, so a stored 0 cannot be told apart
 * from an unset value.
 */
package digital.iph.colmena.model;

public class PesadaReport {

    private Integer warehouseId;

    private float pesada;
    private int age;
    private int bbCount;

    public Integer getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Integer warehouseId) {
        this.warehouseId = warehouseId;
    }

    public int getBbCount() {
        return bbCount;
    }

    public void setBbCount(int bbCount) {
        this.bbCount = bbCount;
    }

    public float getPesada() {
        return pesada;
    }

    public void setPesada(float pesada) {
        this.pesada = pesada;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
