package app.sidesheet;

import app.accessibility.Callback;

import app.core.SideSheetSettleRunnable;

import app.util.QueryBuilder;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetAccess;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

/**
 * Applies a fixed target state to the sheet when invoked as an accessibility callback.
 */
public final class SideSheetStateSetter implements Callback {
    public final SideSheetBehavior behavior;
    public final int targetState;

    public SideSheetStateSetter(SideSheetBehavior behavior, int targetState) {
        this.behavior = behavior;
        this.targetState = targetState;
    }

    @Override
    public final boolean settleToState(View view) {
        SideSheetBehavior sheetBehavior = this.behavior;
        sheetBehavior.getClass();
        int state = this.targetState;
        // States 1 (dragging) and 2 (settling) are rejected with an IllegalArgumentException
        // naming the state, so callers can only request the other states.
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException(QueryBuilder.appendAll(new StringBuilder("STATE_"), state == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        Reference reference = SideSheetAccess.viewRef(sheetBehavior);
        // When no view is held, or its reference has been cleared, the state is applied directly.
        if (reference == null || reference.get() == null) {
            SideSheetAccess.setStateInternal(sheetBehavior, state);
        } else {
            View sheetView = (View) reference.get();
            SideSheetSettleRunnable settleRunnable = new SideSheetSettleRunnable(sheetBehavior, state, 1);
            ViewParent parent = sheetView.getParent();
            // Defer settling until the pending layout pass has run
            if (parent == null || !parent.isLayoutRequested() || !sheetView.isAttachedToWindow()) {
                settleRunnable.run();
            } else {
                sheetView.post(settleRunnable);
            }
        }
        // This always reports the action as handled, including when settling is deferred.
        return true;
    }
}
