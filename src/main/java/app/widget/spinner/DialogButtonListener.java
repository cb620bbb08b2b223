/*
 * Handles the positive (kind 0) and negative (any other kind) buttons of a MultiSelectSpinner
 * dialog by updating the spinner's checked array and its display adapter.
 */
package app.widget.spinner;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    // 0 keeps the selection, anything else clears it
    public final int kind;

    public final MultiSelectSpinner spinner;

    public DialogButtonListener(MultiSelectSpinner spinner, int kind) {
        this.kind = kind;
        this.spinner = spinner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final int kind = this.kind;
        final MultiSelectSpinner spinner = this.spinner;
        switch (kind) {
            case 0:
                int selectedCt = 0;
                for (boolean b : spinner.checked)
                    selectedCt += b ? 1 : 0;
                // With nothing checked, the display falls back to the hint. When at least one item
                // is checked, the adapter is left as it is.
                if (selectedCt == 0) {
                    spinner.adapter.clear();
                    spinner.adapter.add(spinner.hint);
                }
                break;
            default:
                // A new array of items.size() entries starts all false, which drops every choice.
                // The next performClick passes this new array to the dialog.
                spinner.checked = new boolean[spinner.items.size()];
                spinner.adapter.clear();
                spinner.adapter.add(spinner.hint);
                break;
        }
    }
}
