package S0;

import com.android.volley.VolleyLog;

/**
 * Volley's VolleyLog.MarkerLog, which Volley keeps package private: c tells whether marker
 * logging is on.
 */
public final class m_2 {
    public static final boolean c = VolleyLog.DEBUG;
}
