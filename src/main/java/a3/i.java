package a3;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertControllerRef;

import app.dialog.AlertParams;
import app.dialog.ControllerAlertDialog;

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
        this.c = new AlertParams();
    }

    public final void h(int resId) {
        this.title = this.context.getText(resId);
    }

    public final void l(int resId) {
        ((AlertParams) this.c).message = this.context.getText(resId);
    }

    public final void j(int resId, DialogInterface.OnClickListener listener) {
        this.positiveText = this.context.getText(resId);
        this.positiveListener = listener;
    }

    public final void i(int resId, DialogInterface.OnClickListener listener) {
        this.negativeText = this.context.getText(resId);
        this.negativeListener = listener;
    }

    public final ControllerAlertDialog c() {
        AlertParams params = (AlertParams) this.c;
        ControllerAlertDialog dialog = new ControllerAlertDialog(this.context, 0);
        AlertControllerRef.apply(dialog, dialog.getContext(), this.title, params.message, this.positiveText,
                this.positiveListener, this.negativeText, this.negativeListener, params.items, params.checkedItems, params.multiChoice,
                params.multiChoiceListener);
        return dialog;
    }
}
