/*
 * Shows one question with its answers as radio buttons in a RadioGroup, and records each tap
 * directly into the form held by the application. A tap adds a RespuestaCompleta with the question
 * and answer ids. An answer that has follow-up questions also opens a QuestionaryDialog listing
 * them, shown through the hosting activity's fragment manager. Buttons whose answer the held form
 * already marks as chosen are checked while the row is built.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.dialog.QuestionaryDialog;
import digital.iph.colmena.model.Pregunta;
import digital.iph.colmena.model.Respuesta;
import digital.iph.colmena.model.RespuestaCompleta;

public class SubQuestionRow extends RelativeLayout {

    private Context mContext;

    public SubQuestionRow(@NonNull Context context, Pregunta pregunta) {
        super(context);

        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sub_question_row, this);

        TextView labelName = (TextView) findViewById(R.id.labelName);
        labelName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        labelName.setText(pregunta.getNumero() + ". " + pregunta.getPregunta());

        RadioGroup radioGroup = (RadioGroup)findViewById(R.id.respondeGroup);

        // Each answer becomes one button with a 20-pixel left margin. getRespuestas must not be
        // null here, since it is iterated without a check.
        for(final Respuesta respuesta : pregunta.getRespuestas()) {
            RadioButton button = new RadioButton(context);
            button.setButtonDrawable(R.drawable.respond_checkbox);
            button.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
            button.setTextColor(getResources().getColor(R.color.textGreyLight));
            button.setText(respuesta.getRespuesta());

            RadioGroup.LayoutParams params =new RadioGroup.LayoutParams(context, null);
            params.setMargins(20, 0, 0, 0);
            button.setLayoutParams(params);

            if(respuesta.getPreguntas() != null && respuesta.getPreguntas().size() > 0) {
                // This tap path needs a held form to add the answer to. It also needs a context
                // that is an AppCompatActivity, since the context is cast to reach its fragment
                // manager.
                button.setOnClickListener(e -> {
                    RespuestaCompleta respuestaCompleta = new RespuestaCompleta();
                    respuestaCompleta.setPreguntaId(respuesta.getIdPregunta());
                    respuestaCompleta.setRespuestaId(respuesta.getId());

                    ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().addRespuestaCompleta(respuestaCompleta);
                    QuestionaryDialog.newInstance(respuesta.getPreguntas()).show(((AppCompatActivity)this.mContext).getSupportFragmentManager(), "QuestionarDialog");
                });
            } else {
                // Answers with no follow-ups only record the choice.
                button.setOnClickListener(e -> {
                    RespuestaCompleta respuestaCompleta = new RespuestaCompleta();
                    respuestaCompleta.setPreguntaId(respuesta.getIdPregunta());
                    respuestaCompleta.setRespuestaId(respuesta.getId());

                    ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().addRespuestaCompleta(respuestaCompleta);
                });
            }

            // The button is added to the group before the stored choice is checked, because
            // RadioGroup.check acts on the group's child buttons.
            radioGroup.addView(button);

            if(ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto() != null && ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().isRespuestaChecked(respuesta)) {
                radioGroup.check(button.getId());
            }
        }



    }

}
