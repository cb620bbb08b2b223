package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertControllerRef;

/**
 * The dialog ValreDexProcessor builds: AppCompat's AlertDialog, with alert its AlertController.
 */
public class AppAlertDialog extends alert.AppAlertDialog {
    public AppAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public final AlertControllerRef getAlert() {
        return this.alertController;
    }

    public static int resolveTheme(Context context, int resId) {
        return AlertControllerRef.resolveTheme(context, resId);
    }
}
