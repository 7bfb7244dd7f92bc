/*
 * Shows the training material for the current user: once the view is built it asks the service for
 * the files and, through ListAnswer, fills the list with a FilesAdapter over a Repositorio holding
 * them. ListAnswer owns the loading and no-data views, hiding the spinner and showing the label
 * when the answer is empty or fails.
 */
package digital.iph.colmena.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.adapter.FilesAdapter;
import digital.iph.colmena.model.Archivo;
import digital.iph.colmena.model.Repositorio;
import digital.iph.colmena.service.CapacitacionesService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.GetFilesRequest;
import digital.iph.colmena.service.response.TransactionResultCapacitaciones;

/**
 * Lists the training material as the repository lists its files: one FileRow per Archivo, which
 * opens it by its type (pdf, image, file or video).
 */
public class CapacitacionesFragment extends Fragment {

    private RelativeLayout loading;
    private TextView labelNoData;
    private ListView listViewFiles;

    public CapacitacionesFragment() {
    }

    public static CapacitacionesFragment newInstance() {
        return new CapacitacionesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_capacitaciones, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.title_activity_capacitaciones);

        loading = view.findViewById(R.id.loading);
        labelNoData = view.findViewById(R.id.labelNoData);
        labelNoData.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
        listViewFiles = view.findViewById(R.id.listViewFiles);
        listViewFiles.setDivider(null);

        // Must come after the views are looked up: the answer is handed loading and labelNoData
        // when built, so calling earlier would pass nulls.
        getCapacitaciones();
    }

    /**
     * Loads the material; an empty list or a failure shows the no-data label.
     */
    private void getCapacitaciones() {
        CapacitacionesService capacitacionesService = ServiceFactory.CAPACITACIONES_SERVICE.create();
        // The request carries only the user id from getUserId_2; the call runs asynchronously and
        // ListAnswer drops the answer if the view is gone.
        capacitacionesService.getCapacitaciones(new GetFilesRequest(ColmenaApplication.Companion.getAppContextAsApp().getUserId_2()))
                .enqueue(new ListAnswer<Archivo, TransactionResultCapacitaciones>(this, loading, labelNoData) {
                    @Override
                    void show(List<Archivo> items) {
                        // Each answer builds a new Repositorio and adapter, so the list shows
                        // exactly these items, replacing anything shown before.
                        Repositorio material = new Repositorio();
                        material.addAllArchivos(items);
                        listViewFiles.setAdapter(new FilesAdapter(getActivity(), material));
                    }
                });
    }
}
