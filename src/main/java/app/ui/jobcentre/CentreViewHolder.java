/*
 * Holds the title and subtitle text views of one list row. They are looked up once, when the row
 * view is created, so binding code can reuse them.
 */
package app.ui.jobcentre;

import android.view.View;
import android.widget.TextView;

import com.selritor.ies.R;

import recycler.ItemViewHolder;

public final class CentreViewHolder extends ItemViewHolder {

    public final TextView titleView;
    public final TextView subtitleView;

    public CentreViewHolder(final View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.titleTextView);
        subtitleView = itemView.findViewById(R.id.subtitleTextView);
    }

}
