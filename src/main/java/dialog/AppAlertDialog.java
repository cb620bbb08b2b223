package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertControllerRef;

import h.g_2;

/**
 * AppCompat's AlertDialog as Splash and ValreDexProcessor build it; controller is its
 * AlertController.
 */
public class AppAlertDialog extends g_2 {
    public final AlertControllerRef controller;

    public AppAlertDialog(Context context, int theme) {
        super(context, theme);
        this.controller = this.g;
    }

    public static int resolveTheme(Context context, int resId) {
        return AlertControllerRef.resolveTheme(context, resId);
    }
}
