package dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertControllerRef;

/**
 * Row click of a multi-choice dialog list: records the tick in the params' checked items and
 * tells the multi-choice listener.
 */
public final class ItemSelectedListener implements AdapterView.OnItemClickListener {
    public final AlertParams params;
    public final ListView listView;
    public final AlertControllerRef controller;

    public ItemSelectedListener(AlertParams params, ListView listView, AlertControllerRef controller) {
        this.params = params;
        this.listView = listView;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean checked = this.listView.isItemChecked(position);
        if (this.params.checkedItems != null) {
            this.params.checkedItems[position] = checked;
        }
        this.params.listener.onClick(this.controller.dialog, position, checked);
    }
}
