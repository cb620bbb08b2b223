package support;

import android.os.Looper;

/**
 * Glide's Util: the main-thread check and the hex tables of the key digests.
 */
public class Checks {
    public static final char[] hexDigits = "0123456789abcdef".toCharArray();
    public static final char[] hexBuffer = new char[64];

    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}
