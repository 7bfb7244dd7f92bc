/*
 * Shows a browsable tree of folders and files, with a breadcrumb path and a search box.
 * getRepository loads the tree into the application-wide repository, and every later view is built
 * from that shared copy. onOpenFolder steps one level down from the folder on screen,
 * onOpenRepositorio jumps to any folder named in the breadcrumb, and doBack reopens the
 * second-to-last breadcrumb entry. Two pieces of state change together: repositorioFiltrado holds
 * the contents on screen and repositorioDetail holds the breadcrumb names, with the root label
 * first. filterRepository returns to the root and then lists the matching files from every folder.
 */
package digital.iph.colmena.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.MainMenuActivity;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.FilesAdapter;
import digital.iph.colmena.model.Archivo;
import digital.iph.colmena.model.Carpeta;
import digital.iph.colmena.model.Repositorio;
import digital.iph.colmena.service.FilesService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.GetFilesRequest;
import digital.iph.colmena.service.response.TransactionResultFiles;
import digital.iph.colmena.util.BaseBackPressedListener;
import digital.iph.colmena.util.events.EventManager;
import digital.iph.colmena.views.RepositoryDescriptionItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RepositorioFragment extends Fragment
{
    private ListView         listViewFiles;
    private FilesAdapter     filesAdapter;
    private LinearLayout     repositoriDetailContent;
    /**
     * Contents of the folder currently on screen. Search results are never stored here, so
     * clearing the search box shows this again.
     */
    private Repositorio      repositorioFiltrado;
    /**
     * Breadcrumb names from the root label down to the current folder. onOpenRepositorio and
     * doBack find folders again by these names, and index 0 holds the root label added in
     * onCreateView.
     */
    private List<String>     repositorioDetail = new ArrayList<>();
    private TextView         labelNoData;
    private RelativeLayout   loading;
    private HorizontalScrollView detailRepositoryScroll;

    public static RepositorioFragment newInstance()
    {
        return new RepositorioFragment();
    }

    @Override public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_repositorio, container, false);
        getActivity().setTitle(getString(R.string.files_uppercase));

        // Registers this fragment under two event names that match the public onOpenFolder and
        // onOpenRepositorio methods below.
        EventManager.getInstance().addObserver(this, "openFolder");
        EventManager.getInstance().addObserver(this, "openRepositorio");

        try {
            loading = view.findViewById(R.id.loading);
            repositoriDetailContent = view.findViewById(R.id.repositoriDetailContent);
            detailRepositoryScroll = view.findViewById(R.id.detailRepositoryScroll);
            labelNoData = view.findViewById(R.id.labelNoData);
            labelNoData.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

            //ListView encargado de mostrar los repositorios y achivos
            setRepositorioDetail(getString(R.string.files));
            // The root label was added to the breadcrumb just above. That call comes after
            // repositoriDetailContent and detailRepositoryScroll are found, because
            // setRepositorioDetail draws into those views.
            listViewFiles = view.findViewById(R.id.listViewFiles);
            listViewFiles.setDivider(null);
            // A tree cached by an earlier load is shown at once, and the network response replaces
            // it later.
            if (ColmenaApplication.Companion.getAppContextAsApp().getRepositorio() != null) {
                filesAdapter = new FilesAdapter(getActivity(), ColmenaApplication.Companion.getAppContextAsApp().getRepositorio());
                repositorioFiltrado = ColmenaApplication.Companion.getAppContextAsApp().getRepositorio();
                listViewFiles.setAdapter(filesAdapter);
                filesAdapter.notifyDataSetChanged();
            }

            EditText search = view.findViewById(R.id.search);
            //Permite detectar el cambio de letra del buscador
            search.addTextChangedListener(new TextWatcher()
            {
                // Runs on every edit, including deleting the last character, and filters with the
                // whole current text.
                public void afterTextChanged(Editable s)
                {
                    filterRepository(s.toString());
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                public void onTextChanged(CharSequence s, int start, int before, int count) {}
            });
            // This call is inside the try, so an exception in any earlier step also skips the
            // fetch.
            getRepository();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return view;
    }

    @Override public void onResume()
    {
        try {
            // Reports a screen view to the analytics tracker. Any exception is swallowed, so a
            // tracking problem cannot stop super.onResume from running.
            Tracker t = ColmenaApplication.Companion.getAppContextAsApp().getDefaultTracker();
            t.setScreenName("APP");
            t.setPage(getString(R.string.files_uppercase));
            t.setTitle("Colmena APP");
            t.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception ex) {}

        super.onResume();
    }

    /**
     * Permite obtener el repositorio de Archivos desde el servicio
     */
    private void getRepository()
    {
        FilesService repositorioService = (FilesService) ServiceFactory.REPOSITORIO_SERVICE.create();
        repositorioService.getRepositorio(new GetFilesRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2()))
                          .enqueue(new Callback<TransactionResultFiles>() {
                              @Override public void onResponse(Call<TransactionResultFiles> call,
                                                               Response<TransactionResultFiles> response)
                              {
                                  try {
                                      // Stores the tree on the application, where later navigation
                                      // and the next onCreateView read it. A null body throws
                                      // here, and the catch then shows the no-data label instead
                                      // of the list.
                                      ColmenaApplication.Companion.getAppContextAsApp().setRepositorio(response.body().getData());
                                      repositorioFiltrado = response.body().getData();
                                      filesAdapter = new FilesAdapter(getActivity(), repositorioFiltrado);
                                      listViewFiles.setAdapter(filesAdapter);
                                      filesAdapter.notifyDataSetChanged();
                                      // The user may have opened folders from the cached tree
                                      // before this response arrived. In that case the breadcrumb
                                      // holds more than the root label, and its last entry is
                                      // reopened in the new tree; for example, [root, A, B]
                                      // reopens B.
                                      if (repositorioDetail.size() > 1)
                                          onOpenRepositorio(repositorioDetail.get(repositorioDetail.size() - 1));
                                      loading.setVisibility(View.GONE);
                                  } catch (Exception ex) {
                                      loading.setVisibility(View.GONE);
                                      listViewFiles.setVisibility(View.GONE);
                                      labelNoData.setVisibility(View.VISIBLE);
                                  }
                              }

                              @Override public void onFailure(Call<TransactionResultFiles> call, Throwable t)
                              {
                                  try {
                                      loading.setVisibility(View.GONE);
                                      listViewFiles.setVisibility(View.GONE);

                                      // The no-connection text replaces the label only when the
                                      // device is offline; otherwise the label keeps its current
                                      // text.
                                      if (!ColmenaApplication.Companion.getAppContextAsApp().isConnectedOrConnecting())
                                          labelNoData.setText(getString(R.string.no_connection));

                                      labelNoData.setVisibility(View.VISIBLE);
                                  } catch (Exception ex) {}
                              }
                          });
    }

    /**
     * Permite abrir las carpetas que contenga el Repositorio
     *
     * @param object Nombre de la carpeta.
     */
    public void onOpenFolder(Object object)
    {
        try {
            // The event payload is the folder name. Only the direct subfolders of the folder on
            // screen are searched, and the first one with that name wins.
            String newElement = (String) object;
            Repositorio repositorio = new Repositorio();

            for (Carpeta carpeta : repositorioFiltrado.getCarpetas()) {
                if (carpeta.getNombre().equals(newElement)) {
                    repositorio.setCarpetas(carpeta.getSubcarpetas());
                    repositorio.setArchivos(carpeta.getArchivos());
                    break;
                }
            }

            // The name is added to the breadcrumb even when no folder matched.
            setRepositorioDetail(newElement);

            // The back listener is installed only if none is set, so the first step away from the
            // root installs it. Stepping further down keeps that same listener, and
            // onOpenRepositorio removes it again at the root.
            if (((MainMenuActivity) getActivity()).getOnBackPressedListener() == null) ((MainMenuActivity) getActivity())
                .setOnBackPressedListener(new BaseBackPressedListener(this));

            labelNoData.setVisibility(View.GONE);
            repositorioFiltrado = repositorio;
            filesAdapter = new FilesAdapter(getActivity(), repositorioFiltrado);
            listViewFiles.setAdapter(filesAdapter);
            filesAdapter.notifyDataSetChanged();

            // When the folder has neither subfolders nor files, the list stays empty and the
            // no-data label is shown.
            if ((repositorio.getCarpetas() == null || repositorio.getCarpetas().size() == 0) &&
                (repositorio.getArchivos() == null || repositorio.getArchivos().size() == 0))
                labelNoData.setVisibility(View.VISIBLE);
        } catch (Exception ex) {}
    }

    /**
     * Permite abrir el repositorio
     *
     * @param object Nombre del elemento del recorrido.
     */
    public void onOpenRepositorio(Object object)
    {
        try {
            // The payload is a breadcrumb name. Comparing it with the root label decides between
            // searching the tree and resetting to the root.
            String element = (String) object;

            if (!element.equals(getString(R.string.files))) {
                // Searches each top-level folder depth-first for the name. If several folders
                // share the name, the first match found is opened.
                for (Carpeta carpeta : ColmenaApplication.Companion.getAppContextAsApp().getRepositorio().getCarpetas()) {
                    Repositorio repositorio = getRepositorioOfFolder(carpeta, element);
                    if (repositorio != null) {
                        // Trims the breadcrumb so it ends at this name; for example, opening B in
                        // [root, A, B, C] leaves [root, A, B].
                        cleanRepositorioDetail(element);

                        if (((MainMenuActivity) getActivity()).getOnBackPressedListener() == null) ((MainMenuActivity) getActivity())
                            .setOnBackPressedListener(new BaseBackPressedListener(this));

                        labelNoData.setVisibility(View.GONE);
                        repositorioFiltrado = repositorio;
                        filesAdapter = new FilesAdapter(getActivity(), repositorioFiltrado);
                        listViewFiles.setAdapter(filesAdapter);
                        filesAdapter.notifyDataSetChanged();

                        if ((repositorio.getCarpetas() == null || repositorio.getCarpetas().size() == 0) &&
                            (repositorio.getArchivos() == null || repositorio.getArchivos().size() == 0))
                            labelNoData.setVisibility(View.VISIBLE);

                        break;
                    }
                    // Set for each top-level folder that does not contain the name. A later match
                    // hides the label again before the loop breaks, so it stays visible only when
                    // no folder matches.
                    labelNoData.setVisibility(View.VISIBLE);
                }
            } else {
                labelNoData.setVisibility(View.GONE);
                repositorioFiltrado = ColmenaApplication.Companion.getAppContextAsApp().getRepositorio();

                filesAdapter = new FilesAdapter(getActivity(), repositorioFiltrado);
                listViewFiles.setAdapter(filesAdapter);
                filesAdapter.notifyDataSetChanged();

                // The root label is the first breadcrumb entry, so trimming leaves only that
                // entry.
                cleanRepositorioDetail(element);

                // ----- Clean listener back press
                ((MainMenuActivity) getActivity()).setOnBackPressedListener(null);
            }
        } catch (Exception ex) {}
    }

    /**
     * Permite obtener el Repositorio de la carpeta seleccionada
     *
     * @param folder
     * @param nombreCarpeta
     * @return
     */
    private Repositorio getRepositorioOfFolder(Carpeta folder, String nombreCarpeta)
    {
        // Pre-order depth-first search: a folder is compared before its subfolders. On a match, a
        // new Repositorio wraps the matched folder's own subfolder and file lists. Returns null
        // when nothing in this branch has the name. Every folder visited must have a non-null
        // subfolder list.
        Repositorio repositorio = null;
        if (folder.getNombre().equals(nombreCarpeta)) {
            repositorio = new Repositorio();
            repositorio.setCarpetas(folder.getSubcarpetas());
            repositorio.setArchivos(folder.getArchivos());
            return repositorio;
        }

        for (Carpeta carpeta : folder.getSubcarpetas()) {
            repositorio = getRepositorioOfFolder(carpeta, nombreCarpeta);
            if (repositorio != null) return repositorio;
        }

        return repositorio;
    }

    /**
     * Recorta el recorrido del repositorio hasta el elemento actual
     * @param elementoActual Repositorio Actual Seleccinaod
     */
    private void cleanRepositorioDetail(String elementoActual)
    {
        try {
            // Keeps entries up to and including the first one equal to elementoActual. If no entry
            // is equal, the whole path is kept.
            List<String> nuevoPath = new ArrayList<>();

            for (String item : repositorioDetail) {
                nuevoPath.add(item);

                if (item.equals(elementoActual)) break;
            }

            repositorioDetail.clear();
            repositorioDetail.addAll(nuevoPath);

            // The breadcrumb views are rebuilt from scratch so they match the trimmed list.
            repositoriDetailContent.removeAllViews();
            for (String item : repositorioDetail) {
                RepositoryDescriptionItem descriptionItem = new RepositoryDescriptionItem(getActivity(), item);
                repositoriDetailContent.addView(descriptionItem);
            }
            // Posted so the scroll runs after layout, when the content width includes the new
            // items. Scrolling to that width brings the last entry into view.
            detailRepositoryScroll.post(() -> detailRepositoryScroll.smoothScrollTo(repositoriDetailContent.getWidth(), 0));
        } catch (Exception ex) {}
    }

    /**
     * Permite agregar nuevo elemento en el recorrido del repositorio seleccionado
     *@param elemento Elemeneto a agregar
     */
    private void setRepositorioDetail(String elemento)
    {
        try {
            // Appends without checking for duplicates, so the same name can appear twice in the
            // path.
            repositorioDetail.add(elemento);

            repositoriDetailContent.removeAllViews();
            for (String item : repositorioDetail) {
                RepositoryDescriptionItem descriptionItem = new RepositoryDescriptionItem(getActivity(), item);
                repositoriDetailContent.addView(descriptionItem);
            }
            detailRepositoryScroll.post(() -> detailRepositoryScroll.smoothScrollTo(repositoriDetailContent.getWidth(), 0));
        } catch (Exception ex) {}
    }

    /**
     * Permite filtrar repositorio
     *
     * @param buscar (Query).
     */
    private void filterRepository(String buscar)
    {
        try {
            Repositorio newRepositorio = new Repositorio();
            // An empty query shows repositorioFiltrado again. A non-empty query first resets to
            // the root, which also resets repositorioFiltrado and the breadcrumb. So clearing the
            // box after a search returns to the root, not to the folder that was open before the
            // search.
            if (buscar.equals("")) {
                newRepositorio = repositorioFiltrado;
                labelNoData.setVisibility(View.GONE);
            } else {
                // ----- Clean files detail
                onOpenRepositorio(getString(R.string.files));

                labelNoData.setVisibility(View.GONE);
                // Collects only files inside folders, at any depth. Matching folders themselves
                // are not listed.
                for (Carpeta carpeta : ColmenaApplication.Companion.getAppContextAsApp().getRepositorio().getCarpetas()) {
                    newRepositorio.addAllArchivos(getFiltersFiles(carpeta, buscar));
                }

                if (newRepositorio.getArchivos() == null || newRepositorio.getArchivos().size() == 0)
                    labelNoData.setVisibility(View.VISIBLE);
            }

            filesAdapter = new FilesAdapter(getActivity(), newRepositorio);
            listViewFiles.setAdapter(filesAdapter);
            filesAdapter.notifyDataSetChanged();
        } catch (Exception ex) {}
    }

    /**
     * Permite obtener los archivos file
     *
     * @param carpeta Folder.
     * @param query Query.
     * @return
     */
    private List<Archivo> getFiltersFiles(Carpeta carpeta, String query)
    {
        // Matches a case-insensitive substring by upper-casing both sides; for example, the query
        // "inf" matches "Informe.pdf". A folder's own files are listed before those of its
        // subfolders.
        List<Archivo> files = new ArrayList<>();

        for (Archivo archivo : carpeta.getArchivos()) {
            if (archivo.getNombre().toUpperCase().contains(query.toUpperCase())) files.add(archivo);
        }

        for (Carpeta subFolder : carpeta.getSubcarpetas()) {
            files.addAll(getFiltersFiles(subFolder, query));
        }

        return files;
    }

    /**
     * Realiza un nivel menos en el listado de repositorio y archivos
     */
    public void doBack()
    {
        try {
            // Reopens the second-to-last breadcrumb entry; for example, [root, A, B] opens A and
            // trims the path to [root, A]. With only the root entry the index is -1, so get throws
            // and the exception is printed.
            onOpenRepositorio(repositorioDetail.get(repositorioDetail.size() - 2));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
