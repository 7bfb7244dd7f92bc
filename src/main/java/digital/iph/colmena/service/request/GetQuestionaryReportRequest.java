/*
 * Holds a base id and a breeding id, both nullable Long. Both are passed together to the
 * constructor, and each can be replaced later through its setter.
 */
package digital.iph.colmena.service.request;

public class GetQuestionaryReportRequest {

    private Long baseId;

    private Long breedingId;

    public GetQuestionaryReportRequest(Long baseId, Long breedingId) {
        this.baseId = baseId;
        this.breedingId = breedingId;
    }

    public Long getBaseId() {
        return baseId;
    }

    public void setBaseId(Long baseId) {
        this.baseId = baseId;
    }

    public Long getBreedingId() {
        return breedingId;
    }

    public void setBreedingId(Long breedingId) {
        this.breedingId = breedingId;
    }

}
