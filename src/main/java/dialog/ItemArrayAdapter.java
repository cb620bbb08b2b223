package dialog;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * AppCompat's CheckedItemAdapter: the plain list of a dialog, with stable ids by position.
 */
public final class ItemArrayAdapter extends ArrayAdapter<CharSequence> {
    public ItemArrayAdapter(Context context, int resource, int textViewResourceId, CharSequence[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
