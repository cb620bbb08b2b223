/*
 * Checks the dedicated-vacancy category screens. Top categories open sub-categories in another
 * `SoldaTraCatFragment`, and a sub-category opens `SoldaTraListFragment`, whose keyword lands in
 * the search template's cache. The first test reads the data that start-up stored. The second
 * seeds its own `joblisting` rows to check filtering by language, ordering and the empty view.
 * `lay` and `name` give the RecyclerViews real rows and read each row's `nameId` text.
 */
package com.selritor.ies.ui.soldatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.jobalert.SearchPrefs;
import app.jobs.search.JobListSearchParams;
import bramero.BrameRoDatabaseHelper;

import com.selritor.ies.AppRun;
import com.selritor.ies.Home;
import com.selritor.ies.R;
import com.selritor.ies.TabStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** J15: the dedicated-vacancy categories, read from the job-list tree the start-up sync stored. */
@RunWith(RobolectricTestRunner.class)
public class DedicatedVacancyCategoriesTest {
    @Test
    public void categoryWithoutKeywordOpensItsSubCategoriesAndASubCategoryItsVacancies() throws Exception {
        Home home = AppRun.startToHome();
        TabStack tabs = open(home);
        SoldaTraCatFragment top = (SoldaTraCatFragment) AppRun.shown(tabs);
        // The categories load asynchronously, so the test polls until all 5 are bound.
        assertTrue(AppRun.runUntil(() -> top.adapter.getItemCount() == 5, 30000));
        assertEquals(View.GONE, top.emptyView.getVisibility());
        // Rows exist as children only after layout, and with no scrolling child index equals
        // adapter position.
        lay(top.recyclerView);
        assertEquals("少數族裔人士職位空缺", name(top.recyclerView, 0));
        assertEquals("語言中心職位空缺", name(top.recyclerView, 4));

        top.recyclerView.getChildAt(0).performClick();
        // The shown fragment must have changed and its adapter must hold the 2 sub-categories
        // before the test reads it.
        assertTrue(AppRun.runUntil(() -> AppRun.shown(tabs) != top
                && ((SoldaTraCatFragment) AppRun.shown(tabs)).adapter.getItemCount() == 2, 30000));
        SoldaTraCatFragment sub = (SoldaTraCatFragment) AppRun.shown(tabs);
        assertEquals("少數族裔人士職位空缺", sub.titleView.getText().toString());
        lay(sub.recyclerView);
        assertEquals("飲食", name(sub.recyclerView, 0));
        assertEquals("零售", name(sub.recyclerView, 1));

        sub.recyclerView.getChildAt(1).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.shown(tabs) instanceof SoldaTraListFragment
                && ((SoldaTraListFragment) AppRun.shown(tabs)).adapter.getItemCount() == 5, 30000));
        SoldaTraListFragment list = (SoldaTraListFragment) AppRun.shown(tabs);
        assertEquals("少數族裔人士職位空缺", list.parentTitleView.getText().toString());
        assertEquals("零售", list.titleView.getText().toString());
        // The list's keyword is stored in the template's `cache` as `em_retail`.
        assertEquals("em_retail", ((JobListSearchParams) SearchPrefs.getTemplate().cache).listKeyword);
    }

    @Test
    public void rowsWithoutTextInTheAppLanguageAreLeftOutAndACategoryWithoutChildrenShowsTheEmptyView()
            throws Exception {
        // The return value is unused; the call runs before the database is seeded.
        AppRun.server();
        SQLiteDatabase db = new BrameRoDatabaseHelper(RuntimeEnvironment.getApplication(), "labour", null, 26)
                .getWritableDatabase();
        // `IF NOT EXISTS` plus the delete leaves the table present and empty whatever state it was
        // in.
        db.execSQL("CREATE TABLE IF NOT EXISTS joblisting (_id integer primary key autoincrement, e_desc VARCHAR,"
                + " c_desc VARCHAR, sc_desc VARCHAR, keyword VARCHAR, display_seq integer, parent_id integer);");
        db.delete("joblisting", null, null);
        // `category` gives every row `parent_id` 0, so all three are top-level. Row 2 has no
        // Chinese text and is the one left out.
        category(db, 1, "Later", "後", "", 2);
        category(db, 2, "English only", "", "eo", 1);
        category(db, 3, "First", "先", "k1", 1);
        db.close();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        TabStack tabs = open(home);
        SoldaTraCatFragment top = (SoldaTraCatFragment) AppRun.shown(tabs);
        // Rows 1 and 3 remain. They are ordered by `display_seq`, so "先" (seq 1) comes before "後"
        // (seq 2).
        assertTrue(AppRun.runUntil(() -> top.adapter.getItemCount() == 2, 30000));
        lay(top.recyclerView);
        assertEquals("先", name(top.recyclerView, 0));
        assertEquals("後", name(top.recyclerView, 1));

        top.recyclerView.getChildAt(1).performClick();
        // An item count of 0 cannot show that loading has finished, so the test waits for the
        // cursor instead.
        assertTrue(AppRun.runUntil(() -> AppRun.shown(tabs) != top && ((SoldaTraCatFragment) AppRun.shown(tabs)).cursor != null, 30000));
        SoldaTraCatFragment sub = (SoldaTraCatFragment) AppRun.shown(tabs);
        assertEquals(0, sub.adapter.getItemCount());
        assertEquals(View.VISIBLE, sub.emptyView.getVisibility());
        assertEquals("後", sub.titleView.getText().toString());
    }


    /**
     * The same Chinese text fills both `c_desc` and `sc_desc`, and `parent_id` is always 0, so
     * every seeded row is a childless top-level category.
     */
    private static void category(SQLiteDatabase db, int id, String en, String zh, String keyword, int seq) {
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("e_desc", en);
        row.put("c_desc", zh);
        row.put("sc_desc", zh);
        row.put("keyword", keyword);
        row.put("display_seq", seq);
        row.put("parent_id", 0);
        db.insert("joblisting", null, row);
    }

    private static TabStack open(Home home) {
        // The emulated clock moves on three seconds before the tile is tapped.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        home.findViewById(R.id.home_tile_ded_vac).performClick();
        return AppRun.follow(home, TabStack.class);
    }


    private static void lay(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * `row` indexes laid-out children, so it matches an adapter position only for rows on screen
     * after `lay`.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.nameId)).getText().toString();
    }
}
