/*
 * Back on Home must ask before leaving: the exit dialog's negative button closes it and Home
 * stays, its positive button finishes Home.
 */
package com.selritor.ies;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeBackTest {
    @Test
    public void backOnHomeAsksBeforeLeavingTheApp() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();

        // Back goes through the activity's dispatcher, as a back press would.
        home.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(SplashGateTest.texts(ask).contains(home.getString(R.string.exit_dialog_message)));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The click's posted work runs only when the main looper turns, so it is idled before the
        // dialog and Home are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(home.isFinishing());

        home.getOnBackPressedDispatcher().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
