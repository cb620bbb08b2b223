package dialog;

import android.view.View;

import app.dialog.ControllerAlertDialog;

/**
 * Closes the given dialog when its close button is clicked (kind tells the callers apart).
 */
public class DialogDismissListener implements View.OnClickListener {
    public final ControllerAlertDialog dialog;

    public DialogDismissListener(ControllerAlertDialog dialog, int kind) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
