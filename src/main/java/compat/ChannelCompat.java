package compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The API 26 notification-channel calls that Splash makes, kept in a class of their own so that
 * older devices never load NotificationChannel (callers check Build.VERSION first).
 */
public final class ChannelCompat {

    private ChannelCompat() {
    }

    /** Loads this class ahead of the calls below; there is nothing else to set up. */
    public static void prepare() {
    }

    public static NotificationChannel createChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void enableLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
