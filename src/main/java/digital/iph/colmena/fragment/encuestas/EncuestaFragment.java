/*
 * Shows the user's questionnaires and a history of filled-in answers, and sends pending answers to
 * the server. onCreateView builds two lists. One holds available forms, fetched over the network
 * with the application's cached list as a fallback. The other holds completed forms read from the
 * local database and pruned by filterCompleteForms. Selecting an item stores a completed form on
 * the application object, and goToEncuesta or goToRespuesta then swaps in the matching fragment,
 * addressing the form by its index in formularioList. The send button posts pending forms, updates
 * their states in the database, uploads stored photos and reloads the history, while sendingData
 * blocks overlapping sends.
 */
package digital.iph.colmena.fragment.encuestas;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.EncuestaAdapter;
import digital.iph.colmena.adapter.HistorialEncuestaAdapter;
import digital.iph.colmena.model.Base;
import digital.iph.colmena.model.Breeding;
import digital.iph.colmena.model.Formulario;
import digital.iph.colmena.model.FormularioCompleto;
import digital.iph.colmena.model.enums.TipoEncuesta;
import digital.iph.colmena.service.MultiFileFactory;
import digital.iph.colmena.service.QuestionaryService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.GetQuestionariesRequest;
import digital.iph.colmena.service.request.SendQuestionariesRequest;
import digital.iph.colmena.service.response.TransactionResultQuestionaries;
import digital.iph.colmena.service.response.TransactionResultSavePedidos;
import digital.iph.colmena.service.response.TransactionResultSaveQuestionary;
import digital.iph.colmena.util.DatabaseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EncuestaFragment extends Fragment {
    private EncuestaAdapter encuestaAdapter;
    /**
     * Available forms in server order. goToEncuesta and goToRespuesta take an index into this
     * list, so history clicks first look up the position whose id matches the completed form's
     * formularioId.
     */
    private List<Formulario> formularioList = new ArrayList<>();
    private ListView listViewQuestionary;
    private TextView labelNoData, labelQuestionary, labelHistorial;
    private Button sendButton;
    private RelativeLayout historialContent, loading, btnQuestionary, btnHistorial;
    private DatabaseHandler db;
    private HistorialEncuestaAdapter historialEncuestaAdapter;
    /**
     * Completed forms shown in the history list. filterCompleteForms replaces this reference, so
     * the history adapter must be created after it runs.
     */
    private List<FormularioCompleto> formularioCompletoList = new ArrayList<>();
    /**
     * True while a send request is in flight; sendPendingQuestionary ignores calls while it is
     * set.
     */
    private Boolean sendingData;

    public EncuestaFragment() {
        // Required empty public constructor
    }

    public static EncuestaFragment newInstance() { return new EncuestaFragment(); }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_encuesta, container, false);
        getActivity().setTitle(getString(R.string.title_activity_questionary));

        // Reset each time the view is created, so a new view starts with sending allowed.
        sendingData = false;

        loading = v.findViewById(R.id.loading);
        labelNoData = v.findViewById(R.id.labelNoData);
        btnQuestionary = v.findViewById(R.id.btnQuestionary);
        btnHistorial = v.findViewById(R.id.btnHistorial);
        labelQuestionary = v.findViewById(R.id.labelQuestionary);
        labelHistorial = v.findViewById(R.id.labelHIstorial);
        listViewQuestionary = v.findViewById(R.id.listViewEncuesta);
        // The adapter holds this same list object, so every later update refills it in place with
        // clear and addAll rather than assigning a new list.
        encuestaAdapter = new EncuestaAdapter(getActivity(), formularioList);
        listViewQuestionary.setAdapter(encuestaAdapter);
        listViewQuestionary.setSelector(android.R.color.transparent);

        listViewQuestionary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Clearing the stored completed form makes goToEncuesta start a new, empty answer
                // set instead of reusing one left from an earlier selection.
                ColmenaApplication.Companion.getAppContextAsApp().setFormularioCompleto(null);
                goToEncuesta(position);
            }
        });

        historialContent = v.findViewById(R.id.historialContent);
        ListView listViewHistorial = v.findViewById(R.id.listViewHistorial);

        db = new DatabaseHandler(getActivity());
        formularioCompletoList.clear();
        formularioCompletoList.addAll(db.getFormulariosCompletos());
        // Must run before the history adapter below is built, because it swaps
        // formularioCompletoList for a fresh list reloaded from the database.
        filterCompleteForms();
        historialEncuestaAdapter = new HistorialEncuestaAdapter(getActivity(), formularioCompletoList);
        listViewHistorial.setAdapter(historialEncuestaAdapter);
        listViewHistorial.setDivider(null);
        listViewHistorial.setSelector(android.R.color.transparent);

        listViewHistorial.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Entries in the temporary state reopen the form for filling in; any other state
                // opens the answers. Both branches walk formularioList to turn the form id into
                // the index the navigation methods expect; for example, if the entry's
                // formularioId matches the third available form, count reaches 2.
                if(formularioCompletoList.get(i).getEstado().equals(getString(R.string.state_temp))) {
                    int count = 0;
                    loading.setVisibility(View.VISIBLE);
                    // Stored before the lookup, then replaced with the copy that carries its
                    // answers once the matching form is found; being non-null, it stops
                    // goToEncuesta from creating a blank completed form.
                    ColmenaApplication.Companion.getAppContextAsApp().setFormularioCompleto(formularioCompletoList.get(i));
                    for (Formulario f : formularioList) {
                        if (f.getId().equals(formularioCompletoList.get(i).getFormularioId())) {
                            ColmenaApplication.Companion.getAppContextAsApp().setFormularioCompleto(db.getFormularioCompletoWithRespuestas(formularioCompletoList.get(i)));
                            goToEncuesta(count);
                            break;
                        }
                        count++;
                    }
                } else {
                    int count = 0;
                    loading.setVisibility(View.VISIBLE);
                    // Here the answers are loaded before the search, since goToRespuesta expects
                    // them already on the application object.
                    ColmenaApplication.Companion.getAppContextAsApp().setFormularioCompleto(db.getFormularioCompletoWithRespuestas(formularioCompletoList.get(i)));
                    for (Formulario f : formularioList) {
                        if (f.getId().equals(formularioCompletoList.get(i).getFormularioId())) {
                            goToRespuesta(count);
                            break;
                        }
                        count++;
                    }
                }
            }
        });

        // Selecting the questionnaire tab highlights its button, bolds its label, shows the form
        // list and hides the history panel; the history handler below mirrors this the other way
        // round.
        btnQuestionary.setOnClickListener(v1 -> {
            btnHistorial.setBackgroundColor(getResources().getColor(R.color.colorBgMenu));
            btnQuestionary.setBackgroundColor(getResources().getColor(R.color.colorBgMenuSelect));
            labelQuestionary.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
            labelHistorial.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
            listViewQuestionary.setVisibility(View.VISIBLE);
            historialContent.setVisibility(View.GONE);
        });

        labelHistorial.setOnClickListener(v12 -> {
            btnQuestionary.setBackgroundColor(getResources().getColor(R.color.colorBgMenu));
            btnHistorial.setBackgroundColor(getResources().getColor(R.color.colorBgMenuSelect));
            labelHistorial.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());
            labelQuestionary.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
            listViewQuestionary.setVisibility(View.GONE);
            historialContent.setVisibility(View.VISIBLE);
        });

        sendButton = v.findViewById(R.id.sendButton);
        sendButton.setClickable(true);
        // The button is disabled here and made clickable again by the completion paths of
        // sendPendingQuestionary.
        sendButton.setOnClickListener(v13 -> {
            loading.setVisibility(View.VISIBLE);
            sendButton.setClickable(false);
            sendPendingQuestionary();
        });

        // Fills formularioList asynchronously; the adapter is already attached, so results appear
        // through notifyDataSetChanged.
        getQuestionary();

        return v;
    }

    /**
     * Opens the answers of the form at index count in formularioList: mortality forms go to the
     * fill-in fragment, every other type to the answers-view fragment. The caller must already
     * have stored the completed form with its answers on the application object.
     */
    private void goToRespuesta(int count) {
        loading.setVisibility(View.GONE);
        if(formularioList.get(count).getTipo().equals(TipoEncuesta.MORTANDAD.getValue())) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content_main_include, EncuestaCompletarRespuestasFragment.newInstance(formularioList.get(count)), "EncuestaCompletarRespuestasFragment")
                    .addToBackStack("EncuestaCompletarRespuestasFragment")
                    .commit();
        } else {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content_main_include, EncuestaVerRespuestasFragment.newInstance(formularioList.get(count)), "EncuestaVerRespuestasFragment")
                    .addToBackStack("EncuestaVerRespuestasFragment")
                    .commit();
        }
    }

    /**
     * The type is lower-cased before comparing, so trivia and survey types match the string
     * resources regardless of case and open the fill-in fragment; any other type opens the
     * technical-data fragment. When no completed form is stored, a new one gets the form's id,
     * name and type, an empty state and the current time in epoch milliseconds as text for its
     * date.
     */
    private void goToEncuesta(int count) {
        loading.setVisibility(View.GONE);
        if (formularioList.get(count).getTipo().toLowerCase().equals(getString(R.string.questionary_trivia_type)) || formularioList.get(count).getTipo().toLowerCase().equals(getString(R.string.questionary_encuesta_type))) {
            if (ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto() == null) {
                FormularioCompleto f = new FormularioCompleto();
                f.setFecha(String.valueOf(new Date().getTime()));
                f.setFormularioId(formularioList.get(count).getId());
                f.setName(formularioList.get(count).getNombre());
                f.setTipo(formularioList.get(count).getTipo());
                f.setEstado("");

                ColmenaApplication.Companion.getAppContextAsApp().setFormularioCompleto(f);
            }

            getFragmentManager().beginTransaction()
                    .replace(R.id.content_main_include, EncuestaCompletarRespuestasFragment.newInstance(formularioList.get(count)), "EncuestaCompletarRespuestasFragment")
                    .addToBackStack("EncuestaCompletarRespuestasFragment")
                    .commit();
        } else {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content_main_include, EncuestaDatosTecnicosFragment.newInstance(formularioList.get(count)), "EncuestaDatosTecnicosFragment")
                    .addToBackStack("EncuestaDatosTecnicosFragment")
                    .commit();
        }
    }

    /**
     * Loads available forms. Online, a non-empty server list replaces both the application's
     * cached list and formularioList, while an empty or missing body shows the no-data label and
     * leaves the list as it was. A network failure or no connection falls back to the cached list.
     */
    public void getQuestionary() {
        if  (ColmenaApplication.Companion.getAppContextAsApp().isConnectedOrConnecting()) {
            QuestionaryService questionaryService = (QuestionaryService) ServiceFactory.QUESTIONARY_SERVICE.create();
            GetQuestionariesRequest g = new GetQuestionariesRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());

            Call<TransactionResultQuestionaries> getQuestionaryCall = questionaryService.getFormularios(g);

            getQuestionaryCall.enqueue(new Callback<TransactionResultQuestionaries>() {
                @Override
                public void onResponse(Call<TransactionResultQuestionaries> call, Response<TransactionResultQuestionaries> response) {
                    try {
                        if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                            // Cached on the application so later offline opens and failed requests
                            // can still show forms.
                            ColmenaApplication.Companion.getAppContextAsApp().setFormularioOjtList(response.body().getData());
                            formularioList.clear();
                            formularioList.addAll(response.body().getData());
                            encuestaAdapter.notifyDataSetChanged();
                        } else {
                            listViewQuestionary.setVisibility(View.GONE);
                            labelNoData.setVisibility(View.VISIBLE);
                        }
                        loading.setVisibility(View.GONE);
                    } catch (Exception e) {
                        loading.setVisibility(View.GONE);
                        if (formularioList == null || formularioList.size() == 0) {
                            listViewQuestionary.setVisibility(View.GONE);
                            labelNoData.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<TransactionResultQuestionaries> call, Throwable t) {
                    formularioList.clear();
                    formularioList.addAll(ColmenaApplication.Companion.getAppContextAsApp().getFormularioOjtList());
                    encuestaAdapter.notifyDataSetChanged();
                    loading.setVisibility(View.GONE);
                    if(formularioList == null || formularioList.size() == 0) {
                        listViewQuestionary.setVisibility(View.GONE);
                        labelNoData.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Offline path: shows whatever the application cached from the last successful fetch.
            formularioList.clear();
            formularioList.addAll(ColmenaApplication.Companion.getAppContextAsApp().getFormularioOjtList());
            encuestaAdapter.notifyDataSetChanged();
            if (formularioList == null && formularioList.size() <= 0) {
                listViewQuestionary.setVisibility(View.GONE);
                labelNoData.setVisibility(View.VISIBLE);
            } else {
                loading.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Collects each history entry in the pending state, reloads it with its answers from the
     * database, and posts them all in one request. With none pending, it only restores the
     * spinner, the button and the guard flag.
     */
    private void sendPendingQuestionary() {
        // Stops a second tap from starting another upload while one is running.
        if(!sendingData) {
            sendingData = true;
            loading.setVisibility(View.VISIBLE);
            List<FormularioCompleto> pendingForm = new ArrayList<>();
            for (FormularioCompleto f : formularioCompletoList) {
                if (f.getEstado().equals(getString(R.string.state_pending))) {
                    pendingForm.add(db.getFormularioCompletoWithRespuestas(f));
                }
            }

            if (pendingForm.size() > 0) {
                QuestionaryService questionaryService = (QuestionaryService) ServiceFactory.QUESTIONARY_SERVICE.create();
                SendQuestionariesRequest s = new SendQuestionariesRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), pendingForm);

                questionaryService.saveEncuestas(s).enqueue(new Callback<TransactionResultSaveQuestionary>() {
                    @Override
                    public void onResponse(Call<TransactionResultSaveQuestionary> call, Response<TransactionResultSaveQuestionary> response) {
                        if (response != null && response.body() != null && response.body().getSuccess()) {
                            int pendingCount = 0;
                            DatabaseHandler db = new DatabaseHandler(ColmenaApplication.Companion.getAppContextAsApp());
                            // Every form is first marked sent, then the loop sets back to pending
                            // only those the server returned with an error message; reversing the
                            // order would leave failed forms marked sent. For example, with three
                            // forms sent and one returned with an error, pendingCount ends at 1
                            // and the partial-success toast is shown.
                            db.setAllQuestionarySended();
                            for (FormularioCompleto r : response.body().getData()) {
                                // Mortality results returned by the server are written back to the
                                // database with the flag true, whether or not they carry an error.
                                if (r.getTipo().equals(TipoEncuesta.MORTANDAD.getValue())) {
                                    db.guardarFormularioDisponible(r, true);
                                }

                                if (r.getErrorMessage() != null && r.getErrorMessage().length() > 0) {
                                    pendingCount++;
                                    db.updateQuestionaryPending(r);
                                }
                            }
                            // Each file found in the questionaryPhotos folder on external storage
                            // is uploaded with its own request; sendPhoto deletes it once the
                            // server answers with its name.
                            String filepath = Environment.getExternalStorageDirectory().toString();
                            File f = new File(filepath + "/COLMENA/questionaryPhotos");
                            File file[] = f.listFiles();

                            if (file != null) {
                                for (File temp : file) {
                                    sendPhoto(temp.getPath());
                                }
                            }
                            // Refilled in place rather than reassigned, so the history adapter,
                            // which holds this same list object, shows the refreshed states.
                            formularioCompletoList.clear();
                            formularioCompletoList.addAll(db.getFormulariosCompletos());
                            historialEncuestaAdapter.notifyDataSetChanged();
                            // The response can arrive after the fragment has left its activity;
                            // the refresh above does not need the activity, but the toast does, so
                            // the method stops here without one.
                            if (getActivity() == null) return;
                            Toast toast;
                            if (pendingCount == 0) {
                                if(response.body().getMessage() != null) {
                                    toast = Toast.makeText(getActivity(), getString(R.string.questionaries_seded_ok) + "\n" + response.body().getMessage(), Toast.LENGTH_SHORT);
                                } else {
                                    toast = Toast.makeText(getActivity(), getString(R.string.questionaries_seded_ok), Toast.LENGTH_SHORT);
                                }
                            } else {
                                if(response.body().getMessage() != null) {
                                    toast = Toast.makeText(getActivity(), getString(R.string.some_questionaries_sent_ok) + "\n" + response.body().getMessage(), Toast.LENGTH_SHORT);
                                } else {
                                    toast = Toast.makeText(getActivity(), getString(R.string.some_questionaries_sent_ok), Toast.LENGTH_SHORT);
                                }
                            }
                            // A text toast has no view from API 30 on (getView() is null).
                            TextView v = toast.getView() != null ? toast.getView().findViewById(android.R.id.message) : null;
                            if( v != null) v.setGravity(Gravity.CENTER);
                            toast.show();
                        } else if (getActivity() != null) {
                            Toast.makeText(getActivity(), getString(R.string.questionaries_seded_error), Toast.LENGTH_SHORT).show();
                        }

                        // Reached after a success with an activity present and after any
                        // unsuccessful response, restoring the spinner, the button and the guard
                        // flag.
                        loading.setVisibility(View.GONE);
                        sendButton.setClickable(true);
                        sendingData = false;
                    }

                    @Override
                    public void onFailure(Call<TransactionResultSaveQuestionary> call, Throwable t) {
                        // On a network failure only the error toast is shown, skipped when
                        // detached, followed by the same state reset.
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), getString(R.string.questionaries_seded_error), Toast.LENGTH_SHORT).show();
                        loading.setVisibility(View.GONE);
                        sendButton.setClickable(true);
                        sendingData = false;
                    }
                });
            } else {
                loading.setVisibility(View.GONE);
                sendButton.setClickable(true);
                sendingData = false;
            }
        }
    }

    private void sendPhoto(String path) {
        okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();
        builder.setType(okhttp3.MultipartBody.FORM);
        File pictureFile = new File(path);

        if (pictureFile.exists()) { // check if the file exists
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), pictureFile);
            builder.addFormDataPart("files", pictureFile.getName(), fileBody);
        }

        MultipartBody file = builder.build();
        retrofit2.Call<TransactionResultSavePedidos> saveImage = ((QuestionaryService) MultiFileFactory.QUESTIONARY_SERVICE
                .create())
                .saveImagenEncuesta(file);

        saveImage.enqueue(new Callback<TransactionResultSavePedidos>() {
            @Override
            public void onResponse(Call<TransactionResultSavePedidos> call, Response<TransactionResultSavePedidos> response) {
                if (response.body() != null && response.body().getData() != null) {
                    try {
                        String filepath = Environment.getExternalStorageDirectory().toString();
                        // Both paths are made canonical so ".." segments are resolved before
                        // comparing. A reply of "a.jpg" resolves to .../questionaryPhotos/a.jpg
                        // and is deleted, while "../x.jpg" resolves outside the folder and is only
                        // logged.
                        File photosDir = new File(filepath + "/COLMENA/questionaryPhotos").getCanonicalFile();
                        File fileDeleted = new File(filepath + "/COLMENA/questionaryPhotos/" + response.body().getData()).getCanonicalFile();
                        // The separator is appended so that a sibling folder such as
                        // questionaryPhotos2 does not pass the prefix test.
                        if (!fileDeleted.getPath().startsWith(photosDir.getPath() + File.separator)) {
                            Log.e("ENCUESTA FRAGMENT", "failed to delete");
                        } else {
                            boolean deleted = fileDeleted.delete();
                            if (!deleted) {
                                Log.e("ENCUESTA FRAGMENT", "failed to delete");
                            }
                        }
                    } catch (Exception e) {
                        Log.e("ENCUESTA FRAGMENT", String.valueOf(e.getMessage()), e);
                    }
                }
            }

            @Override
            public void onFailure(Call<TransactionResultSavePedidos> call, Throwable t) {
                Log.e("ENCUESTA FRAGMENT", String.valueOf(t.getMessage()), t);
            }
        });
    }

    /**
     * Reports a screen view to the Google Analytics tracker before the normal resume; any tracker
     * error is logged, so it cannot stop the fragment from resuming.
     */
    @Override
    public void onResume() {
        try {
            Tracker mTracker = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            mTracker.setScreenName("APP");
            mTracker.setPage("ENCUESTA");
            mTracker.setTitle("Colmena APP");

            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            Log.e("ENCUESTA FRAGMENT", String.valueOf(e.getMessage()), e);
        }
        super.onResume();
    }

    /**
     * Deletes from the database each completed form whose extra data no longer matches the known
     * bases. Its granja id must equal a base id and its crianza id one of that base's breedings.
     * Mortality forms also need their semana among that breeding's weekends, weight forms need
     * their galpon id among the base's warehouses, and other types need only the breeding match.
     * Forms without extra data or granja id are kept.
     */
    private void filterCompleteForms() {
        List<Base> bases = ColmenaApplication.Companion.getAppContextAsApp().getBasesListForOjt();
        for(FormularioCompleto f : formularioCompletoList) {
            if(f.getExtraData() != null && f.getExtraData().getGranjaId() != null) {
                // Starts true, so if bases is empty, every entry that has a granja id is deleted.
                boolean delete = true;
                for(int i = 0; i < bases.size(); i++) {
                    Base base = bases.get(i);
                    if(base.getId().equals(f.getExtraData().getGranjaId())) {
                        for(int j = 0; j < base.getBreedings().size(); j++) {
                            Breeding breeding = base.getBreedings().get(j);
                            if(breeding.getId().equals(f.getExtraData().getCrianzaId())) {
                                if (f.getTipo().equals(TipoEncuesta.MORTANDAD.getValue())) {
                                    for (int k = 0; k < breeding.getWeekends().size(); k++) {
                                        if (breeding.getWeekends().get(k).getId().equals(f.getExtraData().getSemana())) {
                                            delete = false;
                                        }
                                        f.getExtraData().setGalponId((long) base.getWarehouses().size());
                                    }
                                } else if(f.getTipo().equals(TipoEncuesta.PESADA.getValue())) {
                                    for (int k = 0; k < base.getWarehouses().size(); k++) {
                                        if (base.getWarehouses().get(k).getId().equals(f.getExtraData().getGalponId())) {
                                            delete = false;
                                        }
                                    }
                                } else {
                                    delete = false;
                                }
                            }
                        }
                    }
                }
                // Only the database row is removed, not the list item being iterated, so the loop
                // sees no concurrent modification; the list is rebuilt from the database
                // afterwards.
                if(delete) {
                    db.borrarFormularioCompleto(f);
                }
            }
        }
        // Assigns a new list object, so an adapter created before this call would keep showing the
        // old list.
        formularioCompletoList = new ArrayList<>();
        formularioCompletoList.addAll(db.getFormulariosCompletos());
    }
}
