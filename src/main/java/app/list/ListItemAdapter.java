package app.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter of the job-fair lists. Every row has one view type, so the subclasses
 * create holders from the parent alone.
 */
public abstract class ListItemAdapter extends RecyclerView.Adapter<ListItemHolder> {
    public abstract ListItemHolder onCreateViewHolder(ViewGroup parent);

    @Override
    public final ListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }
}
