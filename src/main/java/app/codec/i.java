package app.codec;

import android.content.Context;

/**
 * AppCompat's AlertDialog.Builder under the name the job card and position spinner use (see a3.i).
 */
public final class i extends a3.i {
    public i(Context context) {
        super(context);
    }
}
