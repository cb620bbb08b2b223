/*
 * Moves the parent fragment's pager one step from the index stored in loadedCount when an arrow is
 * tapped. Direction 0 selects loadedCount + 1 and any other value selects loadedCount - 1, so
 * loadedCount must match the shown item.
 */
package ui.jobcard.pager;

import android.view.View;

import com.selritor.ies.ui.jobcard.JobCardFragment;

public final class PageArrowClickListener implements View.OnClickListener {
    public final int direction;
    public final JobCardFragment fragment;
    public PageArrowClickListener(JobCardFragment fragment, int direction) {
        this.direction = direction;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (direction){
            case 0:
                fragment.pager.setCurrentItem(fragment.loadedCount+1);
                break;
            default:
                fragment.pager.setCurrentItem(fragment.loadedCount-1);
                break;
        }
    }
}
