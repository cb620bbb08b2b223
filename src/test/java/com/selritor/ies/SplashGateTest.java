/*
 * Starts Splash three times under conditions that must hold the start-up at a gate dialog: no Play
 * services, installed by something other than the store, and a test-keys build. The conditions
 * pile up in order, each start changing one of them on the same launch intent. texts gathers the
 * text of every TextView in a dialog's window and is shared with other tests.
 */
package com.selritor.ies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashGateTest {

    @Test
    public void withoutPlayServicesFromOutsideTheStoreOrRootedTheStartUpStopsAtItsDialog() throws Exception {
        // Only the server is started; phone() is not called yet, so the Play services package is
        // absent for the first start.
        AppRun.server();
        AppRun.installedFromStore();
        Intent launch = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), Splash.class);

        // No Play services: its dialog, and onResume starts nothing.
        Splash noGms = Robolectric.buildActivity(Splash.class, launch).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog).contains(noGms.getString(R.string.google_play_services_required)));
        // No update thread and zero progress: the start-up work never began.
        assertNull(noGms.updateThread);
        assertEquals(0, noGms.progressBar.getProgress());

        // Play services there but installed from elsewhere: the abnormal-install dialog holds the
        // start-up at its gate; its only button leaves the app.
        AppRun.phone();
        RuntimeEnvironment.getApplication().getPackageManager()
                .setInstallerPackageName(RuntimeEnvironment.getApplication().getPackageName(), "com.example.sideload");
        Splash sideloaded = Robolectric.buildActivity(Splash.class, launch).setup().get();
        AlertDialog abnormal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(abnormal).contains(sideloaded.getString(R.string.abnormal_apk_title)));
        // Waits two seconds for a next activity and expects none.
        assertFalse(AppRun.runUntil(() -> shadowOf(sideloaded).peekNextStartedActivity() != null, 2000));
        assertTrue(sideloaded.progressBar.getProgress() < 100);

        // The positive button is the dialog's only one and must finish the activity.
        abnormal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sideloaded.isFinishing());

        // From the store but on a rooted device (test-keys build): the abnormal-device dialog.
        AppRun.installedFromStore();
        // With the store installer back, test-keys build tags alone trigger the abnormal-device
        // dialog.
        ShadowBuild.setTags("test-keys");
        Splash rooted = Robolectric.buildActivity(Splash.class, launch).setup().get();
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains(rooted.getString(R.string.abnormal_device_title)));
        assertFalse(AppRun.runUntil(() -> shadowOf(rooted).peekNextStartedActivity() != null, 2000));
    }

    /**
     * Newline-joined text of every TextView in the window's view tree, visited depth first, so
     * contains() finds a string in any of them.
     */
    static String texts(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /**
     * Recurses into each child of a ViewGroup; a TextView that is also a ViewGroup would add its
     * own text and then its children's.
     */
    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
