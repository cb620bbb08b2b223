/*
 * Holds one job row's title, start and end views, found once in the constructor. The arrow view is
 * disabled here, once per row, and the adapter never enables it again.
 */
package app.valredex;

import com.selritor.ies.R;

import android.view.View;
import android.widget.TextView;

import app.list.ListItemHolder;

public final class JobItemViewHolder extends ListItemHolder {
    public final JobItemsAdapter adapter;
    public final TextView endDateView;
    public final TextView startDateView;
    public final TextView titleView;

    public JobItemViewHolder(JobItemsAdapter jobItemsAdapter, View view) {
        super(view);
        this.adapter = jobItemsAdapter;
        this.titleView = view.findViewById(R.id.job_item_title);
        this.startDateView = view.findViewById(R.id.job_item_start_date);
        this.endDateView = view.findViewById(R.id.job_item_end_date);
        view.findViewById(R.id.job_item_arrow).setEnabled(false);
    }
}
