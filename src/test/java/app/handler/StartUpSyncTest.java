/*
 * Drives the app's start-up from the launcher intent through Splash to Home with
 * AppRun.startToHome, then reads the "IES_PREF" preferences and the "labour" SQLite file directly
 * to check what the start-up left behind. The first test is a first start in simplified Chinese
 * with a job alert waiting. The second is a later start that syncs only the tables whose server
 * date moved. The third is a start without a network. The @Before step and the launch, labour and
 * count helpers are shared by all three.
 */
package app.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.selritor.ies.AppRun;
import com.selritor.ies.Home;
import com.selritor.ies.R;
import com.selritor.ies.Splash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;

import app.labour.data.LabourDataStore;

@RunWith(RobolectricTestRunner.class)
public class StartUpSyncTest {

    @Before
    public void noDatabaseOpenAsInANewProcess() {
        // The app keeps its database in a static; one an earlier test left open would be used in
        // place of this test's own file.
        if (LabourDataStore.isDatabaseOpen()) {
            LabourDataStore.database.close();
        }
    }

    @Test
    public void firstStartSettlesLanguageTokenAndPendingSubscriptionThenFillsTheCodeTables() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("IES_PREF", 0);
        // A job alert subscription chosen while offline waits for the next start.
        prefs.edit().putInt("IES_WS_JOBALERT", 1).apply();
        // Home's banner fields are static, so they outlive one test; clearing them makes the
        // banners this start loads the ones the carousel shows, and they are cleared again at the
        // end for the tests that follow.
        Home.mainBanners = null;
        Home.dedicatedBanners = null;
        // The device locale is swapped only around the start-up; the finally puts it back even if
        // startToHome throws, so later tests do not start in Chinese.
        Locale device = Locale.getDefault();
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        try {
            AppRun.startToHome(launch());
        } finally {
            Locale.setDefault(device);
        }

        // The simplified Chinese locale comes out as the code "cn", stored both here and under
        // IES_WS_LANG.
        assertEquals("cn", prefs.getString("IES_PREF_LANG", ""));
        assertFalse(prefs.getString("ldtoken", "").isEmpty());
        // The value 1 put under IES_WS_JOBALERT before the start is expected under
        // IES_PREF_JOBALERT afterwards.
        assertEquals(1, prefs.getInt("IES_PREF_JOBALERT", 0));
        assertEquals("cn", prefs.getString("IES_WS_LANG", ""));
        assertTrue(prefs.getBoolean("NEED_UPDATE_BRAMERO", false));
        // The start-up leaves an install id exactly 15 characters long and a non-empty code.
        assertEquals(15, prefs.getString("IES_PREF_UUID", "").length());
        assertFalse(prefs.getString("IES_PREF_CODE", "").isEmpty());

        // A second connection to the app's own file, closed when the block ends.
        try (SQLiteDatabase db = labour()) {
            // Each of these ten tables must hold at least one row after a first sync; the table
            // name is the assertion message, so a failure names it.
            for (String table : new String[]{"jobtype", "jobtitle", "industry", "workloc", "educationlevel",
                    "other_lang", "pointtonote", "joblisting", "whatsnew", "job_ps"}) {
                assertTrue(table, count(db, table) > 0);
            }
            // count appends its argument after "from", so a where clause can ride along; none of
            // these four modify-date rows may still be unstamped.
            assertEquals(0, count(db, "code_table where last_modify_date is null and name in"
                    + " ('JOB_TYPE_MODIFY_DT','POSITION_MODIFY_DT','INDS_MODIFY_DT','WK_LOC_MODIFY_DT')"));
            // The server replacement's data is expected to give job title id '101' the English
            // title 'Clerk'.
            assertEquals(1, count(db, "jobtitle where id = '101' and title_e_desc = 'Clerk'"));
        }

        // The network callbacks the start-up and Home registered hear the network is there: the
        // main banners load and Home's carousel shows them.
        assertEquals(0, Home.carouselCount);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Walks a copy of the shadow's callback list, so a callback that registers or unregisters
        // another while it is told does not change the list being walked.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
        // runUntil turns the main looper for up to 30 seconds until the carousel holds banners.
        assertTrue(AppRun.runUntil(() -> Home.carouselCount > 0, 30000));
        Home.mainBanners = null;
        Home.dedicatedBanners = null;
    }

    @Test
    public void laterStartsSyncOnlyTheTablesTheServerChangedSince() throws Exception {
        AppRun.startToHome(launch());
        try (SQLiteDatabase db = labour()) {
            // Emptying jobtype and industry while backdating only INDS_MODIFY_DT to 2000 makes
            // industry alone look older than the server's copy; the second start must refill
            // industry and leave jobtype empty.
            db.execSQL("delete from jobtype");
            db.execSQL("delete from industry");
            db.execSQL("update code_table set last_modify_date = ? where name = ?",
                    new Object[]{"01/01/2000 00:00:00", "INDS_MODIFY_DT"});
        }
        // Built directly, without startToHome's phone() and store-install steps, which the first
        // start already did.
        Splash splash = Robolectric.buildActivity(Splash.class, launch()).setup().get();
        // A started next activity marks the end of the start-up.
        assertTrue(AppRun.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 30000));
        // The progress bar ends at 100 once the start-up finishes.
        assertEquals(100, splash.progressBar.getProgress());
        try (SQLiteDatabase db = labour()) {
            assertEquals(0, count(db, "jobtype"));
            assertTrue(count(db, "industry") > 0);
        }
    }

    @Test
    public void withoutNetworkTheStartUpToastsTheErrorAndStillOpensHome() throws Exception {
        // A null active network makes the device look offline before Splash starts.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        Home home = AppRun.startToHome(launch());
        // The start-up shows the general error toast, yet startToHome still returned a Home.
        assertEquals(home.getString(R.string.msg_error_general), ShadowToast.getTextOfLatestToast());
        try (SQLiteDatabase db = labour()) {
            // Offline, no code table is filled.
            assertEquals(0, count(db, "jobtype"));
        }
    }

    private static Intent launch() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Opens the app's "labour" file read-write, so the second test can edit it.
     */
    private static SQLiteDatabase labour() {
        return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("labour").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * table is spliced into the SQL, so callers may pass "name where ..."; moveToFirst is needed
     * because a cursor starts before its first row.
     */
    private static int count(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("select count(*) from " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
