/*
 * Keeps two lists: tempItems, a fixed copy of the constructor items that every search scans, and
 * the adapter's own displayed items, which the Filter replaces with each search's matches.
 * performFiltering runs on a worker thread and only reads tempItems; publishResults then swaps the
 * shown items and notifies the dropdown.
 */
package digital.iph.colmena.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.model.Tecnico;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for an AutoCompleteTextView of employees that carry only an id and a name in
 * apellido (dni and nombre are null). Filters on apellido, shows apellido, and puts apellido into
 * the text field when a suggestion is picked.
 */
public class TecnicoAutocompleteNombreAdapter extends ArrayAdapter<Tecnico> {

    private Context context;
    private List<Tecnico> tempItems, suggestions;

    public TecnicoAutocompleteNombreAdapter(Context context, List<Tecnico> items) {
        // The super list is a copy, so the clear() and addAll() calls made during filtering never
        // change the caller's list or tempItems.
        super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<Tecnico>(items));
        this.context = context;
        tempItems = new ArrayList<Tecnico>(items);
        suggestions = new ArrayList<Tecnico>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row; the typeface is set only when a row is first inflated, since a
        // reused row already has it.
        TextView v = (TextView) convertView;
        if (v == null) {
            v = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
            v.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinMedium());
        }
        v.setText(getItem(position).getApellido());
        return v;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public String convertResultToString(Object resultValue) {
                return ((Tecnico) resultValue).getApellido();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<Tecnico> found = new ArrayList<Tecnico>();
                // Case-insensitive substring match: a null constraint becomes empty, which every
                // non-null apellido contains, so all named employees show; for example, "ez"
                // matches "Lopez".
                String text = constraint == null ? "" : constraint.toString().toLowerCase();
                for (Tecnico tecnico : tempItems) {
                    // Employees with a null apellido are never suggested.
                    if (tecnico.getApellido() != null && tecnico.getApellido().toLowerCase().contains(text)) {
                        found.add(tecnico);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = found;
                filterResults.count = found.size();
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                suggestions = (List<Tecnico>) results.values;
                clear();
                if (suggestions != null) {
                    addAll(suggestions);
                }
                // results.count equals found.size(), so this branches on whether any employee
                // matched.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
