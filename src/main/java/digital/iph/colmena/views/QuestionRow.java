/*
 * Renders one form question as a row and writes what the user enters into the FormularioCompleto
 * held by the application object. The constructor inflates the layout and branches on the question
 * type. A "texto" question shows an edit field that is saved when it loses focus. A "grilla"
 * question hides the content area and gets a numeric grid from dibujarGrilla. Any other type shows
 * a numbered label with checkbox or radio options and nested SubQuestionRows. The constructor
 * draws the grid with rowsNumber 0 and isMortandad false, so setMortandad and then setNumRows must
 * run to get data rows; chequearRespuestasGrilla later walks the grid cells to copy their values
 * into the stored answers.
 */
package digital.iph.colmena.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.MainMenuActivity;
import digital.iph.colmena.R;
import digital.iph.colmena.dialog.QuestionaryCommentDialog;
import digital.iph.colmena.dialog.QuestionaryDialog;
import digital.iph.colmena.model.Base;
import digital.iph.colmena.model.FormularioCompleto;
import digital.iph.colmena.model.PairIdName;
import digital.iph.colmena.model.Pregunta;
import digital.iph.colmena.model.Respuesta;
import digital.iph.colmena.model.RespuestaCompleta;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionRow extends RelativeLayout {

    /**
     * Cast to AppCompatActivity and MainMenuActivity in the click handlers, so the row must be
     * built with such an activity for the buttons to work.
     */
    private Context mContext;
    private Pregunta mPregunta;
    /**
     * The free-text field used only by "texto" questions; its focus listener is where the typed
     * text is stored.
     */
    private EditText labelEditName;
    /**
     * When true, grid rows and the totals row start at column index -1, which adds a row-name cell
     * and a per-row total cell before the answer columns.
     */
    private boolean isMortandad;
    /**
     * Number of grid data rows; 0 until setNumRows is called.
     */
    private int rowsNumber;

    /**
     * The shared FormularioCompleto is read unconditionally when the buttons are set up, so it
     * must already be set on the application before a row is built.
     */
    public QuestionRow(Context context, Pregunta pregunta) {
        super(context);
        mContext = context;
        mPregunta = pregunta;

        LayoutInflater.from(context).inflate(R.layout.question_row, this);

        TextView labelName = findViewById(R.id.labelName);
        labelName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        labelEditName = findViewById(R.id.labelEditName);
        labelEditName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
        ImageButton commentButton = findViewById(R.id.commentButton);
        // Opens the comment dialog seeded with any comment already stored for this question id.
        commentButton.setOnClickListener(view -> QuestionaryCommentDialog.newInstance(mPregunta.getId(), ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getComment(mPregunta.getId()))
                .show(((AppCompatActivity) mContext).getSupportFragmentManager(),"QuestionarDialog"));
        ImageButton photoButton = findViewById(R.id.photoButton);
        // Clears the activity's ask-save flag before starting the photo capture, passing the form
        // id, question id and form date.
        photoButton.setOnClickListener(view -> {
            ((MainMenuActivity) mContext).setHaveToAskSaveQuestionary(false);
            ((MainMenuActivity) mContext).takeQuestionPhoto(mPregunta.getIdFormulario(),mPregunta.getId(), ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getFecha());
        });

        // Trivia-type forms hide both the comment and photo buttons whatever the question says.
        if (ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getTipo().equals(this.getResources().getString(R.string.questionary_trivia_type))){
            commentButton.setVisibility(GONE);
            photoButton.setVisibility(GONE);
        }

        // A null requiereImagen counts as false, so the photo button shows only when it is
        // explicitly true.
        if (mPregunta.getRequiereImagen() == null || !mPregunta.getRequiereImagen()){
            photoButton.setVisibility(GONE);
        }

        // Three layouts: "texto" uses the edit field, "grilla" hides the content and draws a grid
        // below, and every other type shows a label with options.
        switch (mPregunta.getTipo()) {
            case "texto":
                labelName.setVisibility(GONE);
                labelEditName.setVisibility(VISIBLE);
                // A null numerico counts as false, leaving the field as plain text with no
                // validation watcher.
                if(mPregunta.getNumerico() != null && mPregunta.getNumerico()){
                    // Sets only the keyboard type (digits with a decimal point) without adding an
                    // input filter, which is why the watcher below checks the text.
                    labelEditName.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    labelEditName.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    labelEditName.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                            // The whole text is parsed on every change, so "3.5" passes while
                            // "3.5." fails and triggers the removal below; empty text is skipped.
                            if (charSequence.length() > 0) {
                                try {
                                    Double.valueOf(charSequence.toString());
                                } catch (Exception e) {
                                    if (QuestionRow.this.getContext() != null) {
                                        Toast.makeText(QuestionRow.this.getContext(), R.string.required_number_format_message, Toast.LENGTH_LONG).show();
                                    }
                                    // Drop the last character just typed (the last one when nothing was
                                    // typed), which made the text non-numeric
                                    int quitar = i2 > 0 ? start + i2 - 1 : charSequence.length() - 1;
                                    // Example: typing "x" after "12" gives text "12x", start 2 and
                                    // i2 1, so quitar is 2 and the text becomes "12". This setText
                                    // fires the listener again with the new text, so removal
                                    // repeats until the text parses or becomes empty.
                                    labelEditName.setText(TextUtils.concat(charSequence.subSequence(0, quitar), charSequence.subSequence(quitar + 1, charSequence.length())));
                                    // Puts the cursor where the removed character was, clamped to
                                    // the new length.
                                    labelEditName.setSelection(Math.min(quitar, labelEditName.length()));
                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                        }
                    });
                }

                // Stored text is restored only when the stored form is the one this question
                // belongs to; otherwise the field starts empty and shows the hint.
                boolean isRellenado = false;
                if (ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto() != null
                        && ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getRespuestasCompletas() != null
                        && ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getFormularioId().equals(mPregunta.getIdFormulario())) {

                    // The first stored answer with this question id wins.
                    for (RespuestaCompleta rd : ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getRespuestasCompletas()) {
                        if (rd.getPreguntaId().equals(mPregunta.getId())) {
                            labelEditName.setText(rd.getTextoLibre());
                            isRellenado = true;
                            break;
                        }
                    }
                }

                // The hint is set only when nothing was restored; for example, question 3 "peso"
                // marked obligatoria gives "3. PESO *".
                if (!isRellenado) {
                    if (mPregunta.getObligatoria() != null && mPregunta.getObligatoria()) {
                        labelEditName.setHint(mPregunta.getNumero() + ". " + mPregunta.getPregunta().toUpperCase() + " *");
                    } else {
                        labelEditName.setHint(mPregunta.getNumero() + ". " + mPregunta.getPregunta().toUpperCase());
                    }
                }

                // Saving happens only on focus loss with non-empty trimmed text, by deleting every
                // stored answer of this question and adding one, so a text question keeps a single
                // entry. An emptied field is not written, so the previous answer stays stored.
                labelEditName.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {

                        if (
                                ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto()!=null &&
                                !hasFocus && labelEditName.getText().toString().trim().length() >0){

                            RespuestaCompleta rd = new RespuestaCompleta();
                            rd.setPreguntaId(mPregunta.getId());
                            rd.setTextoLibre(labelEditName.getText().toString().trim());
                            ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().deleteRespuestasCompletaDePregunta(mPregunta);
                            ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().addRespuestaCompleta(rd);
                        }
                    }
                });

                break;

            // The options area stays visible; dibujarGrilla fills it at the end of the
            // constructor.
            case "grilla":
                findViewById(R.id.content).setVisibility(GONE);
                labelEditName.setVisibility(GONE);
                break;

            default:

                // A required question's label gets a trailing " *".
                if(mPregunta.getObligatoria() != null && mPregunta.getObligatoria()){
                    labelName.setText(mPregunta.getNumero() + ". " + mPregunta.getPregunta() + " *");
                }else{
                    labelName.setText(mPregunta.getNumero() + ". " + mPregunta.getPregunta());
                }
                labelEditName.setVisibility(GONE);
                labelName.setVisibility(VISIBLE);
                break;
        }


        // Holds the option buttons and sub-question rows, or the grid for "grilla" questions.
        LinearLayout optionsContent = (LinearLayout) findViewById(R.id.optionsContent);

        if(!mPregunta.getTipo().equals("grilla")) {

            // Options are drawn only when the answer list is non-empty; a question without answers
            // can still show sub-questions below.
            if (mPregunta.getRespuestas() != null && mPregunta.getRespuestas().size() > 0) {

                // A single group shared by all radio buttons of this question gives them mutual
                // exclusion; it is added only for single selection.
                RadioGroup radioGroup = new RadioGroup(context);

                for (final Respuesta respuesta : mPregunta.getRespuestas()) {

                    if (mPregunta.getSeleccionMultiple()) {

                        CheckBox box = new CheckBox(context);
                        box.setButtonDrawable(R.drawable.respond_checkbox);
                        box.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
                        box.setTextColor(getResources().getColor(R.color.textGreyLight));
                        box.setText(respuesta.getRespuesta());
                        RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(context, null);
                        rprms.setMargins(0, 0, 0, 10);
                        box.setLayoutParams(rprms);
                        // A stored selection is re-checked before the listener is attached.
                        if(ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto() != null &&  ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().isRespuestaChecked(respuesta)){
                            box.setChecked(true);
                        }
                        // A stored selection is restored before this listener is attached, so
                        // restoring does not write a duplicate entry.
                        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                RespuestaCompleta rd = new RespuestaCompleta();
                                rd.setPreguntaId(respuesta.getIdPregunta());
                                rd.setRespuestaId(respuesta.getId());

                                // Checking only adds an entry and deletes none, so several options
                                // of the same question can be stored at once; options that carry
                                // sub-questions open them in a dialog.
                                if (isChecked) {

                                    ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().addRespuestaCompleta(rd);
                                    if (respuesta.getPreguntas() != null && respuesta.getPreguntas().size() > 0) {
                                        QuestionaryDialog.newInstance(respuesta.getPreguntas()).show(((AppCompatActivity) mContext).getSupportFragmentManager(), "QuestionarDialog");
                                    }

                                }else{
                                    // Only this option's entries and its sub-questions' answers go;
                                    // the other checked options keep theirs.
                                    FormularioCompleto formulario = ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto();
                                    // Walks backwards so removing by index does not skip the
                                    // element that shifts into the freed slot.
                                    for (int r = formulario.getRespuestasCompletas().size() - 1; r >= 0; r--) {
                                        RespuestaCompleta rc = formulario.getRespuestasCompletas().get(r);
                                        if (respuesta.getIdPregunta().equals(rc.getPreguntaId()) && respuesta.getId().equals(rc.getRespuestaId())) {
                                            formulario.getRespuestasCompletas().remove(r);
                                        }
                                    }
                                    // Unchecking also drops every stored answer of this option's
                                    // sub-questions.
                                    if (respuesta.getPreguntas() != null) {
                                        for (Pregunta hija : respuesta.getPreguntas()) {
                                            formulario.deleteRespuestasCompletaDePregunta(hija);
                                        }
                                    }

                                }
                            }
                        });

                        optionsContent.addView(box);

                    } else {

                        // Single-choice option, styled the same as the checkbox variant.
                        RadioButton rdbtn = new RadioButton(context);
                        rdbtn.setButtonDrawable(R.drawable.respond_checkbox);
                        rdbtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
                        rdbtn.setTextColor(getResources().getColor(R.color.textGreyLight));
                        rdbtn.setText(respuesta.getRespuesta());
                        RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(context, null);
                        rprms.setMargins(0, 0, 0, 10);
                        rdbtn.setLayoutParams(rprms);

                        // A click listener rather than a check listener, so the programmatic
                        // radioGroup.check below does not write an answer.
                        rdbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                RespuestaCompleta rd = new RespuestaCompleta();
                                rd.setPreguntaId(respuesta.getIdPregunta());
                                rd.setRespuestaId(respuesta.getId());

                                // Delete then add keeps one stored answer per single-choice
                                // question; the sub-question dialog opens on every click, even on
                                // the option already selected.
                                ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().deleteRespuestasCompletaDePregunta(mPregunta);
                                ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().addRespuestaCompleta(rd);

                                if (respuesta.getPreguntas() != null && respuesta.getPreguntas().size() > 0) {
                                    QuestionaryDialog.newInstance(respuesta.getPreguntas()).show(((AppCompatActivity) mContext).getSupportFragmentManager(), "QuestionarDialog");
                                }
                            }
                        });

                        // Adding the button to the group first lets the group give it a generated
                        // id, which check() needs.
                        radioGroup.addView(rdbtn);

                        if (ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto() != null && ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().isRespuestaChecked(respuesta)) {
                            radioGroup.check(rdbtn.getId());
                        }

                    }
                }
                // Checkboxes were added one by one inside the loop; the radio group is added once
                // after all its buttons.
                if (!mPregunta.getSeleccionMultiple()) {
                    optionsContent.addView(radioGroup);
                }
            }

            // The question's own sub-questions follow its options, each as its own SubQuestionRow.
            if (mPregunta.getPreguntas() != null && mPregunta.getPreguntas().size() > 0) {
                for (Pregunta p : mPregunta.getPreguntas()) {
                    optionsContent.addView(new SubQuestionRow(context, p));
                }
            }
        }else dibujarGrilla();

    }

    /**
     * Clearing focus fires the field's focus listener, which stores any non-empty text.
     */
    public void remouveFocus() {
        labelEditName.clearFocus();
    }

    /**
     * Stores the count and rebuilds the whole grid; cell values come back from the stored answers.
     */
    public void setNumRows(int rows){
        rowsNumber = rows;
        dibujarGrilla();
    }

    /**
     * Affects only the next drawing, so it must be called before setNumRows to take effect.
     */
    public void setMortandad(boolean isThisMortandadGrilla){
        this.isMortandad = isThisMortandadGrilla;
    }

    /**
     * Builds a horizontal scroll view holding a vertical list: the title row, rowsNumber data
     * rows, then a totals row. chequearRespuestasGrilla relies on this nesting, with the scroll
     * view as the first child of optionsContent and the list as its first child.
     */
    private void dibujarGrilla(){

        LinearLayout optionsContent = findViewById(R.id.optionsContent);
        // Nothing is drawn if the inflated layout has no options container.
        if(optionsContent == null) return;

        // Clearing first lets each call replace the previous grid instead of adding a second one.
        optionsContent.removeAllViews();

        HorizontalScrollView hs = new  HorizontalScrollView(mContext);
        hs.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        optionsContent.addView(hs);

        LinearLayout llRows = new LinearLayout(mContext);
        llRows.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        llRows.setOrientation(LinearLayout.VERTICAL);
        hs.addView(llRows);

        //El layout estandar
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams lpsCelda = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.encuesta_grilla_celda_titulo_largo), getResources().getDimensionPixelSize(R.dimen.encuesta_grilla_celda_titulo_alto));

        // The row-name column is half the width of an answer column.
        LinearLayout.LayoutParams lpsTituloNumFila = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.encuesta_grilla_celda_titulo_largo)/2, getResources().getDimensionPixelSize(R.dimen.encuesta_grilla_celda_titulo_alto));

        lpsCelda.setMargins(2, 2, 2, 2);
        lpsTituloNumFila.setMargins(2, 2, 2, 2);

        //Row for titles

        LinearLayout rowlayoutTitles = new LinearLayout(mContext);
        rowlayoutTitles.setLayoutParams(lps);
        rowlayoutTitles.setOrientation(LinearLayout.HORIZONTAL);

        // The title row always has the "N" and total headers, then one header per answer.
        TextView tvTituloFilasNumeradas = new TextView(mContext, null, 0);
        tvTituloFilasNumeradas.setText("N");
        tvTituloFilasNumeradas.setLayoutParams(lpsTituloNumFila);
        tvTituloFilasNumeradas.setBackgroundColor(getResources().getColor(R.color.verde_encuesta));
        tvTituloFilasNumeradas.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        tvTituloFilasNumeradas.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.encuesta_grilla_celda_texto_tamano));
        tvTituloFilasNumeradas.setGravity(Gravity.CENTER);
        tvTituloFilasNumeradas.setTextColor(getResources().getColor(R.color.textGrey));
        rowlayoutTitles.addView(tvTituloFilasNumeradas);

        TextView tvTituloTotal = new TextView(mContext, null, 0);
        tvTituloTotal.setText(R.string.grid_total);
        tvTituloTotal.setLayoutParams(lpsCelda);
        tvTituloTotal.setBackgroundColor(getResources().getColor(R.color.verde_encuesta));
        tvTituloTotal.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        tvTituloTotal.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.encuesta_grilla_celda_texto_tamano));
        tvTituloTotal.setGravity(Gravity.CENTER);
        tvTituloTotal.setTextColor(getResources().getColor(R.color.textGrey));

        rowlayoutTitles.addView(tvTituloTotal);

        // Accumulates each row's total after the row is drawn; it is placed in the totals row only
        // when isMortandad is set.
        TextView totalGlobal = new TextView(mContext, null, 0);
        totalGlobal.setText("0");

        // One column total per answer, in the same order as the question's answers; they are
        // created here and placed in the totals row at the end.
        List<TextView> listTotalizadores = new ArrayList<>();

        // A grid question needs a non-null answer list; each answer becomes one column.
        for(Respuesta rt : mPregunta.getRespuestas()){

            TextView tvTitulo = new TextView(mContext, null, 0);
            tvTitulo.setText(rt.getRespuesta());
            tvTitulo.setLayoutParams(lpsCelda);
            tvTitulo.setBackgroundColor(getResources().getColor(R.color.verde_encuesta));
            tvTitulo.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
            tvTitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.encuesta_grilla_celda_texto_tamano));
            tvTitulo.setGravity(Gravity.CENTER);
            tvTitulo.setTextColor(getResources().getColor(R.color.textGrey));
            rowlayoutTitles.addView(tvTitulo);

            TextView total = new TextView(mContext);
            total.setText("0");
            total.setBackgroundColor(getResources().getColor(R.color.greyLigthBackground));
            total.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
            total.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.encuesta_grilla_celda_texto_tamano));
            total.setGravity(Gravity.CENTER);
            total.setMaxLines(1);
            total.setEllipsize(TextUtils.TruncateAt.END);
            total.setTextColor(getResources().getColor(R.color.textGrey));
            listTotalizadores.add(total);
        }

        llRows.addView(rowlayoutTitles);


        //El layout estandar
        LinearLayout.LayoutParams lpCell = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.encuesta_grilla_celda_largo), getResources().getDimensionPixelSize(R.dimen.encuesta_grilla_celda_alto));
        lpCell.setMargins(2, 2, 2, 2);

        FormularioCompleto fc = ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto();
        // Row names come from the warehouses of the base whose id equals the form's granja id;
        // with no match the list stays empty and rows fall back to their numbers.
        List<PairIdName> listaBasesParaFila = new ArrayList<>();

        for(Base base : ColmenaApplication.Companion.getAppContextAsApp().getBasesListForOjt()) {
            // Compared as long values; if several bases match, the last one wins.
            if (base.getId().longValue() == ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getExtraData().getGranjaId().longValue()) {
                listaBasesParaFila = base.getWarehouses();
            }
        }

        // Groups every stored answer by its row name so each row can look up its own answers.
        HashMap<String, List<RespuestaCompleta>> respuestasMap = new HashMap<>();
        for (RespuestaCompleta rc : fc.getRespuestasCompletas()) {
            List<RespuestaCompleta> answers = respuestasMap.get(rc.getNombreFila());
            if (answers == null) {
                answers = new ArrayList<>();
            }
            answers.add(rc);
            respuestasMap.put(rc.getNombreFila(), answers);
        }

        // Rows are numbered from 1 so the fallback names are "1", "2" and so on, while row i uses
        // warehouse i-1.
        for(int i = 1; i <= rowsNumber; i++){

            LinearLayout rowlayout = new LinearLayout(mContext);
            rowlayout.setLayoutParams(lps);
            rowlayout.setOrientation(LinearLayout.HORIZONTAL);

            List<RespuestaCompleta> respuestasParaLaFila = new ArrayList<>();
            // Rows beyond the warehouse list keep an empty list; a named row with no stored
            // answers gets null from the map, handled below.
            if(listaBasesParaFila.size() > (i-1)){
                respuestasParaLaFila = respuestasMap.get(listaBasesParaFila.get(i - 1).getName());
            }

            // totalPorFila is created only in the -1 column, so it stays null unless isMortandad
            // is set.
            int totalFila = 0;
            TextView totalPorFila = null;

            for(int respuestaIndex = isMortandad? -1 : 0; respuestaIndex < mPregunta.getRespuestas().size(); respuestaIndex++){

                if(respuestaIndex == -1){

                    TextView tvTitulo = new TextView(mContext);

                    // Fewer warehouses than rows makes get throw; with two warehouses and three
                    // rows, the third row is named "3".
                    try{
                        tvTitulo.setText(listaBasesParaFila.get(i-1).getName());
                    }catch (Exception e){
                        tvTitulo.setText(String.valueOf(i));
                    }

                    tvTitulo.setLayoutParams(lpsTituloNumFila);
                    tvTitulo.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
                    tvTitulo.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.encuesta_grilla_celda_texto_tamano));
                    tvTitulo.setGravity(Gravity.CENTER);
                    tvTitulo.setMaxLines(1);
                    tvTitulo.setEllipsize(TextUtils.TruncateAt.END);
                    tvTitulo.setTextColor(getResources().getColor(R.color.textGrey));
                    rowlayout.addView(tvTitulo);

                    totalPorFila = new TextView(mContext);
                    totalPorFila.setText(String.valueOf(totalFila));
                    totalPorFila.setLayoutParams(lpCell);
                    totalPorFila.setBackgroundColor(getResources().getColor(R.color.greyLigthBackground));
                    totalPorFila.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
                    totalPorFila.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.encuesta_grilla_celda_texto_tamano));
                    totalPorFila.setGravity(Gravity.CENTER);
                    totalPorFila.setMaxLines(1);
                    totalPorFila.setEllipsize(TextUtils.TruncateAt.END);
                    totalPorFila.setTextColor(getResources().getColor(R.color.textGrey));
                    rowlayout.addView(totalPorFila);

                }else{

                    // Number class without signed or decimal flags, so the keyboard offers whole
                    // digits.
                    EditText etNumber = new EditText(mContext);
                    etNumber.setLayoutParams(lpCell);
                    etNumber.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
                    etNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.encuesta_grilla_celda_texto_tamano));
                    etNumber.setGravity(Gravity.CENTER);
                    etNumber.setMaxLines(1);
                    etNumber.setTextColor(getResources().getColor(R.color.textGrey));
                    etNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    etNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                    Long idRespuesta = mPregunta.getRespuestas().get(respuestaIndex).getId();
                    // The tag pairs the answer id with the row name; chequearHijoDeGrilla uses it
                    // to find this cell's stored answer.
                    PairIdName pairIdName = new PairIdName();
                    pairIdName.setId(idRespuesta);
                    try{
                        pairIdName.setName(listaBasesParaFila.get(i-1).getName());
                    }catch (Exception e){
                        pairIdName.setName(i+"");
                    }
                    etNumber.setTag(pairIdName);

                    // The first stored answer with this column's id fills the cell and adds to the
                    // totals; for example, stored "4" and "6" in columns 0 and 1 give a row total
                    // of 10 and add 4 and 6 to the column totals.
                    if(respuestasParaLaFila != null) {
                        for (RespuestaCompleta rc : respuestasParaLaFila) {
                            if (rc.getRespuestaId().equals(idRespuesta)) {


                                // Text is restored before the watchers are attached, so the
                                // restored value is counted only here and not again by the
                                // watchers.
                                etNumber.setText(rc.getTextoLibre());
                                long cantidadRespuesta;
                                try {
                                    cantidadRespuesta = Integer.parseInt(rc.getTextoLibre());
                                } catch (Exception e) {
                                    cantidadRespuesta = 0;
                                    Log.w("QuestionRow", "Error reading number in matrix row");
                                }
                                totalFila += cantidadRespuesta;
                                // Column totals always hold integer text written here or by the
                                // watchers.
                                int tTmp = Integer.parseInt(String.valueOf(listTotalizadores.get(respuestaIndex).getText()));
                                listTotalizadores.get(respuestaIndex).setText(String.valueOf(tTmp + cantidadRespuesta));
                                if (totalPorFila != null)
                                    totalPorFila.setText(String.valueOf(totalFila));
                                break;
                            }
                        }
                    }

                    // Without isMortandad this is null, and its watcher finds an empty reference
                    // and does nothing.
                    final TextView finalTotalPorFila = totalPorFila;
                    // Each cell updates its row total, the global total and its column total, and
                    // a fourth watcher writes its text into the stored answers.
                    etNumber.addTextChangedListener(new MyTextWatcher(finalTotalPorFila));
                    etNumber.addTextChangedListener(new MyTextWatcher(totalGlobal));
                    etNumber.addTextChangedListener(new MyTextWatcher(listTotalizadores.get(respuestaIndex)));
                    etNumber.addTextChangedListener(new MyTextWatcher(fc, pairIdName.getName(), respuestaIndex));
                    // Swaps the "0" placeholder for an empty field on focus and back on blur.
                    etNumber.setOnFocusChangeListener(new MyOnFocusChangeListener());
                    rowlayout.addView(etNumber);

                }
            }
            // Added after all of the row's cells, so the global total ends as the sum of the
            // restored values.
            totalGlobal.setText(String.valueOf(Integer.parseInt(String.valueOf(totalGlobal.getText()))  + totalFila));

            llRows.addView(rowlayout);

        }

        //Aca iria la ultima row con el total de os totales.

        LinearLayout rowlayoutTotales = new LinearLayout(mContext);
        rowlayoutTotales.setLayoutParams(lps);
        rowlayoutTotales.setOrientation(LinearLayout.HORIZONTAL);

        // The totals row mirrors the data columns: a blank under the row names, the global total
        // under the row totals, then each column total.
        for(int respuestaIndex = isMortandad? -1 : 0; respuestaIndex < mPregunta.getRespuestas().size(); respuestaIndex++){

            if(respuestaIndex == -1){ //Para la celda con nombre de las tiendas

                TextView espacioVacio = new TextView(mContext);
                espacioVacio.setLayoutParams(lpsTituloNumFila);
                rowlayoutTotales.addView(espacioVacio);

                totalGlobal.setLayoutParams(lpCell);
                totalGlobal.setBackgroundColor(getResources().getColor(R.color.greyBackground));
                totalGlobal.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.encuesta_grilla_celda_texto_tamano));
                totalGlobal.setTextColor(getResources().getColor(R.color.textBlack));
                totalGlobal.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
                totalGlobal.setGravity(Gravity.CENTER);
                rowlayoutTotales.addView(totalGlobal);

            }else {
                listTotalizadores.get(respuestaIndex).setLayoutParams(lpCell);
                rowlayoutTotales.addView(listTotalizadores.get(respuestaIndex));
            }

        }
        llRows.addView(rowlayoutTotales);

    }

    /**
     * Copies every grid cell's current value onto the stored answers matching its answer id and
     * row name; it only updates existing entries and never creates them.
     */
    public void chequearRespuestasGrilla(){

        if(!mPregunta.getTipo().equals("grilla")) return;

        LinearLayout mainLL = findViewById(R.id.optionsContent);
        // Depends on the nesting built by dibujarGrilla and does nothing for other question types.
        HorizontalScrollView hsv = (HorizontalScrollView)mainLL.getChildAt(0);
        LinearLayout rowsLL = (LinearLayout) hsv.getChildAt(0);

        for(int i = 0; i< rowsLL.getChildCount(); i++){
            chequearHijoDeGrilla((ViewGroup) rowsLL.getChildAt(i));
        }
    }

    private void chequearHijoDeGrilla(ViewGroup vg){

        if(!mPregunta.getTipo().equals("grilla")) return;
        // Recurses through nested groups; plain TextViews such as titles and totals are skipped,
        // and only EditText cells are read.
        for(int i = 0; i<vg.getChildCount(); i++){
            if(vg.getChildAt(i) instanceof ViewGroup){
                chequearHijoDeGrilla((ViewGroup)vg.getChildAt(i));
            }else if(vg.getChildAt(i) instanceof EditText) {
                EditText et = (EditText)vg.getChildAt(i);
                PairIdName par =  (PairIdName)et.getTag();
                String value = et.getText().toString().trim();
                // Text that is not a whole number, such as "12a", is treated as empty and stored
                // as "0".
                try {
                    Long.parseLong(value);
                } catch (Exception e){
                    Log.w("QuestionRow", "Error reading number in matrix row");
                    value = "";
                }

                // Every matching stored entry is updated, not only the first.
                for(RespuestaCompleta rc : ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getRespuestasCompletas()) {
                    boolean isSameAnswer = par.getId().equals(rc.getRespuestaId());
                    boolean isSameName = isSameAnswer && rc.getNombreFila().equals(par.getName());

                    if (isSameAnswer && isSameName) {
                        if(value.length() > 0) {
                            rc.setTextoLibre(value);
                        }else{
                            rc.setTextoLibre("0");
                        }
                    }
                }
            }
        }
    }

    /**
     * Works in one of two modes set by its constructor: keeping a total label in step with a cell,
     * or writing the cell's text into the stored answers. Weak references keep the watcher from
     * holding the label or form in memory.
     */
    private static class MyTextWatcher implements TextWatcher {
        private WeakReference<TextView> tvTotal;
        private WeakReference<FormularioCompleto> fc;
        private String fcRowName;
        private int fcColumnIndex;

        MyTextWatcher(TextView tv){
            this.tvTotal = new WeakReference<>(tv);
            this.fc = null;
        }

        /**
         * columnIndex is the cell's position among its row's stored answers, not an answer id.
         */
        MyTextWatcher(FormularioCompleto fc, String rowName, int columnIndex){
            this.tvTotal = null;
            this.fc = new WeakReference<>(fc);
            this.fcRowName = rowName;
            this.fcColumnIndex = columnIndex;
        }

        /**
         * Subtracts the old cell value before the change and afterTextChanged adds the new one;
         * changing a cell from "5" to "7" with a total of 20 gives 15, then 22. Non-numeric text
         * counts as 0 and empty text is skipped.
         */
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            if(tvTotal == null || tvTotal.get() == null) return;
            if(!s.toString().isEmpty()) {
                // The total label must hold integer text, which every writer in this class keeps.
                int totalGlobal = Integer.parseInt(tvTotal.get().getText().toString());
                int restar = 0;
                try{
                    restar = Integer.parseInt(s.toString());
                } catch (Exception e){}
                totalGlobal -= restar;
                tvTotal.get().setText(String.valueOf(totalGlobal));
            }
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Each watcher on a cell runs its before step before any after step, so every total sees
         * the old value removed before the new one is added.
         */
        public void afterTextChanged(Editable s) {

            if(tvTotal != null && tvTotal.get() != null) {

                if (!s.toString().isEmpty()) {
                    int totalGlobal = Integer.parseInt(tvTotal.get().getText().toString());
                    int sumar = 0;
                    try{
                        sumar = Integer.parseInt(s.toString());
                    } catch (Exception e){}
                    totalGlobal += sumar;
                    tvTotal.get().setText(String.valueOf(totalGlobal));
                }
            }

            // The answers whose nombreFila is this row's name (as in the cell's tag) are counted in list
            // order. The one at the cell's column index gets the text, so a row's answers must be
            // stored in column order. Empty text is stored as "0".
            if(fc != null && fc.get() != null) {
                int i = 0;
                for (RespuestaCompleta rc : fc.get().getRespuestasCompletas()) {
                    if (fcRowName.equals(rc.getNombreFila())) {
                        if (i == fcColumnIndex) {
                            if (!s.toString().isEmpty()) {
                                rc.setTextoLibre(s.toString());
                            }else{
                                rc.setTextoLibre("0");
                            }
                        }
                        i++;
                    }
                }
            }

        }
    }

    /**
     * Focus moves the "0" placeholder out of the way so typing replaces it, and blur restores "0"
     * on an empty cell. Both swaps leave the totals unchanged, because empty text is skipped and
     * "0" adds nothing, while the storing watcher records "0" for the cell.
     */
    private static class MyOnFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            final EditText et = (EditText) v;
            if (hasFocus) {
                if (et.getText().toString().equalsIgnoreCase("0")) {
                    et.setText("");
                } else {
                    // Posted so the cursor is moved to the end after the current focus handling
                    // finishes.
                    et.post(new Runnable() {
                        @Override
                        public void run() {
                            et.setSelection(et.getText().length());
                        }
                    });
                }
            } else {
                if (et.getText().toString().isEmpty()) {
                    et.setText("0");
                }
            }
        }
    }
}
