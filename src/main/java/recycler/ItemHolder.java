/*
 * Wraps a RecyclerView.ViewHolder and reaches its package-private state through RecyclerHost.
 * position is a copy read at construction.
 */
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerHost;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView.ViewHolder with its position and package-private calls reachable.
 */
public final class ItemHolder {
    public final RecyclerView.ViewHolder holder;
    public final View itemView;
    public int position;

    public ItemHolder(RecyclerView.ViewHolder holder) {
        this.holder = holder;
        this.itemView = holder.itemView;
        this.position = RecyclerHost.positionOf(holder);
    }

    public boolean isInvalid() {
        return RecyclerHost.isInvalid(holder);
    }

    public boolean shouldIgnore() {
        return RecyclerHost.shouldIgnore(holder);
    }

    public void addFlags(int flags) {
        RecyclerHost.addFlags(holder, flags);
    }

    public void offsetPosition(int offset, boolean applyToPreLayout) {
        RecyclerHost.offsetPosition(holder, offset, applyToPreLayout);
        // Reread after the offset so the cached copy matches; changes made to the holder by other
        // paths are not reflected in position.
        position = RecyclerHost.positionOf(holder);
    }

    @Override
    public String toString() {
        // Delegates, so logs show the wrapped holder's own description.
        return holder.toString();
    }
}
