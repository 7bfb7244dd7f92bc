/*
 * Request body that carries only the user id, for fetching questionnaires.
 */
package digital.iph.colmena.service.request;

public class GetQuestionariesRequest {
    private Long userId;

    public GetQuestionariesRequest(Long userId) {
        this.userId = userId;
    }
}
