/*
 * Holds the title, detail, date and status text views of one job fair row. They are found once in
 * the constructor so binding does not search the layout again. It keeps no record and no adapter.
 */
package app.valredex;

import com.selritor.ies.R;

import android.view.View;
import android.widget.TextView;

import app.list.ListItemHolder;

public final class ValreDexViewHolder extends ListItemHolder {
    public final TextView dateView;
    public final TextView detailView;
    public final TextView statusView;
    public final TextView titleView;

    public ValreDexViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.item_name);
        this.detailView = view.findViewById(R.id.jf_item_detail);
        this.dateView = view.findViewById(R.id.jf_item_date);
        this.statusView = view.findViewById(R.id.jf_item_status);
    }
}
