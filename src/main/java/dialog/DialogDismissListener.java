package dialog;

import android.view.View;

import h.g_2;

/**
 * Closes the given dialog when its close button is clicked (kind tells the callers apart).
 */
public class DialogDismissListener implements View.OnClickListener {
    public final g_2 dialog;

    public DialogDismissListener(g_2 dialog, int kind) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
