/*
 * Reacts to the job card pager settling on a page and keeps the parent fragment's navigation state
 * in step. Kind 0 runs a sliding window: the pager holds only the neighbouring cards. When the
 * user reaches an edge, it starts a PageFetchThread for the next card, or a PageRequestThread for
 * the neighbouring list page if that page is not cached. It also tracks the card's index within
 * its list page (position) and the page number (page). Other kinds treat the pager as the whole
 * list and only toggle the arrows. Both paths show the selected card's title and record the pager
 * index in loadedCount, which the next call uses to tell direction.
 */
package ui.jobcard.pager;


import entity.JobItem;
import store.FavouriteStore;
import app.store.PageRequestThread;

import android.content.Context;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.selritor.ies.ui.jobcard.JobCardFragment;

import java.util.ArrayList;
import java.util.List;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final JobCardFragment fragment;
    public PageChangeListener(JobCardFragment fragment, int kind){
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        switch (kind){
            default:
                // Details are keyed by the first 13 characters of the selected card's order
                // number.
                String newId =
                        fragment.pagerAdapter.pages.get(position).jobCard.orderNo.substring(0, 13);
                fragment.currentList = fragment.jobCardRepository.getDetails(newId);
                if (position == 0) {
                    fragment.nextButton.setVisibility(View.INVISIBLE);
                } else {
                    fragment.nextButton.setVisibility(View.VISIBLE);
                }
                // Compares the pager index with the size of pageItems, which assumes the pager
                // holds exactly that list.
                if (position == fragment.pageItems.size() - 1) {
                    fragment.prevButton.setVisibility(View.INVISIBLE);
                } else {
                    fragment.prevButton.setVisibility(View.VISIBLE);
                }
                fragment.showTitleAndFill(fragment.currentList);
                // Recorded last, so the next call compares against this index.
                fragment.loadedCount = position;
                break;
            case 0:
                JobCardItemFragment next = fragment.pagerAdapter.pages.get(position);
                String orderPrefix = next.jobCard.orderNo.substring(0, 13);
                fragment.currentList = fragment.jobCardRepository.getDetails(orderPrefix);
                // Direction comes from comparing with loadedCount, the index recorded on the
                // previous call. Selecting the same index counts as neither direction.
                boolean movedForward = position > fragment.loadedCount;
                boolean movedBackward = position < fragment.loadedCount;
                int previousPosition = fragment.position;
                PageLoadHandler resultHandler = fragment.resultHandler;
                // Forward work is skipped while loaded is set. PageLoadHandler sets loaded when it
                // inserts a card at the front and jumps to index 1, so the selection from that
                // jump is not counted as a user move.
                if (movedForward && !fragment.loaded) {
                    fragment.failed = false;
                    // Prefetch only when the pager has no card beyond the selected one.
                    if (position + 1 >= fragment.pagerAdapter.pages.size()) {
                        int cursor = fragment.position;
                        // position still holds the previous card's index (it advances below), so
                        // +1 is the card now shown and +2 is the one to prefetch. For example, old
                        // position 5 shows 6 and fetches 7.
                        int forwardIndex = cursor + 2;
                        // Past the end of the current list page, the card to prefetch lives on the
                        // next page.
                        if (forwardIndex >= fragment.pageItems.size()) {
                            int nextPage = fragment.page + 1;
                            // On the last page (page + 1 reaching maxPage) nothing is fetched.
                            if (nextPage < fragment.maxPage) {
                                if (!fragment.jobCardRepository.hasPage(nextPage)) {
                                    // the next page is not loaded yet, request it
                                    FavouriteStore store = fragment.jobCardRepository;
                                    Context context = fragment.requireContext();
                                    PageLoadHandler handler = fragment.updateHandler;
                                    int page = fragment.page;
                                    // sourceType 1, 2 and 3 map to request modes 0, 1 and 2, and
                                    // other types start no request. The loaded page is reported to
                                    // updateHandler.
                                    switch (store.sourceType) {
                                        case 1:
                                            new PageRequestThread(store, handler, context, page + 1, 0).start();
                                            break;
                                        case 2:
                                            new PageRequestThread(store, handler, context, page + 1, 1).start();
                                            break;
                                        case 3:
                                            new PageRequestThread(store, handler, context, page + 1, 2).start();
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    // The next page is cached, so its card is fetched directly.
                                    // With old position 18, both formulas give index 0, and with
                                    // 19 both give 1 on a 20-item current page: the first or
                                    // second card of the next page.
                                    List<JobItem> tmpItems = fragment.jobCardRepository.getPage(fragment.page + 1);
                                    int index;
                                    if (tmpItems.size() < 20) {
                                        index = cursor - 18;
                                    } else {
                                        index = forwardIndex - tmpItems.size();
                                    }
                                    // Skips the fetch when the next page is too short to hold that
                                    // index.
                                    if (index <= tmpItems.size() - 1) {
                                        // next_page tells PageLoadHandler which neighbour to
                                        // append when the fetch finishes.
                                        PageFetchThread fetchThread = new PageFetchThread(fragment, resultHandler, "next_page");
                                        fetchThread.urls = new String[]{tmpItems.get(index).id};
                                        fetchThread.start();
                                    }
                                }
                            }
                        } else {
                            // The card two ahead is still on this page, so it is fetched under
                            // action next.
                            PageFetchThread fetchThread = new PageFetchThread(fragment, resultHandler, "next");
                            fetchThread.urls = new String[]{fragment.pageItems.get(forwardIndex).id};
                            fetchThread.start();
                        }
                    }
                    // Advance the in-page index, wrapping to 0 when it steps off the end of the
                    // page.
                    if (fragment.position + 1 < fragment.pageItems.size()) {
                        fragment.position++;
                    } else {
                        // next page
                        fragment.position = 0;
                    }
                    // A wrap shows as the index decreasing. The page number then advances and
                    // pageItems switches to the new page. failed is set so PageLoadHandler takes
                    // the neighbour from pageItems instead of the following page.
                    if (fragment.position < previousPosition) {
                        fragment.page++;
                        fragment.pageItems = fragment.jobCardRepository.getPage(fragment.page);
                        fragment.failed = true;
                    }
                }
                // Mirrors the forward branch, but runs even when loaded is set.
                if (movedBackward) {
                    fragment.failed = false;
                    // Prefetch only when the selected card is first in the pager.
                    if (position - 1 < 0) {
                        // Two before the old position. For example, old 5 shows 4 and fetches 3.
                        int backwardIndex = fragment.position - 2;
                        if (backwardIndex < 0) {
                            if (fragment.page > 0) {
                                // The loaded previous page is reported to statusHandler.
                                if (!fragment.jobCardRepository.hasPage(fragment.page - 1)) {
                                    // the previous page is not loaded yet, request it
                                    FavouriteStore store = fragment.jobCardRepository;
                                    Context context = fragment.requireContext();
                                    PageLoadHandler handler = fragment.statusHandler;
                                    int page = fragment.page;
                                    switch (store.sourceType) {
                                        case 1:
                                            new PageRequestThread(store, handler, context, page - 1, 0).start();
                                            break;
                                        case 2:
                                            new PageRequestThread(store, handler, context, page - 1, 1).start();
                                            break;
                                        case 3:
                                            new PageRequestThread(store, handler, context, page - 1, 2).start();
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    // backwardIndex is negative here, so adding the previous
                                    // page's size counts back from its end. Old position 1 gives
                                    // -1, the last card; old position 0 gives -2, the card before
                                    // it.
                                    List<JobItem> tmpItems = fragment.jobCardRepository.getPage(fragment.page - 1);
                                    PageFetchThread fetchThread = new PageFetchThread(fragment, resultHandler, "previous_page");
                                    fetchThread.urls = new String[]{tmpItems.get(tmpItems.size() + backwardIndex).id};
                                    fetchThread.start();
                                }
                            }
                        } else {
                            PageFetchThread fetchThread = new PageFetchThread(fragment, resultHandler, "previous");
                            fetchThread.urls = new String[]{fragment.pageItems.get(backwardIndex).id};
                            fetchThread.start();
                        }
                    }
                    // Step back, wrapping to 19, the last index of a 20-item page. A wrap shows as
                    // the index increasing; it moves to the previous page and sets failed, as in
                    // the forward branch.
                    if (fragment.position > 0) {
                        fragment.position--;
                    } else {
                        fragment.position = 19;
                    }
                    if (fragment.position > previousPosition) {
                        fragment.page--;
                        fragment.pageItems = fragment.jobCardRepository.getPage(fragment.page);
                        fragment.failed = true;
                    }
                }
                // Cleared on every selection, so loaded suppresses at most one forward move.
                fragment.loaded = false;
                // On page 0, nextButton is hidden only when the selected card is first in that
                // page. Ids are compared with the 13-character prefix; a card not found, or page 0
                // not cached, leaves currentIndex at -1 and the button visible.
                boolean onFirstPage = fragment.page == 0;
                if (onFirstPage) {
                    List<JobItem> tmpItems = fragment.jobCardRepository.pages.containsKey(0) ? fragment.jobCardRepository.pages.get(0) : new ArrayList<JobItem>();
                    int currentIndex = -1;
                    for (int i = 0; i < tmpItems.size(); i++) {
                        if (tmpItems.get(i).id.equals(orderPrefix)) {
                            currentIndex = i;
                            break;
                        }
                    }
                    if (currentIndex == 0) {
                        fragment.nextButton.setVisibility(View.INVISIBLE);
                    } else {
                        fragment.nextButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    fragment.nextButton.setVisibility(View.VISIBLE);
                }
                // If they are at last card
                if (fragment.page == fragment.maxPage - 1 && fragment.position == fragment.pageItems.size() - 1) {
                    fragment.prevButton.setVisibility(View.INVISIBLE);
                } else {
                    fragment.prevButton.setVisibility(View.VISIBLE);
                }
                fragment.showTitleAndFill(fragment.currentList);
                fragment.loadedCount = position;
                break;
        }

    }
}
