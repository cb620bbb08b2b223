/*
 * Drives the job-search flow under Robolectric: the home tile opens the search form, spinners are
 * filled, and a search leads to the results list, where paging, sorting, bookmarking, job cards
 * and failure cases are checked. The helpers `openForm`, `results` and `searchAgain` chain the
 * navigation. Each waits for the expected fragment to top the `TabStack`, and `results` also waits
 * for the progress view to hide and lays out the RecyclerView so rows exist to click. `select` and
 * `pick` fill single- and multi-select spinners, while `scrolled` and `laidOut` step the card
 * pager. Both tests share shared preferences and `SearchPrefs`, so a swapped key is put back.
 */
package com.selritor.ies.ui.jobsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selritor.ies.AppRun;
import com.selritor.ies.Home;
import com.selritor.ies.R;
import com.selritor.ies.TabStack;
import com.selritor.ies.ui.jobcard.JobCardFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.jobalert.SearchPrefs;
import app.jobs.search.JobSearchParams;
import ui.jobcard.pager.JobCardItemFragment;
import ui.jobcard.pager.PageFetchThread;

@RunWith(RobolectricTestRunner.class)
public class JobSearchTest {
    @Test
    public void searchFromHomeListsTheMatchingJobsAndOpensTheirCards() throws Exception {
        TabStack tabs = openForm();
        JobSearchFragment form = (JobSearchFragment) AppRun.shown(tabs);
        // Other-language fluency: its hint, then a row for each level code ("略懂" is code 1).
        assertEquals(4, form.otherLangLevelAdapter.getCount());
        assertEquals("略懂", form.otherLangLevelAdapter.getItem(1));
        select(form.jobTypeSpinner, "飲食");
        pick(form.positionSpinner, "廚師", "侍應");
        pick(form.workLocSpinner, "觀塘", "灣仔");
        // Harmless mistake: a maximum experience below the minimum is refused with a toast.
        form.minExperienceSpinner.setSelection(3);
        form.maxExperienceSpinner.setSelection(1);
        // The condition never holds, so this call only waits out its limit, letting the spinner
        // selections settle before the click.
        AppRun.runUntil(() -> false, 100);
        form.searchButton.performClick();
        AppRun.runUntil(() -> false, 100);
        // The form is still the shown fragment, so the refused range did not navigate to the
        // results.
        assertSame(form, AppRun.shown(tabs));
        assertEquals(form.getString(R.string.msg_experience_range_error), ShadowToast.getTextOfLatestToast());
        // Position 0 for both spinners clears the conflict, so the next click searches.
        form.minExperienceSpinner.setSelection(0);
        form.maxExperienceSpinner.setSelection(0);
        AppRun.runUntil(() -> false, 100);
        form.searchButton.performClick();

        // With the empty-string default, a search that saved nothing makes `new JSONObject` throw
        // `JSONException`, which fails the test.
        JSONObject saved = new JSONObject(RuntimeEnvironment.getApplication()
                .getSharedPreferences("IES_PREF", 0).getString("pref_search_criteria", ""));
        // The two picks for position and for location are stored comma-joined, in the order
        // asserted below.
        assertEquals("2", saved.getString("jobTypeId"));
        assertEquals("201,202", saved.getString("titleId1"));
        assertEquals("12,23", saved.getString("locId1"));
        JobSearchListFragment list = results(tabs);
        assertEquals(2, list.adapter.getItemCount());
        assertEquals("2602-240-1020", list.jobs.get(0).orderNo);
        assertEquals("2602-282-1026", list.jobs.get(1).orderNo);
        // Two matches fill less than a page, so there is no next page to offer.
        assertEquals(View.INVISIBLE, list.nextPageButton.getVisibility());

        // The first row's star saves the job; the list stays in view, no empty notice over it.
        list.recyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.button_job_bookmark).performClick();
        // The bookmark completes asynchronously, so the test polls the row's `clipped` flag for up
        // to 10000.
        assertTrue(AppRun.runUntil(() -> list.jobs.get(0).clipped, 10000));
        assertEquals(View.GONE, list.requireView().findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, list.requireView().findViewById(R.id.progress_view).getVisibility());

