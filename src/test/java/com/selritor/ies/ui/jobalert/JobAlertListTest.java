/*
 * Tests the list of jobs the server matches to the alert criteria: paging, sorting, the info
 * dialog, and opening a job card that fetches a missing page. criteriaOnServer stores criteria on
 * the server from a background thread before the list opens, and openList opens the list from the
 * home tile. sortBy, dated and row drive and read the list. A further test runs OrderFetchThread
 * with a fragment that was never added to a screen, to show that its progress report is still
 * posted. FavouriteStore.getInstance() is shared between the list and the card, and the first test
 * removes a page from it on purpose.
 */
package com.selritor.ies.ui.jobalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

import app.codec.JobResponseHandler;
import app.jobs.search.DefaultJobSearchParams;
import app.labour.data.LabourDataStore;
import app.soldatra.ui.OrderFetchThread;
import entity.JobItem;
import store.FavouriteStore;

/** J19: the jobs the server matches to the alert criteria: pages, sort, info, open a job. */
@RunWith(RobolectricTestRunner.class)
public class JobAlertListTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void matchedJobsAreSortedExplainedAndOpened() throws Exception {
        Home home = AppRun.startToHome();
        // Criteria kept from before the job type was required: every job of the server matches.
        criteriaOnServer(null, null);
        TabStack tabs = openList(home);
        JobAlertListFragment list = (JobAlertListFragment) AppRun.shown(tabs);
        // Page 1 holds 20 jobs and page 2 holds 12, so the server matched 32 jobs in all.
        assertEquals(20, list.adapter.getItemCount());
        assertEquals(2, list.pageCount);
        assertTrue(list.actionButton.isEnabled());
        assertTrue(AppRun.runUntil(() -> list.nextPageButton.getVisibility() == View.VISIBLE, 10000));
        // On the first page the previous button is invisible; on the last page the next button is.
        assertEquals(View.INVISIBLE, list.prevPageButton.getVisibility());
        list.nextPageButton.performClick();
        assertTrue(AppRun.runUntil(() -> list.adapter.getItemCount() == 12 && list.prevPageButton.isEnabled(), 10000));
        assertEquals("2", list.pageNumberView.getText().toString());
        assertEquals(View.INVISIBLE, list.nextPageButton.getVisibility());
        list.firstPageButton.performClick();
        assertTrue(AppRun.runUntil(() -> list.adapter.getItemCount() == 20, 10000));
        assertEquals("1", list.pageNumberView.getText().toString());

        sortBy(list, 0);
        // Sort row 0 gives the newest dates first, and row 1 the oldest first.
        assertTrue(dated(list.jobs, -1));
        sortBy(list, 1);
        assertTrue(dated(list.jobs, 1));

