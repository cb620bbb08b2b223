package service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * Stand-in for the app store's in-app update service (Play Store's IAppUpdateService, bound by
 * com.google.android.play:app-update). The store offers the installed version, so no update,
 * unless a test's own call to {@link #setAvailableVersion(String)} offers another. Its answer:
 * "update.availability" 2 (UPDATE_AVAILABLE) when the offered version is newer than the installed
 * one, else 1 (UPDATE_NOT_AVAILABLE).
 */
public final class AppUpdateStore {
    /** The version the app reports of itself when its package names none. */
    private static final String APP_VERSION = "6.1.2";
    private static volatile String availableVersion;

    /** Sets the version the store offers; null offers the installed one. */
    public static void setAvailableVersion(String version) {
        availableVersion = version;
    }

    /** The version the store offers for the app, as its listing shows it. */
    public static String offeredVersion() {
        return availableVersion != null ? availableVersion : APP_VERSION;
    }

    public void requestUpdateInfo(Context context, Bundle request, ServiceCallbackStub callback) throws RemoteException {
        String installed = installedVersion(context);
        String offered = availableVersion != null ? availableVersion : installed;
        Bundle info = new Bundle();
        info.putInt("update.availability", compare(offered, installed) > 0 ? 2 : 1);
        callback.onRequestInfo(info);
    }

    private static String installedVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : APP_VERSION;
        } catch (PackageManager.NameNotFoundException e) {
            return APP_VERSION;
        }
    }

    private static int compare(String a, String b) {
        String[] aParts = a.split("\\.");
        String[] bParts = b.split("\\.");
        for (int i = 0; i < Math.max(aParts.length, bParts.length); i++) {
            int aPart = i < aParts.length ? Integer.parseInt(aParts[i]) : 0;
            int bPart = i < bParts.length ? Integer.parseInt(bParts[i]) : 0;
            if (aPart != bPart) {
                return Integer.compare(aPart, bPart);
            }
        }
        return 0;
    }
}
