/*
 * Shows a form's questions read-only. The form comes from the arguments bundle, and each question
 * becomes a QuestionRespondedRow added to questionsContent in list order. The header and continue
 * button in the layout are hidden, so the screen offers no actions. onResume sends an analytics
 * screen view.
 */
package digital.iph.colmena.fragment.encuestas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Formulario;
import digital.iph.colmena.model.Pregunta;
import digital.iph.colmena.views.QuestionRespondedRow;

public class EncuestaVerRespuestasFragment extends Fragment {

    private Formulario formulario;
    private LinearLayout questionsContent;

    public static EncuestaVerRespuestasFragment newInstance(Formulario formulario){
        EncuestaVerRespuestasFragment fragment = new EncuestaVerRespuestasFragment();
        Bundle args = new Bundle();
        args.putSerializable("formulario", formulario);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key must match the one used in newInstance. The form and its name are then used
        // without null checks.
        formulario = (Formulario)getArguments().getSerializable("formulario");

        View rootView = inflater.inflate(R.layout.fragment_encuesta_respuestas,
                container, false);

        getActivity().setTitle(formulario.getNombre());
        RelativeLayout header = (RelativeLayout) rootView.findViewById(R.id.header);
        // The layout's header is hidden on this screen.
        header.setVisibility(View.GONE);

        questionsContent = (LinearLayout)rootView.findViewById(R.id.questionsContent);

        // A null question list leaves the content empty, and so does an empty one.
        if(formulario.getPreguntas()!=null){
            for(Pregunta p: formulario.getPreguntas()){
                // Each row gets the activity as context, the question, and null as its third
                // argument.
                QuestionRespondedRow questionRespondedRow = new QuestionRespondedRow(getActivity(), p, null);
                questionsContent.addView(questionRespondedRow);
            }
        }

        Button continueButton = (Button)rootView.findViewById(R.id.continueButton);
        // The continue button is hidden, so this screen cannot advance.
        continueButton.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onResume() {
        // Any exception from the analytics tracker is swallowed, so tracking never stops the
        // resume.
        try {
            Tracker t = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            t.setScreenName("APP");
            t.setPage("ENCUESTA");
            t.setTitle("COLMENA APP");
            t.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {

        }

        super.onResume();
    }

}
