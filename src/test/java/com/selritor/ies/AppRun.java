package com.selritor.ies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.labour.data.LabourDataStore;

import stubs.server.IesServer;

/**
 * Runs the app as a phone does for the tests: one server replacement for the whole test run
 * (the app keeps the first address it reads), the Play services package on the device, and the
 * main looper turned while the app's background threads work.
 */
public final class AppRun {
    private AppRun() {
    }

    /** The server replacement's address, starting it on a free port the first time. */
    public static synchronized String server() throws Exception {
        String url = System.getProperty("ies.server");
        if (url == null) {
            url = IesServer.start(0).baseUrl();
            System.setProperty("ies.server", url);
        }
        return url;
    }

    /**
     * What every phone has: Play services installed. The installer is left as it is. The app keeps
     * its database in a static; one an earlier test left open is closed, as in a new process.
     */
    public static void phone() throws Exception {
        server();
        if (LabourDataStore.isDatabaseOpen()) {
            LabourDataStore.database.close();
        }
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
    }

    /** The test's own call that says the app came from the store. */
    public static void installedFromStore() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        pm.setInstallerPackageName(RuntimeEnvironment.getApplication().getPackageName(), "com.android.vending");
    }

    /** Turns the main looper until done holds, for at most timeoutMs; returns whether it held. */
    public static boolean runUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** Starts the activity that from started last, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + ", started " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The screen that TabStack's navigation host shows. */
    public static Fragment shown(TabStack tabs) {
        return tabs.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** A store-installed start from the launcher icon through Splash's start-up to Home. */
    public static Home startToHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return startToHome(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** A store-installed start from the launcher through Splash's start-up to Home. */
    public static Home startToHome(Intent launch) throws Exception {
        phone();
        installedFromStore();
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        Intent[] next = new Intent[1];
        if (!runUntil(() -> (next[0] = shadowOf(splash).peekNextStartedActivity()) != null, 30000)) {
            throw new AssertionError("start-up did not reach Home");
        }
        return follow(splash, Home.class);
    }
}
