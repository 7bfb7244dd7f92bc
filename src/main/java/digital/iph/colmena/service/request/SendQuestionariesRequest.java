/*
 * Request body that sends all of a user's completed questionnaire forms in one call; the list is
 * kept by reference, not copied.
 */
package digital.iph.colmena.service.request;

import digital.iph.colmena.model.FormularioCompleto;

import java.util.List;

public class SendQuestionariesRequest {
    private Long userId;
    private List<FormularioCompleto> formularios;

    public SendQuestionariesRequest(Long userId, List<FormularioCompleto> formularios) {
        this.userId = userId;
        this.formularios = formularios;
    }
}
