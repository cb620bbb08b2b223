/*
 * Shrinks a RecyclerView's height from targetHeight to zero. Each frame sets the layout height and
 * requests a new layout so the change is applied.
 */
package app.ui.jobcentre;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.recyclerview.widget.RecyclerView;

public final class JobCentresCollapseAnimation extends Animation {
    public final int targetHeight;
    public final RecyclerView recyclerView;

    public JobCentresCollapseAnimation(final int targetHeight, final RecyclerView recyclerView) {
        this.targetHeight = targetHeight;
        this.recyclerView = recyclerView;
    }

    @Override
    public void applyTransformation(final float interpolatedTime, final Transformation t) {
        // Example: targetHeight 400 at interpolatedTime 0.25 gives 300; the int cast truncates.
        final int newHeight = (int) (targetHeight * (1 - interpolatedTime));
        recyclerView.getLayoutParams().height = newHeight;
        recyclerView.requestLayout();
    }
}
