/*
 * Periodically uploads locally stored questionnaire forms that are still pending, followed by the
 * saved photos. doWork reloads all stored forms and deletes those whose extra data points to a
 * farm, breeding, week or warehouse absent from the application's current base list. It then
 * reloads the list and sends every remaining pending form in one asynchronous request. On a
 * successful reply, the database is updated from the returned forms and each file in the photos
 * folder is uploaded separately, then deleted once the server names it. The db and form list
 * fields are shared between these steps, so filterCompleteForms must run before
 * sendPendingQuestionary.
 */
package digital.iph.colmena.worker;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Base;
import digital.iph.colmena.model.Breeding;
import digital.iph.colmena.model.FormularioCompleto;
import digital.iph.colmena.model.PairIdName;
import digital.iph.colmena.model.enums.TipoEncuesta;
import digital.iph.colmena.service.MultiFileFactory;
import digital.iph.colmena.service.QuestionaryService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.SendQuestionariesRequest;
import digital.iph.colmena.service.response.TransactionResultSavePedidos;
import digital.iph.colmena.service.response.TransactionResultSaveQuestionary;
import digital.iph.colmena.util.DatabaseHandler;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingPollsUploadWorker extends Worker {

    private DatabaseHandler db;
    /**
     * Holds the stored forms for the current run. filterCompleteForms replaces it with the list
     * left after deletion, and sendPendingQuestionary reads that list.
     */
    private List<FormularioCompleto> formularioCompletoList = new ArrayList<>();
    private WeakReference<Context> weakContext;
    private static final String WORK_NAME = "PENDING_POLLS_WORKER";

    public PendingPollsUploadWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);

        weakContext = new WeakReference<>(context);
    }

    /**
     * Registers a unique hourly job that runs only while the battery is not low and a network is
     * connected. With KEEP, a repeat call while the job exists leaves the existing schedule as it
     * is, so the timer is not reset.
     */
    public static void schedule() {
        Log.d(WORK_NAME, "Scheduling work");

        Constraints constraints = new Constraints.Builder()
                .setRequiresBatteryNotLow(true)
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(PendingPollsUploadWorker.class, 60, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .build();
        WorkManager
                .getInstance()
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request);

        Log.d(WORK_NAME, "Work scheduled");
    }

    /**
     * Success is returned once the upload call is enqueued. The network reply is handled later, in
     * the callback.
     */
    @Override
    public Result doWork() {
        db = new DatabaseHandler(weakContext.get());
        formularioCompletoList.clear();
        formularioCompletoList.addAll(db.getFormulariosCompletos());

        filterCompleteForms();
        sendPendingQuestionary();

        return Result.success();
    }

    // Deletes stored forms whose farm, breeding, week or warehouse no longer exists
    private void filterCompleteForms()
    {
        // True means no matching location has been found yet and the form will be deleted. Any
        // match found below clears the flag.
        boolean pendingForm;
        List<Base> basesListForOjt = ColmenaApplication.Companion.getAppContextAsApp().getBasesListForOjt();
        for (FormularioCompleto formulario: formularioCompletoList) {
            // Forms without extra data or without a farm id are never deleted here.
            if (formulario.getExtraData()!=null && formulario.getExtraData().getGranjaId()!=null){
                pendingForm = true;
                for (int i = 0; i < basesListForOjt.size(); i++) {
                    Base base = basesListForOjt.get(i);
                    if (base.getId().equals(formulario.getExtraData().getGranjaId())) {
                        for (int j = 0; j < base.getBreedings().size(); j++) {
                            Breeding breeding = base.getBreedings().get(j);
                            if (breeding.getId().equals(formulario.getExtraData().getCrianzaId())) {
                                // A mortality form must name a week that exists in its breeding,
                                // and a weighing form must name a warehouse of its farm. Any other
                                // type only needs the farm and breeding to match. For example, a
                                // weighing form for farm 5, breeding 9 and warehouse 3 survives
                                // only if farm 5 lists breeding 9 and warehouse 3.
                                if (formulario.getTipo().equals(TipoEncuesta.MORTANDAD.getValue())) {
                                    for (int k = 0; k < breeding.getWeekends().size(); k++) {
                                        PairIdName weekend = breeding.getWeekends().get(k);
                                        if (weekend.getId().equals(formulario.getExtraData().getSemana())) {
                                            pendingForm = false;
                                        }
                                        formulario.getExtraData().setGalponId((long) base.getWarehouses().size());
                                    }
                                } else if (formulario.getTipo().equals(TipoEncuesta.PESADA.getValue())){
                                    for(int k = 0; k < base.getWarehouses().size(); k++) {
                                         PairIdName warehouse = base.getWarehouses().get(k);
                                         if (warehouse.getId().equals(formulario.getExtraData().getGalponId())) {
                                             pendingForm = false;
                                         }
                                    }
                                } else {
                                    pendingForm = false;
                                }
                            }
                        }
                    }
                }
                // A form whose farm or breeding is not listed at all also reaches this point with
                // the flag still true, and is deleted.
                if (pendingForm) {
                    db.borrarFormularioCompleto(formulario);
                }
            }
        }

        // The list is reloaded from the database so it reflects the deletions made above rather
        // than the in-memory copy being iterated.
        formularioCompletoList = new ArrayList<>();
        formularioCompletoList.addAll(db.getFormulariosCompletos());
    }


    private void sendPendingQuestionary()
    {
        ArrayList<FormularioCompleto> formularioCompletoArrayList = new ArrayList<>();
        // Only forms whose estado equals the pending state string are sent. Each one is reloaded
        // with its answers attached before it joins the batch.
        for (FormularioCompleto formulario: formularioCompletoList) {
            if(formulario.getEstado().equals(weakContext.get().getString(R.string.state_pending))) {
                formulario = db.getFormularioCompletoWithRespuestas(formulario);
                formularioCompletoArrayList.add(formulario);
            }
        }

        Log.d(WORK_NAME, "sendPendingQuestionary: "+formularioCompletoArrayList.size());
        if (formularioCompletoArrayList.size() > 0)
        {
            QuestionaryService service = (QuestionaryService) ServiceFactory.QUESTIONARY_SERVICE.create();
            // All pending forms go in one request, together with the user id held by the
            // application.
            Call<TransactionResultSaveQuestionary> call = service.saveEncuestas(new SendQuestionariesRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2(), formularioCompletoArrayList));
            call.enqueue(new Callback<TransactionResultSaveQuestionary>() {
                @Override
                public void onResponse(Call<TransactionResultSaveQuestionary> call, Response<TransactionResultSaveQuestionary> response) {
                    // A null body or a false success flag changes nothing in the database, so the
                    // forms keep their pending state for the next run.
                    if (response != null && response.body() != null && response.body().getSuccess()) {
                        Log.d(WORK_NAME, "onResponse success");

                        DatabaseHandler db = new DatabaseHandler(weakContext.get());
                        // Every form is marked sent first, so that the per-form error handling
                        // below can put failed ones back to pending without that being
                        // overwritten.
                        db.setAllQuestionarySended();
                        for (FormularioCompleto res:
                                response.body().getData()) {
                            if(res.getTipo().equals(TipoEncuesta.MORTANDAD.getValue())) {
                                //Crea un nuevo formulario mortandad
                                db.guardarFormularioDisponible(res,true);
                            }
                            if(res.getErrorMessage() != null && res.getErrorMessage().length() > 0) {
                                db.updateQuestionaryPending(res);
                            }
                        }

                        // Every file left in the photos folder is uploaded, not only the photos of
                        // the forms just sent. Files are deleted only after the server confirms
                        // them, so any left behind are uploaded again on the next successful run.
                        String path2 = Environment.getExternalStorageDirectory().toString() + "/COLMENA/questionaryPhotos";
                        File directory2 = new File(path2);
                        File[] files2 = directory2.listFiles();

                        if(files2 != null) {
                            for (File f : files2) {
                                sendPhoto(f.getPath());
                            }
                        }

                        formularioCompletoList.clear();
                        formularioCompletoList.addAll(db.getFormulariosCompletos());
                    }
                }

                @Override
                public void onFailure(Call<TransactionResultSaveQuestionary> call, Throwable t) {
                    Log.d(WORK_NAME, "onFailure");
                }
            });
        }
    }

    /**
     * Uploads one image as a multipart part named files, then deletes the local copy named in the
     * server's reply.
     */
    private void sendPhoto(String path)
    {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        File file = new File(path);
        if(file.exists()) {
            builder.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        MultipartBody requestBody2 = builder.build();
        QuestionaryService service2 = (QuestionaryService) MultiFileFactory.QUESTIONARY_SERVICE.create();
        Call<TransactionResultSavePedidos> call2 = service2.saveImagenEncuesta(requestBody2);
        call2.enqueue(new Callback<TransactionResultSavePedidos>() {
            @Override
            public void onResponse(Call<TransactionResultSavePedidos> call, Response<TransactionResultSavePedidos> response2) {
                if (response2.body() != null && response2.body().getData() != null)
                {
                    try {
                        String path = Environment.getExternalStorageDirectory().toString() + "/COLMENA/questionaryPhotos/";
                        // The data field of the reply is treated as a file name inside the photos
                        // folder.
                        File imgFile = new File(path+response2.body().getData());
                        // The file is deleted only if its resolved path stays inside the photos
                        // folder. Otherwise an error is logged and nothing is deleted.
                        if(!isInsideFolder(imgFile, new File(path))) {
                            Log.e("ENCUESTA FRAGMENT", "invalid file name");
                        } else if(!imgFile.delete()) {
                            Log.e("ENCUESTA FRAGMENT", "failed to delete");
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
     * Canonical paths resolve dot-dot segments and symlinks before the comparison. The separator
     * is appended so that a sibling such as /COLMENA/questionaryPhotos2/a.jpg is not accepted just
     * because it starts with /COLMENA/questionaryPhotos.
     */
    private static boolean isInsideFolder(File file, File folder) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

}
