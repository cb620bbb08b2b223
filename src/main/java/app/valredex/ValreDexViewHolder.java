package app.valredex;

import android.view.View;
import android.widget.TextView;

import app.list.ListItemHolder;

public final class ValreDexViewHolder extends ListItemHolder {
    public final TextView dateView;
    public final TextView detailView;
    public final TextView statusView;
    public final TextView titleView;

    /**
     * The four text views are looked up once here, so binding does not repeat findViewById.
     */
    public ValreDexViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(2131296707);
        this.detailView = (TextView) view.findViewById(2131296693);
        this.dateView = (TextView) view.findViewById(2131296706);
        this.statusView = (TextView) view.findViewById(2131296703);
    }
}
