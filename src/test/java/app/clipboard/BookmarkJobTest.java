/*
 * Runs the app under Robolectric from its home screen into the job alert list. There it bookmarks
 * and unbookmarks jobs, first with the star button of a list row and then with the favourite
 * button of a job card. Each toggle is checked by counting the order's rows in the local labour
 * database and by reading the clipped flag. A second test runs ClipListTask directly for an order
 * key the server lacks. It expects a progress of 0, the given position echoed back as pos, and no
 * stored rows.
 */
package app.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selritor.ies.AppRun;
import com.selritor.ies.Home;
import com.selritor.ies.R;
import com.selritor.ies.TabStack;
import com.selritor.ies.ui.jobalert.JobAlertListFragment;
import com.selritor.ies.ui.jobcard.JobCardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.codec.JobResponseHandler;
import app.jobs.search.DefaultJobSearchParams;
import app.labour.data.LabourDataStore;
import store.FavouriteStore;
import ui.jobcard.pager.JobCardItemFragment;

/** J13: a job bookmarked and unbookmarked by the star of its list row and of its job card. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkJobTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void starsOfTheRowAndOfTheCardBookmarkAndUnbookmark() throws Exception {
        Home home = AppRun.startToHome();
        // The job alert criteria are saved on the server before the list is opened, so the list
        // has jobs to show. criteriaOnServer requires the reply's errorCode to be -1.
        criteriaOnServer();
        // The shadow clock is moved forward before the tile click, as HomeNavigationTest does
        // before each tap it expects to count.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        home.findViewById(R.id.home_tile_job_alert).performClick();
        TabStack tabs = AppRun.follow(home, TabStack.class);
        JobAlertListFragment list = (JobAlertListFragment) AppRun.shown(tabs);
        // At least two rows are needed because the second half of the test opens the job card of
        // row 1.
        assertTrue(AppRun.runUntil(() -> list.adapter.getItemCount() > 1, 10000));

        String first = list.jobs.get(0).jobId;
        star(list, 0);
        // A bookmarked order is expected to have three rows in clip_joborder_detail and its row's
        // clipped flag set. runUntil polls both for up to 10000 ms.
        assertTrue(AppRun.runUntil(() -> stored(first) == 3 && list.jobs.get(0).clipped, 10000));
        assertEquals(app.getString(R.string.message_clip_job_success), ShadowToast.getTextOfLatestToast());
        star(list, 0);
        assertTrue(AppRun.runUntil(() -> stored(first) == 0 && !list.jobs.get(0).clipped, 10000));

        String second = list.jobs.get(1).jobId;
        list.recyclerView.scrollToPosition(1);
        // Row 1 may have no view yet, so the test scrolls to it and waits until the layout manager
        // returns a view before clicking it.
        assertTrue(AppRun.runUntil(() -> list.recyclerView.getLayoutManager().findViewByPosition(1) != null, 5000));
        list.recyclerView.getLayoutManager().findViewByPosition(1).performClick();
        JobCardItemFragment[] page = new JobCardItemFragment[1];
        // The one-element array lets the lambda pass the found page out. cardOf returns null until
        // the shown fragment is a job card holding a laid-out page for this order.
        assertTrue(AppRun.runUntil(() -> (page[0] = cardOf(AppRun.shown(tabs), second)) != null, 10000));
        JobCardItemFragment card = page[0];
        card.favoriteButton.performClick();
        assertTrue(AppRun.runUntil(() -> stored(second) == 3 && card.jobCard.clipped, 10000));
        card.favoriteButton.performClick();
        // After unbookmarking from the card, only the stored row count is checked, not the card's
        // clipped flag.
        assertTrue(AppRun.runUntil(() -> stored(second) == 0, 10000));
    }

    @Test
    public void anOrderTheServerNoLongerHasIsNotBookmarked() throws Exception {
        AppRun.startToHome();
        Message[] reply = new Message[1];
        // handleMessage copies the message with Message.obtain because the looper recycles the
        // original after dispatch, which would wipe its data before the assertions read it.
        ClipListTask task = new ClipListTask(app, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = Message.obtain(msg);
            }
        });
        task.favouriteStore = FavouriteStore.newInstance();
        task.orderKey = "2699-999-9999";
        task.position = 4;
        task.start();
        assertTrue(AppRun.runUntil(() -> reply[0] != null, 10000));
        // A progress of 0 and no stored rows show that the task bookmarked nothing, while pos
        // echoes the position set on the task.
        assertEquals(0, reply[0].getData().getInt("progress"));
        assertEquals(4, reply[0].getData().getInt("pos"));
        assertEquals(0, stored("2699-999-9999"));
    }

    /** The job card's page showing the order, once the card shows it. */
    private static JobCardItemFragment cardOf(Fragment shown, String orderNo) {
        if (shown instanceof JobCardFragment) {
            for (Fragment page : shown.getChildFragmentManager().getFragments()) {
                if (page instanceof JobCardItemFragment && page.getView() != null
                        && orderNo.equals(((JobCardItemFragment) page).jobCard.orderNo)) {
                    return (JobCardItemFragment) page;
                }
            }
        }
        return null;
    }

    private void star(JobAlertListFragment list, int position) {
        // Measuring and laying the RecyclerView out at 1080 by 4000 pixels makes it create row
        // views, so findViewByPosition can find the row to click.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1080, 4000);
        list.recyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.button_job_bookmark).performClick();
    }

    private int stored(String orderNo) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("labour").getPath(), null, 0);
        // Only the row count is used; the selected lang_opt column is never read.
        // try-with-resources closes the cursor before finally closes the database.
        try (Cursor rows = db.rawQuery("SELECT lang_opt FROM clip_joborder_detail WHERE jo_ord_no = ?", new String[]{orderNo})) {
            return rows.getCount();
        } finally {
            db.close();
        }
    }

    private void criteriaOnServer() throws Exception {
        DefaultJobSearchParams criteria = new DefaultJobSearchParams();
        criteria.jobTypeId = "3";
        JobResponseHandler[] reply = new JobResponseHandler[1];
        // updateJobAlertCriteria runs on a separate thread, and the test thread polls the
        // one-element array until the reply lands.
        new Thread(() -> reply[0] = new LabourDataStore(app, 20).updateJobAlertCriteria(criteria)).start();
        assertTrue(AppRun.runUntil(() -> reply[0] != null, 10000));
        assertEquals(-1, reply[0].errorCode);
    }

}
