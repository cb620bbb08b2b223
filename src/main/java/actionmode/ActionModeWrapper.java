package actionmode;

import android.content.Context;

import androidx.appcompat.view.SupportActionModeWrapper;

/**
 * AppCompat's SupportActionModeWrapper: a framework ActionMode over an AppCompat one.
 */
public class ActionModeWrapper extends SupportActionModeWrapper {

    public ActionModeWrapper(Context context, ActionModeBase mode) {
        super(context, mode);
    }
}
