package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView's ViewHolder. itemId is the stable id of the item last bound to this holder;
 * ItemAdapter sets it before each bind.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public long itemId = RecyclerView.NO_ID;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
