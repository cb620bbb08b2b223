/*
 * Narrows RecyclerView.Adapter to one view type. The final two-argument onCreateViewHolder drops
 * viewType and calls the abstract one-argument version, and the payload bind records the holder's
 * id before calling the two-argument bind. The inner Observable forwards registrations and a
 * whole-set change notice to the adapter's own methods.
 */
package recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter with one view type. observable hands observers and change notices on to
 * the adapter's own observer list.
 */
public abstract class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final Observable observable = new Observable();

    public abstract ItemViewHolder onCreateViewHolder(ViewGroup parent);

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position, List<Object> payloads) {
        // Stores the holder's current id in itemId before binding, so the subclass bind can read
        // it; payloads are not passed on.
        holder.itemId = holder.getItemId();
        onBindViewHolder(holder, position);
    }

    /**
     * Call this before any observer is registered, because RecyclerView throws if stable ids
     * change once observers exist.
     */
    public final void enableStableIds() {
        setHasStableIds(true);
    }

    public final class Observable {
        public void registerObserver(RecyclerView.AdapterDataObserver observer) {
            registerAdapterDataObserver(observer);
        }

        public void unregisterObserver(RecyclerView.AdapterDataObserver observer) {
            unregisterAdapterDataObserver(observer);
        }

        public void notifyChanged() {
            notifyDataSetChanged();
        }
    }
}
