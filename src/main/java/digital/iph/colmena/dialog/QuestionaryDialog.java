/*
 * Shows a list of questions as rows and keeps the dialog open until every mandatory question has
 * an answer in the application's shared form object. newInstance copies the given list, and
 * onCreateView adds one QuestionRow per question and wires the close button. The close handler
 * first clears focus from every row, then checks each question, recursing into its sub-questions
 * where needed. The dialog is not cancelable, so back presses and outside touches do not close it.
 */
package digital.iph.colmena.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Pregunta;
import digital.iph.colmena.model.RespuestaCompleta;
import digital.iph.colmena.views.QuestionRow;

import java.util.ArrayList;
import java.util.List;

public class QuestionaryDialog extends DialogFragment {

    /**
     * Set only by newInstance, so after the system recreates the fragment this list is empty and
     * no rows are added.
     */
    private List<Pregunta> preguntas = new ArrayList<>();

    private LinearLayout questionsContent;

    public static QuestionaryDialog newInstance(List<Pregunta> preguntas) {
        QuestionaryDialog fragment = new QuestionaryDialog();
        try {
            // Copies the list, so later changes to the caller's list do not affect the rows; null
            // or empty input leaves an empty list.
            fragment.preguntas = new ArrayList<>();
            if(preguntas!=null && preguntas.size()>0){
                fragment.preguntas.addAll(preguntas);
            }
        }catch (Exception e){
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FragmentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_questionary_dialog, container);
        try{

            Button closeButton = (Button) v.findViewById(R.id.buttonClose);
            closeButton.setOnClickListener(v1 -> {
                if(checkAllQuestionsResponded())
                    dismiss();
                else
                    Toast.makeText(getActivity(), "Debe responder las preguntas obligatorias.", Toast.LENGTH_SHORT).show();
            });

            questionsContent = (LinearLayout) v.findViewById(R.id.questionsContent);
            for (Pregunta p: preguntas) {
                QuestionRow questionRow = new QuestionRow(getActivity(), p);
                questionsContent.addView(questionRow);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return v;
    }

    private boolean checkAllQuestionsResponded(){
        // Calls remouveFocus on every row before answers are read. The cast means only QuestionRow
        // views may be added to questionsContent.
        for (int i = 0; i < questionsContent.getChildCount(); i++) {
            QuestionRow questionRow = (QuestionRow) questionsContent.getChildAt(i);
            questionRow.remouveFocus();
        }

        for (Pregunta p: preguntas) {
            if(!checkPreguntaWasResponded(p)){
                return false;
            }
        }
        return true;
    }

    private boolean checkPreguntaWasResponded(Pregunta pregunta){

        // Optional questions pass at once. A mandatory one passes if any stored answer carries its
        // id; otherwise, if it has sub-questions, each of them must pass the same check. Example:
        // mandatory question 7 with no answer, and sub-question 8 answered and 9 optional, passes;
        // if 9 is mandatory and unanswered, it fails.
        if(pregunta.getObligatoria()){
            boolean answered = false;
            for (RespuestaCompleta rc: ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getRespuestasCompletas()) {
                if(pregunta.getObligatoria() && rc.getPreguntaId().equals(pregunta.getId())){
                    answered = true;
                    break;
                }
            }
            // With no stored answers at all, sub-questions are not consulted and the mandatory
            // question fails.
            if(!answered && !ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getRespuestasCompletas().isEmpty()
                    && pregunta.getPreguntas()!=null && pregunta.getPreguntas().size()>0){
                for (Pregunta p: pregunta.getPreguntas()) {
                    answered = checkPreguntaWasResponded(p);
                    if(!answered){
                        break;
                    }
                }
            }
            if(!answered){
                return false;
            }
        }
        return true;
    }
}
