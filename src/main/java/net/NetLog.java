package net;

import com.android.volley.VolleyLog;

/**
 * Volley's log.
 */
public class NetLog {
    public static boolean verbose = VolleyLog.DEBUG;

    public static void debug(String format, Object... args) {
        VolleyLog.d(format, args);
    }

    public static void error(String format, Object... args) {
        VolleyLog.e(format, args);
    }
}
