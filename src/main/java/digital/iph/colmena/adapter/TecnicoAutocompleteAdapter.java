/*
 * Backs an autocomplete field with Tecnico entries. The constructor keeps the given list as items
 * and a separate copy, tempItems, as the full set to search. The filter matches typed text against
 * dni, apellido and nombre in that order, then replaces the adapter's contents with the matches.
 * Choosing a suggestion writes the entry's dni into the field through convertResultToString.
 */
package digital.iph.colmena.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import digital.iph.colmena.R;
import digital.iph.colmena.model.Tecnico;
import digital.iph.colmena.views.TecnicoRow;

import java.util.ArrayList;
import java.util.List;

public class TecnicoAutocompleteAdapter extends ArrayAdapter {

    private Context context;
    /**
     * tempItems never changes after construction, so later searches still cover every entry even
     * after clear() has emptied the displayed list.
     */
    private List<Tecnico> items, tempItems;

    public TecnicoAutocompleteAdapter(Context context, List<Tecnico> items) {
        super(context, R.layout.base_row, items);
        this.items = items;
        tempItems = new ArrayList<Tecnico>();
        tempItems.addAll(items);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = new TecnicoRow(context, items.get(position));
        } else {
            ((TecnicoRow) v).setTecnico(items.get(position));
        }
        return v;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public String convertResultToString(Object resultValue) {
                String str = ((Tecnico) (resultValue)).getDni();
                return str;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint yields empty results, which publishResults ignores.
                if (constraint != null) {
                    ArrayList<Tecnico> suggestions = new ArrayList<Tecnico>();
                    for (Tecnico tecnico : tempItems) {
                        // Matching is a case-insensitive substring test, and the else-if chain
                        // adds each entry at most once, so text found in both the apellido and the
                        // nombre adds the entry a single time.
                        if (tecnico.getDni().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            suggestions.add(tecnico);
                        } else if (tecnico.getApellido().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            suggestions.add(tecnico);
                        } else if (tecnico.getNombre().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            suggestions.add(tecnico);
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                    return filterResults;
                } else {
                    return new FilterResults();
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try {
                    ArrayList<Tecnico> filterList = (ArrayList<Tecnico>) results.values;
                    // When nothing matches, the current list stays as it was rather than being
                    // emptied.
                    if (results != null && results.count > 0) {
                        clear();
                        for (Tecnico tecnico : filterList) {
                            add(tecnico);
                        }
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

}
