package app.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the job-fair lists: RecyclerView's ViewHolder under the name the holders extend.
 */
public class ListItemHolder extends RecyclerView.ViewHolder {
    public ListItemHolder(View itemView) {
        super(itemView);
    }
}
