/*
 * Drives the language-centre listing under Robolectric. Each test starts from Home, taps the
 * language-centre tile and waits for the five-row list. It then backs out through the list's
 * cancel button to the search form, changes spinners and searches again. The criteria the search
 * stored are read back from SearchPrefs.getTemplate().cache as a JobListSearchParams.
 */
package com.selritor.ies.ui.soldatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.jobalert.SearchPrefs;
import app.jobs.search.JobListSearchParams;

import com.selritor.ies.AppRun;
import com.selritor.ies.Home;
import com.selritor.ies.R;
import com.selritor.ies.TabStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J17: refining the language-centre listing's filter from its results. */
@RunWith(RobolectricTestRunner.class)
public class RefineListingTest {
    @Test
    public void refineNarrowsTheListingAndAMaximumBelowTheMinimumIsRefused() throws Exception {
        TabStack tabs = languageCentreJobs();
        SoldaTraSearchFragment search = refine(tabs);
        // Minimum at position 4 and maximum at position 1 put the maximum below the minimum. A
        // runUntil whose condition never holds spends its whole 200 ms budget, giving the spinner
        // selections time to settle before the click.
        search.minExperienceSpinner.setSelection(4);
        search.maxExperienceSpinner.setSelection(1);
        AppRun.runUntil(() -> false, 200);
        search.searchButton.performClick();
        AppRun.runUntil(() -> false, 200);
        // The refusal shows as a toast with the string of that resource id, and the search form,
        // not a list, stays on top of the stack.
        assertEquals(RuntimeEnvironment.getApplication().getString(2131952074), ShadowToast.getTextOfLatestToast());
        assertSame(search, AppRun.shown(tabs));

        // Both experience spinners return to position 0, so only the employment type narrows the
        // result, from five rows to one.
        search.maxExperienceSpinner.setSelection(0);
        search.minExperienceSpinner.setSelection(0);
        search.employmentTypeSpinner.setSelection(2);
        AppRun.runUntil(() -> false, 200);
        search.searchButton.performClick();
        SoldaTraListFragment list = loaded(tabs, 1);
        assertEquals("2605-135-1005", list.items.get(0).listingNo.substring(0, 13));
        // The saved template records the chosen employment term and still carries the listing's
        // keyword.
        JobListSearchParams criteria = (JobListSearchParams) SearchPrefs.getTemplate().cache;
        assertEquals("T", criteria.employmentTerm);
        assertEquals("esls", criteria.listKeyword);
    }

    @Test
    public void refineMatchingNothingLeavesTheListEmptyAndClearKeepsOnlyTheListing() throws Exception {
        TabStack tabs = languageCentreJobs();
        SoldaTraSearchFragment search = refine(tabs);
        // This pay term matches nothing, so the empty result is recognised by the loading view
        // being shown rather than by a row count.
        search.payTermSpinner.setSelection(3);
        AppRun.runUntil(() -> false, 200);
        search.searchButton.performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.shown(tabs) instanceof SoldaTraListFragment
                && ((SoldaTraListFragment) AppRun.shown(tabs)).loadingView.getVisibility() == View.VISIBLE, 30000));
        SoldaTraListFragment list = (SoldaTraListFragment) AppRun.shown(tabs);
        assertEquals(0, list.adapter.getItemCount());
        assertEquals(View.INVISIBLE, list.nextPageButton.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.vacancies_empty_list),
                list.emptyText.getText().toString());
        assertTrue(list.emptyText.isShown());

        // Returning to the form keeps pay term 3. Clear puts it back to 0 but leaves savedSearch's
        // keyword, so the next search again gives all five rows.
        search = refine(tabs);
        assertEquals(3, search.payTermSpinner.getSelectedItemPosition());
        search.clearButton.performClick();
        AppRun.runUntil(() -> false, 200);
        assertEquals("esls", search.savedSearch.listKeyword);
        assertEquals(0, search.payTermSpinner.getSelectedItemPosition());
        search.searchButton.performClick();
        loaded(tabs, 5);
    }


    private static TabStack languageCentreJobs() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Home home = AppRun.startToHome();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        home.findViewById(R.id.home_tile_esls).performClick();
        TabStack tabs = AppRun.follow(home, TabStack.class);
        loaded(tabs, 5);
        return tabs;
    }

    /**
     * Cancel on the list brings back the search form in the same tab stack; the wait allows five
     * seconds.
     */
    private static SoldaTraSearchFragment refine(TabStack tabs) throws InterruptedException {
        ((SoldaTraListFragment) AppRun.shown(tabs)).cancelButton.performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.shown(tabs) instanceof SoldaTraSearchFragment, 5000));
        return (SoldaTraSearchFragment) AppRun.shown(tabs);
    }

    /**
     * Waits up to 30 seconds for exactly rows items with the progress view GONE, so a count seen
     * while a load is still running does not pass.
     */
    private static SoldaTraListFragment loaded(TabStack tabs, int rows) throws InterruptedException {
        assertTrue(AppRun.runUntil(() -> AppRun.shown(tabs) instanceof SoldaTraListFragment
                && ((SoldaTraListFragment) AppRun.shown(tabs)).adapter.getItemCount() == rows
                && ((SoldaTraListFragment) AppRun.shown(tabs)).progressView.getVisibility() == View.GONE, 30000));
        return (SoldaTraListFragment) AppRun.shown(tabs);
    }

}
