/*
 * Lists the forms from which a report can be opened, keeping only the MORTANDAD and PESADA types,
 * and prunes locally stored completed forms. onCreateView connects the ListView to an adapter over
 * formularioList. It then loads completed forms from the local database, deletes those whose
 * references no longer match the cached bases, and calls getQuestionary. When online,
 * getQuestionary fetches the current user's forms, hands them to the application object and shows
 * the filtered list. When offline or after a failed call, it falls back to the list the
 * application holds. Tapping a row resets the application's completed form and opens
 * EncuestaDatosTecnicosFragment for the chosen form.
 */
package digital.iph.colmena.fragment.encuestas;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.EncuestaReportesAdapter;
import digital.iph.colmena.model.Base;
import digital.iph.colmena.model.Breeding;
import digital.iph.colmena.model.Formulario;
import digital.iph.colmena.model.FormularioCompleto;
import digital.iph.colmena.model.enums.TipoEncuesta;
import digital.iph.colmena.service.QuestionaryService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.GetQuestionariesRequest;
import digital.iph.colmena.service.response.TransactionResultQuestionaries;
import digital.iph.colmena.util.DatabaseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EncuestaReportesFragment extends Fragment {

    private ListView listViewQuestionary;
    private EncuestaReportesAdapter encuestaReportesAdapter;
    private TextView labelNoData;

    private DatabaseHandler db;
    /**
     * Completed forms read from the local database. filterCompleteForms reloads this list after
     * deleting stale entries.
     */
    private List<FormularioCompleto> formularioCompletoList;

    /**
     * The adapter is built over this exact list object, so updates must clear and refill it in
     * place and then call notifyDataSetChanged. Assigning a new list would leave the adapter
     * showing the old one.
     */
    private List<Formulario> formularioList = new ArrayList();
    private RelativeLayout loading;

    public static EncuestaReportesFragment newInstance(){
        EncuestaReportesFragment fragment = new EncuestaReportesFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        formularioCompletoList  = new ArrayList<>();
        View rootView = inflater.inflate(R.layout.fragment_encuesta_reportes,
                container, false);

        getActivity().setTitle(getString(R.string.title_activity_questionary_reports));

        loading = (RelativeLayout) rootView.findViewById(R.id.loading);
        labelNoData = (TextView) rootView.findViewById(R.id.labelNoData);
        listViewQuestionary = (ListView)rootView.findViewById(R.id.listViewEncuesta);
        encuestaReportesAdapter = new EncuestaReportesAdapter(getActivity(), formularioList);
        listViewQuestionary.setAdapter(encuestaReportesAdapter);
        // A transparent selector removes the pressed-row highlight.
        listViewQuestionary.setSelector(android.R.color.transparent);
        listViewQuestionary.setOnItemClickListener((new AdapterView.OnItemClickListener() {


            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resets the completed form held by the application before navigating.
                ColmenaApplication.Companion.getAppContextAsApp().setFormularioCompleto(null);
                goToEncuesta(position);

            }
        }));

        // db must be created before filterCompleteForms, which both deletes through it and reloads
        // from it.
        db = new DatabaseHandler(getActivity());
        formularioCompletoList.clear();
        formularioCompletoList.addAll(db.getFormulariosCompletos());
        filterCompleteForms();

        getQuestionary();


        return rootView;
    }

    private void goToEncuesta(int position){
        loading.setVisibility(View.GONE);

        // position indexes formularioList, which is the same list the adapter displays.
        String type = formularioList.get(position).getTipo();

        // Rows of any other type do nothing when tapped. Such rows can only appear through the
        // fallback branches, which add the application's list without the type filter.
        if (type.equals(TipoEncuesta.MORTANDAD.getValue()) || type.equals(TipoEncuesta.PESADA.getValue())){
            // Replaces the main content and adds the transaction to the back stack, so Back
            // returns to this list.
            getFragmentManager().beginTransaction().
                    replace(R.id.content_main_include, EncuestaDatosTecnicosFragment.newInstance(formularioList.get(position), true), "EncuestaDatosTecnicosFragment").addToBackStack("EncuestaDatosTecnicosFragment").commit();

        }
    }

    public void getQuestionary (){
        // The connectivity check decides between a network request and the list already held by
        // the application.
        if(ColmenaApplication.Companion.getAppContextAsApp().isConnectedOrConnecting()){
            Call<TransactionResultQuestionaries> call = ((QuestionaryService) ServiceFactory.QUESTIONARY_SERVICE.create()).getFormularios(new GetQuestionariesRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2()));
            call.enqueue(new Callback<TransactionResultQuestionaries>(){

                public void onResponse(Call<TransactionResultQuestionaries> call, Response<TransactionResultQuestionaries> response){
                    try{
                        // An empty list is handled like a missing one: the list is hidden and the
                        // no-data label shown, while formularioList keeps whatever it held before.
                        if(response.body() != null && response.body().getData() != null && response.body().getData().size()>0) {
                            ColmenaApplication.Companion.getAppContextAsApp().setFormularioOjtList(response.body().getData());

                            List<Formulario> list = response.body().getData();

                            ListIterator<Formulario> it = list.listIterator();

                            // ListIterator.remove deletes the element just returned by next
                            // without breaking the iteration. Calling list.remove inside this loop
                            // would throw ConcurrentModificationException. Example: types
                            // MORTANDAD, X, PESADA leave MORTANDAD, PESADA.
                            while(it.hasNext()) {
                                Formulario formulario = it.next();
                                // A null type throws a NullPointerException at equals, which the
                                // catch below handles.
                                String type = formulario.getTipo();

                                if (!type.equals(TipoEncuesta.MORTANDAD.getValue()) &&
                                        (!type.equals(TipoEncuesta.PESADA.getValue()))) {
                                    it.remove();
                                }
                            }

                            formularioList.clear();
                            formularioList.addAll(list);

                            encuestaReportesAdapter.notifyDataSetChanged();
                        }
                        else{
                            listViewQuestionary.setVisibility(View.GONE);
                            labelNoData.setVisibility(View.VISIBLE);
                        }

                        loading.setVisibility(View.GONE);
                    }catch(Exception e){
                        loading.setVisibility(View.GONE);
                        if(formularioList == null || formularioList.size() == 0){
                            listViewQuestionary.setVisibility(View.GONE);
                            labelNoData.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<TransactionResultQuestionaries> call, Throwable t) {
                    // On failure the screen shows the list the application already holds.
                    formularioList.clear();
                    formularioList.addAll(ColmenaApplication.Companion.getAppContextAsApp().getFormularioOjtList());
                    encuestaReportesAdapter.notifyDataSetChanged();

                    loading.setVisibility(View.GONE);
                    if(formularioList == null || formularioList.size() == 0){
                        listViewQuestionary.setVisibility(View.GONE);
                        labelNoData.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Offline path: it shows the application's list directly without making any request.
            formularioList.clear();
            formularioList.addAll(ColmenaApplication.Companion.getAppContextAsApp().getFormularioOjtList());
            encuestaReportesAdapter.notifyDataSetChanged();

            if(formularioList == null || formularioList.size() <= 0){
                loading.setVisibility(View.GONE);
                listViewQuestionary.setVisibility(View.GONE);
                labelNoData.setVisibility(View.VISIBLE);
            } else {
                loading.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        // Unlike the sibling fragments, this one logs tracker exceptions. String.valueOf turns a
        // null message into the text null instead of throwing.
        try {
            Tracker t = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            t.setScreenName("APP");
            t.setPage("ENCUESTA REPORTES");
            t.setTitle("Colmena APP");
            t.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            Log.e("ENCUESTA REPORTES", String.valueOf(e.getMessage()), e);
        }

        super.onResume();
    }

    // Deletes stored completed forms whose farm, breeding, week or shed no longer exists
    private void filterCompleteForms(){
        // A form is kept only if its farm id matches a base, its breeding id matches a breeding of
        // that base, and a type check passes. For MORTANDAD the week must match a weekend id, and
        // for PESADA the shed id must match a warehouse id of the base. Any other type is kept
        // once the breeding matches. Forms without extra data or without a farm id are neither
        // checked nor deleted.
        List<Base> baseList = ColmenaApplication.Companion.getAppContextAsApp().getBasesListForOjt();
        for(FormularioCompleto fc : formularioCompletoList){
            if(fc.getExtraData()!=null && fc.getExtraData().getGranjaId()!= null){
                boolean borrar = true;
                for(int i=0; i < baseList.size(); i++){
                    Base base = baseList.get(i);
                    if(base.getId().equals(fc.getExtraData().getGranjaId())){

                        for(int j=0; j<base.getBreedings().size(); j++){
                            Breeding breeding = base.getBreedings().get(j);
                            if(breeding.getId().equals(fc.getExtraData().getCrianzaId())){


                                if(fc.getTipo().equals(TipoEncuesta.MORTANDAD.getValue())){

                                    for(int k = 0; k < breeding.getWeekends().size(); k++){
                                        if(breeding.getWeekends().get(k).getId().equals(fc.getExtraData().getSemana())){
                                            borrar=false;
                                        }
                                        // Runs on every pass of the weekend loop and sets the shed
                                        // id to the number of warehouses of the base. For example,
                                        // a base with 3 warehouses gives 3.
                                        fc.getExtraData().setGalponId((long)base.getWarehouses().size());
                                    }
                                } else if(fc.getTipo().equals(TipoEncuesta.PESADA.getValue())){
                                    for (int k = 0; k < base.getWarehouses().size(); k++){

                                        if(base.getWarehouses().get(k).getId().equals(fc.getExtraData().getGalponId())){
                                            borrar=false;
                                        }
                                    }
                                } else{
                                    // Forms of other types are kept whenever the base and breeding
                                    // match.
                                    borrar = false;
                                }


                            }
                        }
                    }



                }
                if(borrar==true){
                    // Deleting from the database while iterating is allowed here because
                    // formularioCompletoList itself is not modified inside the loop.
                    db.borrarFormularioCompleto(fc);

                }

            }

        }
        // Reloads from the database so the list no longer contains the deleted forms.
        formularioCompletoList = new ArrayList<>();
        formularioCompletoList.addAll(db.getFormulariosCompletos());
    }


}
