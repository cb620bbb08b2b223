package app.accessibility;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/** AccessibilityViewCommand of the side sheet's actions: perform is settleToState. */
public interface Callback extends AccessibilityViewCommand {
    boolean settleToState(View view);

    @Override
    default boolean perform(View view, CommandArguments arguments) {
        return settleToState(view);
    }
}
