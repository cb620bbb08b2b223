package dialog;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertControls;

/**
 * Hands a list click to params.onClickListener and, unless the list is single-choice, dismisses
 * the dialog.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertParams params;
    public final AlertControls controller;

    public ItemClickListener(AlertParams params, AlertControls controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        params.onClickListener.onClick(controller.dialog, position);
        if (!params.isSingleChoice) {
            controller.dialog.dismiss();
        }
    }
}