        // The first row opens its card in the app's language, its neighbour one swipe away.
        list.recyclerView.getLayoutManager().findViewByPosition(0).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.shown(tabs) instanceof JobCardFragment, 30000));
        JobCardFragment card = (JobCardFragment) AppRun.shown(tabs);
        // `laidOut` always returns true and runs for its side effect: each poll measures and lays
        // out the card so the pager creates its pages. The real wait is for two pages and for the
        // first page's apply button to exist.
        assertTrue(AppRun.runUntil(() -> laidOut(card.requireView()) && card.pagerAdapter.getItemCount() == 2
                && card.pagerAdapter.pages.get(0).applyButton != null, 30000));
        assertEquals("廚師", card.titleView.getText().toString());
        JobCardItemFragment page = card.pagerAdapter.pages.get(0);
        page.applyButton.performClick();
        assertEquals("親身前往所列地址應徵。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.applyMessage)).getText().toString());
        // The contact dialog's enquiry number dials.
        page.jobseekersButton.performClick();
        TextView contact = ShadowDialog.getLatestDialog().findViewById(R.id.applyMessage);
        ((Spanned) contact.getText()).getSpans(0, contact.length(), URLSpan.class)[0].onClick(contact);
        assertTrue(shadowOf(tabs).getNextStartedActivity().getDataString().startsWith("tel:"));
        page.easyApplyButton.performClick();
        // `getNextStartedActivity` hands out recorded intents in order, so this is the one started
        // after the dial intent.
        Intent browse = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertTrue(browse.getDataString().startsWith(AppRun.server() + "/0/tc/jobseeker/easyappl/?ordNo="));

        // The arrows scroll the card to its neighbour and back.
        card.prevButton.performClick();
        assertTrue(scrolled(card, "侍應"));
        // The previous arrow led to position 1, the second job, whose title is the second position
        // picked.
        assertEquals(1, card.position);
        card.nextButton.performClick();
        assertTrue(scrolled(card, "廚師"));

        // A neighbour whose details cannot be fetched ends the loading with the error.
        card.contentView.setVisibility(View.VISIBLE);
        // The thread reports through the card's own `loadHandler`, so the card reacts as it would
        // to one of its own loads.
        PageFetchThread failing = new PageFetchThread(card, card.loadHandler, "load");
        failing.urls = new String[] {"2609-999-9999"};
        failing.start();
        assertTrue(AppRun.runUntil(() -> card.contentView.getVisibility() == View.GONE, 20000));
        assertEquals(card.getString(R.string.msg_error_general), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultsPageAndSortAndShowEmptyErrorAndNoNetwork() throws Exception {
        TabStack tabs = openForm();
        JobSearchFragment form = (JobSearchFragment) AppRun.shown(tabs);
        form.clearButton.performClick();
        form.searchButton.performClick();
        JobSearchListFragment list = results(tabs);
        // The full result set spans two pages: 20 rows on page 1 and 12 on page 2, with
        // `pageCount` 2.
        assertEquals(20, list.adapter.getItemCount());
        assertEquals(2, list.pageCount);
        list.nextPageButton.performClick();
        // The return value is not checked here; the assertions that follow show whether page 2
        // arrived.
        AppRun.runUntil(() -> list.progressView.getVisibility() != View.VISIBLE, 30000);
        assertEquals(12, list.adapter.getItemCount());
        assertEquals("2", list.pageNumberView.getText().toString());
        assertEquals(View.VISIBLE, list.prevPageButton.getVisibility());
        assertEquals(View.INVISIBLE, list.nextPageButton.getVisibility());

        // Sorting by salary, highest first, starts again on page 1.
        list.actionButton.performClick();
        // Under Robolectric the dialog's list has no size until it is measured and laid out, and
        // without that `findViewHolderForAdapterPosition` would return null.
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.radio_recycler_view);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 2000);
        // Option 2 is the salary-descending sort, as the stored `sortBy` asserted below shows.
        options.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(AppRun.runUntil(() -> list.progressView.getVisibility() != View.VISIBLE, 30000));
        assertEquals("salary_desc", ((JobSearchParams) SearchPrefs.getTemplate().state).sortBy);
        assertEquals("1", list.pageNumberView.getText().toString());
        assertEquals("2604-170-1010", list.jobs.get(0).orderNo);

        // No job matches: the empty view, no sorting.
        JobSearchListFragment empty = searchAgain(tabs, "", "no such job");
        assertEquals(View.VISIBLE, empty.errorView.getVisibility());
        // With no rows, the action button that opens the sort dialog is disabled.
        assertFalse(empty.actionButton.isEnabled());

        // The server refuses a request signed with another key: nothing is listed.
        SearchPrefs prefs = SearchPrefs.getDefault();
        Object key = prefs.extra;
        // `extra` is replaced by the alert criteria encrypted under a different key and is
        // restored right after the search, so later steps use the original again.
        prefs.extra = util.ServerHelpers.encrypt("another key", (String) prefs.alertCriteria);
        // The form keeps the last search's keyword.
        JobSearchListFragment refused = searchAgain(tabs, "no such job", "");
        prefs.extra = key;
        assertEquals(0, refused.adapter.getItemCount());
        assertEquals(View.VISIBLE, refused.errorView.getVisibility());
        assertEquals(View.INVISIBLE, refused.nextPageButton.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline, and the list title shows the
        // no-network message.
        shadowOf(cm).setActiveNetworkInfo(null);
        JobSearchListFragment offline = searchAgain(tabs, "", "");
        assertEquals(offline.getString(R.string.gen_no_network), offline.titleText.getText().toString());
        assertEquals(0, offline.adapter.getItemCount());
    }

    /**
     * Pops back to the form, checks that the keyword field still holds `kept`, types `keyword`,
     * searches, and returns the laid-out results.
     */
    private static JobSearchListFragment searchAgain(TabStack tabs, String kept, String keyword) throws Exception {
        tabs.getOnBackPressedDispatcher().onBackPressed();
        AppRun.runUntil(() -> AppRun.shown(tabs) instanceof JobSearchFragment, 5000);
        JobSearchFragment form = (JobSearchFragment) AppRun.shown(tabs);
        assertEquals(kept, form.keywordInput.getText().toString());
        form.keywordInput.setText(keyword);
        form.searchButton.performClick();
        return results(tabs);
    }

    private static TabStack openForm() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Home home = AppRun.startToHome();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        home.findViewById(R.id.home_tile_job_search).performClick();
        // `follow` yields the `TabStack` activity that the tile click started.
        TabStack tabs = AppRun.follow(home, TabStack.class);
        AppRun.runUntil(() -> AppRun.shown(tabs) instanceof JobSearchFragment, 5000);
        return tabs;
    }

    private static JobSearchListFragment results(TabStack tabs) throws Exception {
        // Two waits are needed: first for navigation to the list, then for its fetch, marked by
        // the progress view leaving VISIBLE.
        AppRun.runUntil(() -> AppRun.shown(tabs) instanceof JobSearchListFragment, 5000);
        JobSearchListFragment list = (JobSearchListFragment) AppRun.shown(tabs);
        AppRun.runUntil(() -> list.progressView.getVisibility() != View.VISIBLE, 30000);
        // `measure(0, 0)` passes UNSPECIFIED specs. The 1000 by 4000 layout then gives the rows
        // real positions for `findViewByPosition` and clicks.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1000, 4000);
        return list;
    }

    /** Runs the pager's scroll frame by frame until it rests on the page titled title. */
    private static boolean scrolled(JobCardFragment card, String title) {
        // 300 frames of 16 ms give the scroll 4.8 s of looper time. The method returns false if
        // the pager never settles on the title within that.
        for (int frame = 0; frame < 300; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (card.pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE
                    && title.equals(card.titleView.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Measures at exactly 1080 by 1920 and always returns true, so it can sit inside a `runUntil`
     * condition.
     */
    private static boolean laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return true;
    }


    private static void select(Spinner spinner, String label) throws Exception {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Items are compared with `equals` against the label, so this matches only when the
            // adapter holds the label strings themselves.
            if (label.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                AppRun.runUntil(() -> false, 100);
                return;
            }
        }
        // The missing label becomes the failure message.
        throw new AssertionError(label);
    }

    /** Ticks the labels in a multi-select spinner's dialog and presses OK. */
    private static void pick(View spinner, String... labels) {
        spinner.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The rows come from the dialog's `alertController` list and must be visible before they
        // are ticked.
        ListView rows = ((app.dialog.ControllerAlertDialog) dialog).alertController.list;
        assertTrue(rows.isShown());
        for (String label : labels) {
            for (int i = 0; i < rows.getCount(); i++) {
                if (label.equals(rows.getItemAtPosition(i).toString())) {
                    // Every row whose text equals a label is clicked, so a label listed twice
                    // toggles its row twice.
                    rows.performItemClick(null, i, i);
                }
            }
        }
        // `button1` is the dialog's positive button, which confirms the ticked rows.
        dialog.findViewById(android.R.id.button1).performClick();
    }
}
