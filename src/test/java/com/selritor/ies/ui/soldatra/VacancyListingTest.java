/*
 * Exercises the vacancy list reached from Home: through a category for paging, the page picker,
 * bookmarking and opening a row; through the language-centre tile for sorting and failed loads.
 * Every check polls AppRun.runUntil on the shown fragment, and lay sizes a RecyclerView so its
 * children exist before they are clicked.
 */
package com.selritor.ies.ui.soldatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.jobalert.SearchPrefs;
import app.jobs.search.JobListSearchParams;
import data.JobDataStore;

import com.selritor.ies.AppRun;
import com.selritor.ies.Home;
import com.selritor.ies.R;
import com.selritor.ies.TabStack;
import com.selritor.ies.ui.jobcard.JobCardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.ServerSocket;
import java.time.Duration;

/** J16: the vacancies of a listing, twenty a page, from a category or from the language-centre tile. */
@RunWith(RobolectricTestRunner.class)
public class VacancyListingTest {
    @Test
    public void listingPagesByTwentyAndARowIsBookmarkedThenOpened() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Home home = AppRun.startToHome();
        TabStack tabs = open(home, R.id.home_tile_ded_vac);
        SoldaTraCatFragment categories = (SoldaTraCatFragment) AppRun.shown(tabs);
        assertTrue(AppRun.runUntil(() -> categories.adapter.getItemCount() == 5, 30000));
        lay(categories.recyclerView);
        categories.recyclerView.getChildAt(1).performClick();
        // The second category has 21 vacancies: page 1 holds 20, so pageCount is 2, page 2 holds
        // 1, and page 1 has no previous button.
        assertTrue(AppRun.runUntil(() -> AppRun.shown(tabs) instanceof SoldaTraListFragment
                && ((SoldaTraListFragment) AppRun.shown(tabs)).adapter.getItemCount() == 20, 30000));
        SoldaTraListFragment list = (SoldaTraListFragment) AppRun.shown(tabs);
        assertEquals(2, list.pageCount);
        assertEquals("1", list.pageNumberView.getText().toString());
        assertEquals(View.INVISIBLE, list.prevPageButton.getVisibility());

        // On the last page the next button is hidden while the first-page button shows.
        list.nextPageButton.performClick();
        assertTrue(AppRun.runUntil(() -> list.adapter.getItemCount() == 1
                && list.progressView.getVisibility() == View.GONE, 30000));
        assertEquals("2", list.pageNumberView.getText().toString());
        assertEquals(View.INVISIBLE, list.nextPageButton.getVisibility());
        assertEquals(View.VISIBLE, list.firstPageButton.getVisibility());

