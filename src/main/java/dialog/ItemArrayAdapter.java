package dialog;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The adapter of a plain or single-choice item list; ids are positions (AlertController's
 * CheckedItemAdapter).
 */
public class ItemArrayAdapter extends ArrayAdapter<CharSequence> {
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
