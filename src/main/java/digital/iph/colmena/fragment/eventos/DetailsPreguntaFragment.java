/*
 * Shows one event-survey question and lets the user answer it once, either by picking one of its
 * options or, if it has none, by typing free text. onCreateView inflates the layout and asks the
 * server for the user's earlier answers. When that call returns or fails, findAndInitViews builds
 * the radio buttons or the text field and checks those answers to decide whether the question can
 * still be answered. If it can, Accept sends a SetRespuestaRequest with either the chosen option's
 * id or the typed text; if not, the earlier answer is shown and the inputs are disabled. After a
 * successful send, and on Cancel, the back stack is popped through the entry named
 * "DetailsPreguntaFragment".
 */
package digital.iph.colmena.fragment.eventos;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.CalificacionActividad;
import digital.iph.colmena.model.Opcion;
import digital.iph.colmena.model.PreguntaEncuestaEvento;
import digital.iph.colmena.model.RespuestaEncuestaEvento;
import digital.iph.colmena.service.EncuestasEventoService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.GetEncuestasRequest;
import digital.iph.colmena.service.request.SetRespuestaRequest;
import digital.iph.colmena.service.response.TransactionResultEncuestasRespuestas;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailsPreguntaFragment extends Fragment {

    private Context mContext;
    private PreguntaEncuestaEvento pregunta;
    /**
     * Earlier answers of the current user, filled by getRespuestas. It stays null if the call
     * fails or returns no data, and checkUserAswers then reports no match.
     */
    private List<RespuestaEncuestaEvento>respuestas;
    private RelativeLayout loading;
    private RadioGroup radioGroup;
    /**
     * Starts true and is cleared when an earlier answer matches this question; findAndInitViews
     * reads it once to choose between wiring Accept and locking the inputs.
     */
    private boolean canResponde = true;
    /**
     * Set in findAndInitViews to true when the question has no options, meaning it is answered
     * with free text; validateRespuestaSinOpcion also sets it true once text is entered.
     */
    private boolean isopcion = false;
    private Button buttonAceptar;
    private TextView suResp;
    private EditText resSinOpc;
    private View resSinOpcV;
    private TextView ingSuResp;
    /**
     * Text of an earlier free-text answer, written by checkUserAswers as a side effect and shown
     * in the locked text field.
     */
    private String textRespFree;

    public static DetailsPreguntaFragment newInstance(PreguntaEncuestaEvento pregunta, Context context) {

        DetailsPreguntaFragment subclass = new DetailsPreguntaFragment();
        subclass.pregunta = pregunta;
        subclass.mContext = context;
        // Also kept in the arguments Bundle, which a recreated fragment reads it back from.
        Bundle args = new Bundle();
        args.putParcelable("pregunta", pregunta);
        subclass.setArguments(args);
        return subclass;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from the arguments replaces the field set in newInstance, so fresh and recreated
        // instances both get the question from the Bundle; mContext is not stored there.
        pregunta = getArguments().getParcelable("pregunta");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Stored in the view field because findAndInitViews and validateRespuestaSinOpcion run
        // later and look up their views through it.
        this.view = inflater.inflate(R.layout.activity_pregunta_details, container, false);

        // Views are set up in the response callback, and also on failure, with no earlier answers.
        getRespuestas();

        return view;
    }

    View view;

    /**
     * Must run only after the answers fetch has finished or failed, because each option and the
     * free-text case are matched against respuestas while the views are built.
     */
    protected void findAndInitViews(){

        buttonAceptar = (Button)view.findViewById(R.id.buttonAceptar);

        resSinOpc = (EditText)view.findViewById(R.id.textViewRespFree);
        suResp = (TextView)view.findViewById(R.id.suRespuesta);

        ingSuResp = (TextView)view.findViewById(R.id.ingreseSuRespuesta);
        resSinOpcV = (View)view.findViewById(R.id.line2);

        TextView pregView = (TextView)view.findViewById(R.id.labelQuestion);
        pregView.setText(pregunta.getPregunta());
        pregView.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        radioGroup = (RadioGroup)view.findViewById(R.id.radioGroup);
        buttonAceptar.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

        // An empty option list means a free-text question; for example, zero options gives
        // isopcion true and leads to the else branch below.
        isopcion = pregunta.getOpciones().isEmpty();

        if (!isopcion) {
            resSinOpc.setVisibility(View.GONE);
            resSinOpcV.setVisibility(View.GONE);
            suResp.setVisibility(View.GONE);
            ingSuResp.setVisibility(View.GONE);
            // Accept stays disabled until the listener below sees any option checked.
            buttonAceptar.setEnabled(false);

            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                buttonAceptar.setEnabled(true);
            });

            for (Opcion opcion : pregunta.getOpciones()) {

                RadioButton radioButton = new RadioButton(getActivity());
                radioButton.setText(opcion.getOpcion());
                radioButton.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
                radioButton.setTextColor(getResources().getColor(R.color.colorBlack));
                radioButton.setPadding(10, 0, 0, 10);
                radioButton.setBackgroundColor(getResources().getColor(R.color.clear_color));
                radioButton.setButtonDrawable(R.drawable.selector_checkbox);
                radioButton.setTextSize(25);
                radioButton.setGravity(Gravity.CENTER_VERTICAL);
                // The option id is stored as the tag and read back with a cast to Long when the
                // answer is sent.
                radioButton.setTag(opcion.getId());

                RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rprms.setMargins(0, 10, 0, 10);
                radioButton.setLayoutParams(rprms);

                radioGroup.addView(radioButton);

                // Passing 0 as the question id limits the check to answers that carry an option. A
                // match checks this button and marks the question as already answered.
                if (checkUserAswers(opcion.getId(), 0)) {
                    radioButton.setChecked(true);
                    canResponde = false;
                }
            }

        }
        else{
            radioGroup.setVisibility(View.GONE);
            suResp.setVisibility(View.GONE);
            buttonAceptar.setEnabled(false);
            buttonAceptar.setClickable(false);
            resSinOpc.addTextChangedListener(watcher);
            // Option id -1 is passed so that the match comes from answers without an option,
            // compared by question id; a match also fills textRespFree.
            if(checkUserAswers(-1, pregunta.getId())){
                canResponde = false;
            }

        }

        if(canResponde) {

            buttonAceptar.setOnClickListener((View v) -> {

                SetRespuestaRequest setRespuestaRequest;
                // Option questions send the checked button's tag as the option id with null text;
                // free-text questions send a null option id and the typed text.
                if (!pregunta.getOpciones().isEmpty()) {
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    RadioButton radioButton = (RadioButton) radioGroup.findViewById(selectedId);

                    int idx = radioGroup.indexOfChild(radioButton);
                    RadioButton r = (RadioButton) radioGroup.getChildAt(idx);
                    Long tag = (Long)r.getTag();
                    setRespuestaRequest = new SetRespuestaRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), tag, pregunta.getId(), null);
                } else {
                    String rsfcpc = resSinOpc.getText().toString();
                    setRespuestaRequest = new SetRespuestaRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), null, pregunta.getId(), rsfcpc);
                }
                ((EncuestasEventoService) ServiceFactory
                        .ENCUESTAS_EVENTO_SERVICE
                        .create())
                        .setRespuestas(setRespuestaRequest)
                        .enqueue(new Callback<TransactionResultEncuestasRespuestas>() {
                            @Override
                            public void onResponse(Call<TransactionResultEncuestasRespuestas> call, Response<TransactionResultEncuestasRespuestas> response) {
                                try {
                                    // A missing body throws inside the try and the exception is
                                    // only printed, so the user then sees no toast.
                                    if (response.body().getSuccess()) {
                                        Toast.makeText(getActivity(), getResources().getString(R.string.question_ok), Toast.LENGTH_SHORT).show();
                                        // Pops every back-stack entry down to and including the
                                        // one named "DetailsPreguntaFragment"; if no entry has
                                        // that name, nothing is popped.
                                        getFragmentManager().popBackStack("DetailsPreguntaFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    } else {
                                        Toast.makeText(getActivity(), getResources().getString(R.string.question_error), Toast.LENGTH_SHORT).show();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<TransactionResultEncuestasRespuestas> call, Throwable t) {
                                // A network failure is only printed, and the screen stays open
                                // with no message.
                                t.printStackTrace();
                            }
                        });
            });
        }
        else{
            // Already answered: the prompt is hidden, Accept is greyed out and gets no click
            // listener, and the earlier choice or text is shown read-only.
            ingSuResp.setVisibility(View.GONE);
            buttonAceptar.setBackgroundColor(getResources().getColor(R.color.hintGray));
            if(!isopcion) {
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    radioGroup.getChildAt(i).setEnabled(false);
                }
            }
            else{
                resSinOpc.setText(this.textRespFree);
                resSinOpc.setEnabled(false);
                suResp.setVisibility(View.VISIBLE);
            }
        }

        // Every edit to the text field runs validateRespuestaSinOpcion, which enables Accept only
        // while the field holds text.
        resSinOpc.addTextChangedListener(watcher);

        Button buttonCancelar = (Button)view.findViewById(R.id.buttonCancelar);
        buttonCancelar.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        buttonCancelar.setOnClickListener((View v) -> {
                getFragmentManager().popBackStack("DetailsPreguntaFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        });

        loading.setVisibility(View.GONE);
    }

    /**
     * Returns the first rating whose user id equals the current user's. If none matches or the
     * list is empty, it returns a new empty CalificacionActividad instead of null.
     */
    private CalificacionActividad hizoVotacion(List<CalificacionActividad> calificaciones){
        if(!calificaciones.isEmpty()) {
            for (CalificacionActividad cal : calificaciones) {
                if (cal.getUserId() == ColmenaApplication.Companion.getAppContextAsApp().getUserId_2())
                    return cal;
            }
        }
        return new CalificacionActividad();
    }

    /**
     * Scans respuestas in order. An answer with an option matches when that option's id equals
     * idOpcion. An answer without one matches when its question id equals preguntaId, and its text
     * is then copied to textRespFree. The first match returns true. If nothing matches, or
     * respuestas is null and the loop throws, it returns false.
     */
    private boolean checkUserAswers(long idOpcion, long preguntaId){
        try {
            for (RespuestaEncuestaEvento msh : respuestas) {
                if (msh.getOpcion() != null) {
                    if (msh.getOpcion().getId() == idOpcion)
                        return true;

                } else {
                    if (msh.getPreguntaId() == preguntaId) {
                        this.textRespFree = msh.getTextoresp();
                        return true;
                    }
                }
            }
        }catch (Exception e){
            return false;
        }
        return false;
    }

    /**
     * Only afterTextChanged does anything; the other two callbacks are required by the interface
     * and left empty.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            validateRespuestaSinOpcion();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };

    /**
     * Requests all survey answers of the current user, not only this question's; checkUserAswers
     * narrows them later. Both callbacks build the views, and any exception raised while doing so
     * is swallowed.
     */
    private void getRespuestas(){

        GetEncuestasRequest getEncuestaRequest = new GetEncuestasRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
        ((EncuestasEventoService) ServiceFactory
                .ENCUESTAS_EVENTO_SERVICE
                .create())
                .getRespuestas(getEncuestaRequest)
                .enqueue(new Callback<TransactionResultEncuestasRespuestas>() {
                    @Override
                    public void onResponse(Call<TransactionResultEncuestasRespuestas> call, Response<TransactionResultEncuestasRespuestas> response) {
                        try {
                            // respuestas is replaced only when both the body and its data are
                            // present; otherwise it keeps its earlier value, which is null on the
                            // first load.
                            if ((response.body() != null) && (response.body().getData() != null)) {
                                respuestas = new ArrayList<RespuestaEncuestaEvento>();
                                respuestas.addAll(response.body().getData());
                            }
                            findAndInitViews();
                        } catch (Exception e) {}
                    }

                    @Override
                    public void onFailure(Call<TransactionResultEncuestasRespuestas> call, Throwable t) {
                        try {
                            findAndInitViews();
                        } catch (Exception e) {}
                    }
                });
    }

    /**
     * The field is looked up again through view each time, and isNullOrEmpty on its text decides
     * the button state: for example "" disables Accept and "Sí" enables it.
     */
    protected void validateRespuestaSinOpcion() {

        EditText resText = (EditText) view.findViewById(R.id.textViewRespFree);

        if (ColmenaApplication.Companion.getAppContextAsApp().isNullOrEmpty(resText.getText().toString())) {
            buttonAceptar.setEnabled(false);
            buttonAceptar.setClickable(false);
        }
        else{
            buttonAceptar.setEnabled(true);
            buttonAceptar.setClickable(true);
            isopcion = true;
        }
    }

    @Override
    public void onResume() {
        // Analytics errors are swallowed without output, so resuming always goes on to
        // super.onResume.
        try {
            Tracker t = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            t.setScreenName("APP");
            t.setPage("EVENTOS");
            t.setTitle("COLMENA APP");
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }catch (Exception e){}
        super.onResume();
    }

}
