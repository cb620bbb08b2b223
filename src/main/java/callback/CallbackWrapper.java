/*
 * Adapts AppCompat action modes to framework ones for one callback, creating one wrapper per mode
 * and reusing it on later calls.
 */
package callback;

import android.content.Context;

import actionmode.ActionModeBase;
import actionmode.ActionModeWrapper;
import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

/**
 * AppCompat's SupportActionModeWrapper.CallbackWrapper: the framework callback, its context, the
 * menu wrappers per menu and one framework wrapper per AppCompat mode.
 */
public class CallbackWrapper {
    public final Object callback;
    public final Object context;
    public final Object menus = new SimpleArrayMap();
    /**
     * Parallel lists: the wrapper at each index belongs to the mode at that same index.
     */
    private final ArrayList<ActionModeBase> modes = new ArrayList<>();
    private final ArrayList<ActionModeWrapper> wrappers = new ArrayList<>();

    public CallbackWrapper(Context context, android.view.ActionMode.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public ActionModeWrapper wrapMode(ActionModeBase mode) {
        // indexOf compares with equals, so an equal mode gets back the wrapper made first. A new
        // mode gets a wrapper made from the stored context, and both are appended together so the
        // indexes stay paired.
        int index = modes.indexOf(mode);
        if (index >= 0) {
            return wrappers.get(index);
        }
        ActionModeWrapper wrapper = new ActionModeWrapper((Context) context, mode);
        modes.add(mode);
        wrappers.add(wrapper);
        return wrapper;
    }
}
