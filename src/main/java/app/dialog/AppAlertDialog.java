package app.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * AppCompat's AlertDialog as the app names it (also ControllerAlertDialog and dialog.AppAlertDialog,
 * which extend this one).
 */
public class AppAlertDialog extends AlertDialog {
    public AppAlertDialog(Context context, int theme) {
        super(context, theme);
    }
}
