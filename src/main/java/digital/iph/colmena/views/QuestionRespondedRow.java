/*
 * Builds a read-only view of one question from the form held by the application, showing what was
 * answered and which options carry full weight. Free-text questions show the stored text. Choice
 * questions list every option as a disabled check box or radio button. A chosen option that has
 * follow-up questions adds one nested row per follow-up by calling this constructor again.
 * Everything is read from getFormularioCompleto while the row is built, so the row does not follow
 * later changes to the stored answers.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Pregunta;
import digital.iph.colmena.model.Respuesta;
import digital.iph.colmena.model.RespuestaCompleta;

public class QuestionRespondedRow extends RelativeLayout {

    private Context mContext;
    private Pregunta mPregunta;
    private EditText labelEditName;
    /**
     * Prefix placed before the question number. It is empty for a top-level question and holds the
     * parent's number and a dot for a nested one, so parent 3 and child 1 give "3.1. ".
     */
    private String numeroPreguntaPadre = "";

    public QuestionRespondedRow(@NonNull Context context, Pregunta pregunta, Integer numeroPadre) {
        super(context);
        this.mContext = context;
        this.mPregunta = pregunta;
        if(numeroPadre != null) {
            this.numeroPreguntaPadre = numeroPadre + ".";
        }

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.question_respond_row, this);

        TextView labelName = (TextView)findViewById(R.id.labelName);
        labelName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        this.labelEditName = findViewById(R.id.labelEditName);
        this.labelEditName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        // Any type other than "texto" shows the numbered question in the plain label. getTipo must
        // not be null, since equals is called on it.
        if(!pregunta.getTipo().equals("texto")) {
            labelName.setText(numeroPreguntaPadre + this.mPregunta.getNumero() + ". " + this.mPregunta.getPregunta());
            this.labelEditName.setVisibility(GONE);
            labelName.setVisibility(VISIBLE);
        } else {
            labelName.setVisibility(GONE);
            this.labelEditName.setVisibility(VISIBLE);

            // Stored text is only looked for when the held form exists and has the same form id as
            // this question. Otherwise the edit field is left with no text and no hint.
            if(ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto() != null && ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getFormularioId().equals(this.mPregunta.getIdFormulario())) {
                Boolean check = false;
                // Takes the first stored answer for this question id and stops. If none matches,
                // the upper-cased question is set as a hint instead of text.
                for (RespuestaCompleta respuestaCompleta : ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getRespuestasCompletas()) {
                    if (respuestaCompleta.getPreguntaId().equals(this.mPregunta.getId())) {
                        this.labelEditName.setText(numeroPreguntaPadre + this.mPregunta.getNumero() + ". " + this.mPregunta.getPregunta() + ": " + respuestaCompleta.getTextoLibre());
                        check = true;
                        break;
                    }
                }

                if (!check) {
                    this.labelEditName.setHint(numeroPreguntaPadre + this.mPregunta.getNumero() + ". " + this.mPregunta.getPregunta().toUpperCase());
                }
            }

            // Not focusable, so the field shows the answer but cannot be edited.
            this.labelEditName.setFocusable(false);
        }

        LinearLayout optionsContent = (LinearLayout)findViewById(R.id.optionsContent);

        // A null or empty answer list adds no options and leaves only the question label.
        if(pregunta.getRespuestas() != null && pregunta.getRespuestas().size() > 0) {
            for(Respuesta respuesta : pregunta.getRespuestas()) {
                // Multiple choice uses check boxes and single choice uses radio buttons; both
                // branches otherwise style, mark and nest the same way. The buttons are added to a
                // LinearLayout, not a RadioGroup, so the radio buttons are not made mutually
                // exclusive here. RadioGroup.LayoutParams still fits because it extends
                // LinearLayout.LayoutParams, and the left margin is 5 pixels.
                if(pregunta.getSeleccionMultiple()) {
                    CheckBox checkBox = new CheckBox(context);
                    checkBox.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
                    checkBox.setButtonDrawable(R.drawable.respond_checkbox);
                    checkBox.setTextColor(getResources().getColor(R.color.textGreyLight));
                    checkBox.setText(respuesta.getRespuesta());

                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(context, null);
                    params.setMargins(5, 0, 0, 0);
                    checkBox.setLayoutParams(params);
                    optionsContent.addView(checkBox);

                    // Disabled so the result is shown without letting the user change it.
                    checkBox.setEnabled(false);

                    // A chosen option is ticked with the ok drawable when its weight is exactly
                    // 1.0 and with the error drawable for any other weight, so a chosen option of
                    // weight 0.5 shows the error mark.
                    if(ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto() != null && ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().isRespuestaChecked(respuesta)) {
                        checkBox.setChecked(true);
                        if(respuesta.getPonderacion().floatValue() == 1.0F) {
                            checkBox.setButtonDrawable(R.drawable.respond_checkbox_ok);
                        } else {
                            checkBox.setButtonDrawable(R.drawable.respond_checkbox_error);
                        }
                    }

                    // An option of weight 1.0 that was not chosen is still ticked with the ok
                    // drawable, so the full-weight option appears next to a wrong choice.
                    if(ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto() != null && !ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().isRespuestaChecked(respuesta) && respuesta.getPonderacion().floatValue() == 1.0F) {
                        checkBox.setChecked(true);
                        checkBox.setButtonDrawable(R.drawable.respond_checkbox_ok);
                    }

                    // Follow-ups are only shown under a chosen option. Each nested row gets this
                    // question's own number as its prefix, not the whole chain, so a third level
                    // shows only its direct parent's number.
                    if(respuesta.getPreguntas() != null && respuesta.getPreguntas().size() > 0 && ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto() != null && ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().isRespuestaChecked(respuesta)) {
                        for(Pregunta pregunta1 : respuesta.getPreguntas()) {
                            QuestionRespondedRow row = new QuestionRespondedRow(this.mContext, pregunta1, pregunta.getNumero());
                            optionsContent.addView(row);
                        }
                    }
                } else {
                    RadioButton radioButton = new RadioButton(context);
                    radioButton.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
                    radioButton.setButtonDrawable(R.drawable.respond_checkbox);
                    radioButton.setTextColor(getResources().getColor(R.color.textGreyLight));
                    radioButton.setText(respuesta.getRespuesta());

                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(context, null);
                    params.setMargins(5, 0, 0, 0);
                    radioButton.setLayoutParams(params);

                    optionsContent.addView(radioButton);

                    radioButton.setEnabled(false);

                    if(ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto() != null && ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().isRespuestaChecked(respuesta)) {
                        radioButton.setChecked(true);
                        if(respuesta.getPonderacion().floatValue() == 1.0F) {
                            radioButton.setButtonDrawable(R.drawable.respond_checkbox_ok);
                        } else {
                            radioButton.setButtonDrawable(R.drawable.respond_checkbox_error);
                        }
                    }

                    if (ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto() != null && !ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().isRespuestaChecked(respuesta) && respuesta.getPonderacion().floatValue() == 1.0F) {
                        radioButton.setChecked(true);
                        radioButton.setButtonDrawable(R.drawable.respond_checkbox_ok);
                    }
                    if (respuesta.getPreguntas() != null && respuesta.getPreguntas().size() > 0 && ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto() != null && ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().isRespuestaChecked(respuesta)) {
                        for (Pregunta pregunta1 : respuesta.getPreguntas()) {
                            QuestionRespondedRow row = new QuestionRespondedRow(this.mContext, pregunta1, pregunta.getNumero());
                            optionsContent.addView(row);
                        }
                    }
                }
            }
        }


    }

}
