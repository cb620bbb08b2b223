/*
 * Walks the all-services grid tile by tile. The first tile is reached from Home's bottom
 * navigation. Each later tile gets a new TabStack opened directly on the all-services tab, so
 * every click starts from the grid. SECTIONS gives, by tile index, the simple class name of the
 * fragment the tile should show, or null for the two tiles that open a browser instead. Tile 1 is
 * also checked for its title argument and the "esls" search keyword, and tile 4 for its comeFrom
 * argument.
 */
package com.selritor.ies.ui.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.jobalert.SearchPrefs;
import app.jobs.search.JobListSearchParams;

import com.google.android.material.bottomnavigation.BottomNavigationView;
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

/** J30: the all-services grid; each tile opens its section, two of them a web page in the browser. */
@RunWith(RobolectricTestRunner.class)
public class AllServicesTest {
    /**
     * The index is the tile's position in the grid. The null entries, 7 and 8, show no new
     * fragment, and their click is checked as an ACTION_VIEW intent instead.
     */
    private static final String[] SECTIONS = {"JobSearchFragment", "SoldaTraListFragment", "SoldaTraCatFragment",
            "ValreDexListFragment", "WhatsnewFragment", "QRScanFragment", "JobCentresFragment", null, null,
            "JobAlertListFragment", "JobHuntInfoMenuFragment", "ClipJobListFragment"};

    @Test
    public void eachTileOpensItsSectionOrItsWebPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Home home = AppRun.startToHome();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.fragment_all_services);
        TabStack tabs = AppRun.follow(home, TabStack.class);

        for (int tile = 0; tile < SECTIONS.length; tile++) {
            if (tile > 0) {
                tabs = open();
            }
            AllServicesFragment services = (AllServicesFragment) AppRun.shown(tabs);
            RecyclerView grid = services.recyclerView;
            // The grid makes its rows only after measure and layout; an exact 480 x 1600 fits all
            // 12 tiles as children, so getChildAt(tile) reaches each one.
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 480, 1600);
            assertEquals(12, grid.getChildCount());
            View item = grid.getChildAt(tile);
            // Each tile shows its own index in the idd view, which confirms that child order
            // matches SECTIONS.
            assertEquals(String.valueOf(tile), ((TextView) item.findViewById(R.id.idd)).getText().toString());
            item.performClick();
            // The lambda needs an effectively final value, and tabs is reassigned in the loop, so
            // it is copied.
            TabStack current = tabs;
            if (SECTIONS[tile] != null) {
                // Waits up to 3000 ms for the shown fragment to change from the grid; the message
                // names the failing tile.
                assertTrue("tile " + tile, AppRun.runUntil(() -> AppRun.shown(current) != services, 3000));
                assertEquals(SECTIONS[tile], AppRun.shown(tabs).getClass().getSimpleName());
            }
            if (tile == 1) {
                assertEquals(app.getString(R.string.languageCenters), AppRun.shown(tabs).getArguments().getString("title"));
                // Tile 1 leaves "esls" as listKeyword in the search template's cached params.
                assertEquals("esls", ((JobListSearchParams) SearchPrefs.getTemplate().cache).listKeyword);
            } else if (tile == 4) {
                assertEquals("service", AppRun.shown(tabs).getArguments().getString("comeFrom"));
            }
            // The next started activity is read for every tile, but it is checked only for the two
            // web tiles.
            Intent browser = shadowOf(tabs).getNextStartedActivity();
            if (tile == 7 || tile == 8) {
                assertEquals(Intent.ACTION_VIEW, browser.getAction());
                // The URL is the server base plus a path that differs for tiles 7 and 8.
                assertEquals(AppRun.server() + (tile == 7 ? "/0/tc/information/rea/" : "/0/tc/information/gbayes/"),
                        browser.getDataString());
            }
        }
    }

    /**
     * Builds TabStack directly with the "tab_data" bundle Home would send, without going through
     * Home.
     */
    private static TabStack open() {
        Bundle tab = new Bundle();
        tab.putString("tab", "fragment_all_services");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabStack.class).putExtra("tab_data", tab);
        return Robolectric.buildActivity(TabStack.class, intent).setup().get();
    }

}
