/*
 * Lists a Repositorio's folders followed by its files as one sequence. A FileRow is built for
 * whichever item a position maps to.
 */
package digital.iph.colmena.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import digital.iph.colmena.model.Repositorio;
import digital.iph.colmena.views.FileRow;

/**
 * Adapter para plasmar las carpetas y archivos del repositorio
 */
public class FilesAdapter extends BaseAdapter {
    private Repositorio repositorio;
    private Context context;

    public FilesAdapter(Context context, Repositorio repositorio) {
        this.context = context;
        this.repositorio = repositorio;
    }

    @Override
    public int getCount() {
        // A null folder or file list counts as zero here. getItem, however, reads both lists
        // without such checks.
        int carpetas = repositorio.getCarpetas() == null ? 0 : repositorio.getCarpetas().size();
        int archivos = repositorio.getArchivos() == null ? 0 : repositorio.getArchivos().size();
        return carpetas + archivos;
    }

    @Override
    public Object getItem(int position) {
        // Folders take the first positions and files the rest. For example, with 3 folders and 2
        // files, position 4 is at least 3, so it maps to archivos.get(4 - 3), the second file.
        return repositorio.getCarpetas().size() <= position ?
                repositorio.getArchivos().get(position - repositorio.getCarpetas().size()) :
                repositorio.getCarpetas().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call and convertView is ignored, so rows are never recycled.
        return new FileRow(context, getItem(position));
    }
}
