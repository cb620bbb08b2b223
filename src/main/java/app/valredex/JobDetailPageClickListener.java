/*
 * Moves the detail pager one page forward or back and keeps the fragment's position field and the
 * pager in step. A move past either end does nothing: forward stops at the last job fair, and back
 * stops at 0.
 */
package app.valredex;

import android.view.View;

import com.selritor.ies.ui.valredex.ValreDexDetailFragment;

public final class JobDetailPageClickListener implements View.OnClickListener {
    public final int mode;
    public final ValreDexDetailFragment fragment;

    public JobDetailPageClickListener(ValreDexDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    // Mode 0 pages forward, any other mode pages back
    @Override
    public final void onClick(View view) {
        ValreDexDetailFragment detailFragment;
        switch (this.mode) {
            case 0:
                detailFragment = this.fragment;
                // With 5 job fairs and position 4, 4 + 1 < 5 is false, so neither the position nor
                // the pager changes.
                if (detailFragment.position + 1 < detailFragment.jobFairs.size()) {
                    detailFragment.position++;
                    detailFragment.pager.setCurrentItem(detailFragment.position);
                    break;
                }
                break;
            default:
                detailFragment = this.fragment;
                if (detailFragment.position > 0) {
                    detailFragment.position--;
                    detailFragment.pager.setCurrentItem(detailFragment.position);
                    break;
                }
                break;
        }
    }
}
