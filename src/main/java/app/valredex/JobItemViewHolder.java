package app.valredex;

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
        this.titleView = (TextView) view.findViewById(2131296697);
        this.startDateView = (TextView) view.findViewById(2131296694);
        this.endDateView = (TextView) view.findViewById(2131296701);
        // This view is disabled once at creation and nothing here enables it again, so every
        // recycled row keeps it off.
        view.findViewById(2131296691).setEnabled(false);
    }
}
