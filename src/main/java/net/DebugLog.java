package net;

import com.android.volley.VolleyLog;

/**
 * Volley's marker log, kept only while debug logging is on.
 */
public class DebugLog {
    public static final boolean enabled = VolleyLog.DEBUG;
}
