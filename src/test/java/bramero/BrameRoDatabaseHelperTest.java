/*
 * Checks BrameRoDatabaseHelper's schema. Creating a fresh file at version 26 must make every
 * listed table and seed code_table. Opening a file made at version 25 again at 26 must keep
 * clip_joborder rows, empty bramero and leave code_table seeded. count returns the first column of
 * the first row of any query with bound arguments.
 */
package bramero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrameRoDatabaseHelperTest {
    /**
     * All 21 tables the helper must create, each looked up by name in sqlite_master.
     */
    private static final String[] TABLES = {"bramero", "bramero_details", "valredex", "valredex_details",
            "valredex_employer", "valredex_job", "emp_info", "clip_joborder", "clip_joborder_detail", "job_ps",
            "pointtonote", "code_table", "industry", "jobtitle", "jobtype", "version", "workloc", "whatsnew",
            "joblisting", "educationlevel", "other_lang"};

    private static int count(SQLiteDatabase db, String sql, String... args) {
        try (Cursor c = db.rawQuery(sql, args)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void createsEveryTableAndSeedsTheCodeTable() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh file opened at version 26 runs table creation.
        SQLiteDatabase db = new BrameRoDatabaseHelper(context, "labour", null, 26).getWritableDatabase();
        for (String table : TABLES) {
            assertEquals(table, 1, count(db, "SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?", table));
        }
        // Exactly eleven seeded code_table rows, none yet stamped with a modify date.
        assertEquals(11, count(db, "SELECT count(*) FROM code_table WHERE last_modify_date IS NULL"));
        // The version table's first row must carry app_version 1.
        assertEquals(1, count(db, "SELECT app_version FROM version"));
        db.close();
    }

    @Test
    public void upgradeFromAnOldFileKeepsBookmarksAndRebuildsTheCaches() {
        Context context = RuntimeEnvironment.getApplication();
        // Creating at 25, closing, then reopening the same file at 26 runs the upgrade from 25 to
        // 26.
        SQLiteDatabase db = new BrameRoDatabaseHelper(context, "old", null, 25).getWritableDatabase();
        db.execSQL("INSERT INTO clip_joborder(ord_no) VALUES (?)", new Object[] {"1234567890123"});
        db.execSQL("INSERT INTO bramero(id) VALUES (?)", new Object[] {"C1"});
        db.close();
        db = new BrameRoDatabaseHelper(context, "old", null, 26).getWritableDatabase();
        assertEquals(1, count(db, "SELECT count(*) FROM clip_joborder"));
        assertEquals(0, count(db, "SELECT count(*) FROM bramero"));
        // At least the eleven seeded rows survive or are seeded again by the upgrade.
        assertTrue(count(db, "SELECT count(*) FROM code_table") >= 11);
        db.close();
    }
}
