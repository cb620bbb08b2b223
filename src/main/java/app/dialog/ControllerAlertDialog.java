/*
 * Extends AppCompat's AlertDialog with a controller reference built from the dialog itself, and
 * refreshes that reference once the dialog has finished its own creation.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertControllerRef;
import androidx.appcompat.app.AlertDialog;

/**
 * AppCompat's AlertDialog with a handle on its controller: alertController.list is its list.
 */
public class ControllerAlertDialog extends AlertDialog {
    public final AlertControllerRef alertController;

    public ControllerAlertDialog(Context context, int theme) {
        super(context, theme);
        this.alertController = new AlertControllerRef(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which installs the dialog's content, so the refresh sees the
        // dialog as built.
        this.alertController.refresh();
    }
}
