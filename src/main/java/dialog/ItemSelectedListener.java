package dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertControls;

/**
 * Records a multi-choice click in params.checkedItems and tells
 * params.onMultiChoiceClickListener.
 */
public class ItemSelectedListener implements AdapterView.OnItemClickListener {
    public final AlertParams params;
    public final ListView listView;
    public final AlertControls controller;

    public ItemSelectedListener(AlertParams params, ListView listView, AlertControls controller) {
        this.params = params;
        this.listView = listView;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean[] checkedItems = params.checkedItems;
        if (checkedItems != null) {
            checkedItems[position] = listView.isItemChecked(position);
        }
        params.onMultiChoiceClickListener.onClick(controller.dialog, position, listView.isItemChecked(position));
    }
}
