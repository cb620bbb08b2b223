/*
 * Handles an expand Animator on a RecyclerView. Only when it starts on the fragment's main list
 * does it rotate the arrow to 90 degrees, set expanded and change the toggle's description to the
 * collapse action. End, cancel and repeat do nothing.
 */
package app.ui.jobcentre;

import android.animation.Animator;

import androidx.recyclerview.widget.RecyclerView;

import com.selritor.ies.R;
import com.selritor.ies.ui.info.JobCentresFragment;

public final class JobCentresExpandAnimatorListener implements Animator.AnimatorListener {
    public final RecyclerView recyclerView;
    public final JobCentresFragment fragment;

    public JobCentresExpandAnimatorListener(final JobCentresFragment fragment, final RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        if (recyclerView == fragment.listView) {
            JobCentresFragment.rotateArrow(fragment.arrowView, 90.0f);
            fragment.expanded = true;

            // The description names the action the next tap will take, so it reads collapse while
            // the list is expanded.
            fragment.toggleLabel.setContentDescription(fragment.getString(R.string.collapse) + " " + fragment.getString(R.string.facilities_in_page));
        }
    }

    @Override
    public void onAnimationEnd(final Animator animation) {

    }

    @Override
    public void onAnimationCancel(final Animator animation) {

    }

    @Override
    public void onAnimationRepeat(final Animator animation) {

    }


}
