package app.core;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Material SideSheetBehavior's deferred settle (run after layout) under a renamed name: settles the
 * sheet to the state through the behavior.
 */
public final class SideSheetSettleRunnable implements Runnable {
    public final SideSheetBehavior behavior;
    public final int state;

    public SideSheetSettleRunnable(SideSheetBehavior behavior, int state, int kind) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public final void run() {
        behavior.setState(state);
    }
}
