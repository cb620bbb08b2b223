package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertControls;
import androidx.appcompat.app.AlertDialog;

/**
 * AppCompat's AlertDialog with its controller reachable as alert.
 */
public class AppAlertDialog extends AlertDialog {
    public final AlertControls alert;

    public AppAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.alert = new AlertControls(this);
    }

    public static int resolveTheme(Context context, int themeResId) {
        return AlertControls.resolveDialogTheme(context, themeResId);
    }
}
