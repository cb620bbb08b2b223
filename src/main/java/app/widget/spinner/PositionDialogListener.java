/*
 * Handles the OK (kind 0) and Cancel (any other kind) buttons of a PositionMultiSelectionSpinner
 * dialog. It judges the selection by the spinner's selectedIds list rather than by counting its
 * checked array.
 */
package app.widget.spinner;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.selritor.ies.controls.PositionMultiSelectionSpinner;

public final class PositionDialogListener implements DialogInterface.OnClickListener {

    // 0 keeps the selection, anything else clears it
    public final int kind;

    public final PositionMultiSelectionSpinner spinner;

    public PositionDialogListener(PositionMultiSelectionSpinner spinner, int kind) {
        this.kind = kind;
        this.spinner = spinner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final int kind = this.kind;
        final PositionMultiSelectionSpinner spinner = this.spinner;
        switch (kind) {
            case 0:
                // An empty selectedIds list puts the hint back. Otherwise the adapter is left as
                // it is.
                if (spinner.selectedIds.size() == 0) {
                    spinner.adapter.clear();
                    spinner.adapter.add(spinner.hint);
                }
                break;
            default:
                // Cancel empties both the id and name lists and replaces checked with an all-false
                // array sized to items, so all three are reset together.
                spinner.selectedIds.clear();
                spinner.selectedNames.clear();
                spinner.checked = new boolean[spinner.items.size()];
                spinner.adapter.clear();
                spinner.adapter.add(spinner.hint);
                break;
        }
    }
}
