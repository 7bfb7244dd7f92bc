/*
 * Holds a user id plus an optional metric type id and group id, all nullable Long.
 */
package digital.iph.colmena.service.request;

public class IndicadoresRequest {
    private Long userId;
    private Long metricTypeId;
    private Long groupId;

    public IndicadoresRequest(Long userId, Long metricTypeId, Long groupId) {
        this.userId = userId;
        this.metricTypeId = metricTypeId;
        this.groupId = groupId;
    }

    /**
     * Leaves metricTypeId and groupId null, and the setters can fill them later. The full
     * constructor takes userId, metricTypeId and groupId in that order.
     */
    public IndicadoresRequest(Long userId) {
        this.userId = userId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getMetricTypeId() {
        return metricTypeId;
    }

    public void setMetricTypeId(Long metricTypeId) {
        this.metricTypeId = metricTypeId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
