package H;

import android.util.TypedValue;

/** ResourcesCompat's per-thread TypedValue (a). */
public final class m_2 {
    public static final ThreadLocal<TypedValue> a = new ThreadLocal<>();

    private m_2() {
    }
}