        list.infoButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        JobItem row18 = list.jobs.get(18);
        FavouriteStore store = FavouriteStore.getInstance();
        // Page index 1 is the second page; its order numbers are kept to compare with what the
        // card fetches later.
        List<String> page2 = orderNos(store.getPage(1));
        row(list.recyclerView, 18).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.shown(tabs) instanceof JobCardFragment, 10000));
        AppRun.runUntil(() -> false, 300);
        JobCardFragment card = (JobCardFragment) AppRun.shown(tabs);
        assertEquals("A", card.getArguments().getString("type"));
        assertEquals(row18.cardDesc, ((TextView) card.requireView().findViewById(R.id.tpv_title)).getText().toString());
        // Page 2 not held yet (as in a longer list): the card fetches it with the list's criteria and sort.
        store.pages.remove(1);
        card.prevButton.performClick();
        // The card's previous button reaches past what is loaded, so it fetches page index 1 and
        // the pager grows to four pages.
        assertTrue(AppRun.runUntil(() -> store.hasPage(1) && card.pagerAdapter.getItemCount() == 4, 10000));
        assertEquals(page2, orderNos(store.getPage(1)));
    }

    /**
     * Lists order numbers in list order, so two pages compare equal only if their jobs come in the
     * same order.
     */
    private static List<String> orderNos(List<JobItem> jobs) {
        List<String> orderNos = new java.util.ArrayList<>();
        for (JobItem job : jobs) {
            orderNos.add(job.orderNo);
        }
        return orderNos;
    }

    @Test
    public void noCriteriaOnTheServerAndNoNetworkShowNoJobs() throws Exception {
        Home home = AppRun.startToHome();
        JobAlertListFragment list = (JobAlertListFragment) AppRun.shown(openList(home));
        // With no criteria on the server, the list settles in state 2, with an empty view and
        // sorting disabled.
        assertEquals(2, list.state);
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
        assertEquals(0, list.adapter.getItemCount());
        assertFalse(list.actionButton.isEnabled());

        // With no active network, a newly opened list settles in state 0 and shows the no-network
        // title.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        JobAlertListFragment offline = (JobAlertListFragment) AppRun.shown(openList(home));
        assertEquals(0, offline.state);
        assertEquals(View.VISIBLE, offline.emptyView.getVisibility());
        assertEquals(app.getString(R.string.gen_no_network), offline.titleText.getText().toString());
    }

    @Test
    public void aListLeftWhileItsJobsArePrefetchedStillGetsTheReport() throws Exception {
        AppRun.server();
        Bundle[] report = new Bundle[1];
        // The callback stores the message's data and returns true once it is not null; the
        // one-slot array lets the lambda write it.
        Handler handler = new Handler(Looper.getMainLooper(), message -> (report[0] = message.getData()) != null);
        // run() is called directly, so the fetch runs on the test thread; the fragment is never
        // added to an activity.
        new OrderFetchThread(new JobAlertListFragment(), handler, new String[] {"2601-107-1001"}, 1).run();
        // Runs the main looper so that the posted report reaches the handler before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GetOrderThread", report[0].getString("tag"));
        assertEquals(-1, report[0].getInt("progress"));
    }

    private void criteriaOnServer(String jobType, String industry) throws Exception {
        DefaultJobSearchParams criteria = new DefaultJobSearchParams();
        criteria.jobTypeId = jobType;
        criteria.industryId = industry;
        JobResponseHandler[] reply = new JobResponseHandler[1];
        // The call runs on a separate thread while runUntil keeps the app running; the one-slot
        // array carries the reply back.
        new Thread(() -> reply[0] = new LabourDataStore(app, 20).updateJobAlertCriteria(criteria)).start();
        assertTrue(AppRun.runUntil(() -> reply[0] != null, 10000));
        // The test treats errorCode -1 as the server having accepted the criteria.
        assertEquals(-1, reply[0].errorCode);
    }

    private TabStack openList(Home home) throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        home.findViewById(R.id.home_tile_job_alert).performClick();
        TabStack tabs = AppRun.follow(home, TabStack.class);
        JobAlertListFragment list = (JobAlertListFragment) AppRun.shown(tabs);
        // Waits for loading to end but ignores the result, so a slow load shows up only in the
        // caller's assertions.
        AppRun.runUntil(() -> list.loadingView.getVisibility() != View.VISIBLE, 10000);
        return tabs;
    }

    /** Picks a row of the sort dialog and waits for the list to show the jobs in that order. */
    private static void sortBy(JobAlertListFragment list, int row) throws Exception {
        list.actionButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.sort_list);
        row(rows, row).performClick();
        // Waits for the sort's list thread to end first, then for loading to be hidden and the
        // dialog closed.
        AppRun.runUntil(() -> !list.listThread.isAlive(), 10000);
        AppRun.runUntil(() -> list.loadingView.getVisibility() != View.VISIBLE && !dialog.isShowing(), 10000);
    }

    /**
     * Returns true when each date, compared with the one before it and multiplied by direction, is
     * never below zero. For example, with direction -1, 01/02 followed by 03/02 compares to 1, and
     * 1 times -1 is -1, so the list is not newest-first and false is returned.
     */
    private static boolean dated(List<JobItem> jobs, int direction) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        for (int i = 1; i < jobs.size(); i++) {
            if (format.parse(jobs.get(i).postedDate).compareTo(format.parse(jobs.get(i - 1).postedDate)) * direction < 0) {
                return false;
            }
        }
        return true;
    }

    private static View row(RecyclerView list, int position) {
        // Measure specs of zero are UNSPECIFIED for both sizes. The 4000 px layout is tall enough
        // that rows up to position 18 are laid out; findViewByPosition returns null for a row that
        // is not.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

}
