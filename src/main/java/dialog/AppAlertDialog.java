package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertControllerRef;

import app.dialog.ControllerAlertDialog;

/**
 * AppCompat's AlertDialog as Splash and ValreDexProcessor build it; controller is its
 * AlertController.
 */
public class AppAlertDialog extends ControllerAlertDialog {
    public final AlertControllerRef controller;

    public AppAlertDialog(Context context, int theme) {
        super(context, theme);
        this.controller = this.alertController;
    }

    public static int resolveTheme(Context context, int resId) {
        return AlertControllerRef.resolveTheme(context, resId);
    }
}
