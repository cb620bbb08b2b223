/*
 * Collects a dialog's title, message and two buttons from string resources, then builds a
 * ControllerAlertDialog in one step. The title and button texts and their listeners sit in private
 * fields, and the message sits in params. The items, checked items, multi-choice flag and listener
 * are read from params at create(), so callers set them there directly. All setters must run
 * before create(), which passes everything to AlertControllerRef.apply.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertControllerRef;

import app.dialog.AlertParams;
import app.dialog.ControllerAlertDialog;

/**
 * AppCompat's AlertDialog.Builder: setTitle, setMessage, setPositiveButton and setNegativeButton
 * take string resources, create() makes the dialog; params holds the alert params.
 */
public class AlertBuilder {
    public final AlertParams params;
    public final Context context;
    private CharSequence title;
    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;

    public AlertBuilder(Context context) {
        this.context = context;
        this.params = new AlertParams();
    }

    /**
     * The text is read right away through the context. An id that does not exist throws
     * Resources.NotFoundException.
     */
    public final void setTitle(int resId) {
        this.title = this.context.getText(resId);
    }

    public final void setMessage(int resId) {
        this.params.message = this.context.getText(resId);
    }

    /**
     * Calling it again replaces both the text and the listener.
     */
    public final void setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        this.positiveText = this.context.getText(resId);
        this.positiveListener = listener;
    }

    public final void setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        this.negativeText = this.context.getText(resId);
        this.negativeListener = listener;
    }

    /**
     * Each call makes a new dialog from the values set so far, so later setter calls affect only
     * later dialogs.
     */
    public final ControllerAlertDialog create() {
        AlertParams params = this.params;
        // Theme 0 is passed on unchanged to ControllerAlertDialog.
        ControllerAlertDialog dialog = new ControllerAlertDialog(this.context, 0);
        AlertControllerRef.apply(dialog, dialog.getContext(), this.title, params.message, this.positiveText,
                this.positiveListener, this.negativeText, this.negativeListener, params.items, params.checkedItems, params.multiChoice,
                params.multiChoiceListener);
        return dialog;
    }
}
