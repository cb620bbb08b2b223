/*
 * Covers the saved-jobs list opened from Home's tile. The first test makes bookmarks with
 * ClipListTask, checks that the list fetches their details again, opens a tapped row as a job
 * card, and drops a row whose bookmark button is tapped. The second test goes offline after
 * writing three rows for another order through LabourDataStore; the list shows the general error
 * and keeps only the bookmarked order. bookmark waits for the task's handler message and counts
 * the stored rows. openList moves the clock on and taps the tile. row lays out the RecyclerView so
 * its rows exist. stored counts an order's rows directly in the labour database.
 */
package com.selritor.ies.ui.clipjob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selritor.ies.AppRun;
import com.selritor.ies.Home;
import com.selritor.ies.R;
import com.selritor.ies.TabStack;
import com.selritor.ies.ui.jobcard.JobCardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.clipboard.ClipListTask;
import app.labour.data.LabourDataStore;
import model.ClipItem;
import store.FavouriteStore;

/** J14: the bookmarked jobs, their details fetched again, opened and removed. */
@RunWith(RobolectricTestRunner.class)
public class ClipJobListTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void bookmarksAreListedRefreshedOpenedAndRemoved() throws Exception {
        Home home = AppRun.startToHome();
        // With no bookmarks, the loading view doubles as the empty-list message and shows
        // clip_empty_list.
        ClipJobListFragment none = openList(home);
        assertTrue(AppRun.runUntil(() -> none.loadingView.getVisibility() == View.VISIBLE, 5000));
        assertEquals(app.getString(R.string.clip_empty_list), ((TextView) none.loadingView).getText().toString());
        bookmark("2601-107-1001");
        bookmark("2602-114-1002");
        ClipJobListFragment list = openList(home);
        // Two fetched details and a hidden progress view mark the end of the refetch; the wait
        // allows up to 10 s.
        assertTrue(AppRun.runUntil(() -> list.pageCache.details.size() == 2
                && list.progressView.getVisibility() == View.GONE, 10000));
        assertEquals(2, list.adapter.getItemCount());
        // Rows keep bookmark order, so the first order bookmarked is the first row.
        assertEquals("2601-107-1001", list.clipJobs.get(0).id);

        String title = list.clipJobs.get(1).cardDesc;
        row(list, 1).performClick();
        TabStack tabs = (TabStack) list.requireActivity();
        assertTrue(AppRun.runUntil(() -> AppRun.shown(tabs) instanceof JobCardFragment, 5000));
        Fragment card = AppRun.shown(tabs);
        // "C" is the type argument the card gets when it is opened from this list; the scanner
        // screen passes "Q".
        assertEquals("C", card.getArguments().getString("type"));
        assertEquals(title, ((TextView) card.requireView().findViewById(R.id.tpv_title)).getText().toString());
        tabs.getOnBackPressedDispatcher().onBackPressed();
        // The list's view is made again and reloads its rows.
        assertTrue(AppRun.runUntil(() -> AppRun.shown(tabs) instanceof ClipJobListFragment && row(list, 0) != null, 10000));

        // Tapping the first row's bookmark button deletes its stored rows, and the count falls to
        // 0.
        row(list, 0).findViewById(R.id.button_job_bookmark).performClick();
        assertTrue(AppRun.runUntil(() -> stored("2601-107-1001") == 0, 10000));
        // The wait for the clipped flag is not asserted; it only gives the change time to land
        // before the list is opened again.
        AppRun.runUntil(() -> !list.clipJobs.get(0).clipped, 2000);
        ClipJobListFragment again = openList(home);
        assertTrue(AppRun.runUntil(() -> again.adapter.getItemCount() == 1, 10000));
        assertEquals("2602-114-1002", again.clipJobs.get(0).id);
    }

    @Test
    public void offlineABookmarkWhoseDetailsCannotBeFetchedIsDropped() throws Exception {
        Home home = AppRun.startToHome();
        bookmark("2603-121-1003");
        // A job the server no longer has: its details cannot be fetched again.
        List<ClipItem> gone = new ArrayList<>();
        // Three ClipItems share one order number, the same row count the bookmark helper checks
        // for.
        for (int i = 0; i < 3; i++) {
            ClipItem item = new ClipItem();
            item.orderNo = "2699-999-9999";
            item.jobTitle = "Withdrawn";
            gone.add(item);
        }
        LabourDataStore store = new LabourDataStore(app, 21);
        store.openDatabase();
        // The second constructor takes the opened store and writes the items; the store is then
        // closed.
        new LabourDataStore(19, store, app).saveJobOrderList(gone);
        store.closeDatabase();

        // A null active network makes the device offline when the list fetches details.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ClipJobListFragment list = openList(home);
        // Only the general error toast ends the wait; after it, the list has kept just the
        // bookmarked order.
        assertTrue(AppRun.runUntil(() -> app.getString(R.string.msg_error_general).equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(1, list.clipJobs.size());
        assertEquals("2603-121-1003", list.clipJobs.get(0).id);
        assertEquals(1, list.adapter.getItemCount());
    }

    private void bookmark(String orderNo) throws Exception {
        // A single-element array lets the handler lambda set the flag.
        boolean[] done = new boolean[1];
        ClipListTask task = new ClipListTask(app, new Handler(Looper.getMainLooper(), msg -> done[0] = true));
        // The store and order key are set before start(), which runs the task.
        task.favouriteStore = FavouriteStore.newInstance();
        task.orderKey = orderNo;
        task.start();
        assertTrue(AppRun.runUntil(() -> done[0], 10000));
        // Each finished bookmark stores three rows for its order in clip_joborder_detail.
        assertEquals(3, stored(orderNo));
    }

    private ClipJobListFragment openList(Home home) throws Exception {
        // Every call moves the clock on 3 s before tapping, so repeated opens within one test lie
        // apart in time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        home.findViewById(R.id.home_tile_clip_jobs).performClick();
        TabStack tabs = AppRun.follow(home, TabStack.class);
        // The condition never holds, so this only lets 500 ms of work run; the false result is
        // ignored.
        AppRun.runUntil(() -> false, 500);
        return (ClipJobListFragment) AppRun.shown(tabs);
    }

    private static View row(ClipJobListFragment list, int position) {
        // Rows exist only after measure and layout. A 1080 x 4000 layout is tall enough for the
        // rows used here; findViewByPosition returns null for a position that is not laid out.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1080, 4000);
        return list.recyclerView.getLayoutManager().findViewByPosition(position);
    }

    private int stored(String orderNo) {
        // Opens the app's "labour" database file directly; flag 0 is OPEN_READWRITE. The finally
        // block closes it even if the query throws.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("labour").getPath(), null, 0);
        try (Cursor rows = db.rawQuery("SELECT lang_opt FROM clip_joborder_detail WHERE jo_ord_no = ?", new String[]{orderNo})) {
            return rows.getCount();
        } finally {
            db.close();
        }
    }

}
