package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.update.SideSheetOffsetBase;

import com.google.android.material.sidesheet.SideSheetAccess;
import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Mode 0 anchors the sheet to the parent's left edge and any other mode to the right edge. Every
 * override switches on this value.
 */
public final class SideSheetEdgeHelper extends SideSheetOffsetBase {
    public final int mode;
    public final SideSheetBehavior sheet;

    public SideSheetEdgeHelper(SideSheetBehavior sheet, int mode) {
        this.mode = mode;
        this.sheet = sheet;
    }

    @Override
    public final int getMaxOffset() {
        switch (this.mode) {
            case 0:
                SideSheetBehavior sheetBehavior = this.sheet;
                // The bound is clamped at 0, so a negative sum never yields a negative maximum.
                return Math.max(0, SideSheetAccess.parentInnerEdge(sheetBehavior) + SideSheetAccess.innerMargin(sheetBehavior));
            default:
                SideSheetBehavior behavior = this.sheet;
                // The right-edge bound is clamped at 0 in the same way.
                return Math.max(0, (SideSheetAccess.parentWidth(behavior) - SideSheetAccess.childWidth(behavior)) - SideSheetAccess.innerMargin(behavior));
        }
    }

    @Override
    public final int getMinOffset() {
        switch (this.mode) {
            case 0:
                SideSheetBehavior sheetBehavior = this.sheet;
                return (-SideSheetAccess.childWidth(sheetBehavior)) - SideSheetAccess.innerMargin(sheetBehavior);
            default:
                return SideSheetAccess.parentWidth(sheet);
        }
    }

    @Override
    public final int getInnerMargin() {
        switch (this.mode) {
            case 0:
                return SideSheetAccess.innerMargin(this.sheet);
            default:
                return SideSheetAccess.parentWidth(this.sheet);
        }
    }

    @Override
    public final int getViewOffset(View view) {
        switch (this.mode) {
            case 0:
                return view.getRight() + SideSheetAccess.innerMargin(this.sheet);
            default:
                return view.getLeft() - SideSheetAccess.innerMargin(this.sheet);
        }
    }

    @Override
    public final int getParentEdge(CoordinatorLayout coordinatorLayout) {
        switch (this.mode) {
            case 0:
                return coordinatorLayout.getLeft();
            default:
                return coordinatorLayout.getRight();
        }
    }

    @Override
    public final int getCollapsedOffset() {
        switch (this.mode) {
            case 0:
                return -SideSheetAccess.childWidth(this.sheet);
            default:
                return getMaxOffset();
        }
    }

    @Override
    public final int getDirectionSign() {
        switch (this.mode) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public final boolean isForwardSwipe(float f) {
        switch (this.mode) {
            case 0:
                return f > 0.0f;
            default:
                return f < 0.0f;
        }
    }

    @Override
    public final float getSlideOffset(int i) {
        switch (this.mode) {
            case 0:
                float minOffset = getMinOffset();
                // This maps the offset range linearly to a fraction from 0 at the minimum to 1 at
                // the maximum. With min -300, max 0 and i -150, the result is 150 / 300 = 0.5.
                return (i - minOffset) / (getMaxOffset() - minOffset);
            default:
                float parentWidth = SideSheetAccess.parentWidth(this.sheet);
                // This is the mirror of the left-edge case: the fraction grows as i falls below
                // sheet.m. With sheet.m 1000, max 700 and i 850, the result is 150 / 300 = 0.5.
                return (parentWidth - i) / (parentWidth - getMaxOffset());
        }
    }

    @Override
    public final boolean shouldHide(View view) {
        switch (this.mode) {
            case 0:
                // The sheet hides once its right edge passes the middle of the offset range.
                // Integer division truncates the midpoint.
                return view.getRight() < (getMaxOffset() - getMinOffset()) / 2;
            default:
                // The sheet hides once its left edge passes the midpoint between the maximum and
                // sheet.m.
                return view.getLeft() > (getMaxOffset() + SideSheetAccess.parentWidth(this.sheet)) / 2;
        }
    }

    @Override
    public final boolean isFlingSignificant(float xVelocity, float yVelocity) {
        switch (this.mode) {
            case 0:
                // Only a mostly horizontal fling counts. Speed is compared by magnitude against
                // 500, so either direction qualifies.
                if (!(Math.abs(xVelocity) > Math.abs(yVelocity))) {
                    return false;
                }
                this.sheet.getClass();
                return Math.abs(xVelocity) > 500;
            default:
                if (!(Math.abs(xVelocity) > Math.abs(yVelocity))) {
                    return false;
                }
                this.sheet.getClass();
                return Math.abs(xVelocity) > 500;
        }
    }

    @Override
    public final boolean shouldSettle(View view, float f) {
        switch (this.mode) {
            case 0:
                // The projected position is the left edge plus velocity scaled by sheet.k. Any
                // magnitude above half a pixel counts.
                return Math.abs(view.getLeft() + (this.sheet.getHideFriction() * f)) > 0.5f;
            default:
                SideSheetBehavior sideSheetBehavior = this.sheet;
                return Math.abs(view.getRight() + (sideSheetBehavior.getHideFriction() * f)) > 0.5f;
        }
    }

    @Override
    public final void applyMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int i, int leftMargin) {
        switch (this.mode) {
            case 0:
                // The margin is written only when i does not exceed sheet.m. Otherwise the params
                // are left untouched.
                if (i <= SideSheetAccess.parentWidth(this.sheet)) {
                    marginLayoutParams.leftMargin = leftMargin;
                    return;
                }
                return;
            default:
                if (i <= SideSheetAccess.parentWidth(this.sheet)) {
                    // The right margin is the gap from i to sheet.m. For example, sheet.m 1000 and
                    // i 900 give 100.
                    marginLayoutParams.rightMargin = SideSheetAccess.parentWidth(this.sheet) - i;
                    return;
                }
                return;
        }
    }

    @Override
    public final int getMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
        switch (this.mode) {
            case 0:
                return marginLayoutParams.leftMargin;
            default:
                return marginLayoutParams.rightMargin;
        }
    }
}
