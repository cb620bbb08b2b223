package com.selritor.ies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    @Test
    public void storeInstallStartsUpToHomeWithTheAccessKeyAndInstallId() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Home home = AppRun.startToHome(launch);
        SharedPreferences prefs = app.getSharedPreferences("IES_PREF", 0);
        assertEquals(15, prefs.getString("IES_PREF_UUID", "").length());
        assertFalse(prefs.getString("IES_PREF_CODE", "").isEmpty());
        assertFalse(home.isFinishing());
    }
}