        // The page number opens an AlertDialog with one entry per page; picking entry 0 reloads
        // page 1 with 20 rows.
        list.pageNumberView.performClick();
        AppRun.runUntil(() -> false, 200);
        ListView pages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, pages.getAdapter().getCount());
        pages.performItemClick(null, 0, 0);
        assertTrue(AppRun.runUntil(() -> list.adapter.getItemCount() == 20
                && list.progressView.getVisibility() == View.GONE, 30000));
        assertEquals("1", list.pageNumberView.getText().toString());

        lay(list.recyclerView);
        View star = list.recyclerView.getChildAt(0).findViewById(R.id.button_job_bookmark);
        // Bookmarking sets the row's clipped flag, switches the button's description to the unclip
        // string and stores the listing. The store query for that listing number then returns
        // exactly one row; cursor and database are closed afterwards.
        star.performClick();
        assertTrue(AppRun.runUntil(() -> list.items.get(0).clipped, 30000));
        assertEquals(app.getString(R.string.gen_job_unclip), star.getContentDescription());
        JobDataStore store = new JobDataStore(app, 21);
        store.openDatabase();
        Cursor saved = JobDataStore.queryJobOrderDetail(list.items.get(0).listingNo);
        assertEquals(1, saved.getCount());
        saved.close();
        store.closeDatabase();

        lay(list.recyclerView);
        list.recyclerView.getChildAt(0).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.shown(tabs) instanceof JobCardFragment, 30000));
        assertEquals("D", AppRun.shown(tabs).getArguments().getString("type"));
        assertEquals(0, AppRun.shown(tabs).getArguments().getInt("page"));
    }

    @Test
    public void sortChoiceReloadsTheListingFromItsFirstPageInTheChosenOrder() throws Exception {
        Home home = AppRun.startToHome();
        TabStack tabs = open(home, R.id.home_tile_esls);
        // An enabled confirm button marks a finished load; after a failed load it stays disabled,
        // as failedList checks.
        assertTrue(AppRun.runUntil(() -> AppRun.shown(tabs) instanceof SoldaTraListFragment
                && ((SoldaTraListFragment) AppRun.shown(tabs)).confirmButton.isEnabled(), 30000));
        SoldaTraListFragment list = (SoldaTraListFragment) AppRun.shown(tabs);
        assertEquals("2605-135-1005", list.items.get(0).listingNo.substring(0, 13));

        // The sort options are a RecyclerView laid out before its third child is tapped. The tap
        // closes the dialog at once and reloads the same five rows in a new order, with sort code
        // 4 in the template.
        list.confirmButton.performClick();
        AppRun.runUntil(() -> false, 200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView options = dialog.findViewById(R.id.recyclerView);
        lay(options);
        options.getChildAt(2).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AppRun.runUntil(() -> list.progressView.getVisibility() == View.GONE
                && list.adapter.getItemCount() == 5, 30000));
        assertEquals("2605-303-1029", list.items.get(0).listingNo.substring(0, 13));
        assertEquals("2605-177-1011", list.items.get(4).listingNo.substring(0, 13));
        assertEquals(4, ((JobListSearchParams) SearchPrefs.getTemplate().cache).getSortCode());
    }

    @Test
    public void languageCentreJobsShowWhyNoneCameOnAServerErrorAndWithoutNetwork() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Home home = AppRun.startToHome();
        SearchPrefs prefs = SearchPrefs.getDefault();
        Object key = prefs.extra;
        String address = (String) prefs.state;
        try {
            // a key the server does not hold: it answers with its error code
            prefs.extra = util.ServerHelpers.encrypt("stale-key", (String) prefs.alertCriteria);
            SoldaTraListFragment list = failedList(open(home, R.id.home_tile_esls));
            // On a server error the title still shows, state is 1 and the empty-list text appears.
            assertEquals(app.getString(R.string.ded_vac_esls_title), list.parentTitleView.getText().toString());
            assertEquals(1, list.state);
            assertEquals(app.getString(R.string.vacancies_empty_list), list.emptyText.getText().toString());

            prefs.extra = key;
            // Port 0 yields a free port, and closing the socket before the request leaves nothing
            // listening there. The connection fails and the list shows the general error text
            // instead.
            try (ServerSocket closed = new ServerSocket(0)) {
                prefs.state = "http://127.0.0.1:" + closed.getLocalPort() + "/0/app/1";
            }
            list = failedList(open(home, R.id.home_tile_esls));
            assertEquals(app.getString(R.string.msg_error_general), list.emptyText.getText().toString());
        } finally {
            // Restoring in finally keeps the changed key and address from outliving this test even
            // when an assertion fails.
            prefs.extra = key;
            prefs.state = address;
        }
    }


    /**
     * Every failed load leaves the loading view visible, no rows, next hidden, confirm disabled
     * and the empty text shown; callers check which text it holds.
     */
    private static SoldaTraListFragment failedList(TabStack tabs) throws InterruptedException {
        assertTrue(AppRun.runUntil(() -> AppRun.shown(tabs) instanceof SoldaTraListFragment
                && ((SoldaTraListFragment) AppRun.shown(tabs)).loadingView.getVisibility() == View.VISIBLE, 30000));
        SoldaTraListFragment list = (SoldaTraListFragment) AppRun.shown(tabs);
        assertEquals(0, list.adapter.getItemCount());
        assertEquals(View.INVISIBLE, list.nextPageButton.getVisibility());
        assertFalse(list.confirmButton.isEnabled());
        assertTrue(list.emptyText.isShown());
        return list;
    }

    private static TabStack open(Home home, int tile) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        home.findViewById(tile).performClick();
        return AppRun.follow(home, TabStack.class);
    }


    /**
     * EXACTLY specs give a fixed 1080 by 1920 size; an unlaid RecyclerView has no child views, so
     * getChildAt would return null.
     */
    private static void lay(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
