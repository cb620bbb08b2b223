/*
 * Tests the What's New screen, which syncs with the server each time it is opened. The first test
 * enters from the home tile and checks the rows. It then taps entries through choose(): each tap
 * opens a dialog of link labels, and picking a label starts a browser, starts the dialer, or
 * starts nothing. The second test points the server at an error path. It checks that stored news
 * stays with a warning toast, and that emptying the whatsnew table turns the warning into a
 * general error with no rows. open() clears earlier toasts so each wait sees only the toast of the
 * screen just opened.
 */
package com.selritor.ies.ui.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.jobalert.SearchPrefs;
import app.labour.data.LabourDataStore;

import com.selritor.ies.AppRun;
import com.selritor.ies.Home;
import com.selritor.ies.R;
import com.selritor.ies.TabStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J29: What's New, synced on each visit; an entry's links open in a browser, its numbers in the dialer. */
@RunWith(RobolectricTestRunner.class)
public class WhatsNewTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void homeTileListsTheNewsAndAnEntryOpensItsLinkOrDialsItsNumber() throws Exception {
        Home home = AppRun.startToHome();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        home.findViewById(R.id.home_tile_whats_new).performClick();
        TabStack tabs = AppRun.follow(home, TabStack.class);
        WhatsnewFragment news = (WhatsnewFragment) AppRun.shown(tabs);
        // The loading view is hidden once the sync ends; every row check waits for this.
        assertTrue(AppRun.runUntil(() -> news.contentView.getVisibility() == View.GONE, 20000));

        // Each row is read as its title, a bar, and its subtitle, where the link labels are
        // separated by newlines.
        assertEquals(Arrays.asList("最新招聘會時間表|招聘會詳情\n熱線", "大灣區青年就業計劃|計劃簡介", "東涌就業中心辦公時間|查詢\n親臨"),
                rows(news.listView));
        assertTrue(news.listView.isShown());
        // Only a substring is checked, so the stored value may hold more than that time.
        assertTrue(app.getSharedPreferences("IES_PREF", 0).getString("whatsnewupdatetime", "").contains("12/11/2026 10:30:00"));
        // A successful sync shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Row 0, first label: a web address, so a VIEW Intent for the server page follows.
        choose(news, 0, 0);
        Intent browser = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(AppRun.server() + "/0/tc/information/rea/", browser.getDataString());
        // Row 0, second label: a phone number, so a DIAL Intent with the number as shown follows.
        choose(news, 0, 1);
        Intent dialer = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dialer.getAction());
        assertEquals("tel:2311 0001", dialer.getData().toString());
        // A target that is neither a web address nor a phone number opens nothing.
        choose(news, 2, 1);
        assertNull(shadowOf(tabs).getNextStartedActivity());
    }

    @Test
    public void aFailedSyncKeepsTheStoredNewsAndWarnsOrReportsAnErrorWhenThereAreNone() throws Exception {
        AppRun.startToHome();
        WhatsnewFragment fresh = open();
        assertTrue(AppRun.runUntil(() -> fresh.contentView.getVisibility() == View.GONE, 20000));
        assertEquals(3, fresh.adapter.getItemCount());
        // Kept so that the failed sync below can be shown to leave the stored update time alone.
        String updated = app.getSharedPreferences("IES_PREF", 0).getString("whatsnewupdatetime", "");
        SearchPrefs server = SearchPrefs.getDefault();
        Object api = server.state;
        server.state = AppRun.server() + "/0/app/none";
        try {
            WhatsnewFragment news = open();
            String invalid = app.getString(R.string.msg_data_invalid_com);
            // The data-invalid toast is the sign that the failed sync ended while stored rows were
            // still there to show.
            assertTrue(AppRun.runUntil(() -> invalid.equals(ShadowToast.getTextOfLatestToast()), 20000));
            assertEquals(3, rows(news.listView).size());
            assertEquals(updated, app.getSharedPreferences("IES_PREF", 0).getString("whatsnewupdatetime", ""));

            // Deletes every row of the whatsnew table directly, so the next failed sync has
            // nothing stored to fall back on.
            LabourDataStore store = new LabourDataStore(app, 21);
            store.openDatabase();
            LabourDataStore.database.delete("whatsnew", null, null);
            store.closeDatabase();
            news = open();
            String error = app.getString(R.string.msg_error_general);
            // With no stored rows, the same failure shows the general error toast and an empty
            // adapter.
            assertTrue(AppRun.runUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()), 20000));
            assertEquals(0, news.adapter.getItemCount());
        } finally {
            server.state = api;
        }
    }

    private static WhatsnewFragment open() {
        // Clears earlier toasts, since the waits after open() compare against the latest toast and
        // an old one would match too early.
        ShadowToast.reset();
        Bundle tab = new Bundle();
        tab.putString("tab", "fragment_whatsnew");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabStack.class).putExtra("tab_data", tab);
        // Returns as soon as the activity is set up; callers wait for loading to end themselves.
        return (WhatsnewFragment) AppRun.shown(Robolectric.buildActivity(TabStack.class, intent).setup().get());
    }

    /** Taps entry row and picks the item-th link of the menu it offers. */
    private static void choose(WhatsnewFragment news, int row, int item) throws InterruptedException {
        // Lays the list out first; without that, getChildAt(row) finds no view to tap.
        rows(news.listView);
        news.listView.getChildAt(row).performClick();
        // The tap shows an AlertDialog whose list holds the entry's link labels, in the order
        // shown in the subtitle.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView links = menu.getListView();
        shadowOf(links).performItemClick(item);
        // Runs the app for 100 ms so that the chosen link's Intent has been started before the
        // caller reads it.
        AppRun.runUntil(() -> false, 100);
    }


    /** Lays the list out as the screen does and reads each row as "title|link labels". */
    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + "|" + ((TextView) row.findViewById(R.id.subtitle)).getText());
        }
        return rows;
    }
}
