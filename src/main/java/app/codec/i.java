package app.codec;

import android.content.Context;

import dialog.AlertBuilder;

/**
 * AppCompat's AlertDialog.Builder under the name the job card and position spinner use (see dialog.AlertBuilder).
 */
public final class i extends AlertBuilder {
    public i(Context context) {
        super(context);
    }
}
