package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertControls;

/**
 * AppCompat's AlertDialog (as h.g_2 and alert.AppAlertDialog) with its controller reachable as alert.
 */
public class AppAlertDialog extends alert.AppAlertDialog {
    public final AlertControls alert;

    public AppAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.alert = new AlertControls(this);
    }

    public static int resolveTheme(Context context, int themeResId) {
        return AlertControls.resolveDialogTheme(context, themeResId);
    }
}
