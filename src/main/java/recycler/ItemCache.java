/*
 * Snapshots a recycler's cached holders at construction, wrapping each in an ItemHolder. Nulls are
 * kept as nulls, so indexes match the source list.
 */
package recycler;

import androidx.recyclerview.widget.RecyclerHost;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The recycler's cached holders, taken when made; recycleCachedAt hands on to the recycler.
 */
public final class ItemCache {
    public final ArrayList cachedHolders = new ArrayList();
    private final RecyclerView.Recycler recycler;

    public ItemCache(List<RecyclerView.ViewHolder> cached, RecyclerView.Recycler recycler) {
        this.recycler = recycler;
        for (RecyclerView.ViewHolder holder : cached) {
            cachedHolders.add(holder == null ? null : new ItemHolder(holder));
        }
    }

    /**
     * Acts on the recycler itself; cachedHolders is not updated afterward.
     */
    public void recycleCachedAt(int index) {
        RecyclerHost.recycleCachedViewAt(recycler, index);
    }
}
