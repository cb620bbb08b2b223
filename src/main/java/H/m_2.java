package H;

import android.util.TypedValue;

/**
 * AndroidX ResourcesCompat's statics under their shrunk name: a is its per-thread TypedValue.
 */
public final class m_2 {
    public static final ThreadLocal<TypedValue> a = new ThreadLocal<>();

    private m_2() {
    }
}
