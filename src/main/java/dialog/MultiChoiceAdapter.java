/*
 * An ArrayAdapter for a multi-choice dialog list. While building each row, it marks that row
 * checked on the ListView when params.checkedItems says so.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The multi-choice list adapter of AppCompat's AlertParams: each row shown takes its tick from
 * the params' checked items.
 */
public final class MultiChoiceAdapter extends ArrayAdapter<CharSequence> {
    public final AlertParams params;
    public final ListView listView;

    public MultiChoiceAdapter(AlertParams params, Context context, int resource, CharSequence[] objects,
                              ListView listView) {
        // The row text goes into the android.R.id.text1 view of the given layout.
        super(context, resource, android.R.id.text1, objects);
        this.params = params;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Only ticks are pushed: a false entry leaves the ListView's current check state alone. A
        // null array skips the step. An array shorter than the items throws
        // ArrayIndexOutOfBoundsException for rows past its end.
        boolean[] checked = this.params.checkedItems;
        if (checked != null && checked[position]) {
            this.listView.setItemChecked(position, true);
        }
        return view;
    }
}
