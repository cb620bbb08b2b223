package app.update;

import android.os.Bundle;

/**
 * Stand-in for Play Core's AppUpdateInfo (com.google.android.play:app-update): updateAvailability
 * is 1 (UPDATE_NOT_AVAILABLE) or 2 (UPDATE_AVAILABLE), read from the store's answer.
 */
public final class AppUpdateInfo {
    public final int updateAvailability;

    public AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public static AppUpdateInfo fromBundle(Bundle info) {
        return new AppUpdateInfo(info.getInt("update.availability"));
    }
}
