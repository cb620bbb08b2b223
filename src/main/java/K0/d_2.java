package K0;

import java.lang.reflect.Method;

/**
 * A registered window-layout listener: what removing it again takes (androidx.window's Subscription).
 */
public final class d_2 {
    public d_2(Method removeMethod, Object component, Object listener) {
    }
}
