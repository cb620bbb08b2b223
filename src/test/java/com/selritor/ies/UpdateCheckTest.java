/*
 * Checks the splash screen's update gate in two ways. In one, a newer version offered by
 * AppUpdateStore is already set when the splash is created, and the splash shows a dialog that
 * cannot be cancelled; its positive button starts the store listing. In the other, the version
 * appears only after create, a minimum-version prompt shows up after resume, and its negative
 * button finishes the activity. Each test marks the run as a phone installed from the store before
 * the splash is built.
 */
package com.selritor.ies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import service.AppUpdateStore;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * Runs after every test and clears the version set through the static setter with null, so a
     * value from one test cannot reach the next.
     */
    @After
    public void storeOffersTheInstalledVersionAgain() {
        AppUpdateStore.setAvailableVersion(null);
    }

    @Test
    public void aNewerVersionForcesTheUpdateDialogWhoseButtonOpensTheStore() throws Exception {
        AppRun.phone();
        AppRun.installedFromStore();
        // The version is set before setup(), so create already sees it and shows the update
        // dialog.
        AppUpdateStore.setAvailableVersion("6.1.10");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(SplashGateTest.texts(dialog).contains(splash.getString(R.string.app_update_title)));
        assertFalse(shadowOf(dialog).isCancelable());
        // updateThread stays null, so the forced update stops start-up before that thread is made.
        assertNull(splash.updateThread);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        // The started intent's data is a market: URI built from the app's own package name.
        assertEquals("market://details?id=" + splash.getPackageName(), store.getDataString());
    }

    @Test
    public void anUpdateTheStoreOffersAtResumeIsAskedForAndNoLeavesTheApp() throws Exception {
        AppRun.phone();
        AppRun.installedFromStore();
        // Only create() runs before the version is set, so the newer version is first seen on the
        // resume path.
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).create();
        AppUpdateStore.setAvailableVersion("6.2");
        Splash splash = controller.start().postCreate(null).resume().visible().get();

        String prompt = splash.getString(R.string.prompt_min_version_not_met);
        // The prompt arrives asynchronously, so the test polls for up to 5000 ms until the latest
        // dialog contains the prompt text.
        assertTrue(AppRun.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && SplashGateTest.texts(ShadowDialog.getLatestDialog()).contains(prompt), 5000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the negative click posted, so the activity is finishing before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // The start-up sync onResume began runs to its end meanwhile.
        assertTrue(AppRun.runUntil(() -> !splash.updateThread.isAlive(), 30000));
    }
}
