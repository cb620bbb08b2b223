package dialog;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertControllerRef;

/**
 * Row click of a plain or single-choice dialog list: tells the params' listener, and closes the
 * dialog unless it is single-choice.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertParams params;
    public final AlertControllerRef controller;

    public ItemClickListener(AlertParams params, AlertControllerRef controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.params.onClickListener.onClick(this.controller.dialog, position);
        if (!this.params.isSingleChoice) {
            this.controller.dialog.dismiss();
        }
    }
}
