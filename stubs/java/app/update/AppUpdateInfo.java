package p2;

import android.os.Bundle;

/**
 * Stand-in for Play Core's AppUpdateInfo (com.google.android.play:app-update): a = update
 * availability (1 UPDATE_NOT_AVAILABLE, 2 UPDATE_AVAILABLE), read from the store's answer.
 */
public final class a_2 {
    public final int a;

    public a_2(int updateAvailability) {
        this.a = updateAvailability;
    }

    public static a_2 fromBundle(Bundle info) {
        return new a_2(info.getInt("update.availability"));
    }
}
