package app.core;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** Settles the side sheet to the state after layout (SideSheetBehavior's deferred settle). */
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
