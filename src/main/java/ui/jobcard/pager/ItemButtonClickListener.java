/*
 * Handles taps on a job card's action controls, keyed by a button number. Numbers 0 and 1 show the
 * apply dialog and 2 and 3 show the jobseekers dialog, both built by the owner fragment. Any other
 * number toggles the card's bookmark by starting a ClipCheckTask with the card's detail records
 * and the fragment's message handler.
 */
package ui.jobcard.pager;

import model.ClipItem;

import android.view.View;

import app.clipboard.ClipCheckTask;

import com.selritor.ies.ui.jobcard.JobCardFragment;

import java.util.List;

public final class ItemButtonClickListener implements View.OnClickListener {
    public final int buttonId;
    public final JobCardItemFragment owner;

    public ItemButtonClickListener(JobCardItemFragment owner, int buttonId){
        this.buttonId = buttonId;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (buttonId){
            case 0:
                owner.createActionDialog("apply").show();
                break;
            case 1:
                owner.createActionDialog("apply").show();
                break;
            case 2:
                owner.createActionDialog("jobseekers").show();
                break;
            case 3:
                owner.createActionDialog("jobseekers").show();
                break;
            default:
                // Details are looked up under the first 13 characters of the order number, the key
                // used across the pager. The parent fragment must be a JobCardFragment or the cast
                // throws, and a shorter order number throws as well.
                List<ClipItem> details = ((JobCardFragment) owner.getParentFragment()).jobCardRepository.getDetails(owner.jobCard.orderNo.substring(0, 13));
                // The current clipped flag decides the action: a clipped card is unclipped, any
                // other card is clipped. The action and items are set before start().
                if (owner.jobCard.clipped) {
                    ClipCheckTask task = new ClipCheckTask(owner.requireContext(), owner.messageHandler);
                    task.action = "unclip";
                    task.items = details;
                    task.start();
                } else {
                    ClipCheckTask task = new ClipCheckTask(owner.requireContext(), owner.messageHandler);
                    task.action = "clip";
                    task.items = details;
                    task.start();
                }
                break;
        }
    }
}
