package app.accessibility;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * androidx.core's AccessibilityViewCommand under a renamed name: settleToState = perform.
 */
public interface Callback extends AccessibilityViewCommand {
    boolean settleToState(View view);

    @Override
    default boolean perform(View view, CommandArguments arguments) {
        return settleToState(view);
    }
}
