package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertControllerRef;

import h.d_2;
import h.g_2;

/**
 * AppCompat's AlertDialog.Builder: setTitle, setMessage, setPositiveButton and setNegativeButton
 * take string resources, create() makes the dialog; params holds the alert params.
 */
public class AlertBuilder {
    public final d_2 params;
    public final Context context;
    private CharSequence title;
    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;

    public AlertBuilder(Context context) {
        this.context = context;
        this.params = new d_2();
    }

    public final void setTitle(int resId) {
        this.title = this.context.getText(resId);
    }

    public final void setMessage(int resId) {
        this.params.f = this.context.getText(resId);
    }

    public final void setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        this.positiveText = this.context.getText(resId);
        this.positiveListener = listener;
    }

    public final void setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        this.negativeText = this.context.getText(resId);
        this.negativeListener = listener;
    }

    public final g_2 create() {
        d_2 params = this.params;
        g_2 dialog = new g_2(this.context, 0);
        AlertControllerRef.apply(dialog, dialog.getContext(), this.title, params.f, this.positiveText,
                this.positiveListener, this.negativeText, this.negativeListener, params.m, params.p, params.q,
                params.t);
        return dialog;
    }
}
