package a3;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertControllerRef;

import h.d_2;
import h.g_2;

/**
 * AppCompat's AlertDialog.Builder: h sets the title, l the message, j and i the positive and
 * negative buttons, c() creates the dialog; field c holds the params.
 */
public class i {
    public final Object c;
    public final Context context;
    private CharSequence title;
    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;

    public i(Context context) {
        this.context = context;
        this.c = new d_2();
    }

    public final void h(int resId) {
        this.title = this.context.getText(resId);
    }

    public final void l(int resId) {
        ((d_2) this.c).f = this.context.getText(resId);
    }

    public final void j(int resId, DialogInterface.OnClickListener listener) {
        this.positiveText = this.context.getText(resId);
        this.positiveListener = listener;
    }

    public final void i(int resId, DialogInterface.OnClickListener listener) {
        this.negativeText = this.context.getText(resId);
        this.negativeListener = listener;
    }

    public final g_2 c() {
        d_2 params = (d_2) this.c;
        g_2 dialog = new g_2(this.context, 0);
        AlertControllerRef.apply(dialog, dialog.getContext(), this.title, params.f, this.positiveText,
                this.positiveListener, this.negativeText, this.negativeListener, params.m, params.p, params.q,
                params.t);
        return dialog;
    }
}
