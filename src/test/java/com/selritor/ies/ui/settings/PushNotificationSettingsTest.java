/*
 * Checks the push notification switches on `PushNotiFragment`. Saving sends the switches to the
 * server, which shows as both `IES_WS_*` and `IES_PREF_*` set. With no push token, only `IES_WS_*`
 * changes, and a later back press offers to send it again. Leaving by a bottom tab also saves
 * first. Navigation runs through the more-info menu, whose row 1 opens the screen, and `shown`
 * finds the top fragment the same way as in the settings test.
 */
package com.selritor.ies.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selritor.ies.AppRun;
import com.selritor.ies.Home;
import com.selritor.ies.R;
import com.selritor.ies.TabStack;
import com.selritor.ies.ui.info.InfoMenuFragment;
import com.selritor.ies.ui.jobsearch.JobSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.jobalert.SearchPrefs;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationSettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("IES_PREF", 0);

    @Test
    public void switchesAreSentToTheServerAndKeptAndTheBottomBarSavesBeforeLeaving() throws Exception {
        TabStack tabs = openPushSettings();
        PushNotiFragment screen = (PushNotiFragment) shown(tabs);
        // Both switches start off in a fresh install, with job alert showing its off button
        // selected.
        assertTrue(screen.jobAlertOffButton.isSelected());

        screen.jobAlertOnButton.performClick();
        screen.whatsNewOnButton.performClick();
        screen.rootView.findViewById(R.id.ldloginBtn).performClick();
        // The loading view shows while the save request runs.
        assertEquals(View.VISIBLE, screen.loadingView.getVisibility());
        // A successful save returns to the menu.
        assertTrue(AppRun.runUntil(() -> shown(tabs) instanceof InfoMenuFragment, 20000));
        assertEquals(1, prefs.getInt("IES_PREF_JOBALERT", 0));
        assertEquals(1, prefs.getInt("IES_PREF_WHATSNEW", 0));
        assertEquals(1, prefs.getInt("IES_WS_JOBALERT", 0));
        assertEquals(app.getString(R.string.msg_push_setting_sent), ShadowToast.getTextOfLatestToast());

        // Open again: both show on; saving with nothing changed sends nothing and stays.
        screen = openFromMenu(tabs);
        assertTrue(screen.jobAlertOnButton.isSelected() && screen.whatsNewOnButton.isSelected());
        // Clearing old toasts lets the null check below prove that this save showed none.
        ShadowToast.reset();
        screen.rootView.findViewById(R.id.ldloginBtn).performClick();
        idle();
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
        // With nothing changed, the screen stays open instead of returning to the menu.
        assertTrue(shown(tabs) == screen);

        // Job alert off, then a bottom tab: the change is sent first, then the tab opens.
        screen.jobAlertOffButton.performClick();
        ((BottomNavigationView) tabs.findViewById(R.id.bottomNavView)).setSelectedItemId(R.id.jobSearch);
        assertTrue(AppRun.runUntil(() -> shown(tabs) instanceof JobSearchFragment, 20000));
        assertEquals(0, prefs.getInt("IES_PREF_JOBALERT", 1));
        assertEquals(1, prefs.getInt("IES_PREF_WHATSNEW", 0));
    }

    @Test
    public void aSaveWithoutAPushTokenIsNotSentAndBackThenOffersToSendItAgain() throws Exception {
        TabStack tabs = openPushSettings();
        PushNotiFragment screen = (PushNotiFragment) shown(tabs);
        // The push token has not come yet.
        SearchPrefs.getDefault().backupCriteria = "";
        screen.whatsNewOnButton.performClick();
        screen.rootView.findViewById(R.id.ldloginBtn).performClick();
        idle();
        assertEquals(app.getString(R.string.error_state), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(tabs) instanceof InfoMenuFragment);
        // The choice is kept under `IES_WS_WHATSNEW`, while `IES_PREF_WHATSNEW` stays 0 because
        // nothing reached the server.
        assertEquals(1, prefs.getInt("IES_WS_WHATSNEW", 0));
        assertEquals(0, prefs.getInt("IES_PREF_WHATSNEW", 0));

        // Back while the server does not have the setting asks; Cancel leaves it unsent.
        screen = openFromMenu(tabs);
        assertTrue(screen.whatsNewOnButton.isSelected());
        // Back asks because the kept choice differs from what the server has.
        tabs.getOnBackPressedDispatcher().onBackPressed();
        clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shown(tabs) instanceof InfoMenuFragment);
        assertEquals(0, prefs.getInt("IES_PREF_WHATSNEW", 0));

        // OK sends it (the token is there again once the screen resumes) and goes back.
        screen = openFromMenu(tabs);
        // The on-screen back button raises the same question as the system back press.
        screen.rootView.findViewById(R.id.backBtn).performClick();
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppRun.runUntil(() -> prefs.getInt("IES_PREF_WHATSNEW", 0) == 1, 20000));
        idle();
        assertTrue(shown(tabs) instanceof InfoMenuFragment);
        // Only the what's-new setting is sent; job alert keeps its stored 0.
        assertEquals(0, prefs.getInt("IES_PREF_JOBALERT", 0));
    }

    private TabStack openPushSettings() throws Exception {
        Home home = AppRun.startToHome();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.fragment_moreinfo);
        TabStack tabs = AppRun.follow(home, TabStack.class);
        idle();
        openFromMenu(tabs);
        return tabs;
    }

    /** Taps the more-info menu's notification settings tile. */
    private static PushNotiFragment openFromMenu(TabStack tabs) {
        InfoMenuFragment menu = (InfoMenuFragment) shown(tabs);
        // Row 1 of the more-info menu is the notification settings tile.
        menu.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        return (PushNotiFragment) shown(tabs);
    }

    /**
     * Does not assert that the dialog closed, because after OK the screen goes on to send and
     * navigate.
     */
    private static void clickLatestDialog(int button) {
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
    }

    private static Fragment shown(TabStack tabs) {
        NavHostFragment host = (NavHostFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment top = null;
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (!fragment.isRemoving()) {
                top = fragment;
            }
        }
        return top;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
