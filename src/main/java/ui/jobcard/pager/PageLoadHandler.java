/*
 * Receives worker results on a looper thread and turns them into pager changes on the parent
 * JobCardFragment; messageType picks the role. Type 0 builds the first window: on success it adds
 * the cards before and after the current one, selects the current card, then registers the
 * page-change callback. Type 1 takes PageFetchThread results and adds the fetched neighbour at the
 * end or front. Type 2 reports an action's result. Type 3 and other values react to a list page
 * arriving by fetching the first card of the next page or the last card of the previous page.
 */
package ui.jobcard.pager;

import model.ClipItem;
import entity.JobItem;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.selritor.ies.R;
import com.selritor.ies.ui.jobcard.JobCardFragment;

import java.util.List;

public final class PageLoadHandler extends Handler {
    public final int messageType;
    public final JobCardFragment fragment;
    public PageLoadHandler(JobCardFragment fragment, Looper looper, int messageType) {
        super(looper);
        this.messageType = messageType;
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (messageType) {
            case 0:
                // A positive progress value means success.
                if (message.getData().getInt("progress") > 0) {
                    ClipItem previousCard = null;
                    ClipItem nextCard = null;
                    // The previous neighbour is the card before position on this page, or the last
                    // card of the previous page when position is 0. languageIndex picks one record
                    // from each card's detail list.
                    if (fragment.position > 0) {
                        previousCard =
                            fragment.jobCardRepository.getDetails(fragment.pageItems.get(fragment.position - 1).id).get(fragment.languageIndex);
                        fragment.fillDescription(previousCard);
                    } else if (fragment.page > 0) {
                        List<JobItem> tmpList = fragment.jobCardRepository.getPage(fragment.page - 1);
                        if (tmpList != null) {
                            previousCard =
                                fragment.jobCardRepository.getDetails(tmpList.get(tmpList.size() - 1).id).get(fragment.languageIndex);
                            fragment.fillDescription(previousCard);
                        }
                    }
                    // Adding at the front before appending keeps the window in order: previous,
                    // current, next.
                    if (previousCard != null) {
                        fragment.pagerAdapter.addFragmentAtFront(previousCard);
                    }
                    if (fragment.position + 1 < fragment.pageItems.size()) {
                        nextCard = fragment.jobCardRepository.getDetails(fragment.pageItems.get(fragment.position + 1).id).get(fragment.languageIndex);
                        fragment.fillDescription(nextCard);
                    } else if (fragment.jobCardRepository.hasPage(fragment.page + 1)) {
                        List<JobItem> tmpList = fragment.jobCardRepository.getPage(fragment.page + 1);
                        if (tmpList != null) {
                            nextCard = fragment.jobCardRepository.getDetails(tmpList.get(0).id).get(fragment.languageIndex);
                            fragment.fillDescription(nextCard);
                        }
                    }
                    if (nextCard != null) {
                        fragment.pagerAdapter.addFragment(nextCard);
                    }
                    // Index 1 keeps the current card in view when a previous card was added.
                    // loadedCount is set to match, so PageChangeListener's first comparison sees
                    // no move.
                    fragment.pager.setCurrentItem(previousCard != null ? 1 : 0, false);
                    fragment.loadedCount = previousCard != null ? 1 : 0;
                    {
                        // Registered only after the setup jump, so that jump does not reach
                        // PageChangeListener.
                        fragment.pager.registerOnPageChangeCallback(fragment.pagerListener);
                    }
                    fragment.progressView.setVisibility(View.GONE);
                    fragment.contentView.setVisibility(View.GONE);
                } else if (!message.getData().getBoolean("showLoading")) {
                    // A failed fetch ends the loading (PageFetchThread's interim showLoading
                    // message is no result). Code 6 has its own message; every other code,
                    // including the -1 that PageFetchThread stores for its code 3, gets the
                    // general error.
                    fragment.progressView.setVisibility(View.GONE);
                    fragment.contentView.setVisibility(View.GONE);
                    if (fragment.errorCode == 6) {
                        fragment.showMessage(R.string.msg_page_expired, 1);
                    } else {
                        fragment.showLoadError();
                    }
                }
                break;
            case 1:
                // progress, action and showLoading come from PageFetchThread. The interim message
                // shows contentView and the final one hides it.
                int progress = message.getData().getInt("progress");
                String action = message.getData().getString("action");
                boolean showLoading = message.getData().getBoolean("showLoading", false);
                if (showLoading) {
                    fragment.contentView.setVisibility(View.VISIBLE);
                } else {
                    fragment.contentView.setVisibility(View.GONE);
                }
                if (progress > 0) {
                    ClipItem previousCard = null;
                    ClipItem nextCard = null;
                    // action names the neighbour to add; the fetched card's details are read back
                    // from the repository.
                    switch (action) {
                        default:
                            break;
                        // The card after position on this page.
                        case "next":
                            nextCard = fragment.jobCardRepository.getDetails(fragment.pageItems.get(fragment.position + 1).id).get(fragment.languageIndex);
                            fragment.fillDescription(nextCard);
                            break;
                        case "previous":
                            previousCard = fragment.jobCardRepository.getDetails(fragment.pageItems.get(fragment.position - 1).id).get(fragment.languageIndex);
                            fragment.fillDescription(previousCard);
                            break;
                        case "previous_page":
                            // failed is false when the move did not cross a page. In that case,
                            // the previous card is the last one of page - 1. After a wrap,
                            // PageChangeListener has already moved page and position, so the card
                            // sits inside pageItems.
                            if (!fragment.failed) {
                                List<JobItem> tmpList = fragment.jobCardRepository.getPage(fragment.page - 1);
                                previousCard = fragment.jobCardRepository.getDetails(tmpList.get(tmpList.size() - 1).id).get(fragment.languageIndex);
                                fragment.fillDescription(previousCard);
                            } else {
                                previousCard = fragment.jobCardRepository.getDetails(fragment.pageItems.get(fragment.position - 1).id).get(fragment.languageIndex);
                                fragment.fillDescription(previousCard);
                            }
                            break;
                        case "next_page":
                            // Same choice as previous_page: the first card of page + 1 normally,
                            // or pageItems after a wrap.
                            if (!fragment.failed) {
                                List<JobItem> tmpList = fragment.jobCardRepository.getPage(fragment.page + 1);
                                nextCard = fragment.jobCardRepository.getDetails(tmpList.get(0).id).get(fragment.languageIndex);
                                fragment.fillDescription(nextCard);
                            } else {
                                nextCard = fragment.jobCardRepository.getDetails(fragment.pageItems.get(fragment.position + 1).id).get(fragment.languageIndex);
                                fragment.fillDescription(nextCard);
                            }
                            break;
                    }
                    // Appending the next card clears failed.
                    if (nextCard != null) {
                        fragment.failed = false;
                        fragment.pagerAdapter.addFragment(nextCard);
                    }
                    // Adding at the front shifts the current card one place right, so the pager
                    // jumps to 1. loaded keeps PageChangeListener from counting that jump as a
                    // forward move.
                    if (previousCard != null) {
                        fragment.pagerAdapter.addFragmentAtFront(previousCard);
                        fragment.loaded = true;
                        fragment.failed = false;
                        fragment.pager.setCurrentItem(1, false);
                    }
                }
                break;
            case 2:
                if (message.getData().getInt("progress") > 0) {
                    fragment.showMessage(R.string.msg_action_done, 1);
                } else {
                    fragment.showMessage(R.string.msg_action_failed, 1);
                }
                fragment.progressView.setVisibility(View.GONE);
                fragment.contentView.setVisibility(View.GONE);
                break;
            // A next list page has arrived, so its first card's details are fetched under action
            // next_page and sent to resultHandler.
            case 3:
                if (message.getData().getInt("progress") > 0) {
                    List<JobItem> tmpList = fragment.jobCardRepository.getPage(fragment.page + 1);
                    PageFetchThread fbThread = new PageFetchThread(fragment, fragment.resultHandler, "next_page");
                    fbThread.urls = new String[]{tmpList.get(0).id};
                    fbThread.start();
                }
                break;
            // Mirror of type 3 for the previous page: its last card is fetched under action
            // previous_page.
            default:
                if (message.getData().getInt("progress") > 0) {
                    List<JobItem> tmpList = fragment.jobCardRepository.getPage(fragment.page - 1);
                    PageFetchThread prThread = new PageFetchThread(fragment, fragment.resultHandler, "previous_page");
                    prThread.urls = new String[]{tmpList.get(tmpList.size() - 1).id};
                    prThread.start();
                }
                break;
        }
    }
}
