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

    public SideSheetStateSetter(SideSheetBehavior sideSheetBehavior, int i) {
        this.behavior = sideSheetBehavior;
        this.targetState = i;
    }

    @Override
    public final boolean settleToState(View view) {
        SideSheetBehavior sheetBehavior = this.behavior;
        sheetBehavior.getClass();
        int i = this.targetState;
        // States 1 and 2 are rejected with an IllegalArgumentException naming the state, so
        // callers can only request the other states.
        if (i == 1 || i == 2) {
            throw new IllegalArgumentException(QueryBuilder.appendAll(new StringBuilder("STATE_"), i == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        Reference reference = SideSheetAccess.viewRef(sheetBehavior);
        // When no view is held, or its reference has been cleared, the state is applied directly
        // through r.
        if (reference == null || reference.get() == null) {
            SideSheetAccess.setStateInternal(sheetBehavior, i);
        } else {
            View sheetView = (View) reference.get();
            SideSheetSettleRunnable settleRunnable = new SideSheetSettleRunnable(sheetBehavior, i, 1);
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
