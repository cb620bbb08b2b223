/*
 * Covers the job-hunting information menu: its server sync, its sub-menus and its article pages.
 * The first test enters from the home tile and walks from the menu to an article, back to the
 * menu, into a sub-menu and on to another article; next() waits for each screen change. The second
 * test opens the menu directly through openMenu and checks that stored entries and their date stay
 * when the server has nothing newer or answers with an error. names() lays a RecyclerView out
 * before reading it, because rows exist only after layout. The SearchPrefs default instance is
 * shared app state, so its changed field is put back in a finally block.
 */
package com.selritor.ies.ui.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.jobalert.SearchPrefs;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J28: the job-hunting information menu, its sub-menus and article pages, synced from the server. */
@RunWith(RobolectricTestRunner.class)
public class JobHuntInfoTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void homeTileOpensTheMenuItsSubMenuAndArticles() throws Exception {
        Home home = AppRun.startToHome();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        home.findViewById(R.id.home_tile_emp_info).performClick();
        TabStack tabs = AppRun.follow(home, TabStack.class);

        JobHuntInfoMenuFragment menu = (JobHuntInfoMenuFragment) AppRun.shown(tabs);
        // Three top-level entries arrive from the server; the date and cleared flag checked below
        // are written by that same sync.
        assertTrue(AppRun.runUntil(() -> menu.adapter.getItemCount() == 3, 20000));
        assertEquals(Arrays.asList("求職準備", "僱員權益", "就業中心服務"), names(menu.listView));
        assertTrue(menu.listView.isShown());
        // contentView is the loading view of this screen; it is hidden once loading ends, and
        // openMenu waits on the same change.
        assertEquals(View.GONE, menu.contentView.getVisibility());
        SharedPreferences prefs = app.getSharedPreferences("IES_PREF", 0);
        assertEquals("06/11/2026", prefs.getString("jobhuntinginfo", ""));
        assertFalse(prefs.getBoolean("NEED_UPDATE_EMPINFO", true));

        // A top-level entry that is not a list opens its article at once.
        menu.listView.getChildAt(2).performClick();
        EmpInfoPageFragment page = (EmpInfoPageFragment) next(tabs, menu);
        assertTrue(AppRun.runUntil(() -> page.contentView.length() > 0, 5000));
        assertEquals("就業中心服務", page.titleView.getText().toString());
        assertEquals("就業中心提供職位轉介、就業輔導及免費電腦。", page.contentView.getText().toString().trim());

        // Back to the menu, now read from the database; a list entry opens its sub-menu.
        tabs.getOnBackPressedDispatcher().onBackPressed();
        // After the back press, the shown fragment is a new menu instance rather than the first
        // one, so next() waits for any fragment other than the page.
        JobHuntInfoMenuFragment again = (JobHuntInfoMenuFragment) next(tabs, page);
        assertTrue(AppRun.runUntil(() -> again.adapter.getItemCount() == 3, 5000));
        // The result is discarded; the call only lays the list out so that getChildAt(0) finds a
        // row.
        names(again.listView);
        again.listView.getChildAt(0).performClick();
        JobHuntInfoMenuFragment sub = (JobHuntInfoMenuFragment) next(tabs, again);
        // The sub-menu holds two entries and takes its title from the tapped entry.
        assertTrue(AppRun.runUntil(() -> sub.adapter.getItemCount() == 2, 5000));
        assertEquals("求職準備", sub.titleView.getText().toString());
        assertEquals(Arrays.asList("撰寫履歷", "面試技巧"), names(sub.listView));

        sub.listView.getChildAt(1).performClick();
        EmpInfoPageFragment article = (EmpInfoPageFragment) next(tabs, sub);
        assertTrue(AppRun.runUntil(() -> article.contentView.length() > 0, 5000));
        assertEquals("面試技巧", article.titleView.getText().toString());
        assertEquals("提早十分鐘到達並帶備文件。", article.contentView.getText().toString().trim());
    }

    @Test
    public void storedEntriesStayWhenTheServerHasNothingNewOrFails() throws Exception {
        AppRun.startToHome();
        SharedPreferences prefs = app.getSharedPreferences("IES_PREF", 0);
        // The first open syncs from the server and stores three entries, along with the date they
        // carry.
        assertEquals(3, openMenu().adapter.getItemCount());

        // The next start-up asks for an update: the server has nothing newer than 06/11/2026.
        prefs.edit().putBoolean("NEED_UPDATE_EMPINFO", true).commit();
        // With the update flag set again, the sync runs, finds nothing newer than the stored date,
        // leaves the three entries, and clears the flag.
        assertEquals(3, openMenu().adapter.getItemCount());
        assertEquals("06/11/2026", prefs.getString("jobhuntinginfo", ""));
        assertFalse(prefs.getBoolean("NEED_UPDATE_EMPINFO", true));

        // The server answers with an error: the stored menu stays and so does its date.
        SearchPrefs server = SearchPrefs.getDefault();
        Object api = server.state;
        // Points the SearchPrefs state field at a server path that answers with an error; the old
        // value is kept and put back in the finally block.
        server.state = AppRun.server() + "/0/app/none";
        try {
            // Both the flag and an old date are set, so a successful sync would replace the date;
            // seeing 01/01/2000 unchanged shows that the failed one did not.
            prefs.edit().putBoolean("NEED_UPDATE_EMPINFO", true).putString("jobhuntinginfo", "01/01/2000").commit();
            assertEquals(Arrays.asList("求職準備", "僱員權益", "就業中心服務"), names(openMenu().listView));
            assertEquals("01/01/2000", prefs.getString("jobhuntinginfo", ""));
        } finally {
            server.state = api;
        }
    }

    /**
     * Opens the menu tab straight from an Intent carrying the "fragment_emp_info" tab, without
     * Home. It fails the test if loading has not ended within 20 seconds.
     */
    private static JobHuntInfoMenuFragment openMenu() throws Exception {
        Bundle tab = new Bundle();
        tab.putString("tab", "fragment_emp_info");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabStack.class).putExtra("tab_data", tab);
        TabStack tabs = Robolectric.buildActivity(TabStack.class, intent).setup().get();
        JobHuntInfoMenuFragment menu = (JobHuntInfoMenuFragment) AppRun.shown(tabs);
        assertTrue(AppRun.runUntil(() -> menu.contentView.getVisibility() == View.GONE, 20000));
        return menu;
    }


    /**
     * Polls for up to three seconds until the shown fragment is a different object from from, and
     * returns it. If the screen never changes, the assertion fails.
     */
    private static Fragment next(TabStack tabs, Fragment from) throws InterruptedException {
        assertTrue(AppRun.runUntil(() -> AppRun.shown(tabs) != from, 3000));
        return AppRun.shown(tabs);
    }

    /** Lays the list out as the screen does and reads the names of its rows. */
    private static List<String> names(RecyclerView list) {
        // Only rows that fit in the 1600 px height are created, so a longer list would be read
        // only in part.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.nameId)).getText().toString());
        }
        return names;
    }
}
