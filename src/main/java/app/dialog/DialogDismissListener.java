package app.dialog;


/**
 * The same close-button listener as dialog.DialogDismissListener, under the name the job card uses.
 */
public final class DialogDismissListener extends dialog.DialogDismissListener {
    public DialogDismissListener(ControllerAlertDialog dialog, int kind) {
        super(dialog, kind);
    }
}
