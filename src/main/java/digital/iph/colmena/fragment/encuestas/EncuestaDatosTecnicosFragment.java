/*
 * Shows the technical-data step of a questionnaire: the user picks a farm, one of its active
 * breedings, and either a warehouse or, for mortality forms, a week, then moves on. Farms come
 * from a bases service when online, and otherwise from a list cached on the application object,
 * which each non-empty reply refreshes. setUpAdapters binds the spinners, and the farm listener
 * rebuilds the breeding and warehouse lists. For mortality forms a breeding listener fills weeks.
 * Continuing writes the choices into the application-wide FormularioCompleto, then routes to the
 * report, to a remote or local lookup of saved mortality answers, or to the answers screen.
 */
package digital.iph.colmena.fragment.encuestas;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Base;
import digital.iph.colmena.model.Breeding;
import digital.iph.colmena.model.Farm;
import digital.iph.colmena.model.Formulario;
import digital.iph.colmena.model.FormularioCompleto;
import digital.iph.colmena.model.PairIdName;
import digital.iph.colmena.service.BaseService;
import digital.iph.colmena.service.QuestionaryService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.GetQuestionarieAnsweredRequest;
import digital.iph.colmena.service.request.PuntosLogisticosRequest;
import digital.iph.colmena.service.response.TransactionResultBase;
import digital.iph.colmena.service.response.TransactionResultGetQuestionary;
import digital.iph.colmena.util.DatabaseHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EncuestaDatosTecnicosFragment extends Fragment {
  
  /**
   * Bound in setUpAdapters, not onCreateView; a non-null value there marks a repeat call whose old
   * selections must be restored.
   */
  private Spinner farmsSpinner;
  private Spinner raisingSpinner;
  private Spinner warehouseSpinner;
  private RelativeLayout spinnerWarehouse;
  private TextView warehouseTitle;
  private RelativeLayout loading;
  /**
   * True from the start of a repeat setUpAdapters call until the delayed restore runs; while true,
   * the spinner listeners reuse the previous positions instead of matching stored ids.
   */
  private boolean isBack;
  /**
   * Farm spinner positions are indexes into this list, both when binding and when saving, so the
   * two must stay in step.
   */
  private List<Base> farms;
  // The selected farm's active breedings, in the order the breeding spinner lists them.
  private final List<Breeding> activeBreedings = new ArrayList<>();
  /**
   * Read from the arguments; its tipo decides the mortality behaviour and its name becomes the
   * activity title.
   */
  private Formulario formulario;
  /**
   * Read back from the arguments in onCreateView, so an instance built by the one-argument
   * newInstance is in regular mode.
   */
  private boolean isReport;
  
  /**
   * Stores only the form, so the fragment opens in the regular, non-report mode.
   */
  public static EncuestaDatosTecnicosFragment newInstance(Formulario formulario) {
    EncuestaDatosTecnicosFragment encuestaDatosTecnicosFragment = new EncuestaDatosTecnicosFragment();
    Bundle args = new Bundle();
    args.putSerializable("formulario", formulario);
    encuestaDatosTecnicosFragment.setArguments(args);
    return encuestaDatosTecnicosFragment;
  }
  
  public static EncuestaDatosTecnicosFragment newInstance(Formulario formulario, boolean isReport) {
    EncuestaDatosTecnicosFragment encuestaDatosTecnicosFragment = new EncuestaDatosTecnicosFragment();
    Bundle args = new Bundle();
    args.putSerializable("formulario", formulario);
    args.putBoolean("isReport", isReport);
    encuestaDatosTecnicosFragment.setArguments(args);
    // isReport is set on the instance and in the arguments bundle, which a recreated fragment
    // reads it back from. It picks the report layout and hides the warehouse row.
    encuestaDatosTecnicosFragment.isReport = isReport;
    return encuestaDatosTecnicosFragment;
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    // getArguments() is used without a null check, so the fragment has to be built through one of
    // the newInstance methods.
    formulario = (Formulario) getArguments().getSerializable("formulario");
    isReport = getArguments().getBoolean("isReport");
    
    View view;
    // An already existing view is reused; otherwise the report or regular layout is inflated.
    if (isReport) {
      if (getView() != null) {
        view = getView();
      } else {
        view = inflater.inflate(R.layout.fragment_encuesta_datos_tecnicos_reporte, container, false);
      }
    } else {
      if (getView() != null) {
        view = getView();
      } else {
        view = inflater.inflate(R.layout.fragment_encuesta_datos_tecnicos, container, false);
      }
    }
    
    getActivity().setTitle(formulario.getNombre());
    
    loading = (RelativeLayout) view.findViewById(R.id.loading);
    spinnerWarehouse = (RelativeLayout) view.findViewById(R.id.spinner_warehouse);
    warehouseTitle = (TextView) view.findViewById(R.id.warehouse_title);
    
    if (isReport) {
      warehouseTitle.setVisibility(View.GONE);
      spinnerWarehouse.setVisibility(View.GONE);
    }
    
    // The continue button is the only way into saving, which does nothing unless all three
    // spinners hold a selection.
    view.findViewById(R.id.continueButton).setOnClickListener(v -> saveOrSendForm());
    return view;
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Farms are fetched only when online and not loaded yet; in every other case the list cached
    // on the application object is bound directly.
    if (ColmenaApplication.Companion.getAppContextAsApp().isConnectedOrConnecting()) {
      if (farms == null || farms.isEmpty()) {
        loading.setVisibility(View.VISIBLE);
        // Llamada a servicio de granjas
        BaseService service = ServiceFactory.BASE_SERVICE.create();
        // The request carries only the user's id; Retrofit delivers the callbacks on the main
        // thread on Android, so the views can be touched in them.
        Call<TransactionResultBase> callFarms = service.getBases(new PuntosLogisticosRequest(ColmenaApplication.Companion.getAppContextAsApp()
            .getUserId_2()));
        callFarms.enqueue(new Callback<TransactionResultBase>() {
          @Override
          public void onResponse(Call<TransactionResultBase> farmsCall, Response<TransactionResultBase> farmsResponse) {
            try {
              // Only a non-empty list replaces the cache; a null body, null data or an empty list
              // falls back to whatever was cached before.
              if (farmsResponse.body() != null && farmsResponse.body().getData() != null && farmsResponse.body().getData().size() > 0) {
                ColmenaApplication.Companion.getAppContextAsApp().setBasesForOjt(farmsResponse.body().getData());
                farms = farmsResponse.body().getData();
              } else {
                // En el caso de que algo haya salido mal con el servicio, enviamos los datos almacenados en memoria del usuario.
                farms = ColmenaApplication.Companion.getAppContextAsApp().getBasesListForOjt();
              }
              // Setea datos de acuerdo a respuesta
              setUpAdapters();
            } catch (Exception e) {
              // Any exception while reading the response also falls back to the cached list, so
              // the spinners are still bound.
              Log.e("Login in farms", String.valueOf(e.getMessage()), e);
              // Algo ha salido mal en el bloque try, enviamos los datos almacenados en memoria del usuario.
              farms = ColmenaApplication.Companion.getAppContextAsApp().getBasesListForOjt();
              setUpAdapters();
            }
          }
  
          @Override
          public void onFailure(Call<TransactionResultBase> call, Throwable t) {
            // setUpAdapters hides the loading view as well, but returns early when the view is
            // gone, so it is hidden here first.
            loading.setVisibility(View.GONE);
            // En el caso de que algo haya salido mal con el servicio, enviamos los datos almacenados en memoria del usuario.
            farms = ColmenaApplication.Companion.getAppContextAsApp().getBasesListForOjt();
            setUpAdapters();
          }
        });
      } else {
        // Farms are already loaded, for example when the view is recreated while the fields are
        // still set, so the cached list is rebound without a call.
        farms = ColmenaApplication.Companion.getAppContextAsApp().getBasesListForOjt();
        setUpAdapters();
      }
    } else {
      farms = ColmenaApplication.Companion.getAppContextAsApp().getBasesListForOjt();
      setUpAdapters();
    }
  }
  
  /**
   * Binds the three spinners to the current farms. On a first call it preselects the entries
   * matching the ids stored in the application's FormularioCompleto; on a repeat call it keeps the
   * old spinner positions and restores them once the new adapters are in place.
   */
  private void setUpAdapters() {
    // En el caso de que la vista no exista, finalizamos.
    if (getView() == null) {
      return;
    }
    
    // Almacena valores de los spinner por el tema del delay en la selección.
    int position = 0;
    Integer oldFarmPosition = null;
    Integer oldRaisingPosition = null;
    Integer oldWarehousePosition = null;
    
    // The spinner fields are still set from an earlier view only on a repeat call, which is how a
    // return to this screen is detected.
    isBack = farmsSpinner != null;
    
    // Old positions are read before the fields are pointed at the new view's spinners.
    if (isBack) {
      oldFarmPosition = farmsSpinner.getSelectedItemPosition();
      oldRaisingPosition = raisingSpinner.getSelectedItemPosition();
      oldWarehousePosition = warehouseSpinner.getSelectedItemPosition();
    }
    
    farmsSpinner = (Spinner) getView().findViewById(R.id.farm_spinner);
    warehouseSpinner = (Spinner) getView().findViewById(R.id.warehouse_spinner);
    raisingSpinner = (Spinner) getView().findViewById(R.id.breeding_spinner);
    
    TextView farmTitle = (TextView) getView().findViewById(R.id.farm_title);
    TextView breedingTitle = (TextView) getView().findViewById(R.id.breeding_title);
    
    farmTitle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
    breedingTitle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
    warehouseTitle.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());
    
    // Mortality forms reuse the warehouse row for weeks, so only its title changes.
    if (formulario.getTipo().equals(getString(R.string.questionary_mortandad_type))) {
      warehouseTitle.setText(getResources().getString(R.string.week));
    }
    
    // Without a stored form granjaId stays 0, no farm matches, and position 0, the first farm, is
    // used. With farms of ids 7, 9 and 12 and a stored id of 9, position becomes 1.
    long granjaId = 0L;
    if (ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto() != null) {
      granjaId = ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getExtraData().getGranjaId();
    }
    
    // Adaptador para granjas
    ArrayList<String> farmNames = new ArrayList<String>();
  
    if (farms != null && farms.size() > 0) {
      for (Base farm : farms) {
        farmNames.add(farm.getNombre());
        if (granjaId == farm.getId()) {
          position = farms.indexOf(farm);
        }
      }
    } else {
      // Setea en el caso de que no hayan granjas.
      getView().findViewById(R.id.farm_no_data).setVisibility(View.VISIBLE);
      // With no farms all three rows show their no-data text, and the farm adapter below is empty.
      farmsSpinner.setVisibility(View.GONE);
      
      getView().findViewById(R.id.breeding_no_data).setVisibility(View.VISIBLE);
      raisingSpinner.setVisibility(View.GONE);
      
      getView().findViewById(R.id.warehouse_no_data).setVisibility(View.VISIBLE);
      warehouseSpinner.setVisibility(View.GONE);
    }
  
    // Copied into effectively final locals so the Runnable and the listeners can capture them.
    final Integer selectedFarmPosition = oldFarmPosition;
    
    ArrayAdapter<String> farmsAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, farmNames);
    farmsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    farmsSpinner.setAdapter(farmsAdapter);
    
    // Handler() attaches to the current thread's looper, the main thread in both callers.
    Handler h = new Handler();
    int finalPosition = position;
    // On a repeat call the old farm position is restored after 500 ms and isBack is cleared only
    // then, leaving the listeners a window in which they restore the old breeding and warehouse
    // positions as well.
    if (isBack) {
      h.postDelayed(new Runnable() {
        @Override
        public void run() {
          farmsSpinner.setSelection(selectedFarmPosition);
          isBack = false;
          loading.setVisibility(View.GONE);
        }
      }, 500);
    } else {
      // First binding: the stored farm, or the first one, is selected at once.
      farmsSpinner.setSelection(finalPosition);
      loading.setVisibility(View.GONE);
    }
    
    final Integer finalOldRaisingPosition = oldRaisingPosition;
    final Integer finalOldWarehousePosition = oldWarehousePosition;
    
    // Runs on each farm selection and rebuilds, from the chosen farm, the breeding list and, for
    // non-mortality forms, the warehouse list.
    farmsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Adaptador para almacenes
        ArrayList<String> warehouseNames = new ArrayList<String>();
        
        // Stored ids from an earlier pass preselect the matching warehouse and breeding; without a
        // stored form galponId is 0 and crianzaId is null.
        long galponId = 0L;
        Long crianzaId = null;
        if (ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto() != null) {
          galponId = ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getExtraData().getGalponId();
          crianzaId = ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getExtraData().getCrianzaId();
        }
        
        int warehousePosition = 0;
        
        boolean isMortandad = formulario.getTipo().equals(getString(R.string.questionary_mortandad_type));
        
        // For mortality forms warehouseNames stays empty here; the breeding listener fills the
        // same spinner with weeks.
        if (!isMortandad) {
          if (farms.get(position).getWarehouses() != null && farms.get(position).getWarehouses().size() > 0) {
            getView().findViewById(R.id.warehouse_no_data).setVisibility(View.GONE);
            warehouseSpinner.setVisibility(View.VISIBLE);
            for (PairIdName warehouse : farms.get(position).getWarehouses()) {
              warehouseNames.add(warehouse.getName());
              if (galponId == warehouse.getId()) {
                warehousePosition = farms.get(position).getWarehouses().indexOf(warehouse);
              }
            }
          } else {
            getView().findViewById(R.id.warehouse_no_data).setVisibility(View.VISIBLE);
            warehouseSpinner.setVisibility(View.GONE);
          }
        }

        ArrayAdapter<String> warehouseAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, warehouseNames);
        warehouseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        warehouseSpinner.setAdapter(warehouseAdapter);
        // While isBack is set the old warehouse position is restored; otherwise the matched
        // warehouse index is used, or 0 when none matches.
        warehouseSpinner.setSelection(isBack ? finalOldWarehousePosition : warehousePosition);
        
        ArrayList<String> raisingNames = new ArrayList<>();
        // Cleared and refilled together with raisingNames, so an index into the breeding spinner
        // is always an index into activeBreedings.
        activeBreedings.clear();
        
        int raisingPosition = 0;
        
        if (farms.get(position).getBreedings() != null && farms.get(position).getBreedings().size() > 0) {
          getView().findViewById(R.id.breeding_no_data).setVisibility(View.GONE);
          raisingSpinner.setVisibility(View.VISIBLE);
          for (Breeding breeding : farms.get(position).getBreedings()) {
            // Inactive breedings are left out of both lists.
            if (breeding.isActive()) {
              raisingNames.add(breeding.getName());
              activeBreedings.add(breeding);
              // Without a stored crianzaId the position moves to each active breeding in turn, so
              // the last one ends up selected. For breedings A active, B inactive, C active, the
              // names are A and C, and raisingPosition ends at 1.
              if (crianzaId == null) {
                raisingPosition = raisingNames.indexOf(breeding.getName());
              }
            }
            // A stored crianzaId picks the breeding with that id, by its name's index in the
            // active list.
            if (crianzaId != null && crianzaId.equals(breeding.getId())) {
              raisingPosition = raisingNames.indexOf(breeding.getName());
            }
          }
        } else {
          getView().findViewById(R.id.breeding_no_data).setVisibility(View.VISIBLE);
          raisingSpinner.setVisibility(View.GONE);
        }
        
        ArrayAdapter<String> raisingAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, raisingNames);
        raisingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        raisingSpinner.setAdapter(raisingAdapter);
        raisingSpinner.setSelection(isBack ? finalOldRaisingPosition : raisingPosition);
        
      }
      
      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {
        
      }
    });
    
    // Only mortality forms get a breeding listener, because weeks depend on the breeding while
    // warehouses depend only on the farm.
    if (formulario.getTipo().equals(getString(R.string.questionary_mortandad_type))) {
      raisingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, final int position, long id) {
          
          // Adaptador para semanas (se muestran en el spinner de almacenes)
          ArrayList<String> weekNames = new ArrayList<>();
          
          Long semana = null;
          if (ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto() != null) {
            semana = ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getExtraData().getSemana();
          }
          
          int weekPosition = 0;
          
          // Weeks come from the active breeding at the spinner's position. A stored semana
          // preselects its week; otherwise the first week is selected.
          if (activeBreedings.get(position).getWeekends() != null &&
              activeBreedings.get(position).getWeekends().size() > 0) {
            getView().findViewById(R.id.warehouse_no_data).setVisibility(View.GONE);
            warehouseSpinner.setVisibility(View.VISIBLE);
            for (PairIdName week : activeBreedings.get(position).getWeekends()) {
              weekNames.add(week.getName());
              if (semana != null && semana.equals(week.getId())) {
                weekPosition = activeBreedings.get(position).getWeekends().indexOf(week);
              }
            }
          } else {
            getView().findViewById(R.id.warehouse_no_data).setVisibility(View.VISIBLE);
            warehouseSpinner.setVisibility(View.GONE);
          }
          
          ArrayAdapter<String> weekAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, weekNames);
          weekAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          warehouseSpinner.setAdapter(weekAdapter);
          // Weeks share the warehouse spinner, so isBack restores its old position here too.
          warehouseSpinner.setSelection(isBack ? finalOldWarehousePosition : weekPosition);
        }
        
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        
        }
      });
    }
    
  }
  
  @Override
  public void onResume() {
    // Sends a screen view to the analytics tracker on every resume; a failure there is printed and
    // does not stop the resume.
    try {
      Tracker mTracker = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
      mTracker.setScreenName("APP");
      mTracker.setPage("ENCUESTA");
      mTracker.setTitle("COLMENA APP");
      mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onResume();
  }
  
  /**
   * Builds the Farm extra data from the three selections and stores it on the application-wide
   * form, creating that form when none exists yet.
   */
  private void saveOrSendForm() {
    // Se valida que todos los campos estén llenos, para continuar.
    if (farmsSpinner.getSelectedItemPosition() >= 0 &&
        raisingSpinner.getSelectedItemPosition() >= 0 &&
        warehouseSpinner.getSelectedItemPosition() >= 0) {
      // Recuperando extra data de formulario
      Farm farm = new Farm();
      // A spinner with no selection, as with an empty list, returns -1, so the check above keeps
      // these lookups from indexing an empty farm, breeding or warehouse list.
      farm.setGranjaId(farms.get(farmsSpinner.getSelectedItemPosition()).getId());
      // The breeding spinner's position indexes activeBreedings, not the farm's full breeding
      // list, since inactive breedings are not shown.
      farm.setCrianzaId(activeBreedings.get(raisingSpinner.getSelectedItemPosition()).getId());
      
      if (formulario.getTipo().equals(getString(R.string.questionary_mortandad_type))) {
        // The week is looked up through the same active breeding, because the warehouse spinner
        // lists that breeding's weeks.
        farm.setSemana(activeBreedings.get(raisingSpinner.getSelectedItemPosition()).getWeekends().get(warehouseSpinner.getSelectedItemPosition()).getId());
        // For mortality forms the warehouse spinner holds weeks, so galponId gets the farm's
        // warehouse count rather than a warehouse id, which the answers screen reads as its number
        // of grid rows. A farm with 3 warehouses gives 3, one without a warehouse list gives 0.
        List<PairIdName> warehouses = farms.get(farmsSpinner.getSelectedItemPosition()).getWarehouses();
        farm.setGalponId(warehouses == null ? 0L : (long) warehouses.size());
      } else {
        // Non-mortality forms store the chosen warehouse's id as galponId.
        farm.setGalponId(farms.get(farmsSpinner.getSelectedItemPosition()).getWarehouses().get(warehouseSpinner.getSelectedItemPosition()).getId());
      }
      
      // A new form gets the questionnaire's id, name and type. An existing one has only these
      // fields, the date and the extra data overwritten, so its other values, such as estado and
      // saved ids, carry over.
      if (ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto() == null) {
        FormularioCompleto formularioCompleto = new FormularioCompleto();
        formularioCompleto.setName(formulario.getNombre());
        formularioCompleto.setTipo(formulario.getTipo());
        formularioCompleto.setFormularioId(formulario.getId());
        // fecha is the current time in epoch milliseconds, written as a decimal string.
        formularioCompleto.setFecha("" + new Date().getTime());
        formularioCompleto.setExtraData(farm);
        ColmenaApplication.Companion.getAppContextAsApp().setFormularioCompleto(formularioCompleto);
      } else {
        ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().setFormularioId(formulario.getId());
        ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().setName(formulario.getNombre());
        ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().setTipo(formulario.getTipo());
        ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().setFecha("" + new Date().getTime());
        ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().setExtraData(farm);
      }
      
      // Runs after the form is stored, because the routing reads the ids just written.
      checkFormExistance();
    }
  }
  
  /**
   * Chooses the next screen from the stored form: the report answers in report mode; a lookup of
   * saved answers for a mortality form without an estado; or, for any other form, the answers
   * screen directly.
   */
  private void checkFormExistance() {
    // Report mode passes only the farm and breeding ids to the report screen; no week or warehouse
    // is sent.
    if (isReport) {
      Long granjaId = ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getExtraData().getGranjaId();
      Long crianzaId = ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getExtraData().getCrianzaId();
      getFragmentManager()
          .beginTransaction()
          .replace(R.id.content_main_include, EncuestaReporteRespuestasFragment.newInstance(formulario, granjaId, crianzaId), "EncuestaReporteRespuestasFragment")
          .addToBackStack("EncuestaReporteRespuestasFragment")
          .commit();
    } else {
      
      // Cuando es mortandad hay que verificar la dependencia de las respuestas.
      if (formulario.getTipo().equals(getString(R.string.questionary_mortandad_type)) && ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getEstado() == null) {
        // Cuando exista una conexion activa.
        if (ColmenaApplication.Companion.getAppContextAsApp().isConnectedOrConnecting()) {
          // Online, the saved answers are requested from the server by user, form, farm, breeding,
          // week and completed-form id.
          loading.setVisibility(View.VISIBLE);
          
          GetQuestionarieAnsweredRequest getQuestionarieAnsweredRequest = new GetQuestionarieAnsweredRequest();
          getQuestionarieAnsweredRequest.setUserId(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2());
          getQuestionarieAnsweredRequest.setFormularioId(ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getFormularioId());
          getQuestionarieAnsweredRequest.setGranjaId(ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getExtraData().getGranjaId());
          getQuestionarieAnsweredRequest.setCrianzaId(ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getExtraData().getCrianzaId());
          getQuestionarieAnsweredRequest.setSemana(ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getExtraData().getSemana());
          getQuestionarieAnsweredRequest.setFormulariosCompletoId(ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getFormulariosCompletoId());
          
          QuestionaryService questionaryService = ServiceFactory.QUESTIONARY_SERVICE.create();
          Call<TransactionResultGetQuestionary> call = questionaryService.getEncuestaCompleta(getQuestionarieAnsweredRequest);
          call.enqueue(new Callback<TransactionResultGetQuestionary>() {
            @Override
            public void onResponse(Call<TransactionResultGetQuestionary> call, Response<TransactionResultGetQuestionary> response) {
              // With data, the server's ids and answers are copied onto the shared form and the
              // result is saved locally before moving on; a null body or null data shows a toast
              // and stays on this screen.
              if (response.body() != null && response.body().getData() != null) {
                ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().setFormulariosCompletoId(response.body().getData().getId());
                ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().setId(response.body().getData().getId());
                ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().setRespuestaCompletas(response.body().getData().getRespuestasCompletas());
                ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getExtraData().setId(response.body().getData().getExtraData().getId());
                DatabaseHandler databaseHandler = new DatabaseHandler(ColmenaApplication.Companion.getAppContextAsApp());
                databaseHandler.guardarFormularioDisponible(response.body().getData(), true);
                // The response can arrive after the fragment is detached, in which case navigation
                // is skipped.
                if (getActivity() == null) return;
                getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_main_include, EncuestaCompletarRespuestasFragment.
                        newInstance(
                            formulario), "EncuestaCompletarRespuestasFragment")
                    .addToBackStack("EncuestaCompletarRespuestasFragment")
                    .commit();
              } else if (getActivity() != null) {
                Toast.makeText(getActivity(), "No existe el formulario", Toast.LENGTH_SHORT).show();
              }
              loading.setVisibility(View.GONE);
            }
  
            @Override
            public void onFailure(Call<TransactionResultGetQuestionary> call, Throwable t) {
              // A failed call leaves the user on this screen with a toast.
              loading.setVisibility(View.GONE);
              if (getActivity() != null)
                Toast.makeText(getActivity(), "No existe el formulario", Toast.LENGTH_SHORT).show();
            }
          });
        } else {
          // Offline, the local database is searched with the same form, farm, breeding and week
          // keys; a hit fills the same fields as the server path, and a miss shows the toast.
          DatabaseHandler databaseHandler = new DatabaseHandler(getActivity());
          FormularioCompleto formularioCompleto = databaseHandler.buscarDisponible(ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getFormularioId(), ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getExtraData().getGranjaId(), ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getExtraData().getCrianzaId(), ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getExtraData().getSemana());
          if (formularioCompleto != null) {
            ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().setId(formularioCompleto.getId());
            ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().setFormulariosCompletoId(formularioCompleto.getFormulariosCompletoId());
            ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().setRespuestaCompletas(formularioCompleto.getRespuestasCompletas());
            ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().getExtraData().setId(formularioCompleto.getExtraData().getId());
            getFragmentManager()
                .beginTransaction()
                .replace(R.id.content_main_include, EncuestaCompletarRespuestasFragment.
                    newInstance(
                        formulario), "EncuestaCompletarRespuestasFragment")
                .addToBackStack("EncuestaCompletarRespuestasFragment")
                .commit();
          } else {
            Toast.makeText(getActivity(), "No existe el formulario", Toast.LENGTH_SHORT).show();
          }
        }
      } else {
        // Non-mortality forms, and mortality forms that already have an estado, go straight to the
        // answers screen.
        getFragmentManager()
            .beginTransaction()
            .replace(R.id.content_main_include, EncuestaCompletarRespuestasFragment.
                newInstance(
                    formulario), "EncuestaCompletarRespuestasFragment")
            .addToBackStack("EncuestaCompletarRespuestasFragment")
            .commit();
      }
    }
  }
}
