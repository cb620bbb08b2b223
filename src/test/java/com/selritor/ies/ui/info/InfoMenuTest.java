/*
 * Checks the more-info tab. Its menu lists Settings, Notification settings and About us, plus a
 * version line. The first tile shows SettingsFragment, the second navigates to the notification
 * destination, and the third opens About us. About us loads an asset HTML page chosen by the
 * stored language and sets a text zoom based on the stored themeset. open builds TabStack directly
 * on the more-info tab, tiles lays the menu out so its rows exist, and aboutUs combines both with
 * a tap on the third tile.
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
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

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

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J31: the more-info menu (settings, push settings, About us) and the About us page of each language. */
@RunWith(RobolectricTestRunner.class)
public class InfoMenuTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void moreInfoMenuOpensSettingsAndAboutUs() throws Exception {
        Home home = AppRun.startToHome();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.fragment_moreinfo);
        TabStack tabs = AppRun.follow(home, TabStack.class);

        InfoMenuFragment menu = (InfoMenuFragment) AppRun.shown(tabs);
        assertEquals(Arrays.asList("Settings", "Notification settings", "About us"), tiles(menu.recyclerView));
        // The version line is info_version_text formatted with "6.1.2".
        assertEquals(app.getString(R.string.info_version_text, "6.1.2"),
                ((TextView) menu.requireView().findViewById(R.id.info_version)).getText().toString());
        menu.recyclerView.getChildAt(0).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.shown(tabs) != menu, 3000));
        assertEquals("SettingsFragment", AppRun.shown(tabs).getClass().getSimpleName());

        AboutUsFragment about = aboutUs();
        // Under the language preferences left by start-up, the page without a suffix loads at zoom
        // 100.
        assertEquals("file:///android_asset/ies_aboutus.html", shadowOf(about.webView).getLastLoadedUrl());
        assertEquals(100, about.webView.getSettings().getTextZoom());

        // The second tile goes to the push settings tab.
        TabStack more = open();
        InfoMenuFragment again = (InfoMenuFragment) AppRun.shown(more);
        // The call is made only to lay out the menu, so its second child exists before the click.
        tiles(again.recyclerView);
        again.recyclerView.getChildAt(1).performClick();
        // The destination is read right after the click, with no wait.
        assertEquals(R.id.notification, NavHostFragment.findNavController(again).getCurrentDestination().getId());
    }

    @Test
    public void aboutUsShowsTheLanguagesPageAtTheChosenTextSize() throws Exception {
        AppRun.phone();
        // Each case holds a language, a themeset, the expected asset and the expected zoom: "en"
        // with 2 gives 130, "cn" with 0 gives 80, and "zh" with 1 gives 100.
        String[][] cases = {{"en", "2", "ies_aboutus_en.html", "130"}, {"cn", "0", "ies_aboutus_cn.html", "80"},
                {"zh", "1", "ies_aboutus.html", "100"}};
        for (String[] c : cases) {
            // commit writes synchronously, so the fragment made next reads the new values.
            app.getSharedPreferences("IES_PREF", 0).edit().putString("IES_PREF_LANG", c[0])
                    .putInt("themeset", Integer.parseInt(c[1])).commit();
            AboutUsFragment about = aboutUs();
            assertEquals("file:///android_asset/" + c[2], shadowOf(about.webView).getLastLoadedUrl());
            assertEquals(Integer.parseInt(c[3]), about.webView.getSettings().getTextZoom());
            // Opening the asset and reading one byte shows that the named page exists and is not
            // empty.
            try (InputStream page = app.getAssets().open(c[2])) {
                assertTrue(page.read() >= 0);
            }
        }
    }

    /** Opens the more-info tab and taps its About us tile. */
    private static AboutUsFragment aboutUs() throws InterruptedException {
        TabStack tabs = open();
        InfoMenuFragment menu = (InfoMenuFragment) AppRun.shown(tabs);
        // Lays the menu out so the third child exists; its return value is not needed.
        tiles(menu.recyclerView);
        menu.recyclerView.getChildAt(2).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.shown(tabs) instanceof AboutUsFragment, 3000));
        return (AboutUsFragment) AppRun.shown(tabs);
    }

    private static TabStack open() {
        Bundle tab = new Bundle();
        tab.putString("tab", "fragment_moreinfo");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabStack.class).putExtra("tab_data", tab);
        return Robolectric.buildActivity(TabStack.class, intent).setup().get();
    }


    /**
     * Lays the list out at an exact 480 x 1600 and collects each row's nameId text in child order.
     */
    private static List<String> tiles(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 1600);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.nameId)).getText().toString());
        }
        return names;
    }
}
