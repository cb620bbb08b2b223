/*
 * Checks the settings screen reached through the more-info menu. It covers choosing a language
 * behind a confirm dialog, applying a text size, and opening the system notification settings. A
 * subscriber, marked by `IES_PREF_JOBALERT` set to 1, has the new language recorded under
 * `IES_WS_LANG`, while a non-subscriber leaves that key unset. `shown` takes the last child
 * fragment of the nav host that is not being removed, and `idle` drains the main looper between
 * taps.
 */
package com.selritor.ies.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("IES_PREF", 0);

    @Test
    public void languageIsAppliedAndSentForASubscriberTextSizeIsAppliedAndTheSystemNotificationSettingsOpen() throws Exception {
        TabStack tabs = openSettings();
        // This subscription flag is what makes the language change below get recorded under
        // `IES_WS_LANG`.
        prefs.edit().putInt("IES_PREF_JOBALERT", 1).apply();
        SettingsFragment screen = (SettingsFragment) shown(tabs);
        assertTrue(screen.langZhButton.isSelected());
        // The last language button is on the screen, wide enough to tap.
        assertTrue(screen.langEnButton.getWidth() > 0 && screen.langEnButton.getRight() <= screen.rootView.getWidth());

        // The language already in use asks nothing.
        int dialogs = ShadowDialog.getShownDialogs().size();
        screen.langZhButton.performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        screen.langEnButton.performClick();
        answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
        // Sent, then the screen opens again showing the new language.
        SettingsFragment sent = screen;
        assertTrue(AppRun.runUntil(() -> "en".equals(prefs.getString("IES_WS_LANG", "")) && sent.langEnButton.isSelected(), 20000));
        assertEquals("en", prefs.getString("IES_PREF_LANG", ""));
        assertEquals(Locale.ENGLISH, tabs.getResources().getConfiguration().getLocales().get(0));
        screen = (SettingsFragment) shown(tabs);
        // Applying the language keeps the same fragment instance rather than replacing it.
        assertTrue(screen == sent && !screen.langZhButton.isSelected());
        assertEquals(View.GONE, screen.loadingView.getVisibility());

        screen.theme2Button.performClick();
        idle();
        assertEquals(2, prefs.getInt("themeset", 1));
        // Text size 2 is stored as `themeset` 2 and applied as a font scale of 1.3.
        assertEquals(1.3f, tabs.getResources().getConfiguration().fontScale, 0.001f);
        screen = (SettingsFragment) shown(tabs);
        assertTrue(screen.theme2Button.isSelected() && !screen.theme1Button.isSelected());

        screen.closeButton.performClick();
        Intent started = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, started.getAction());
        assertEquals(app.getPackageName(), started.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertEquals(app.getString(R.string.local_notifications_channel_id), started.getStringExtra(Settings.EXTRA_CHANNEL_ID));
    }

    @Test
    public void noKeepsTheLanguageAndWithoutASubscriptionTheNewLanguageIsNotSent() throws Exception {
        TabStack tabs = openSettings();
        SettingsFragment screen = (SettingsFragment) shown(tabs);
        screen.langCnButton.performClick();
        answerLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        // The `zh` default means this also passes when the key is absent; what matters is that
        // Cancel wrote no other language.
        assertEquals("zh", prefs.getString("IES_PREF_LANG", "zh"));
        assertTrue(screen.langZhButton.isSelected());

        // A new root view is how the test sees that the screen was rebuilt with the new language.
        View before = screen.rootView;
        screen.langCnButton.performClick();
        answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
        SettingsFragment shownBefore = screen;
        assertTrue(AppRun.runUntil(() -> shownBefore.rootView != before, 20000));
        assertEquals("cn", prefs.getString("IES_PREF_LANG", ""));
        assertEquals(Locale.SIMPLIFIED_CHINESE, tabs.getResources().getConfiguration().getLocales().get(0));
        assertTrue(screen.langCnButton.isSelected());
        // Null means `IES_WS_LANG` was never written.
        assertNull(prefs.getString("IES_WS_LANG", null));
    }

    private TabStack openSettings() throws Exception {
        Home home = AppRun.startToHome();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.fragment_moreinfo);
        TabStack tabs = AppRun.follow(home, TabStack.class);
        idle();
        ((InfoMenuFragment) shown(tabs)).recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        return tabs;
    }

    private static void answerLatestDialog(int button) {
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
        // Unlike the push settings test's helper, this also checks that the click dismissed the
        // dialog.
        assertFalse(dialog.isShowing());
    }

    /**
     * Fragments are scanned in manager order and the last one not being removed counts as shown,
     * so a fragment leaving during a transition is skipped.
     */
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
