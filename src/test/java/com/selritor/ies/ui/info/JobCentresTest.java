/*
 * Drives the job-centre screens from start to finish under Robolectric. A home tile opens a
 * TabStack whose list fragment fills from the server. A row of that list opens a paged info screen
 * with call and map links, and back presses return to the list and then close the stack. Both
 * tests share the "IES_PREF" preferences and the SearchPrefs default instance, so the second test
 * puts back the fields it changes in a finally block. openFromHomeTile keeps the activity
 * controller in a field because the first test later drives its pause, save and resume.
 */
package com.selritor.ies.ui.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import androidx.fragment.app.Fragment;

import util.ServerHelpers;
import app.jobalert.SearchPrefs;
import app.ui.jobcentre.JobCentreInfoPageFragment;

import com.selritor.ies.AppRun;
import com.selritor.ies.Home;
import com.selritor.ies.R;
import com.selritor.ies.TabStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JobCentresTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Both tests read this preferences file to see what the screens wrote; it is the same file the
     * app uses, since the name and mode match.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("IES_PREF", 0);


    /**
     * Gives the view a real size: exactly 480 px wide and at most 2000 px high. A RecyclerView
     * inside it then creates its row views, so getChildAt returns rows instead of null.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, 2000);
    }

    /**
     * Set by openFromHomeTile and read later by the first test, which needs the controller rather
     * than the activity to pause, save state and resume.
     */
    private ActivityController<TabStack> tabStack;

    private TabStack openFromHomeTile(Home home) {
        // Moves the fake clock three seconds on before the tile is tapped; every test in these
        // files does the same before tapping a home tile.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        home.findViewById(R.id.home_tile_job_centres).performClick();
        // Replays the Intent that Home started into a new TabStack; setup() takes it through
        // create, start and resume, so its first fragment is already shown.
        tabStack = Robolectric.buildActivity(TabStack.class, shadowOf(home).getNextStartedActivity()).setup();
        return tabStack.get();
    }

    @Test
    public void centresSyncedFromTheServerOpenOnTapWithCallAndMapLinks() throws Exception {
        // Fixes the app language to English, which the names, opening hours and the map link's
        // lg=en below depend on.
        prefs.edit().putString("IES_PREF_LANG", "en").commit();
        // A phone in Hong Kong, where the centres' numbers are local numbers.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("hk");
        Home home = AppRun.startToHome();
        TabStack tabs = openFromHomeTile(home);
        JobCentresFragment list = (JobCentresFragment) AppRun.shown(tabs);
        // Waits up to 20 seconds for the server sync to give four rows; after that, the sync's
        // date and cleared flag are already stored.
        assertTrue(AppRun.runUntil(() -> list.adapter.getItemCount() == 4, 20000));
        assertEquals("10/11/2026", prefs.getString("pref_jc_lastupdate", null));
        assertFalse(prefs.getBoolean("NEED_UPDATE_BRAMERO", true));
        // The loading header is hidden once the sync ends, whether it succeeded or not.
        assertEquals(View.GONE, list.header.getVisibility());

        // The list starts folded; the label unfolds it and the arrow folds it again. Both stay
        // shown once the loading header goes.
        assertEquals(View.GONE, list.listView.getVisibility());
        // A width above zero shows the label really took part in layout, not only that its
        // visibility flag is set.
        assertTrue(list.toggleLabel.isShown() && list.toggleLabel.getWidth() > 0 && list.arrowView.isShown());
        list.toggleLabel.performClick();
        // A condition that never holds makes runUntil simply run the app for the full 800 ms,
        // letting the unfold finish; its result is ignored.
        AppRun.runUntil(() -> false, 800);
        assertTrue(list.expanded);
        assertTrue(list.listView.isShown());
        list.arrowView.performClick();
        AppRun.runUntil(() -> list.listView.getVisibility() == View.GONE, 2000);
        assertEquals(View.GONE, list.listView.getVisibility());
        list.toggleLabel.performClick();
        AppRun.runUntil(() -> false, 800);
        // The list has to be laid out again after unfolding, or getChildAt(1) would find no row to
        // tap.
        layOut(list.listView);
        list.listView.getChildAt(1).performClick();
        AppRun.runUntil(() -> false, 300);

        JobCentreInfoFragment info = (JobCentreInfoFragment) AppRun.shown(tabs);
        layOut(info.requireView());
        AppRun.runUntil(() -> false, 300);
        // Tapping row 1 opens the pager at item 1, so the row index and the page index match.
        assertEquals(1, info.pager.getCurrentItem());
        JobCentreInfoPageFragment page = (JobCentreInfoPageFragment) info.pagerAdapter.fragments.get(1);
        assertEquals("Kowloon East Job Centre", page.nameView.getText().toString());
        assertEquals("2311 0102", page.emailView.getText().toString());
        assertEquals("Mon-Fri 8:45 am - 5:30 pm\nSat 9:00 am - 12:00 noon", page.openingHoursView.getText().toString());
        assertEquals(View.GONE, page.notesView.getVisibility());
        // Leaving the app here keeps the screen's state, centres included.
        Bundle state = new Bundle();
        // Pausing, saving and resuming through the controller runs the activity's own save path,
        // as leaving the app would.
        tabStack.pause().saveInstanceState(state).resume();
        Parcel parcel = Parcel.obtain();
        // Writing the saved Bundle to a Parcel makes the test fail if any saved value cannot be
        // parcelled; the parcel itself is not read back.
        state.writeToParcel(parcel, 0);
        parcel.recycle();

        // The phone number is a link that calls; this centre has no map id, so its coordinates are shown.
        Spanned phone = (Spanned) page.phoneView.getText();
        // The phone text carries a URLSpan; clicking the first one fires the call Intent checked
        // next.
        phone.getSpans(0, phone.length(), URLSpan.class)[0].onClick(page.phoneView);
        assertEquals("tel:23110101", shadowOf(tabs).getNextStartedActivity().getData().toString());
        page.requireView().findViewById(R.id.linkButton).performClick();
        assertEquals("https://www.map.gov.hk/gm/s/wgs84/114.2251/22.3115",
                shadowOf(tabs).getNextStartedActivity().getData().toString());

        // The next centre has a map id and remarks.
        info.prevButton.performClick();
        AppRun.runUntil(() -> false, 300);
        layOut(info.requireView());
        // prevButton moves the pager from item 1 to item 2.
        assertEquals(2, info.pager.getCurrentItem());
        JobCentreInfoPageFragment next = (JobCentreInfoPageFragment) info.pagerAdapter.fragments.get(2);
        assertEquals("Employment briefings every Wednesday.", next.notesView.getText().toString());
        next.requireView().findViewById(R.id.linkButton).performClick();
        Intent map = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("https://www.map.gov.hk/mapviewer/map.do?gmid=1000000003&lg=en", map.getData().toString());

        // Back to the list, now read from the database, and back again to Home.
        tabs.getOnBackPressedDispatcher().onBackPressed();
        AppRun.runUntil(() -> false, 300);
        JobCentresFragment again = (JobCentresFragment) AppRun.shown(tabs);
        // The second load comes from the database, so a shorter wait is enough.
        assertTrue(AppRun.runUntil(() -> again.adapter.getItemCount() == 4, 5000));
        tabs.getOnBackPressedDispatcher().onBackPressed();
        AppRun.runUntil(() -> false, 300);
        // With only the list left in the stack, a second back press finishes the activity.
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void aRefusedAccessKeyLeavesTheListEmptyAndForgetsTheLastUpdate() throws Exception {
        // Started before Home is built so the test server is already answering when the list
        // loads.
        AppRun.server();
        SearchPrefs search = SearchPrefs.getDefault();
        Object udid = search.alertCriteria;
        Object key = search.extra;
        search.alertCriteria = "abcdefghij12345";
        // The label is encrypted with a key other than the one the server expects, so the server
        // refuses the request.
        search.setLabel(ServerHelpers.encrypt("not the key", "abcdefghij12345"));
        try {
            // A stored date is seeded first so that the test can see the failure remove it.
            prefs.edit().putString("pref_jc_lastupdate", "01/02/2000").commit();
            Home home = Robolectric.buildActivity(Home.class).setup().get();
            TabStack tabs = openFromHomeTile(home);
            JobCentresFragment list = (JobCentresFragment) AppRun.shown(tabs);
            // A hidden header marks the end of the failed sync; the empty list, the general error
            // toast and the removed date follow from it.
            assertTrue(AppRun.runUntil(() -> list.header.getVisibility() == View.GONE, 20000));
            assertEquals(0, list.adapter.getItemCount());
            assertEquals(app.getString(R.string.msg_error_general), ShadowToast.getTextOfLatestToast());
            assertFalse(prefs.contains("pref_jc_lastupdate"));
        } finally {
            // The app's settings outlive the test; the next one gets them back.
            search.alertCriteria = udid;
            search.extra = key;
        }
    }
}
