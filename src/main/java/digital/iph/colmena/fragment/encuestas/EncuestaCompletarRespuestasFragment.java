/*
 * Renders each question of the serialized Formulario as a QuestionRow and, on the continue button,
 * checks that every mandatory question has an answer before saving the application-wide
 * FormularioCompleto locally and posting it to the questionary service. The click handler, the
 * Retrofit callbacks, onErrorSendingForm and checkAllQuestionsResponde all read and replace that
 * shared FormularioCompleto held by ColmenaApplication, so it must be set before this view is
 * created, and most outcomes set it to null. On a successful send every file in the external
 * questionaryPhotos folder is uploaded by sendPhoto, one request per file. On an error response or
 * a network failure the form is stored as pending and PendingPollsUploadWorker is scheduled.
 * onResume sets whether the main activity should ask to save the questionary before leaving.
 */
package digital.iph.colmena.fragment.encuestas;

import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.MainMenuActivity;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Formulario;
import digital.iph.colmena.model.FormularioCompleto;
import digital.iph.colmena.model.Pregunta;
import digital.iph.colmena.model.RespuestaCompleta;
import digital.iph.colmena.model.enums.TipoEncuesta;
import digital.iph.colmena.service.MultiFileFactory;
import digital.iph.colmena.service.QuestionaryService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.SendQuestionariesRequest;
import digital.iph.colmena.service.response.TransactionResultSavePedidos;
import digital.iph.colmena.service.response.TransactionResultSaveQuestionary;
import digital.iph.colmena.util.DatabaseHandler;
import digital.iph.colmena.views.QuestionRow;
import digital.iph.colmena.worker.PendingPollsUploadWorker;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EncuestaCompletarRespuestasFragment extends Fragment {

    private Formulario formulario;
    private LinearLayout questionsContent;
    private RelativeLayout loading;
    /**
     * Keeps the continue button from sending twice: the click sets it true, and only a failed
     * validation sets it back to false, so once a send starts, later taps on this fragment
     * instance are ignored.
     */
    private Boolean sendingRequest = false;

    /**
     * The form is stored under the "formulario" argument key, which onCreateView reads back, so
     * the fragment needs to be built here or given that same argument.
     */
    public static EncuestaCompletarRespuestasFragment newInstance(Formulario formulario) {
        EncuestaCompletarRespuestasFragment fragment = new EncuestaCompletarRespuestasFragment();
        Bundle args = new Bundle();
        args.putSerializable("formulario", formulario);
        fragment.setArguments(args);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        formulario = (Formulario) getArguments().getSerializable("formulario");

        View view = inflater.inflate(R.layout.fragment_encuesta_respuestas, container, false);

        getActivity().setTitle(formulario.getNombre());
        loading = (RelativeLayout) view.findViewById(R.id.loading);

        questionsContent = (LinearLayout) view.findViewById(R.id.questionsContent);

        if (formulario.getPreguntas() != null) {
            for (Pregunta pregunta : formulario.getPreguntas()) {
                QuestionRow questionRow = new QuestionRow(getActivity(), pregunta);
                // For a form whose tipo equals the questionary_mortandad_type resource, each row
                // is flagged and sized from the "galponId" argument. The first question copies
                // galponId from the shared form's extra data into the arguments, and later rows
                // and re-created views reuse it; this matters because the extra-data value is set
                // to null after the loop. Example: three questions with galponId 4 means the first
                // pass stores 4, all three rows get setNumRows(4), then the extra data holds null.
                if (formulario.getTipo().equals(getString(R.string.questionary_mortandad_type))) {
                    questionRow.setMortandad(true);
                    if (!getArguments().containsKey("galponId"))
                        getArguments().putInt("galponId", ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getExtraData().getGalponId().intValue());
                    questionRow.setNumRows(getArguments().getInt("galponId"));
                }
                // A single question whose tipo is "grilla" is enough to hide the header for the
                // whole form.
                if (pregunta.getTipo().equals("grilla"))
                    view.findViewById(R.id.header).setVisibility(View.GONE);
                questionsContent.addView(questionRow);
            }
            if (formulario.getTipo().equals(getString(R.string.questionary_mortandad_type))) {
                ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getExtraData().setGalponId(null);
            }
        }

        Button continueButton = (Button) view.findViewById(R.id.continueButton);

        // While a send is pending the tap does nothing. Otherwise it shows the loading overlay,
        // clears the activity's ask-to-save flag and validates. The form is written to the
        // database before the request, so the answers are stored even if the request never
        // completes.
        continueButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (!sendingRequest) {
                    sendingRequest = true;
                    loading.setVisibility(View.VISIBLE);
                    ((MainMenuActivity) getActivity()).setHaveToAskSaveQuestionary(false);
                    if (checkAllQuestionsResponde()) {
                        new DatabaseHandler(ColmenaApplication.Companion.getAppContextAsApp()).guardarFormularioDisponible(ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto(), true);

                        ArrayList<FormularioCompleto> list = new ArrayList<>();
                        list.add(ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto());
                        // The request carries a one-element list holding the shared form and the
                        // user id from getUserId_2.
                        SendQuestionariesRequest request = new SendQuestionariesRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), list);
                        Call<TransactionResultSaveQuestionary> call = ((QuestionaryService) ServiceFactory.QUESTIONARY_SERVICE.create()).saveEncuestas(request);
                        call.enqueue(new Callback<TransactionResultSaveQuestionary>() {
                            @Override
                            public void onResponse(Call<TransactionResultSaveQuestionary> call, Response<TransactionResultSaveQuestionary> response) {
                                try {
                                    // Success needs a body whose success flag is true. Then the
                                    // first data entry's errorMessage decides the path: a
                                    // non-empty message goes to onErrorSendingForm, while null or
                                    // empty means success. A missing body or a false flag takes
                                    // the error path with the generic error text.
                                    if (response != null && response.body() != null && response.body().getSuccess()) {
                                        if (response.body().getData().get(0).getErrorMessage() != null && response.body().getData().get(0).getErrorMessage().length() > 0)
                                            onErrorSendingForm(response.body().getData().get(0).getErrorMessage());
                                        else {
                                            // Marks the shared form with state_sended, stores it,
                                            // and saves the first entry the server returned
                                            // through guardarFormularioDisponible.
                                            ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().setEstado(ColmenaApplication.Companion.getAppContextAsApp().getString(R.string.state_sended));
                                            DatabaseHandler db = new DatabaseHandler(ColmenaApplication.Companion.getAppContextAsApp());
                                            db.insertFormularioCompleto(ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto());
                                            db.guardarFormularioDisponible(response.body().getData().get(0), true);
                                            String extStorageDirectory = Environment.getExternalStorageDirectory()
                                                    .toString();
                                            File folder = new File(extStorageDirectory + "/COLMENA/questionaryPhotos");
                                            // listFiles gives null when the folder is missing or
                                            // unreadable, and then no photo is sent. Files are not
                                            // matched to this form, so every file in the folder
                                            // gets its own upload.
                                            File[] listFile = folder.listFiles();
                                            if (listFile != null) {
                                                for (int i = 0; i < listFile.length; i++) {
                                                    sendPhoto(listFile[i].getPath());
                                                }
                                            }

                                            loading.setVisibility(View.GONE);
                                            Toast toast;
                                            if (response.body().getMessage() != null)
                                                toast = Toast.makeText(getActivity(), getString(R.string.questionary_seded_ok) + "\n" + response.body().getMessage(), Toast.LENGTH_SHORT);
                                            else
                                                toast = Toast.makeText(getActivity(), getString(R.string.questionary_seded_ok), Toast.LENGTH_SHORT);
                                            // A text toast has no view from API 30 on (getView() is null).
                                            TextView v = toast.getView() != null ? toast.getView().findViewById(android.R.id.message) : null;
                                            if (v != null) v.setGravity(Gravity.CENTER);
                                            toast.show();
                                            // Trivia forms, whose tipoId equals the TRIVIA id,
                                            // replace this fragment with the answers view for the
                                            // same formulario. This branch leaves the shared form
                                            // in place.
                                            if (formulario.getTipoId().equals(TipoEncuesta.TRIVIA.getId()))
                                                getFragmentManager().beginTransaction().replace(R.id.content_main_include,
                                                        EncuestaVerRespuestasFragment.newInstance(formulario), "EncuestaVerRespuestasFragment").commit();
                                            else {

                                                // The type is read before the shared form is set to
                                                // null, because afterwards it can no longer be
                                                // reached. Encuesta is compared case-sensitively
                                                // against the lower-cased type; mortandad and pesada
                                                // are compared ignoring case.
                                                String tipoFormulario = ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getTipo().toLowerCase();
                                                ColmenaApplication.Companion.getAppContextAsApp().setFormularioCompleto(null);
                                                ((MainMenuActivity) getActivity()).setHaveToAskSaveQuestionary(false);
                                                // For encuesta, mortandad or pesada types one
                                                // back-stack entry is popped; any other type pops
                                                // two. Example: a lower-cased type matching none of
                                                // the three gets two popBackStack calls.
                                                if (tipoFormulario.equals(getString(R.string.questionary_encuesta_type)) || tipoFormulario.equalsIgnoreCase(getString(R.string.questionary_mortandad_type)) || tipoFormulario.equalsIgnoreCase(getString(R.string.questionary_pesada_type))) {

                                                } else
                                                    getFragmentManager().popBackStack();
                                                getFragmentManager().popBackStack();
                                            }
                                        }
                                    } else
                                        onErrorSendingForm(ColmenaApplication.Companion.getAppContextAsApp().getString(R.string.questionary_seded_error));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any exception while handling the response lands here, for
                                    // example get(0) on an empty data list. If the fragment is
                                    // detached it returns without a message; otherwise it shows
                                    // the error toast and pops one entry. Unlike
                                    // onErrorSendingForm, this path neither marks the form pending
                                    // nor clears the shared form.
                                    if (getActivity() == null) return;
                                    Toast toast = Toast.makeText(getActivity(), getString(R.string.questionary_seded_error), Toast.LENGTH_SHORT);
                                    toast.show();
                                    getFragmentManager().popBackStack();
                                }
                            }

                            @Override
                            public void onFailure(Call<TransactionResultSaveQuestionary> call, Throwable t) {
                                // A network failure takes the same pending-and-retry path as an
                                // error reported by the server.
                                onErrorSendingForm(ColmenaApplication.Companion.getAppContextAsApp().getString(R.string.questionary_seded_error));
                            }
                        });
                    } else {
                        // After a failed validation the button works again and the overlay is
                        // hidden, so the user can finish the answers and tap again.
                        sendingRequest = false;
                        loading.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), getString(R.string.complete_all_data), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        return view;
    }

    /**
     * Marks the shared form state_pending, stores it, and schedules PendingPollsUploadWorker to
     * upload it in the background, then clears the shared form and navigates back. Any exception,
     * such as a null shared form or a detached fragment, is printed and ends the method at that
     * step.
     */
    private void onErrorSendingForm(String message) {
        try {
            ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().setEstado(ColmenaApplication.Companion.getAppContextAsApp().getString(R.string.state_pending));
            DatabaseHandler db = new DatabaseHandler(ColmenaApplication.Companion.getAppContextAsApp());
            db.insertFormularioCompleto(ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto());
            db.guardarFormularioDisponible(ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto(), true);
            // The type is captured before the shared form is nulled on the next line.
            String tipoFormulario = ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getTipo().toLowerCase();
            ColmenaApplication.Companion.getAppContextAsApp().setFormularioCompleto(null);
            loading.setVisibility(View.GONE);
            if (getActivity() != null) Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            PendingPollsUploadWorker.schedule();
            ((MainMenuActivity) getActivity()).setHaveToAskSaveQuestionary(false);
            // This type list also includes trivia, so trivia forms pop one entry here, while on
            // the success path they move to the answers view. Types not in the list pop two
            // entries.
            if (tipoFormulario.equals(getString(R.string.questionary_trivia_type)) || tipoFormulario.equals(getString(R.string.questionary_encuesta_type)) || tipoFormulario.equalsIgnoreCase(getString(R.string.questionary_mortandad_type)) || tipoFormulario.equalsIgnoreCase(getString(R.string.questionary_pesada_type)))
                ; // Intentionally-empty
            else
                getFragmentManager().popBackStack();
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * remouveFocus and chequearRespuestasGrilla run on every row before any answer is read, so the
     * check sees the state left by those calls. The loop over questions stops at the first one
     * that fails.
     */
    private boolean checkAllQuestionsResponde() {
        for (int i = 0; i < questionsContent.getChildCount(); i++) {
            ((QuestionRow) questionsContent.getChildAt(i)).remouveFocus();
            ((QuestionRow) questionsContent.getChildAt(i)).chequearRespuestasGrilla();
        }
        // A null answer list becomes an empty one so that checkPreguntaWasResponded can iterate
        // it. With the list empty, any mandatory question fails.
        if (ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getRespuestasCompletas() == null)
            ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().setRespuestaCompletas(new ArrayList<>());
        for (Pregunta pregunta : formulario.getPreguntas())
            if (!checkPreguntaWasResponded(pregunta))
                return false;
        return true;
    }

    /**
     * Optional questions always pass. A mandatory question passes if any stored answer has its id.
     * Otherwise a mandatory question with sub-questions is decided by its sub-questions. With an
     * empty answer list a mandatory question always fails, even when it has sub-questions.
     */
    private boolean checkPreguntaWasResponded(Pregunta pregunta) {
        if (pregunta.getObligatoria()) {
            for (RespuestaCompleta rc : ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getRespuestasCompletas()) {
                if (rc.getPreguntaId().equals(pregunta.getId()))
                    return true;
            }
            // Example: mandatory P has no answer of its own and has sub-questions A (mandatory,
            // answered) and B (optional), and the list is non-empty. A passes by its id and B
            // passes as optional, so P passes.
            if (!ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getRespuestasCompletas().isEmpty()
                    && pregunta.getPreguntas() != null && pregunta.getPreguntas().size() > 0) {
                for (Pregunta subPregunta : pregunta.getPreguntas()) {
                    if (!checkPreguntaWasResponded(subPregunta))
                        return false;
                }
                return true;
            }
        } else
            return true;
        return false;
    }

    private void sendPhoto(String fullPath) {

        MultipartBody.Builder body = new MultipartBody.Builder();
        body.setType(MultipartBody.FORM);
        File avatar = new File(fullPath);
        // The "files" part is added only when the path still exists on disk.
        if (avatar.exists())
            body.addFormDataPart("files", avatar.getName(), RequestBody.create(MediaType.parse("image/*"), avatar));

        MultipartBody bodyRequest = body.build();
        // Each call builds its own request and enqueues it independently, so uploads may finish in
        // any order.
        final Call<TransactionResultSavePedidos> call = ((QuestionaryService) MultiFileFactory.QUESTIONARY_SERVICE.create()).saveImagenEncuesta(bodyRequest);

        call.enqueue(new Callback<TransactionResultSavePedidos>() {
            @Override
            public void onResponse(Call<TransactionResultSavePedidos> call, Response<TransactionResultSavePedidos> response) {
                // The returned data is taken as a file name inside questionaryPhotos. The file is
                // deleted only if its canonical path lies under that folder's canonical path.
                // Example: "a.jpg" resolves inside and is deleted, while a name resolving to a
                // sibling folder is left alone. With no body, null data or an exception, nothing
                // is deleted.
                if (response.body() != null && response.body().getData() != null) {
                    try {
                        String extStorageDirectory = Environment.getExternalStorageDirectory()
                                .toString();
                        File folder = new File(extStorageDirectory + "/COLMENA/questionaryPhotos");
                        File file = new File(extStorageDirectory + "/COLMENA/questionaryPhotos/" + response.body().getData());
                        if (file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator))
                            file.delete();
                    } catch (Exception e) {
                        return;
                    }
                }
            }

            @Override
            public void onFailure(Call<TransactionResultSavePedidos> call, Throwable t) {
            }
        });
    }

    @Override
    public void onResume() {
        try {
            // Mortandad and pesada tipoIds turn on the activity's ask-to-save flag, and every
            // other type turns it off. A screen-view hit is then sent to the default analytics
            // tracker. Any exception, such as a non-MainMenuActivity host or a null tracker, is
            // swallowed, and super.onResume still runs afterwards.
            if (formulario.getTipoId().equals(TipoEncuesta.MORTANDAD.getId()) || formulario.getTipoId().equals(TipoEncuesta.PESADA.getId()))
                ((MainMenuActivity) getActivity()).setHaveToAskSaveQuestionary(true);
            else
                ((MainMenuActivity) getActivity()).setHaveToAskSaveQuestionary(false);
            Tracker gaTracker = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            gaTracker.setScreenName("APP");
            gaTracker.setPage("ENCUESTA");
            gaTracker.setTitle("COLMENA APP");
            gaTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {

        }
        super.onResume();
    }

}
