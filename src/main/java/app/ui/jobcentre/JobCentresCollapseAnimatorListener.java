/*
 * Handles a collapse Animation on a RecyclerView. If the animation runs on the fragment's main
 * list, its start turns the arrow back to 0 degrees, clears expanded and sets the toggle's
 * description to the expand action. When the animation ends, the view is hidden in every case.
 */
package app.ui.jobcentre;

import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import com.selritor.ies.R;
import com.selritor.ies.ui.info.JobCentresFragment;

public final class JobCentresCollapseAnimatorListener implements Animation.AnimationListener {
    public final RecyclerView recyclerView;
    public final JobCentresFragment fragment;

    public JobCentresCollapseAnimatorListener(final JobCentresFragment fragment, final RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        // Other recycler views are still hidden at the end, but the arrow, flag and label stay
        // unchanged.
        if (recyclerView == fragment.listView) {
            JobCentresFragment.rotateArrow(fragment.arrowView, -0.0f);
            fragment.expanded = false;

            fragment.toggleLabel.setContentDescription(fragment.getString(R.string.expand) + " " + fragment.getString(R.string.facilities_in_page));
        }
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // GONE removes the zero-height list from layout entirely.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }
}
