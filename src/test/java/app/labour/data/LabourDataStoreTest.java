package app.labour.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import app.clipboard.ClipListTask;
import app.codec.JobResponseHandler;
import model.JobItem;
import app.jobalert.SearchPrefs;
import app.jobs.search.JobSearchParams;
import store.FavouriteStore;

/**
 * The data store's jobs against the server replacement, as the app's background threads run them.
 */
@RunWith(RobolectricTestRunner.class)
public class LabourDataStoreTest {
    private Context context;

    @BeforeClass
    public static void startServer() throws Exception {
        com.selritor.ies.AppRun.server();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SearchPrefs.defaultInstance = null;
        SearchPrefs prefs = SearchPrefs.getDefault();
        prefs.alertCriteria = "abcdefghij12345";
        new LabourDataStore(context, 21).openDatabase();
    }

    /**
     * Runs a blocking call off the main thread while the main looper delivers Volley's replies.
     */
    private static <T> T background(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return task.get();
    }

    private static int count(String table) {
        try (Cursor c = LabourDataStore.database.rawQuery("SELECT count(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private String accessKey() throws Exception {
        return background(() -> new LabourDataStore(context, 20).fetchAccessKey());
    }

    @Test
    public void codeTableSyncFillsItsTable() throws Exception {
        assertTrue(background(() -> new LabourDataStore(context, 0).syncPositionList()));
        assertTrue(count("jobtitle") > 0);
        try (Cursor c = LabourDataStore.queryJobTitle("en", "101")) {
            assertEquals("Clerk", c.getString(2));
        }
    }

    @Test
    public void fetchedAccessKeyIsStoredAndSignsLaterCalls() throws Exception {
        String key = accessKey();
        assertFalse(key.isEmpty());
        SearchPrefs.getDefault().setLabel(key);
        assertTrue(background(() -> new LabourDataStore(context, 0).syncJobListings()));
        assertTrue(count("joblisting") > 0);
    }

    @Test
    public void jobSearchReturnsAPageOfJobs() throws Exception {
        SearchPrefs.getDefault().setLabel(accessKey());
        JobSearchParams params = SearchPrefs.getTemplate().newSearchCriteria();
        JobResponseHandler result = background(() -> new LabourDataStore(context, 20).searchJobOrder(params, "en"));
        assertEquals(-1, result.errorCode);
        List jobs = (List) result.data;
        assertTrue(jobs.size() > 0 && jobs.size() <= 20);
        JobItem first = (JobItem) jobs.get(0);
        assertTrue(first.orderNo.length() >= 13);
        assertTrue(Integer.parseInt(first.maxRow) >= jobs.size());
    }

    @Test
    public void errorReplyReachesTheCaller() throws Exception {
        // No access key was fetched, so the server refuses the Auth with {"errorCode":"1"}.
        SearchPrefs.getDefault().setLabel("");
        JobSearchParams params = SearchPrefs.getTemplate().newSearchCriteria();
        JobResponseHandler result = background(() -> new LabourDataStore(context, 20).searchJobOrder(params, "en"));
        assertEquals(1, result.errorCode);
        assertTrue(((List) result.data).isEmpty());
    }

    @Test
    public void bookmarkTaskSavesAnOrderThenRemovesIt() throws Exception {
        SearchPrefs.getDefault().setLabel(accessKey());
        List<Integer> progress = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                progress.add(message.getData().getInt("progress"));
            }
        };
        for (int run = 0; run < 2; run++) {
            ClipListTask task = new ClipListTask(context, handler);
            task.favouriteStore = FavouriteStore.newInstance();
            task.orderKey = "2601-107-1001";
            background(() -> {
                task.run();
                return null;
            });
            shadowOf(Looper.getMainLooper()).idle();
            new LabourDataStore(context, 21).openDatabase();
            assertEquals(run == 0 ? 3 : 0, count("clip_joborder"));
            assertEquals(run == 0 ? 3 : 0, count("clip_joborder_detail"));
        }
        // 2: fetched and saved in three languages; 1: found stored and removed.
        assertEquals(List.of(2, 1), progress);
    }
}
