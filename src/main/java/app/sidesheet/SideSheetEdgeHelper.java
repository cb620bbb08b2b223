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
                // The bound is clamped at 0, so a negative sum never yields a negative maximum.
                return Math.max(0, SideSheetAccess.parentInnerEdge(sheet) + SideSheetAccess.innerMargin(sheet));
            default:
                // The right-edge bound is clamped at 0 in the same way.
                return Math.max(0, (SideSheetAccess.parentWidth(sheet) - SideSheetAccess.childWidth(sheet)) - SideSheetAccess.innerMargin(sheet));
        }
    }

    @Override
    public final int getMinOffset() {
        switch (this.mode) {
            case 0:
                return (-SideSheetAccess.childWidth(sheet)) - SideSheetAccess.innerMargin(sheet);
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
    public final boolean isForwardSwipe(float velocity) {
        switch (this.mode) {
            case 0:
                return velocity > 0.0f;
            default:
                return velocity < 0.0f;
        }
    }

    @Override
    public final float getSlideOffset(int offset) {
        switch (this.mode) {
            case 0:
                float minOffset = getMinOffset();
                // This maps the offset range linearly to a fraction from 0 at the minimum to 1 at
                // the maximum. With min -300, max 0 and offset -150, the result is 150 / 300 = 0.5.
                return (offset - minOffset) / (getMaxOffset() - minOffset);
            default:
                float parentWidth = SideSheetAccess.parentWidth(this.sheet);
                // This is the mirror of the left-edge case: the fraction grows as offset falls
                // below the parent width. With parent width 1000, max 700 and offset 850, the
                // result is 150 / 300 = 0.5.
                return (parentWidth - offset) / (parentWidth - getMaxOffset());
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
                // the parent width.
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
    public final boolean shouldSettle(View view, float velocity) {
        switch (this.mode) {
            case 0:
                // The projected position is the left edge plus velocity scaled by the hide
                // friction. Any magnitude above half a pixel counts.
                return Math.abs(view.getLeft() + (this.sheet.getHideFriction() * velocity)) > 0.5f;
            default:
                return Math.abs(view.getRight() + (this.sheet.getHideFriction() * velocity)) > 0.5f;
        }
    }

    @Override
    public final void applyMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int offset, int leftMargin) {
        switch (this.mode) {
            case 0:
                // The margin is written only when offset does not exceed the parent width.
                // Otherwise the params are left untouched.
                if (offset <= SideSheetAccess.parentWidth(this.sheet)) {
                    marginLayoutParams.leftMargin = leftMargin;
                    return;
                }
                return;
            default:
                if (offset <= SideSheetAccess.parentWidth(this.sheet)) {
                    // The right margin is the gap from offset to the parent width. For example,
                    // parent width 1000 and offset 900 give 100.
                    marginLayoutParams.rightMargin = SideSheetAccess.parentWidth(this.sheet) - offset;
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
