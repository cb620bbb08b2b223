package app.dialog;

import h.g_2;

/**
 * The same close-button listener as dialog.DialogDismissListener, under the name the job card uses.
 */
public final class DialogDismissListener extends dialog.DialogDismissListener {
    public DialogDismissListener(g_2 dialog, int kind) {
        super(dialog, kind);
    }
}
