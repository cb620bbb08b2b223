package alert;

import android.content.Context;

import androidx.appcompat.app.AlertControllerRef;

import app.dialog.ControllerAlertDialog;

/**
 * AppCompat's AlertDialog under the name Splash uses; controller is its AlertController.
 */
public class AppAlertDialog extends ControllerAlertDialog {
    public final AlertControllerRef controller;

    public AppAlertDialog(Context context, int theme) {
        super(context, theme);
        this.controller = this.alertController;
    }
}
